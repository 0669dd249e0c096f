/*
 * Copies values in both directions between the fields of a fixed-layout file record (the Campo*
 * types) and one named attribute of a Java object, using reflection. The entrada methods take a
 * field read from a file and store its value in the attribute; the saida methods fill a layout
 * field from the attribute, or from the field's default value when the attribute can't supply one.
 * Each public method dispatches on the field's runtime class to a private overload per kind
 * (boolean, date, time, numeric, string). Each overload then branches on the attribute's declared
 * type name, covering primitives, wrappers and the Dado* value holders. The object being mapped is
 * shared state reached through getObject: saida sets it itself, while entrada uses whatever was
 * set before it is called. Dado* holders written by entrada get their "altera" flag turned on, and
 * saida only copies Dado* attributes whose flag is on, so a value loaded by entrada is written
 * back out by saida.
 */
package com.fensaro.components.sdi.mapeamento;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoBoolean;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoData;
import com.fensaro.info.sdi.layouts.CampoDeSubstituicaoSDI;
import com.fensaro.info.sdi.layouts.CampoHora;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoNumericoCompactado;
import com.fensaro.info.sdi.layouts.CampoNumericoSimples;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.CampoTexto;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoDouble;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * One instance binds one attribute name to one layout field; the object it reads or writes can
 * change between calls.
 */
public class MapeadorAtributo extends Mapeador implements Serializable
{
	/**
	 * Fixed so that serialized mappers keep deserializing after the class is recompiled; changing
	 * it makes streams written earlier fail with InvalidClassException.
	 */
	static final long serialVersionUID = -896768769821668784L;
	
	/**
	 * Dictionary name for the mapping. In this class it is only consulted by saida, to spot the
	 * "tipoObjeto" case when the attribute can't be found.
	 */
	private String nomeDic;

	/**
	 * Name of the attribute looked up on the mapped object by every overload through
	 * retornaAtributo; a null lookup result makes entrada do nothing and saida fall back to
	 * defaults.
	 */
	private String nomeAtributo;

	public MapeadorAtributo(String nomeDic, String nomeAtr)
	{
		this.nomeDic = nomeDic;
		this.nomeAtributo = nomeAtr;
	}

	/**
	 * Stores the boolean into the attribute according to its declared type: primitive boolean,
	 * Boolean wrapper or DadoBoolean. Attributes of any other type, and a missing attribute, are
	 * left untouched, and access failures are swallowed, so the caller gets no signal that nothing
	 * was stored.
	 */
	private void entrada(CampoBoolean campoBoolean)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null){
			field.setAccessible(true);
			// Class.getName returns "boolean" for the primitive type, which is how primitive
			// attributes are told apart from the java.lang.Boolean wrapper in the next branch.
			if(field.getType().getName().equals("boolean"))
			{
				try
				{
					field.setBoolean(getObject(), campoBoolean.getValor());
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("java.lang.Boolean"))
			{
				try
				{
					Boolean valorBoolean = new Boolean(campoBoolean.getValor());
					field.set(getObject(), valorBoolean);
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoBoolean"))
			{
				try
				{
					boolean valorBoolean = campoBoolean.getValor();
					DadoBoolean dado = new DadoBoolean();
					dado.setValor(valorBoolean);

					// setAtributoAltera returns the same instance it receives after turning on its
					// "altera" flag, so the cast cannot fail. The flag is what later lets saida
					// copy this attribute back out.
					dado = (DadoBoolean) setAtributoAltera(dado);
					
					field.set(getObject(), dado);
				}
				catch(IllegalAccessException e)
				{
				}
			}
		}
	}

	/**
	 * Entry point for file-to-object mapping. It skips null values and values equal to the null
	 * marker, routes every other value to the overload for its field kind, and then marks the
	 * field as mapped in every case, including when it was skipped or no overload matched.
	 */
	public void entrada(CampoClasse campo)
	{
		// Builds the textual null marker from the field's own delimiters; with ( and ) as
		// delimiters the marker is "(null)", and a raw value exactly equal to it is treated as
		// absent.
		String valorNulo = new StringBuffer(String.valueOf(campo.getDelimitadorEsquerdo())).append("null").append(campo.getDelimitadorDireito()).toString();

		/*
		 * Se o valor chegar nulo, ele nao e mapeado.
		 */
		if(!(campo == null || campo.getValorString() == null) && !campo.getValorString().equals(valorNulo))
		{
			// The first matching instanceof wins, so the order matters if one field class extends
			// another. A CampoClasse that is none of these five kinds is flagged as mapped without
			// being stored.
			if(campo instanceof CampoBoolean)
				entrada((CampoBoolean) campo);
			else if(campo instanceof CampoData)
				entrada((CampoData) campo);
			else if(campo instanceof CampoHora)
				entrada((CampoHora) campo);
			else if(campo instanceof CampoNumerico)
				entrada((CampoNumerico) campo);
			else if(campo instanceof CampoString)
				entrada((CampoString) campo);
		}

		((CampoArquivo) campo).setFoiMapeado(true);
	}

	/**
	 * Stores a date into a Data attribute directly, or into a DadoData holder that gets its
	 * "altera" flag set. Other attribute types and a missing attribute are ignored.
	 */
	private void entrada(CampoData campoData)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null)
		{
			field.setAccessible(true);
			if(field.getType().getName().equals("com.fensaro.info.datas.Data"))
			{
				try
				{
					// Assigns the very Data instance held by the field, so later changes to one
					// are seen through the other.
					field.set(getObject(), campoData.getValor());
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoData"))
			{
				try
				{
					Data valorData = campoData.getValor();
					DadoData dado = new DadoData();
					dado.setValor(valorData);
					
					dado = (DadoData) setAtributoAltera(dado);
					
					field.set(getObject(), dado);
				}
				catch(IllegalAccessException e)
				{
				}
			}
		}
	}

	/**
	 * Stores a time into a Hora or DadoHora attribute. For a DadoData attribute it instead merges
	 * the time into the date already present.
	 */
	private void entrada(CampoHora campoHora)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null)
		{
			field.setAccessible(true);
			if(field.getType().getName().equals("com.fensaro.info.datas.Hora"))
			{
				try
				{
					field.set(getObject(), campoHora.getValor());
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("com.fensaro.info.datas.DadoHora"))
			{
				try
				{
					Hora valorHora = campoHora.getValor();
					DadoHora dado = new DadoHora();
					dado.setValor(valorHora);
					
					dado = (DadoHora) setAtributoAltera(dado);
					
					field.set(getObject(), dado);
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoData"))
			{
				// Merge case: it only works if the date was mapped first. When the DadoData or its
				// Data is still null, the time is silently dropped.
				try
				{
					Hora valorHora = campoHora.getValor();
					DadoData dado = (DadoData) field.get(getObject());
					if(dado != null && dado.getValor() != null)
					{
						Data data = dado.getValor();
						try
						{
							// Mutates the existing Data in place and does not touch the holder's
							// "altera" flag. An invalid time is ignored, and the date keeps its
							// earlier time.
							data.setHora(valorHora);
						}
						catch(ExcecaoHoraInvalida e)
						{
						}
					}
				}
				catch(IllegalAccessException e)
				{
				}
			}
		}
	}

	/**
	 * Stores a number into the attribute, converting it to the attribute's declared numeric type.
	 * A field with a null value is skipped entirely.
	 */
	private void entrada(CampoNumerico campoNumerico)
	{
		if(campoNumerico != null && campoNumerico.getValor() != null)
		{
			// Atribuicao de valor se o mapeamento vier a um tipo primitivo.
			if(ConstantesMapeamento.ehPrimitivo(getObject().getClass().getName()))
			{
				// When the mapped object is itself a boxed value, only Integer is handled: the
				// mapped object is replaced via setObject instead of an attribute being written.
				if(getObject().getClass().getName().equals("java.lang.Integer"))
				{
					CSIBigDecimal big = null;
					if(campoNumerico instanceof CampoNumericoSimples)
						big = ((CampoNumericoSimples) campoNumerico).getValor();
					else if(campoNumerico instanceof CampoNumericoCompactado)
						big = ((CampoNumericoCompactado) campoNumerico).getValor();
					// big stays null if the field is neither CampoNumericoSimples nor
					// CampoNumericoCompactado, and big.toString() then throws
					// NullPointerException.
					setObject(new Integer(big.toString()));
				}
			}
			else
			{
				// Here the mapped object is a regular bean, so the target is its attribute named
				// nomeAtributo.
				Field field = retornaAtributo(getObject(), getNomeAtributo());
				if(field != null){
					field.setAccessible(true);
					// Atribuicao de valor se o mapeamento vier a um campo primitivo.
					if(field.getType().getName().equals("byte"))
					{
						try
						{
							// Narrowing keeps only the low 8 bits of the int value; 300 becomes
							// (byte) 300 = 44, with no range check.
							field.setByte(getObject(), ((byte) campoNumerico.getValor().intValue()));
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("java.lang.Byte"))
					{
						try
						{
							Byte valorByte = new Byte((byte) campoNumerico.getValor().intValue());
							field.set(getObject(), valorByte);
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("short"))
					{
						try
						{
							// Same low-bits narrowing to 16 bits: 40000 becomes (short) 40000 =
							// -25536.
							field.setShort(getObject(), ((short) campoNumerico.getValor().intValue()));
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("java.lang.Short"))
					{
						try
						{
							Short valorShort = new Short((short) campoNumerico.getValor().intValue());
							field.set(getObject(), valorShort);
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("int"))
					{
						try
						{
							field.setInt(getObject(), campoNumerico.getValor().intValue());
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("java.lang.Integer"))
					{
						try
						{
							Integer valorInt = new Integer(campoNumerico.getValor().intValue());
							field.set(getObject(), valorInt);
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("long"))
					{
						try
						{
							// longValue is used here instead of intValue, so values beyond the int
							// range keep their magnitude for long attributes.
							field.setLong(getObject(), campoNumerico.getValor().longValue());
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("java.lang.Long"))
					{
						try
						{
							Long valorLong = new Long(campoNumerico.getValor().longValue());
							field.set(getObject(), valorLong);
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("float"))
					{
						try
						{
							// floatValue may lose precision for values with many significant
							// digits, because float holds about 7 decimal digits.
							field.setFloat(getObject(), campoNumerico.getValor().floatValue());
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("java.lang.Float"))
					{
						try
						{
							Float valorFloat = new Float(campoNumerico.getValor().floatValue());
							field.set(getObject(), valorFloat);
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("double"))
					{
						try
						{
							field.setDouble(getObject(), campoNumerico.getValor().doubleValue());
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("java.lang.Double"))
					{
						try
						{
							Double valorDouble = new Double(campoNumerico.getValor().doubleValue());
							field.set(getObject(), valorDouble);
						}
						catch(IllegalAccessException e)
						{
						}
					}
					else if(field.getType().getName().equals("com.fensaro.util.CSIBigDecimal"))
					{
						try
						{
							// Assigns the field's own CSIBigDecimal instance, not a copy of it.
							field.set(getObject(), campoNumerico.getValor());
						}
						catch(IllegalAccessException e)
						{
						}
					}
					// Atribuicao de valor se o mapeamento vier a um campo do tipo Dado.
					else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoInt") || field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoLong") || field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoDouble")
							|| field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoCSIBigDecimal"))
					{
						try
						{
							// Dado* holders are only filled from CampoNumericoSimples; a
							// CampoNumericoCompactado reaching this branch leaves the attribute
							// unchanged.
							if(campoNumerico instanceof CampoNumericoSimples)
							{
								String tipoAtributo = field.getType().getName();
								if(tipoAtributo.equals("com.fensaro.info.tiposGerais.DadoInt"))
								{
									// Each holder gets the value converted to its own type, then
									// the "altera" flag, then the assignment to the attribute, in
									// that order, so the flag is on before the holder becomes
									// visible.
									int valorInt = campoNumerico.getValor().intValue();
									DadoInt dado = new DadoInt();
									dado.setValor(valorInt);
									
									dado = (DadoInt) setAtributoAltera(dado);
									
									field.set(getObject(), dado);
								}
								else if(tipoAtributo.equals("com.fensaro.info.tiposGerais.DadoLong"))
								{
									long valorLong = campoNumerico.getValor().longValue();
									DadoLong dado = new DadoLong();
									dado.setValor(valorLong);
									
									dado = (DadoLong) setAtributoAltera(dado);
									
									field.set(getObject(), dado);
								}
								else if(tipoAtributo.equals("com.fensaro.info.tiposGerais.DadoDouble"))
								{
									double valorDouble = campoNumerico.getValor().doubleValue();
									DadoDouble dado = new DadoDouble();
									dado.setValor(valorDouble);
									
									dado = (DadoDouble) setAtributoAltera(dado);
									
									field.set(getObject(), dado);
								}
								else if(tipoAtributo.equals("com.fensaro.info.tiposGerais.DadoCSIBigDecimal"))
								{
									CSIBigDecimal valorBig = campoNumerico.getValor();
									DadoCSIBigDecimal dado = new DadoCSIBigDecimal();
									dado.setValor(valorBig);
									
									dado = (DadoCSIBigDecimal) setAtributoAltera(dado);
									
									field.set(getObject(), dado);
								}
							}
						}
						catch(IllegalAccessException e)
						{
						}
					}
				}
			}
		}
	}

	private void entrada(CampoString campoString)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null){
			field.setAccessible(true);
			if(field.getType().getName().equals("java.lang.String"))
			{
				try
				{
					// Trims the text, so padding from the fixed-width record is not stored; saida
					// writes the value back without trimming.
					field.set(getObject(), campoString.getValor().trim());
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoString"))
			{
				try
				{
					String valorString = campoString.getValor().trim();
					DadoString dado = new DadoString();
					dado.setValor(valorString);
					
					dado = (DadoString) setAtributoAltera(dado);
					
					field.set(getObject(), dado);
				}
				catch(IllegalAccessException e)
				{
				}
			}
		}
	}

	public String getNomeAtributo()
	{
		return nomeAtributo;
	}

	public String getNomeDic()
	{
		return nomeDic;
	}

	/**
	 * Fills the boolean field from the attribute. A missing attribute, an unsupported type or a
	 * null value makes the field take its default, parsed by setValorString.
	 */
	private CampoBoolean saida(CampoBoolean campoBoolean)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null){
			field.setAccessible(true);
			if(field.getType().getName().equals("boolean"))
			{
				try
				{
					// Primitive booleans can't be null, so no default fallback is needed in this
					// branch.
					campoBoolean.setValor(field.getBoolean(getObject()));
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("java.lang.Boolean"))
			{
				try
				{
					Object objBoolean = field.get(getObject());
					// A null Boolean fails instanceof, which routes it to the default value.
					if(objBoolean instanceof Boolean)
					{
						boolean valorBoolean = ((Boolean) objBoolean).booleanValue();
						campoBoolean.setValor(valorBoolean);
					}
					else
					{
						// Parse failures of the default are swallowed, leaving the field with
						// whatever value it held before.
						String valorDefault = ((CampoClasse) campoBoolean).getValorDefault();
						try
						{
							campoBoolean.setValorString(valorDefault);
						}
						catch(ExcecaoDadoInvalido e)
						{
						}
						catch(ExcecaoValorCampoInvalido ex)
						{
						}
					}
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoBoolean"))
			{
				try
				{
					Object objBoolean = field.get(getObject());
					if(objBoolean instanceof DadoBoolean)
					{
						boolean valorBoolean = ((DadoBoolean) objBoolean).getValor();
						campoBoolean.setValor(valorBoolean);
					}
					else
					{
						String valorDefault = ((CampoClasse) campoBoolean).getValorDefault();
						try
						{
							campoBoolean.setValorString(valorDefault);
						}
						catch(ExcecaoDadoInvalido e)
						{
						}
						catch(ExcecaoValorCampoInvalido ex)
						{
						}
					}
				}
				catch(IllegalAccessException e)
				{
				}
			}
			else
			{
				// The attribute exists but is of a type this overload can't read, so the default
				// is used.
				String valorDefault = ((CampoClasse) campoBoolean).getValorDefault();
				try
				{
					campoBoolean.setValorString(valorDefault);
				}
				catch(ExcecaoDadoInvalido e)
				{
				}
				catch(ExcecaoValorCampoInvalido ex)
				{
				}
			}
		}
		else
		{
			// No attribute with this name exists on the object, so the default is used.
			String valorDefault = ((CampoClasse) campoBoolean).getValorDefault();
			try
			{
				campoBoolean.setValorString(valorDefault);
			}
			catch(ExcecaoDadoInvalido e)
			{
			}
			catch(ExcecaoValorCampoInvalido ex)
			{
			}
		}
		return campoBoolean;
	}

	/**
	 * Entry point for object-to-file mapping. It fills campo from the attribute of obj and returns
	 * it; the private overloads return their argument, so this is the same instance that was
	 * passed in.
	 */
	public CampoClasse saida(CampoClasse campo, Object obj)
	{
		// Must run first: the private saida overloads read the object through getObject, not
		// through obj.
		setObject(obj);

		try
		{
			// Access failures anywhere below are caught at the end and return campo unchanged and
			// unflagged.
			Field field = retornaAtributo(obj, getNomeAtributo());
			if(field != null){
				field.setAccessible(true);
				
				// Se o campo nao herdar da classe Dados, ou se ele, alem de herdar
				// estiver no estado de altera, significa que o atributo pode ser mapeado.
				if((!herdaDeDado(field.getType())
						|| (herdaDeDado(field.getType())
								&& getValorAtributoAltera(field.get(obj))))){
					
					// Reached only for non-Dado attributes, or Dado holders whose "altera" flag is
					// on; an untouched Dado attribute leaves campo unmapped, so any default is
					// left to the caller.
					if(campo instanceof CampoBoolean)
						campo = saida((CampoBoolean) campo);
					else if(campo instanceof CampoData)
						campo = saida((CampoData) campo);
					else if(campo instanceof CampoHora)
						campo = saida((CampoHora) campo);
					else if(campo instanceof CampoNumerico)
						campo = saida((CampoNumerico) campo);
					else if(campo instanceof CampoString)
						campo = saida((CampoString) campo);
	
					((CampoArquivo) campo).setFoiMapeado(true);
				}
			}else if(getNomeDic() != null && getNomeDic().endsWith("tipoObjeto") && campo instanceof CampoNumericoSimples)
			{
				// Fallback for an attribute that does not exist: when the dictionary name ends in
				// "tipoObjeto", the field receives a code for the object's runtime class instead
				// of an attribute value.
				CampoNumericoSimples campoNum = (CampoNumericoSimples) campo;
				if(getObject() != null)
				{
					String tipoInstanciaAtributo = getObject().getClass().getName(); 
					// The lookup uses the runtime class name of the mapped object, so subclasses
					// can get distinct codes.
					String numeroSubclasse = TabelaSubclasses.obtemCodigoSubclasse(tipoInstanciaAtributo);
					CSIBigDecimal big = null;
					if(numeroSubclasse != null)
					{
						big = new CSIBigDecimal(numeroSubclasse);
					}
					else
					{
						// Classes with no code in the table get the field's default instead, which
						// must parse as a number.
						String valorDefault = ((CampoClasse) campoNum).getValorDefault();
						big = new CSIBigDecimal(valorDefault);
					}
					campoNum.setValor(big);
					((CampoArquivo) campo).setFoiMapeado(true);
				}
			}
		}
		catch(IllegalAccessException e)
		{
		}
		// Returned even when nothing was mapped; callers can check the mapped flag set above to
		// tell the cases apart.
		return campo;
	}

	/**
	 * Fills the date field from a DadoData or Data attribute, falling back to the field's default
	 * when the attribute is missing, null or of another type.
	 */
	private CampoData saida(CampoData campoData)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null)
		{
			try
			{
				field.setAccessible(true);
				if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoData"))
				{
					try
					{
						Object objData = field.get(getObject());
						if(objData instanceof DadoData)
						{
							Data valorData = ((DadoData) objData).getValor();
							// A DadoData whose inner Data is null passes that null straight to the
							// field; it does not fall back to the default.
							campoData.setValor(valorData);
						}
						else
						{
							String valorDefault = ((CampoClasse) campoData).getValorDefault();
							try
							{
								campoData.setValorString(valorDefault);
							}
							catch(ExcecaoDadoInvalido e)
							{
							}
							catch(ExcecaoValorCampoInvalido ex)
							{
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.info.datas.Data"))
				{
					try
					{
						Object objData = field.get(getObject());
						if(objData instanceof Data)
						{
							campoData.setValor((Data) objData);
						}
						else
						{
							String valorDefault = ((CampoClasse) campoData).getValorDefault();
							try
							{
								campoData.setValorString(valorDefault);
							}
							catch(ExcecaoDadoInvalido e)
							{
							}
							catch(ExcecaoValorCampoInvalido ex)
							{
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else
				{
					// Attribute types other than DadoData and Data use the default.
					String valorDefault = ((CampoClasse) campoData).getValorDefault();
					try
					{
						campoData.setValorString(valorDefault);
					}
					catch(ExcecaoDadoInvalido e)
					{
					}
					catch(ExcecaoValorCampoInvalido ex)
					{
					}
				}
			}
			catch(ExcecaoDadoInvalido e1)
			{
				// Reaches here only from the direct setValor calls, since the default-value calls
				// catch their own exceptions; it is printed and the field is returned as is.
				e1.printStackTrace();
			}
		}
		else
		{
			String valorDefault = ((CampoClasse) campoData).getValorDefault();
			try
			{
				campoData.setValorString(valorDefault);
			}
			catch(ExcecaoDadoInvalido e)
			{
			}
			catch(ExcecaoValorCampoInvalido ex)
			{
			}
		}
		return campoData;
	}

	/**
	 * Fills the time field from a DadoHora, a Hora, or the time part of a DadoData, falling back
	 * to the field's default.
	 */
	private CampoHora saida(CampoHora campoHora)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		if(field != null)
		{
			try
			{
				field.setAccessible(true);
				if(field.getType().getName().equals("com.fensaro.info.datas.DadoHora"))
				{
					try
					{
						Object objHora = field.get(getObject());
						if(objHora instanceof DadoHora)
						{
							Hora valorHora = ((DadoHora) objHora).getValor();
							campoHora.setValor(valorHora);
						}
						else
						{
							String valorDefault = ((CampoClasse) campoHora).getValorDefault();
							try
							{
								campoHora.setValorString(valorDefault);
							}
							catch(ExcecaoDadoInvalido e)
							{
							}
							catch(ExcecaoValorCampoInvalido ex)
							{
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoData"))
				{
					try
					{
						Object objHora = field.get(getObject());
						// When the DadoData holds no Data, objHora is left as the holder itself;
						// that fails the Hora check below and so routes to the default.
						if(((DadoData) objHora).getValor() != null){
							objHora = ((DadoData) objHora).getValor().getHora();
						}
						if(objHora instanceof Hora)
						{
							campoHora.setValor((Hora) objHora);
						}
						else
						{
							String valorDefault = ((CampoClasse) campoHora).getValorDefault();
							try
							{
								campoHora.setValorString(valorDefault);
							}
							catch(ExcecaoDadoInvalido e)
							{
							}
							catch(ExcecaoValorCampoInvalido ex)
							{
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.info.datas.Hora"))
				{
					try
					{
						Object objHora = field.get(getObject());
						if(objHora instanceof Hora)
						{
							campoHora.setValor((Hora) objHora);
						}
						else
						{
							String valorDefault = ((CampoClasse) campoHora).getValorDefault();
							try
							{
								campoHora.setValorString(valorDefault);
							}
							catch(ExcecaoDadoInvalido e)
							{
							}
							catch(ExcecaoValorCampoInvalido ex)
							{
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else
				{
					String valorDefault = ((CampoClasse) campoHora).getValorDefault();
					try
					{
						campoHora.setValorString(valorDefault);
					}
					catch(ExcecaoDadoInvalido e)
					{
					}
					catch(ExcecaoValorCampoInvalido ex)
					{
					}
				}
			}
			catch(ExcecaoDadoInvalido e1)
			{
				e1.printStackTrace();
			}
		}
		else
		{
			String valorDefault = ((CampoClasse) campoHora).getValorDefault();
			try
			{
				campoHora.setValorString(valorDefault);
			}
			catch(ExcecaoDadoInvalido e)
			{
			}
			catch(ExcecaoValorCampoInvalido ex)
			{
			}
		}
		// Same instance as the argument, modified in place.
		return campoHora;
	}

	/**
	 * Fills the numeric field from the mapped object itself when it is a boxed number, or
	 * otherwise from its attribute. Only CampoNumericoSimples and CampoNumericoCompactado receive
	 * a value; other numeric subclasses are returned unchanged.
	 */
	private CampoNumerico saida(CampoNumerico campoNumerico)
	{
		// Shared by every branch that falls back to the field's default, which must parse as a
		// CSIBigDecimal.
		String valorDefault;

		// Caso primitivo
		if(ConstantesMapeamento.ehPrimitivo(getObject().getClass().getName()))
		{
			// Unlike entrada, this side handles every boxed numeric type, converting through its
			// toString; an Integer 42 gives "42".
			if(getObject().getClass().getName().equals("java.lang.Byte") || getObject().getClass().getName().equals("java.lang.Short") || getObject().getClass().getName().equals("java.lang.Integer") || getObject().getClass().getName().equals("java.lang.Long")
					|| getObject().getClass().getName().equals("java.lang.Float") || getObject().getClass().getName().equals("java.lang.Double") || getObject().getClass().getName().equals("com.fensaro.util.CSIBigDecimal"))
			{
				CSIBigDecimal big = new CSIBigDecimal(getObject().toString());
				if(campoNumerico instanceof CampoNumericoSimples)
					((CampoNumericoSimples) campoNumerico).setValor(big);
				else if(campoNumerico instanceof CampoNumericoCompactado)
					((CampoNumericoCompactado) campoNumerico).setValor(big);
			}
		}
		else
		{
			// Caso nao-primitivo
			Field field = retornaAtributo(getObject(), getNomeAtributo());
			if(field != null){
				
				field.setAccessible(true);
				// Caso primitivo
				if(field.getType().getName().equals("byte"))
				{
					try
					{
						byte valorByte = field.getByte(getObject());
						// Every conversion goes through the decimal string form, so the field gets
						// exactly the digits Java prints for the value.
						CSIBigDecimal big = new CSIBigDecimal(Byte.toString(valorByte));
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("java.lang.Byte"))
				{
					try
					{
						Object objByte = field.get(getObject());
						CSIBigDecimal big = null;
						if(objByte instanceof Byte)
						{
							big = new CSIBigDecimal(((Byte) objByte).toString());
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("short"))
				{
					try
					{
						short valorShort = field.getShort(getObject());
						CSIBigDecimal valorBig = new CSIBigDecimal(Short.toString(valorShort));
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(valorBig);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(valorBig);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("java.lang.Short"))
				{
					try
					{
						Object objShort = field.get(getObject());
						CSIBigDecimal big = null;
						if(objShort instanceof Short)
						{
							big = new CSIBigDecimal(((Short) objShort).toString());
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("int"))
				{
					try
					{
						int valorInt = field.getInt(getObject());
						CSIBigDecimal valorBig = new CSIBigDecimal(Integer.toString(valorInt));
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(valorBig);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(valorBig);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("java.lang.Integer"))
				{
					try
					{
						Object objInt = field.get(getObject());
						CSIBigDecimal big = null;
						if(objInt instanceof Integer)
						{
							big = new CSIBigDecimal(((Integer) objInt).toString());
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("long"))
				{
					try
					{
						long valorLong = field.getLong(getObject());
						CSIBigDecimal valorBig = new CSIBigDecimal(Long.toString(valorLong));
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(valorBig);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(valorBig);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("java.lang.Long"))
				{
					try
					{
						Object objLong = field.get(getObject());
						CSIBigDecimal big = null;
						if(objLong instanceof Long)
						{
							big = new CSIBigDecimal(((Long) objLong).toString());
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("float"))
				{
					try
					{
						float valorFloat = field.getFloat(getObject());
						// Float.toString is applied to the float itself, so 0.1f yields "0.1"
						// instead of the longer expansion produced by widening it to double.
						CSIBigDecimal valorBig = new CSIBigDecimal(Float.toString(valorFloat));
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(valorBig);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(valorBig);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("java.lang.Float"))
				{
					try
					{
						Object objFloat = field.get(getObject());
						CSIBigDecimal big = null;
						if(objFloat instanceof Float)
						{
							big = new CSIBigDecimal(((Float) objFloat).toString());
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("double"))
				{
					try
					{
						double valorDouble = field.getDouble(getObject());
						CSIBigDecimal valorBig = new CSIBigDecimal(Double.toString(valorDouble));
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(valorBig);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(valorBig);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("java.lang.Double"))
				{
					try
					{
						Object objDouble = field.get(getObject());
						CSIBigDecimal big = null;
						if(objDouble instanceof Double)
						{
							big = new CSIBigDecimal(((Double) objDouble).toString());
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.util.CSIBigDecimal"))
				{
					try
					{
						// A null CSIBigDecimal attribute is replaced by the default; a non-null
						// one is passed on as the same instance.
						CSIBigDecimal big = (CSIBigDecimal) field.get(getObject());
						if(big == null)
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoInt") || field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoLong") || field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoDouble")
						|| field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoCSIBigDecimal"))
				{
					try
					{
						// The declared type has already been narrowed to the four numeric holders;
						// a null holder falls to the else branch and gets the default.
						Object objNumerico = field.get(getObject());
						CSIBigDecimal big = null;
						if(objNumerico instanceof DadoInt)
						{
							int valorInt = ((DadoInt) objNumerico).getValor();
							big = new CSIBigDecimal(Integer.toString(valorInt));
						}
						else if(objNumerico instanceof DadoLong)
						{
							long valorLong = ((DadoLong) objNumerico).getValor();
							big = new CSIBigDecimal(Long.toString(valorLong));
						}
						else if(objNumerico instanceof DadoDouble)
						{
							double valorDouble = ((DadoDouble) objNumerico).getValor();
							big = new CSIBigDecimal(Double.toString(valorDouble));
						}
						else if(objNumerico instanceof DadoCSIBigDecimal)
						{
							big = ((DadoCSIBigDecimal) objNumerico).getValor();
						}
						else
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						// Second null check: a DadoCSIBigDecimal holder may itself contain null,
						// which also gets the default.
						if(big == null)
						{
							valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
							big = new CSIBigDecimal(valorDefault);
						}
						if(campoNumerico instanceof CampoNumericoSimples)
							((CampoNumericoSimples) campoNumerico).setValor(big);
						else if(campoNumerico instanceof CampoNumericoCompactado)
							((CampoNumericoCompactado) campoNumerico).setValor(big);
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else
				{
					// The attribute exists but its type is not numeric, so the default is used.
					valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
					CSIBigDecimal big = new CSIBigDecimal(valorDefault);
					if(campoNumerico instanceof CampoNumericoSimples)
						((CampoNumericoSimples) campoNumerico).setValor(big);
					else if(campoNumerico instanceof CampoNumericoCompactado)
						((CampoNumericoCompactado) campoNumerico).setValor(big);
				}
			}
			else
			{
				// No attribute with this name exists, so the default is used.
				valorDefault = ((CampoClasse) campoNumerico).getValorDefault();
				CSIBigDecimal big = new CSIBigDecimal(valorDefault);
				if(campoNumerico instanceof CampoNumericoSimples)
					((CampoNumericoSimples) campoNumerico).setValor(big);
				else if(campoNumerico instanceof CampoNumericoCompactado)
					((CampoNumericoCompactado) campoNumerico).setValor(big);
			}
		}
		return campoNumerico;
	}

	/**
	 * Fills a text field from a String, DadoString or DadoInt attribute. Only CampoTexto and
	 * CampoDeSubstituicaoSDI receive values.
	 */
	private CampoString saida(CampoString campoString)
	{
		Field field = retornaAtributo(getObject(), getNomeAtributo());

		// Exceptions from any setValor below end the whole method, and the field keeps whatever
		// value it had before.
		try
		{
			if(field != null){
				field.setAccessible(true);
				if(field.getType().getName().equals("java.lang.String"))
				{
					try
					{
						// CampoTexto and CampoDeSubstituicaoSDI are handled separately because
						// each declares its own setValor and getValorDefault; other CampoString
						// kinds are left unchanged.
						if(campoString instanceof CampoTexto)
						{
							if(field.get(getObject())!=null){								
								((CampoTexto) campoString).setValor((String) field.get(getObject()));
							}
							else{								
								String valorDefault = ((CampoTexto) campoString).getValorDefault();
								((CampoTexto) campoString).setValor(valorDefault);								
							}
						}
						else if(campoString instanceof CampoDeSubstituicaoSDI)
						{
							if(field.get(getObject())!=null){								
								((CampoDeSubstituicaoSDI) campoString).setValor((String) field.get(getObject()));
							}
							else{								
								String valorDefault = ((CampoDeSubstituicaoSDI) campoString).getValorDefault();
								((CampoDeSubstituicaoSDI) campoString).setValor(valorDefault);								
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoString"))
				{
					try
					{
						if(campoString instanceof CampoTexto)
						{
							Object objString = field.get(getObject());
							if(objString instanceof DadoString)
							{
								String valorString = ((DadoString) objString).getValor();
								((CampoTexto) campoString).setValor(valorString);
							}
							else
							{
								String valorDefault = ((CampoTexto) campoString).getValorDefault();
								((CampoTexto) campoString).setValor(valorDefault);
							}
						}
						else if(campoString instanceof CampoDeSubstituicaoSDI)
						{
							Object objString = field.get(getObject());
							if(objString instanceof DadoString)
							{
								String valorString = ((DadoString) objString).getValor();
								((CampoDeSubstituicaoSDI) campoString).setValor(valorString);
							}
							else
							{
								String valorDefault = ((CampoDeSubstituicaoSDI) campoString).getValorDefault();
								((CampoDeSubstituicaoSDI) campoString).setValor(valorDefault);
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else if(field.getType().getName().equals("com.fensaro.info.tiposGerais.DadoInt"))
				{
					try
					{
						// An integer holder is only written to CampoDeSubstituicaoSDI fields; a
						// CampoTexto bound to a DadoInt attribute is left as it was.
						if(campoString instanceof CampoDeSubstituicaoSDI)
						{
							Object objInt = field.get(getObject());
							if(objInt instanceof DadoInt)
							{
								// The decimal form is used, so a holder containing 7 writes "7";
								// appending "" does not change it.
								int valorInt = ((DadoInt) objInt).getValor();
								((CampoDeSubstituicaoSDI) campoString).setValor(new StringBuffer(String.valueOf(valorInt)).append("").toString());
							}
							else
							{
								String valorDefault = ((CampoDeSubstituicaoSDI) campoString).getValorDefault();
								((CampoDeSubstituicaoSDI) campoString).setValor(valorDefault);
							}
						}
					}
					catch(IllegalAccessException e)
					{
					}
				}
				else
				{
					// Unsupported attribute type: the default is used, for the two field kinds
					// that accept strings.
					String valorDefault = ((CampoClasse) campoString).getValorDefault();
					if(campoString instanceof CampoTexto)
					{
						((CampoTexto) campoString).setValor(valorDefault);
					}
					else if(campoString instanceof CampoDeSubstituicaoSDI)
					{
						((CampoDeSubstituicaoSDI) campoString).setValor(valorDefault);
					}
				}
			}else{				
				// No attribute with this name exists, so the default is used.
				String valorDefault = ((CampoClasse) campoString).getValorDefault();
				if(campoString instanceof CampoTexto)
				{
					((CampoTexto) campoString).setValor(valorDefault);
				}
				else if(campoString instanceof CampoDeSubstituicaoSDI)
				{
					((CampoDeSubstituicaoSDI) campoString).setValor(valorDefault);
				}
			}
		}
		catch(ExcecaoDadoInvalido e1)
		{
		}
		catch(ExcecaoValorCampoInvalido e2)
		{
		}
		return campoString;
	}

	/**
	 * Sets the boolean attribute named "altera" on a Dado holder to true and returns the same
	 * object. Objects without that attribute, or where access fails, are returned unchanged. It
	 * pairs with getValorAtributoAltera, which saida uses to decide whether a holder is copied
	 * out.
	 */
	public Object setAtributoAltera(Object dado)
	{
		try
		{
			Field atribAltera = retornaAtributo(dado, "altera");
			if(atribAltera != null)
			{
				atribAltera.setAccessible(true);
				atribAltera.setBoolean(dado, true);
			}
		}
		catch(IllegalAccessException e)
		{
		}

		return dado;
	}

	public void setNomeAtributo(String newNomeAtributo)
	{
		nomeAtributo = newNomeAtributo;
	}

	public void setNomeDic(String newNomeDic)
	{
		nomeDic = newNomeDic;
	}

	/**
	 * Reads the "altera" flag of a Dado holder. It returns false when the holder has no such
	 * attribute or access fails, and saida then treats the attribute as not to be mapped.
	 */
	public boolean getValorAtributoAltera(Object dado)
	{
		boolean retorno = false;

		try
		{
			Field atribAltera = retornaAtributo(dado, "altera");
			if(atribAltera != null)
			{
				atribAltera.setAccessible(true);
				retorno = atribAltera.getBoolean(dado);
			}
		}
		catch(IllegalAccessException e)
		{
		}

		return retorno;
	}
}

/*
 * Extends a product with twelve object slots and two long slots held in arrays, each reached by a
 * fixed index constant through a getter and setter pair. Every accessor first fetches the whole
 * object when ODIObjectState is negative, then fetches the array before reading or marks it dirty
 * before writing. initializeContents, flushContents and clearContents move the three arrays to and
 * from a GenericObject before delegating to Produto, and touch reads every slot in turn.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ProdutoExtensivel extends Produto {
	private static final long serialVersionUID = -6620452548558680860L;

	/**
	 * Sizes of the three arrays; each LONG_POS_ and OBJECT_POS_ index must stay below its array's
	 * size, and the boolean array is allocated with no elements.
	 */
	private static final int TAMANHO_ARRAY_OBJECT = 12;
	private static final int TAMANHO_ARRAY_LONG = 2;
	private static final int TAMANHO_ARRAY_BOOLEAN = 0;

	private boolean atributosBoolean[]; // insira aqui os atributos do produto
										// extensivel.
	private long atributosLong[]; // insira aqui os atributos do produto
									// extensivel.
	private Object atributosObject[]; // insira aqui os atributos do produto
										// extensivel.

	private static final int LONG_POS_CST = 0;
	private static final int LONG_POS_NCM = 1;

	/**
	 * Slot indexes into atributosObject; the percentage slots hold CSIBigDecimal and the others
	 * hold String, as the getters cast them.
	 */
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO = 0;
	private static final int OBJECT_POS_TIPO_ORIGEM = 1;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_FED = 2;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_EST = 3;
	private static final int OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_MUN = 4;
	private static final int OBJECT_POS_CFOP = 5;
	private static final int OBJECT_POS_CST_PIS = 6;
	private static final int OBJECT_POS_CST_COFINS = 7;
	private static final int OBJECT_POS_FLAG_KIT = 8;
	private static final int OBJECT_POS_COD_CEST = 9;
	private static final int OBJECT_POS_COD_NOP = 10;
	private static final int OBJECT_POS_SOLICITA_IMEI = 11;

	/**
	 * Class descriptor passed to getArrayField and setArrayField when the arrays are read from or
	 * written to a GenericObject.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.produtos.ProdutoExtensivel");

	public ProdutoExtensivel(CodGeral codigo) throws ExcecaoCodigoInvalido {
		super(codigo);
		inicializaAtributos();
	}

	public ProdutoExtensivel(Produto produto) {
		super(produto);
		inicializaAtributos();
	}

	/**
	 * Replaces all three arrays with fresh ones whose slots are null or 0; when bit 2 of
	 * ODIObjectState is set, the object is marked dirty before the replacement.
	 */
	private void inicializaAtributos() {
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);

		atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
		atributosLong = new long[TAMANHO_ARRAY_LONG];
		atributosBoolean = new boolean[TAMANHO_ARRAY_BOOLEAN];
	}

	public DadosGerais getDados() {
		DadosProduto dados = (DadosProduto) super.getDados();
		return dados;
	}

	/**
	 * Fetches this object if its state is negative, then fetches the long array and returns slot
	 * 1; any exception, including one from a null array, yields 0.
	 */
	public long getNCM() {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			long _longArray[];
			_longArray = atributosLong;
			ObjectStore.fetch(_longArray);
			return _longArray[LONG_POS_NCM];
		} catch (Exception ex) {
			return 0;
		}
	}

	/**
	 * Any exception is swallowed, so a failed write returns normally with nothing stored.
	 */
	public void setNCM(long ncm) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			long _longArray[];
			_longArray = atributosLong;
			// The array is marked dirty before the store so the persistence layer records the
			// change.
			ObjectStore.dirty(_longArray);
			_longArray[LONG_POS_NCM] = ncm;
		} catch (Exception ex) {

		}
	}

	/**
	 * Unlike setNCM there is no try block, so any exception here reaches the caller.
	 */
	public void setCST(long valor) {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		long _longArray[];
		_longArray = atributosLong;
		ObjectStore.dirty(_longArray);
		_longArray[LONG_POS_CST] = valor;
	}

	/**
	 * Only an ArrayIndexOutOfBoundsException maps to 0; a null array raises NullPointerException
	 * to the caller.
	 */
	public long getCST() {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			long _longArray[];
			_longArray = atributosLong;
			ObjectStore.fetch(_longArray);
			return _longArray[LONG_POS_CST];
		} catch (ArrayIndexOutOfBoundsException ex) {
			return 0;
		}
	}

	/**
	 * Writes slot 0 with exceptions swallowed; the federal, estadual and municipal setters below
	 * follow the same steps for slots 2, 3 and 4.
	 */
	public void setPercentualImpostoMedio(CSIBigDecimal valor) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.dirty(objectArray);
			objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO] = valor;
		} catch (Exception ex) {

		}
	}

	/**
	 * Returns null when the slot was never set; only an index error is caught, so a null array or
	 * a non-CSIBigDecimal value raises to the caller.
	 */
	public CSIBigDecimal getPercentualImpostoMedio() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percentualImpostoMedio = null;

		try {
			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.fetch(objectArray);
			percentualImpostoMedio = (CSIBigDecimal) objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percentualImpostoMedio;

	}

	/**
	 * Defaults to "0" only when the array is null or too short; a present but unset slot returns
	 * null. With a length-12 array, 12 - 1 = 11 >= 1, so the slot is read.
	 */
	public String getTipoOrigem() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "0";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_TIPO_ORIGEM) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_TIPO_ORIGEM];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * Skips the write without notice when the array is null or has no slot 1; other exceptions are
	 * printed through CSIDebug.
	 */
	public void setTipoOrigem(String tipoOrigem) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_TIPO_ORIGEM) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_TIPO_ORIGEM] = tipoOrigem;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}

	public void setPercentualImpostoMedioFederal(CSIBigDecimal valor) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.dirty(objectArray);
			objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_FED] = valor;
		} catch (Exception ex) {

		}
	}

	/**
	 * Same lookup as getPercentualImpostoMedio, for slot 2; the estadual and municipal getters use
	 * slots 3 and 4.
	 */
	public CSIBigDecimal getPercentualImpostoMedioFederal() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percImpMedioFederal = null;

		try {
			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.fetch(objectArray);
			percImpMedioFederal = (CSIBigDecimal) objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_FED];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percImpMedioFederal;

	}

	public void setPercentualImpostoMedioEstadual(CSIBigDecimal valor) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.dirty(objectArray);
			objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_EST] = valor;
		} catch (Exception ex) {

		}
	}

	public CSIBigDecimal getPercentualImpostoMedioEstadual() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percImpMedioEstadual = null;

		try {
			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.fetch(objectArray);
			percImpMedioEstadual = (CSIBigDecimal) objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_EST];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percImpMedioEstadual;

	}

	public void setPercentualImpostoMedioMunicipal(CSIBigDecimal valor) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.dirty(objectArray);
			objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_MUN] = valor;
		} catch (Exception ex) {

		}
	}

	public CSIBigDecimal getPercentualImpostoMedioMunicipal() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		CSIBigDecimal percImpMedioMunicipal = null;

		try {
			Object objectArray[];
			objectArray = atributosObject;
			ObjectStore.fetch(objectArray);
			percImpMedioMunicipal = (CSIBigDecimal) objectArray[OBJECT_POS_PERCENTUAL_IMPOSTO_MEDIO_MUN];
		} catch (ArrayIndexOutOfBoundsException ex) {
		}

		return percImpMedioMunicipal;

	}

	/**
	 * The String getters from here on default to "" and guard the index the same way: for an array
	 * of length 6, getCfop checks 5 >= 5 and reads, while getCstPis checks 5 >= 6 and returns ""
	 * without fetching.
	 */
	public String getCfop() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_CFOP) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					// A non-String in the slot raises ClassCastException, which is printed and
					// leaves the "" default.
					retorno = (String) objectArray[OBJECT_POS_CFOP];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * The tipoOrigem argument is written to slot 5, OBJECT_POS_CFOP.
	 */
	public void setCfop(String tipoOrigem) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_CFOP) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_CFOP] = tipoOrigem;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}

	public String getCstPis() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_CST_PIS) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_CST_PIS];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * The argument is written to slot 6, OBJECT_POS_CST_PIS.
	 */
	public void setCstPis(String tipoOrigem) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_CST_PIS) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_CST_PIS] = tipoOrigem;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}

	public String getCstCofins() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_CST_COFINS) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_CST_COFINS];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * The argument is written to slot 7, OBJECT_POS_CST_COFINS.
	 */
	public void setCstCofins(String tipoOrigem) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_CST_COFINS) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_CST_COFINS] = tipoOrigem;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}

	/**
	 * Slot 8; an unset slot returns null rather than "".
	 */
	public String getFlagKit() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_FLAG_KIT) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_FLAG_KIT];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * Writes slot 8 only when the array has at least nine elements.
	 */
	public void setFlagKit(String flagKit) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_FLAG_KIT) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_FLAG_KIT] = flagKit;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}
	
	/**
	 * Slot 9, with the same length guard and "" default.
	 */
	public String getCodCest() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_COD_CEST) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_COD_CEST];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	public void setCodCest(String codCest) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_COD_CEST) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_COD_CEST] = codCest;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}
	
	/**
	 * Slot 10; an array of length 10 fails 9 >= 10 and yields "".
	 */
	public String getCodNOP() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_COD_NOP) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_COD_NOP];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * Writes slot 10 only when the array has at least eleven elements.
	 */
	public void setCodNOP(String codNOP) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_COD_NOP) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_COD_NOP] = codNOP;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}	

	/**
	 * Slot 11, the last index, so it needs the full length of 12.
	 */
	public String getSolicitaIMEI() {
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);

		String retorno = "";

		try {
			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_SOLICITA_IMEI) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.fetch(objectArray);
					retorno = (String) objectArray[OBJECT_POS_SOLICITA_IMEI];
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}

		return retorno;
	}

	/**
	 * Writes slot 11; a shorter array makes this a silent no-op.
	 */
	public void setSolicitaIMEI(String imei) {
		try {
			if (ODIObjectState < 0)
				ObjectStore.fetch(this);

			if (atributosObject != null) {
				if (atributosObject.length - 1 >= OBJECT_POS_SOLICITA_IMEI) {
					Object objectArray[];
					objectArray = atributosObject;
					ObjectStore.dirty(objectArray);
					objectArray[OBJECT_POS_SOLICITA_IMEI] = imei;
				}
			}
		} catch (Exception ex) {
			CSIDebug.println(ex);
		}
	}	
	
	/**
	 * Calls super.touch and then every getter so each array is fetched; the three regional
	 * percentages are each read twice, the second time to print them through CSIDebug.
	 */
	public void touch() {
		super.touch();

		getNCM();
		getCST();
		getTipoOrigem();
		getPercentualImpostoMedioEstadual();
		CSIDebug.println("getPercentualImpostoMedioEstadual() ="+getPercentualImpostoMedioEstadual());
		getPercentualImpostoMedioFederal();
		CSIDebug.println("getPercentualImpostoMedioFederal() ="+getPercentualImpostoMedioFederal());
		getPercentualImpostoMedioMunicipal();
		CSIDebug.println("getPercentualImpostoMedioMunicipal() ="+getPercentualImpostoMedioMunicipal());
		getCfop();
		getCstPis();
		getCstCofins();
		getFlagKit();
		getCodCest();
		getCodNOP();
		getSolicitaIMEI();

	}

	/**
	 * Reads the arrays as fields 1 to 3, in the order ProdutoExtensivelClassInfo declares them,
	 * before Produto reads its own fields; flushContents writes them back with the same numbers.
	 */
	public void initializeContents(GenericObject objetoOdi) /* ODI */{
		atributosBoolean = (boolean[]) objetoOdi.getArrayField(1,
				myOdiClassInfoInstance);
		atributosLong = (long[]) objetoOdi.getArrayField(2, myOdiClassInfoInstance);
		atributosObject = (Object[]) objetoOdi.getArrayField(3,
				myOdiClassInfoInstance);
		super.initializeContents(objetoOdi);
	}

	/**
	 * Writes the arrays as they stand, so a null array after clearContents is written as null.
	 */
	public void flushContents(GenericObject objetoOdi) /* ODI */{
		objetoOdi.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
		objetoOdi.setArrayField(2, atributosLong, myOdiClassInfoInstance);
		objetoOdi.setArrayField(3, atributosObject, myOdiClassInfoInstance);
		super.flushContents(objetoOdi);
	}

	/**
	 * Drops the three array references before Produto clears its fields; until initializeContents
	 * runs again, getters that check for null return their defaults.
	 */
	public void clearContents() /* ODI */{
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}

	/**
	 * Used by ProdutoExtensivelClassInfo.create; allocates no arrays, leaving them to
	 * initializeContents.
	 */
	public ProdutoExtensivel(ClassInfo _ODIChild) /* ODI */{
		super(_ODIChild);
	}

}

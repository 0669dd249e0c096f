/*
 * Converts a DadosMercadologico input into a MercadologicoExtensivel, checking required fields and
 * rejecting bad input with ExcecaoDadoInvalido carrying a message code. montaMercadologico is the
 * single public entry point, reached through the lazily created shared instance. The code may have
 * no '.' separators, so it is split into dot-separated segments using each level's digit count
 * from the level repository. Its level is the number of segments. The parent code is taken from
 * the input or, when missing, by dropping the last segment. The method also writes the formatted
 * codes back into the input object.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioNivelMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoCodigoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.services.exceptions.ExcecaoNomeMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Monta objetos DadosMercadologico em mercadologicos validos
 *
 */
public class MontadorValidadorMercadologico
{
	//variáveis de classe
	private static MontadorValidadorMercadologico myInstance;
	
	//construtores
	private MontadorValidadorMercadologico()
	{}
	
	//private
	private int calculaNivel(String codMerc)
	{
		// Level equals separator count plus one, so "01.02.003" gives 3 and a code with no dot
		// (including an empty one) gives 1.
		int nivel = 1;
		int tam = codMerc.length();
		
		for(int i=0; i < tam; i++)
		{
			if(codMerc.charAt(i) == '.')
			{
				nivel++;
			} 
		}
		return nivel;
	}
	
	private String colocaPontinhos(String codMerc)
	throws ExcecaoMercadologicoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("#### MontadorValidadorMercadologico.colocaPontinhos(String) ##INICIO##",1);
		// Each level's digit count is looked up by its order number, so levels must be stored with
		// keys 1..qtdeNiveis.
		IntRepositorioNivelMercadologico  cadNivelMercadologico = FabricaDALGeral.getCadastroNivelmercadologico();
		
		String result="";
		codMerc=codMerc.trim();
		try {
				int qtdeNiveis = cadNivelMercadologico.buscaQuantidadeNiveis();
				NivelMercadologico nivel;
				int d;
				/* Coloca os caracteres separadores no Mercadologico 
				 * com base na quantidade de Digitos nos niveis Mercadologicos
				 */				
				int cont=0;
				// Example with levels of 2, 2 and 3 digits: "0102003" gives "01.02.003." before
				// the trailing dot is removed. "0102" stops after two levels because cont reaches
				// the length. "01020" throws, since level three would need characters 4 to 7 of a
				// 5-character code. Characters beyond the total digit count are dropped.
				for(int i=0;i<qtdeNiveis;i++)
				{
					CSIDebug.println("	numero da chave do nivel: "+ i +1,3);
					nivel=cadNivelMercadologico.busca(new ChaveInteira(i+1));
					
					CSIDebug.println("#### MontadorValidadorMercadologico.colocaPontinhos(String) ##INICIO##",1);
					d=nivel.getQtdeDigitosCodigo();					
					// The unbraced nested if/else slices only while cont is inside the code. It
					// throws when a level would run past the end. cont still advances for skipped
					// levels.
					if(cont < codMerc.length())			
						if((cont+d) > codMerc.length())
							throw new ExcecaoMercadologicoInvalido();
						else
							result += (codMerc.substring(cont,cont+d)+".");
					cont+=d;
				}
			} catch (ExcecaoErroCAD e) {
				// Repository failures are only printed, so the method returns whatever segments
				// were built before the failure, possibly an empty string.
				e.printStackTrace();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			// Strips the single dot appended after the last segment. The length check keeps an
			// empty result from indexing at -1.
			if(result.length() > 0 && result.charAt(result.length()-1) == '.')
				result = result.substring(0,result.length()-1);
			
			CSIDebug.println("#### MontadorValidadorMercadologico.colocaPontinhos(String) ##FIM##",1);
			
			result=result.trim();
			
			return result;
	}
	
	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance; the class holds no
	 * other state.
	 */
	public static synchronized MontadorValidadorMercadologico getMyInstance()
	{
		if(myInstance == null)
		{
			myInstance = new MontadorValidadorMercadologico();
		}
		return myInstance;
	}
	
	/**
	*
	* Mercadologico deve ser colocado o mercadologicoSuperior no respectivo dado,
	* mas com caracteres separadores (.), eles serao colocados no metodo
	*
	* @param DadosMercadologico dado (retorna dados idenficando os acertos)
	* @return Mercadologico
	* @exception ExcecaoErroCAD
	*/
	public Mercadologico montaMercadologico(DadosMercadologico dado)
		throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("#### MontadorValidadorMercadologico.monta() ##INICIO##",1);
	
		FabricaDALGeral.getCadastroNivelmercadologico();
		FabricaDALGeral.getCadastroMercadologico();
		FabricaDALGeral.getCadastroUsuario();
		
		Mercadologico ms = null;
		MercadologicoExtensivel m = null;
		NivelMercadologico n = null;
		
		String nomeMerc = null;
		String codMerc = null;
		Data dataInicioValidade = null;

CSIDebug.println("#### MontadorValidadorMercadologico.monta() 1");
						
		// The code is required (MR011) and is trimmed before any formatting or level calculation.
		if(dado.getCodMercadologico() == null || dado.getCodMercadologico().getValor() == null)
			throw new ExcecaoDadoInvalido("MR011");
		else
			codMerc = dado.getCodMercadologico().getValor().trim();

CSIDebug.println("#### MontadorValidadorMercadologico.monta() 2");
			
		// The start-of-validity date is required (MR025). It is applied only after the object is
		// built.
		if(dado.getDataInicioValidade() == null || dado.getDataInicioValidade().getValor() == null)
			throw new ExcecaoDadoInvalido("MR025",null,"Data de in\u00edcio de validade nula.");
		else
			dataInicioValidade = dado.getDataInicioValidade().getValor();
			
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 3");
		
		/* Coloca pontinhos (.) se necessario*/ 
		if(!verificaPontinhos(codMerc))
			try
			{
				codMerc = colocaPontinhos(codMerc);
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codMerc = "+codMerc);
				
				DadoString aux = dado.getCodMercadologico();
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codMerc 1 ");				
				aux.setValor(codMerc);
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codMerc 2 ");				
				dado.setCodMercadologico(aux);

CSIDebug.println("#### MontadorValidadorMercadologico.monta() codMerc 3 ");
			}
			catch(ExcecaoMercadologicoInvalido e)
			{
CSIDebug.println("#### MontadorValidadorMercadologico.monta() Mercadologico Invalido");
				// A code too short for a level's digit count is reported as MR012.
				throw new ExcecaoDadoInvalido("MR012");
			}
		
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codMerc = "+codMerc);			
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 4 dado.getCodNivel() = "+dado.getCodNivel());					
		
		// The level comes from the formatted code, so the repository's level with that order
		// number describes this entry.
		int nivelCalculado = calculaNivel(codMerc);
CSIDebug.println("#### MontadorValidadorMercadologico.monta() nivelCalculado = "+nivelCalculado);								
		
		/* utilizando o metodo busca para procurar o Objeto com a chave nivelCalculado */
		try
		{
			// If no level has this order number, n stays null and is passed on as null.
			n = FabricaDALGeral.getCadastroNivelmercadologico().busca(new ChaveInteira(nivelCalculado));
		}
		catch(ExcecaoObjetoInexistente e)
		{
			// nivel nao encontrado: n permanece nulo
		}
		
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 5 ");

		/* 
		 * se o mercadologico superior nao foi informado e o nivel nao e o primeiro,
		 * ele e obtido a partir do proprio codigo
		 */
		if ((dado.getMercadologicoSuperior() == null) 
			|| (dado.getMercadologicoSuperior().getValor() == null)) 
		{
CSIDebug.println("#### MontadorValidadorMercadologico.monta() n.getOrdemNivel() : " + n.getOrdemNivel());
			
			// For a non-first level without a parent, the parent is the code minus its last
			// segment and dot. Example: "01.02.003" with a 3-digit level has length 9, so
			// substring(0, 9-3-1) gives "01.02".
			if (n.getOrdemNivel() != 1) 
			{
				DadoString s = new DadoString();
				
				int k = n.getQtdeDigitosCodigo();
				int l = codMerc.trim().length();
				String t = codMerc.substring(0, (l-k)-1);
				s.setValor(t);
				dado.setMercadologicoSuperior(s);
			}
		}
		
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 6 ");

		if(dado.getMercadologicoSuperior() == null || dado.getMercadologicoSuperior().getValor() == null)
		{
			ms = null;
		}
		else
		{
			String codSuperior = dado.getMercadologicoSuperior().getValor();

			// The parent code gets the same dot formatting as the main code, with the same MR012
			// on failure. The formatted value is written back into the input before a
			// Mercadologico reference is built from it.
			if(!verificaPontinhos(codSuperior))
				try
				{
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codSuperior 1 = "+codSuperior);								
					codSuperior = colocaPontinhos(codSuperior);
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codSuperior 2 = "+codSuperior);												
					DadoString aux = dado.getMercadologicoSuperior();
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codSuperior 1 ");									
					aux.setValor(codSuperior);
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codSuperior 2 ");									
					dado.setMercadologicoSuperior(aux);
CSIDebug.println("#### MontadorValidadorMercadologico.monta() codSuperior 3 ");									
				}
				catch(ExcecaoMercadologicoInvalido e)
				{
					throw new ExcecaoDadoInvalido("MR012");
				}

CSIDebug.println("#### MontadorValidadorMercadologico.monta() 7 ");				
			ms = new Mercadologico(codSuperior);
		}

CSIDebug.println("#### MontadorValidadorMercadologico.monta() 8 ");					

		// The short description is required (MR002) and becomes the name passed to the
		// constructor.
		if(dado.getDescricaoCompacta() == null || dado.getDescricaoCompacta().getValor() == null)
		{
			throw new ExcecaoDadoInvalido("MR002");
		}
		else
		{
			nomeMerc = dado.getDescricaoCompacta().getValor();
		}
		
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 9 ");
		
		try
		{
			// Name, code and level errors from the constructor are re-raised as
			// ExcecaoDadoInvalido with the original exception's code.
			m = new MercadologicoExtensivel(nomeMerc,codMerc,ms,n);
		}
		catch(ExcecaoNomeMercadologicoInvalido e)
		{
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
		catch(ExcecaoCodigoMercadologicoInvalido e)
		{
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
		catch(ExcecaoNivelMercadologicoInvalida e)
		{
			throw new ExcecaoDadoInvalido(e.getCodigo());
		}
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 10 ");
		/* 
		 * Se descricao completa nula atribuia a mesmo valor da descricao compacta
		 */
		if ( (dado.getDescricaoCompleta() != null)
			&& (dado.getDescricaoCompleta().getValor() != null)
			&& (dado.getDescricaoCompleta().getValor().trim().length()> 0)) {
			m.setDescricaoCompleta(dado.getDescricaoCompleta().getValor());
		} else {
			m.setDescricaoCompleta(m.getDescricaoCompacta());
		}
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 11 ");
		try 
		{
			m.setDataInicioValidade(dataInicioValidade);
		} catch (ExcecaoDataInvalida e) {
			throw new ExcecaoDadoInvalido(e);
		}
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 12 ");		
/* 
 * pegando o valor do CodigoCategoriaFiscal e atribuindo ao Mercadologico
 * 
 */
		try{
			// Category is set only when its wrapper is present; a null value explicitly clears it.
			// Any Throwable while setting is printed and ignored, so a bad category never stops
			// the build.
			if(dado.getCategoriaFiscal()!=null)
				if(dado.getCategoriaFiscal().getValor()!=null){
CSIDebug.println("#### MontadorValidadorMercadologico.monta() dado.getCategoriaFiscal().getValor() = "+dado.getCategoriaFiscal().getValor());
					m.setCodCategoriaFiscal(dado.getCategoriaFiscal().getValor());
				}
				else
				{
CSIDebug.println("#### MontadorValidadorMercadologico.monta() dado.getCategoriaFiscal().getValor() = null ");
					m.setCodCategoriaFiscal(null);
				}
		}
		catch(Throwable e){
			e.printStackTrace();
		}
	
		
		/* adiciona o vendedores associados ao mercadologico */
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 13 ");
		
		// Null and empty seller codes are skipped. The check does not trim, so a code of spaces is
		// still associated.
		if(dado.getVendedores()!=null && dado.getVendedores().getValor()!=null)
		{
			Vector usuarios = dado.getVendedores().getValor();
			Enumeration enumeration = usuarios.elements();
			
			while(enumeration.hasMoreElements())
			{
				DadoOpcaoVetor usuario = (DadoOpcaoVetor) enumeration.nextElement();

					String codigo = usuario.getCodigo();

					if( (codigo != null) && !(codigo.equalsIgnoreCase("")) )
					{
						m.associaMercadologico(codigo);
					}
			}
			
			/* verifica se o vendedor Geral foi adicionado a lista de vendedores */
			String chave = "1";
			
			// Once a seller list is supplied, code "1" is associated if missing. This happens only
			// when the associated-seller collection is non-null. With no seller list at all,
			// nothing is associated.
			if(m.getVendedoresAssociados() != null)
			{
				if( !m.getVendedoresAssociados().consulta(chave) )
					m.associaMercadologico(chave);
			}
		}

CSIDebug.println("#### MontadorValidadorMercadologico.monta() dado.getVisiveis() = "+dado.getVisiveis());					
		// A null element gives MR006, a null or blank code gives MR005, and a repeated code gives
		// MR023. Blankness is tested on the trimmed code but duplicates on the raw code, so "5"
		// and " 5" both pass.
		Set visiveis = new HashSet();
		if (dado.getVisiveis() != null) 
		{
			if (dado.getVisiveis().getValor() != null) 
			{
				Vector v = dado.getVisiveis().getValor();
				Enumeration enumeration = v.elements();
CSIDebug.println("#### MontadorValidadorMercadologico.monta() numero de visiveis = "+v.size());		
				while (enumeration.hasMoreElements()) 
				{
					DadoOpcaoVetor u = (DadoOpcaoVetor) enumeration.nextElement();

					if(u==null)
					{
						throw new ExcecaoDadoInvalido("MR006");
					}
					else
					{
						if( (u.getCodigo() == null) || (u.getCodigo().trim().length()<=0 ) )
						{
							throw new ExcecaoDadoInvalido("MR005");
						}
						else
						{
							if(visiveis.contains(u.getCodigo()))
								throw new ExcecaoDadoInvalido("MR023");
							else 
							{
CSIDebug.println("#### MontadorValidadorMercadologico.monta() Inc visiveis = "+u.getCodigo());								
								visiveis.add(u.getCodigo());
							}
						}
					}	
				}
				// adiciona os códigos achados no mercadologico
				m.setCodVisiveis(visiveis);
			}
		}

		
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 17 ");	

		// adiciona a margem teórica se ela existir
		if (dado.getMargemTeorica() != null) {

			if (dado.getMargemTeorica().getValor() != null) {
				// Margin, last-change date and the two indicator flags are copied only when their
				// wrappers are present. Date rejections become ExcecaoDadoInvalido wrapping the
				// cause.
				m.setMargemTeorica(dado.getMargemTeorica().getValor());
			}
		}

					
		// verifica a existencia de uma data de ultima alteracao
CSIDebug.println("#### MontadorValidadorMercadologico.monta() 18 ");		
		if(dado.getDataUltimaAlteracao() != null)
		{
			try 
			{
				m.setDataUltimaAlteracao(dado.getDataUltimaAlteracao().getValor());
			} catch (ExcecaoDataInvalida e) 
			{
				throw new ExcecaoDadoInvalido(e);
			}
		}
CSIDebug.println("#### MontadorValidadorMercadologico.monta()::dado.getPermiteAtualizarProduto(): "+dado.getPermiteAtualizarProduto());
		if (dado.getPermiteAtualizarProduto() != null) 
		{
CSIDebug.println("#### MontadorValidadorMercadologico.monta()::dado.getPermiteAtualizarProduto().getValor(): "+dado.getPermiteAtualizarProduto().getValor());
			m.setIndPermiteAutalizaProduto(dado.getPermiteAtualizarProduto().getValor());
		}
CSIDebug.println("#### MontadorValidadorMercadologico.monta()::dado.getIndicaVendaFunc(): "+dado.getIndicaVendaFunc());		
		// Indica se o funcinario pode vender o produto do mercadologico
		if (dado.getIndicaVendaFunc() != null) 
		{
CSIDebug.println("#### MontadorValidadorMercadologico.monta()::dado.getIndicaVendaFunc().getValor(): "+dado.getIndicaVendaFunc().getValor());									
			m.setIndVendaFunc(dado.getIndicaVendaFunc().getValor());
		}
				
		return m;
	}
	
	private boolean verificaPontinhos(String codMerc)
	{
		boolean achou=false;
		int tam = codMerc.length();
CSIDebug.println("MontadorValidadorMercadologico.verificaPontinhos :: tam = "+tam);						
		for(int i=0; i < tam ; i++)
		{
			if(codMerc.charAt(i) == '.')
			{
				achou=true;
				break;
			}
		}
CSIDebug.println("MontadorValidadorMercadologico.verificaPontinhos :: achou = "+achou);						
		return achou;
	}
}

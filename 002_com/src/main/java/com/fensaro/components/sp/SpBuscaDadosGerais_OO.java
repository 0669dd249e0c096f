package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalCofins;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalIPI;
import com.fensaro.info.tributos.CategoriaFiscalIPMF;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.CategoriaFiscalPIS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalIPI;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalIPI;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Query component for general data such as fiscal categories. Results are returned as ResultQuery
 * rows together with their column formatting.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{

	// campos dos segmentos-pontos
	private IntRepositorioLojas cadLojas;


	//Indicador da necessidade de contole de acesso
	private boolean realizaControleAcesso = false;
	public SpControleEventos controleEventos;
	public SP parametros;
	
	
		private static String CONSULTA_LA_NIVEL="NIVEL";
		private static String CONSULTA_LA_CODIGO="CONSULTA_LA_CODIGO";
		private static String CONSULTA_LA_DESC="CONSULTA_LA_DESC";
		private static String CONSULTA_LA_NOME="CONSULTA_LA_NOME";
		private static String LA_COD_AUTOMACAO="LA_COD_AUTOMACAO";
		private static String CONSULTA_LA_REGIAO="MONTADORA_REGIAO_ATUACAO";
		private static String CONSULTA_LA_TIPO="CONSULTA_LA_TIPO";
		private static String CONSULTA_LA_LOGIN_SP="CONSULTA_LA_LOGIN_SP";
		private static String CONSULTA_LA_LOGIN_PDV="CONSULTA_LA_LOGIN_PDV";
		private static String CONSULTA_LA_PERCENTUAL="CONSULTA_LA_PERCENTUAL";
		private static String CONSULTA_LA_RAZAO_SOCIAL="MONTADORA_BUSCA_POR_DESC";
		private static String CONSULTA_LA_DATA="CONSULTA_LA_DATA";
		private static String CONSULTA_LA_NUMPDV="CONSULTA_LA_NUMPDV";
		private static String CONSULTA_LA_NUMTRANS="CONSULTA_LA_NUMTRANS";
		private static String CONSULTA_UNIDADE_QTD="CONSULTA_UNIDADE_QTD";
		private static String NATUREZA_OPERACAO="NATUREZA_OPERACAO";
		private static String LOCAL_FISCAL="LOCAL_FISCAL";
		private static String CATEGORIA_FISCAL="CATEGORIA_FISCAL";
		private static String FIGURA_FISCAL="FIGURA_FISCAL";
	
		private static String FIGURA_ISS="FIGURA_ISS";
		private static String FIGURA_ICMS="FIGURA_ICMS";
		private static String FIGURA_IPI="FIGURA_IPI";
	
		private static String CATEGORIA_ISS="CATEGORIA_ISS";
		private static String CATEGORIA_ICMS="CATEGORIA_ICMS";
		private static String CATEGORIA_IPI="CATEGORIA_IPI";
		private static String CATEGORIA_IPMF="CATEGORIA_IPMF";
		private static String CATEGORIA_COFINS="CATEGORIA_COFINS";
		private static String CATEGORIA_PIS="CATEGORIA_PIS";
	
		private static String PERCENTUAL_IMPOSTO="PERCENTUAL_IMPOSTO";
		private static String PERCENTUAL_REDUCAO="PERCENTUAL_REDUCAO";
	
	
	public SpBuscaDadosGerais_OO(ConfSpServers conf)
						throws ExcecaoConfiguracaoInvalida,
						ExcecaoEstadoInvalido {
		//chama o construtor da superclasse
		super(conf);

		//podera alterar os diretorios raizes a serem usados a partir das configuraçºes 
		//passadas
		getConcentradorCadastros().setDirRaiz(conf.getDiretorioRaiz());
				
		
		//Define o tipo do componente
		try {
			// A rejected component type is ignored, so construction carries on with whatever type
			// the superclass holds.
			setTipoComponente("00");
		} catch (ExcecaoTipoComponenteInvalido e) {
		}

		
//		instancia objetos necessários
		try{
			// If the store registry cannot be obtained, the error is only printed and cadLojas
			// stays null.
			cadLojas = FabricaDALEP.getCadastroLojas();
		}catch(Exception e){
			e.printStackTrace();	
		}


	}



	/**
	 * Lists fiscal categories of the given type as rows of code plus a description. The
	 * description joins each figure's local with its tax situation or percentage. CAD failures are
	 * rethrown as ExcecaoErroCAD, while not-found and invalid-data cases return an empty result.
	 */
	public ResultQuery buscaCategoriasFiscaisPorTipo(String tipo,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {


		ResultQuery resposta = null;
		CSIDebug.println("SpConsultaDados -> buscaCategoriasPorTipo:"+tipo);		

		resposta = new ResultQuery();


		CSIDebug.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		
		// Header key for the first column. It starts as the generic fiscal category key.
		String TIPO_CAT=this.CATEGORIA_FISCAL;
		
		// Only these six names change the header key. Any other value, including a different case,
		// leaves CATEGORIA_FISCAL. A null tipo throws here, before the try, so no transaction is
		// ever opened for it.
		if(tipo.equals("COFINS")) TIPO_CAT=this.CATEGORIA_COFINS;
		else if(tipo.equals("ICMS")) TIPO_CAT=this.CATEGORIA_ICMS;
		else if(tipo.equals("IPI")) TIPO_CAT=this.CATEGORIA_IPI;
		else if(tipo.equals("IPMF")) TIPO_CAT=this.CATEGORIA_IPMF;
		else if(tipo.equals("ISS")) TIPO_CAT=this.CATEGORIA_ISS;
		else if(tipo.equals("PIS")) TIPO_CAT=this.CATEGORIA_PIS;
			

		
		try {
			CadastroCategoriasFiscais cadCategorias = getConcentradorCadastros().getCadastroCategoriasFiscais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// Opens the product database transaction around the category lookup. The same bd is
			// used for commit and for rollback in every catch block.
			bd.beginTransaction(6);		
			CSIDebug.println("Vou buscar categoiras do tipo:"+tipo);
			//*********Busca categorias Fiscais ********
			Collection c = cadCategorias.buscaPorTipo(tipo,parametrosInt);
			CSIDebug.println("Busquei categorias OK");
			// The transaction covers only the fetch. Everything after this runs outside it, so a
			// later rollback in the catch blocks finds the work already committed.
			bd.commitTransaction();

			//Varre todos dados
			Iterator interacao = c.iterator();			
			while(interacao.hasNext()){
				QueryLine linha = new QueryLine();							

				// The cast below follows getTipo(). Each category must be the subclass matching
				// its type string, or a ClassCastException escapes the catch blocks.
				CategoriaFiscal cat = (CategoriaFiscal)interacao.next();
				PercentualImposto imposto = null;
				String sitTrib[] = null;
				String desc[] = null;
				String descricao="";
				
				//Pegar o Imposto
				CSIDebug.println("buscaCategoriasFiscaisPorTipo -> Pegar Imposto");
				CSIDebug.println("buscaCategoriasFiscaisPorTipo -> tipo:"+cat.getTipo());
				
				// Each branch resets TIPO_CAT to the category's own type. So the first column
				// header reflects the last category in the loop, not the requested tipo. The
				// mapping above only survives when the collection is empty.
				if(cat.getTipo().equals("COFINS")){
					TIPO_CAT=this.CATEGORIA_COFINS;	
					String temp="";
					desc = new String[1];					
					// COFINS, IPMF and PIS carry a single percentage, so desc always has one
					// entry. It is an empty string when no percentage is set.
					imposto = ((CategoriaFiscalCofins)cat).getPercentual();
					if((imposto!=null)&&(imposto.getPercentual()!=null))
						temp = parametrosInt.formataPercentualSimples(imposto.getPercentual());
					desc[0]=temp;

				}else if(cat.getTipo().equals("ICMS")){
					TIPO_CAT=this.CATEGORIA_ICMS;	
					CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS)cat;
					ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
					

					// Arrays are sized from tamanho() before enumerating. The enumeration must
					// yield exactly that many elements, or desc[i] runs past the end.
					if((figurasICMS!=null)&&(figurasICMS.tamanho()>0)){
						Enumeration enumerationFigICMS = figurasICMS.elementos();
						sitTrib = new String[figurasICMS.tamanho()];
						desc = new String[figurasICMS.tamanho()];
						int i =0;
						String temp="";
						FiguraFiscalICMS figICMS=null;
						while(enumerationFigICMS.hasMoreElements()){
							figICMS = (FiguraFiscalICMS)enumerationFigICMS.nextElement();
							sitTrib[i]=figICMS.getSituacaoTributaria();
							desc[i]=figICMS.getLocalFiscal().getLocal()+" - ";
							if(sitTrib[i].equals("F"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE",parametrosInt.getLocale());
							else if(sitTrib[i].equals("N"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB",parametrosInt.getLocale());
							else if(sitTrib[i].equals("I"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO",parametrosInt.getLocale());
							else if((figICMS.getPercentualImposto()!=null)&&
									(figICMS.getPercentualImposto().getPercentual()!=null)&&
									(figICMS.getPercentualImposto().getPercentual().getPercentual()!=null))
								temp = parametrosInt.formataPercentualSimples(figICMS.getPercentualImposto().getPercentual().getPercentual());
							desc[i]+=temp;
							i++;
						}
					}					
				}else if(cat.getTipo().equals("IPI")){
					TIPO_CAT=this.CATEGORIA_IPI;	
					CategoriaFiscalIPI catIPI = (CategoriaFiscalIPI)cat;
					ConjuntoFiguraFiscalIPI figurasIPI = catIPI.getFigurasFiscais();
					
					if((figurasIPI!=null)&&(figurasIPI.tamanho()>0)){
						Enumeration enumerationFigIPI = figurasIPI.elementos();
						sitTrib = new String[figurasIPI.tamanho()];
						desc = new String[figurasIPI.tamanho()];
						int i =0;
						String temp="";
						FiguraFiscalIPI figIPI=null;
						while(enumerationFigIPI.hasMoreElements()){
							figIPI = (FiguraFiscalIPI)enumerationFigIPI.nextElement();
							sitTrib[i]=figIPI.getSituacaoTributaria();
							desc[i]=figIPI.getLocalFiscal().getLocal()+" - ";
							if(sitTrib[i].equals("F"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE",parametrosInt.getLocale());
							else if(sitTrib[i].equals("N"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB",parametrosInt.getLocale());
							else if(sitTrib[i].equals("I"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO",parametrosInt.getLocale());
							else if((figIPI.getPercentualImposto()!=null)&&
									(figIPI.getPercentualImposto().getPercentual()!=null))
								temp = parametrosInt.formataPercentualSimples(figIPI.getPercentualImposto().getPercentual());
							desc[i]+=temp;
							i++;
						}
					}					
				}else if(cat.getTipo().equals("IPMF")){
					TIPO_CAT=this.CATEGORIA_IPMF;	
					String temp="";
					imposto = ((CategoriaFiscalIPMF)cat).getPercentual();
					desc = new String[1];					
					if((imposto!=null)&&(imposto.getPercentual()!=null))
						temp = parametrosInt.formataPercentualSimples(imposto.getPercentual());
					desc[0]=temp;					
					
				}else if(cat.getTipo().equals("ISS")){
					TIPO_CAT=this.CATEGORIA_ISS;
					CategoriaFiscalISS catIss = (CategoriaFiscalISS)cat;
					ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
					

					if((figurasISS!=null)&&(figurasISS.tamanho()>0)){
						Enumeration enumerationFigISS = figurasISS.elementos();
						sitTrib = new String[figurasISS.tamanho()];
						desc = new String[figurasISS.tamanho()];
						int i =0;
						String temp="";
						FiguraFiscalISS figISS=null;
						while(enumerationFigISS.hasMoreElements()){
							figISS = (FiguraFiscalISS)enumerationFigISS.nextElement();
							sitTrib[i]=figISS.getSituacaoTributaria();
							desc[i]=figISS.getLocalFiscal().getLocal()+" - ";
							if(sitTrib[i].equals("F"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE",parametrosInt.getLocale());
							else if(sitTrib[i].equals("N"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB",parametrosInt.getLocale());
							else if(sitTrib[i].equals("I"))
								temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO",parametrosInt.getLocale());
							else if((figISS.getPercentualImposto()!=null)&&
									(figISS.getPercentualImposto().getPercentual()!=null)&&
									(figISS.getPercentualImposto().getPercentual().getPercentual()!=null))
								temp = parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual());
							desc[i]+=temp;
							i++;
						}
					}
				}else if(cat.getTipo().equals("PIS")){
					TIPO_CAT=this.CATEGORIA_PIS;	
					String temp="";
					desc = new String[1];					
					imposto = ((CategoriaFiscalPIS)cat).getPercentual();
					if((imposto!=null)&&(imposto.getPercentual()!=null))
						temp = parametrosInt.formataPercentualSimples(imposto.getPercentual());
					desc[0]=temp;					
				}
				CSIDebug.println("buscaCategoriasFiscaisPorTipo -> Pegar Imposto...OK");

				// Each row always has two columns, first the category code, then "tipo -
				// [descricao]". This order must match p1 and p2 below.
				DadoString d = new DadoString();
				d.setValor(cat.getCodigo());			
				linha.adicionaColuna(d);			
																			
				
				
				//Montar string descricao, que contera todas perc de imposto e/ou SITUACAO 
				if((desc!=null)&&(desc.length>0)){

					// The guard above makes desc.length at least 1, so ultimo is never negative.
					int ultimo = desc.length-1;
					for(int k=0; k<ultimo;k++){
						descricao+=desc[k]+", ";
					}
					descricao+=desc[ultimo];
				}	
					
				

				d = new DadoString();
				d.setValor(cat.getTipo()+" - ["+descricao+"]");				
				linha.adicionaColuna(d);
				resposta.adicionaLinha(linha);
				
			}
			//									  PosIni Tamanho Dec  Prefixo  SufixoSinal Millar Decimal Direita  Exibir Nome
			FilaParametrosFormatacao fila =      new FilaParametrosFormatacao();
			// p1 formats the code column, width 20, with a header taken from TIPO_CAT.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
							//																									  Nome Descritivo da Coluna
						MensagensClient.getDescricao(TIPO_CAT,parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			
			// p2 formats the description column, width 50, with the header CONSULTA_LA_TIPO.
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".",5,6,"S",
			//																									  Nome Descritivo da Coluna
			MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			// Rollback errors are ignored, including the null bd case when the failure happens
			// before line 147. This way the exception that reaches the caller is always the
			// original CAD error wrapped in ExcecaoErroCAD.
			try{
				bd.rollbackTransaction(); 
			}catch(Exception per){}				
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction(); 
			}catch(Exception per){}				
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction(); 
			}catch(Exception per){}				
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction(); 
			}catch(Exception per){}				
			throw new ExcecaoErroCAD(e);
        }catch(ExcecaoObjetoInexistente e){
			try{
				bd.rollbackTransaction(); 
			}catch(Exception per){}				
			resposta = new ResultQuery();			
			
			//***************Gerar PARAMETROS de FORMATACAO
			FilaParametrosFormatacao fila =      new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						MensagensClient.getDescricao(TIPO_CAT,parametrosInt.getLocale()),false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".",5,6,"S",
				MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception per){}			
				
						
        }catch (ExcecaoDadoInvalido e) {
			try{
				bd.rollbackTransaction(); 
			}catch(Exception per){}	        	
            
			resposta = new ResultQuery();			
			
			//***************Gerar PARAMETROS de FORMATACAO
			FilaParametrosFormatacao fila =      new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						MensagensClient.getDescricao(TIPO_CAT,parametrosInt.getLocale()),false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,50,"",",",".",5,6,"S",
				MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception per){}	
        	
        }
		return resposta;
	}



	
    

}

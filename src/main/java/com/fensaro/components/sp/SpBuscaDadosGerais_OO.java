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
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import java.util.Vector;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import java.util.Hashtable;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.tributos.CadastroFigurasFiscais;
import com.fensaro.info.tributos.FiguraFiscal;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.parametrizacoes.CadastroGrupoComponentes;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.BuscadorDadosUsuario;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.informacoesCredito.CadastroHistoricosCliente;
import com.fensaro.info.informacoesCredito.HistoricoCheques;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.informacoesCredito.CADBancoInformacoesCredito;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.produtos.CadastroItemGrupo;
import com.fensaro.info.produtos.ItemGrupo;
import com.fensaro.info.tributos.CadastroLocaisFiscais;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.mercadologicos.CadastroNivelMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.montadoras.CadastroMontadora;
import com.fensaro.info.montadoras.Montadora;
import com.fensaro.info.tributos.CadastroNaturezasOperacao;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import java.rmi.RemoteException;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.info.consultas.CadastroPlanejamentoVendas;
import com.fensaro.util.CSIBigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.services.gui.dataInput.CSIMoney;
import com.fensaro.util.StringUtil;
import com.fensaro.info.datas.Data;
import com.fensaro.info.informacoesCredito.CadastroRestricoesCheque;
import com.fensaro.info.informacoesCredito.RestricoesCheque;
import com.fensaro.info.telaspdv.CadastroTelaPDV;
import com.fensaro.info.telaspdv.TelaPDV;
import com.fensaro.info.produtos.CadastroTipoPrecoVenda;
import com.fensaro.info.produtos.CadastroTipoProduto;
import com.fensaro.info.produtos.TipoPrecoVenda;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.util.CSIVector;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.constantes.TiposTransacao;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransAberturaDia;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.transacoes.logFechamento.CadastroLogFechamento;
import com.fensaro.services.dal.logFechamento.CADBancoLogFechamento;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.DadoAcao;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;
import com.fensaro.info.tiposGerais.DadoDecorator;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.services.query.DadoResultQuery;
import com.fensaro.services.query.ResultQueryLight;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import java.util.Collections;
import java.util.Comparator;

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



	
    


    /**
     * Looks up components by name. parametros holds [name filter (String), page size (Integer),
     * start offset (Integer)], and any trailing element may be left out. A present element of the
     * wrong type fails with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
     */
    public ResultQuery buscaComponentePorNome(
    		java.util.Vector parametros,
        ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

            // These defaults apply when an element is absent. With an empty vector the name filter
            // is "", and with only two elements the offset stays 0.
            String val = "";
            int qtde = 0;
            int inicio = 0;

            ResultQuery resposta = null;
            CSIDebug.println("cheguei em ConfComponente");

            //Le e faz a validacao dos parametros
            if (parametros.size() >= 1) {
                if (parametros.elementAt(0) instanceof String) {

                    val = (String) parametros.elementAt(0);
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (parametros.size() >= 2) {
                if (parametros.elementAt(1) instanceof Integer) {

                    qtde = ((Integer) parametros.elementAt(1)).intValue();
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (parametros.size() >= 3) {
                if (parametros.elementAt(2) instanceof Integer) {

                    inicio = ((Integer) parametros.elementAt(2)).intValue();
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }

            // The validation above has already thrown if it was going to, so a bad parameter never
            // opens a transaction.
            resposta = new ResultQuery();

            CSIDebug.println("Comecar banco de dados");
            CADBancoConfComponente bd = null;
            try {

                CadastroConfComponentes cadComp =
                    this.getConcentradorCadastros().getCadastroComponentes();
                bd = this.getConcentradorCadastros().getCadastroBancoConfComponente();
                // The transaction must be open before the lookup runs. Every failure path below
                // rolls it back, and the success path commits it.
                bd.beginTransaction(6);
                Collection c;
                // Paging is chosen by vector size, not by the values. Two or more elements mean a
                // paged call even when the page size is 0. Here the arguments go in the order
                // (filter, start, size), while buscaConfComponentePorTipo passes (size, start).
                if (parametros.size() > 1) {
                    CSIDebug.println("Vou buscar...ConfComponente");
                    c = cadComp.buscaPorNome(val, inicio, qtde, parametrosInt);
                    CSIDebug.println("Busquei.ConfComponente");
                } else {
                    c = cadComp.buscaPorNome(val, parametrosInt);
                }

                // The transaction is committed before the collection is read, so building the rows
                // happens outside it. A failure while filling rows therefore finds no open
                // transaction to roll back.
                bd.commitTransaction();

                Iterator interacao = c.iterator();
                while (interacao.hasNext()) {
                    // Each row has exactly two columns: the component number, then the component
                    // name. The queue built below must keep this same order.
                    QueryLine linha = new QueryLine();
                    ConfComponente conf = (ConfComponente) interacao.next();
                    DadoString d = new DadoString();
                    d.setValor(conf.getNumeroComponente());
                    linha.adicionaColuna(d);

                    DadoString d1 = new DadoString();
                    d1.setValor(conf.getNomeComponente());
                    linha.adicionaColuna(d1);

                    resposta.adicionaLinha(linha);
                }

                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                // Header for column 0 (component number), width 20, labelled CONSULTA_LA_CODIGO.
                // The other constructor values are the same for both columns.
                ParametrosFormatacao
                    p1 =
                        new ParametrosFormatacao(
                            0,
                            1,
                            20,
                            new String(""),
                            new String(","),
                            new String("."),
                            5,
                            6,
                            new String("S"),
                            (String) MensagensClient.getDescricao(
                                CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                            false);
                fila.incluiParametros(p1);

                // Header for column 1 (name), width 80. This success path labels it
                // CONSULTA_LA_DESC, while the empty-result paths below use CONSULTA_LA_NOME.
                ParametrosFormatacao
                    p2 =
                        new ParametrosFormatacao(
                            0,
                            1,
                            80,
                            new String(""),
                            new String(","),
                            new String("."),
                            5,
                            6,
                            new String("S"),
                            (String) MensagensClient.getDescricao(
                                CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                            false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);

            } catch (ExcecaoCADFatal e) {
                // Any rollback error is ignored, so the caller always gets the original CAD
                // exception, wrapped in ExcecaoErroCAD.
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                resposta = new ResultQuery();
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                // If building the headers fails, the error is ignored and the empty result goes
                // back without a formatting queue.
                try {
                    ParametrosFormatacao
                        p1 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                20,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_CODIGO,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao
                        p2 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                80,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_NOME,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p2);

                    resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception f) {
                };
            } catch (ExcecaoDadoInvalido e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                resposta = new ResultQuery();
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                try {

                    ParametrosFormatacao
                        p1 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                20,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_CODIGO,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao
                        p2 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                80,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_NOME,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p2);

                    resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception f) {
                };
            }
            // Exceptions not listed above, including runtime ones, are not caught here and reach
            // the caller directly.
            return resposta;
        }

    /**
     * Looks up components of the given tipo. parametros uses the same layout as
     * buscaComponentePorNome. Element 0 is only type-checked, because the filter comes from tipo.
     */
    public ResultQuery buscaConfComponentePorTipo(String tipo, java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD {
        //Leio e faco validacao dos parametros de entrada
        int inicio = 0;
        int qtde = 0;

        CSIDebug.println("Busca componente por tipo");

        // A non-String first element fails even though its value is never used.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        if (parametros.size() >= 2) {
            if (parametros.elementAt(1) instanceof Integer) {

                qtde = ((Integer) parametros.elementAt(1)).intValue();
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (parametros.size() >= 3) {
            if (parametros.elementAt(2) instanceof Integer) {

                inicio = ((Integer) parametros.elementAt(2)).intValue();
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }

        //Cria o objeto queryresult que vai receber a resposta (ou erro)
        ResultQuery resposta = new ResultQuery();

        CSIDebug.println("Comecar banco de dados");
        CADBancoConfComponente bd = null;
        try {
            /*Pega o cadastro de componentes e inicia transacao*/
            CadastroConfComponentes cadComp =
                this.getConcentradorCadastros().getCadastroComponentes();
            bd = this.getConcentradorCadastros().getCadastroBancoConfComponente();
            // Same transaction bracketing as in buscaComponentePorNome: begin here, commit after
            // the lookup, roll back on each failure path.
            bd.beginTransaction(6);
            CSIDebug.println("Passou por criacao de bds");

            Collection collection;

            //Com quantidade informada, busca paginada
            if (parametros.size() > 1) {

                CSIDebug.println("Vou buscar componente:" + tipo);
                collection =
                    cadComp.buscaPorTipo(tipo, qtde, inicio, parametrosInt);
                CSIDebug.println("Busquei.");
            }
            //senao busca todos os componentes do tipo
            else {
                CSIDebug.println(
                    "Vai buscar todos os componentes " + tipo);
                collection = cadComp.buscaPorTipo(tipo, parametrosInt);
                // A null collection is only logged here. The iterator() call below then throws
                // NullPointerException, which lands in the final generic catch.
                if (collection != null)
                    CSIDebug.println(
                        "Busquei todos..." + collection.size());
                else
                    CSIDebug.println("Busquei todos... collection nula!!!");
            }
            //Fecha a transacao cad
            bd.commitTransaction();
            CSIDebug.println("Executou query");

            // Rows are built after the commit, outside the transaction.
            Iterator iterator = collection.iterator();
            CSIDebug.println("Executou query ----- 1");
            //preenche a resposta
            while (iterator.hasNext()) {
                CSIDebug.println("Executou query ----- 2");
                QueryLine linha = new QueryLine();
                CSIDebug.println("Executou query ----- 3");
                ConfComponente confComp = (ConfComponente) iterator.next();
                CSIDebug.println("Executou query ----- 4");
                //Seta a chave unica
                DadoString ds1 = new DadoString();
                ds1.setValor(confComp.getChaveString());
                linha.adicionaColuna(ds1);

                //Seta o nome do componente
                DadoString ds2 = new DadoString();
                ds2.setValor(confComp.getNomeComponente());
                linha.adicionaColuna(ds2);
                resposta.adicionaLinha(linha);
            }
            CSIDebug.println("Executou query ----- 5");

            //Seta parametros de formatacao para os campos do grid que sera gerado com o resultado
            //a ser devolvido ao cliente

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Header for column 0, width 20, labelled CONSULTA_LA_CODIGO.
            ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 20,
                                                                "",
                                                                ",", ".", 5, 6,
                                                                "S", (String)MensagensClient.
                                                                getDescricao (CONSULTA_LA_CODIGO,
                parametrosInt.getLocale()), false);
                        fila.incluiParametros(p1);
                        // Header for column 1, width 80, labelled CONSULTA_LA_NOME on every path
                        // of this method.
                        ParametrosFormatacao p2 =
                            new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6,
                                                      "S", (String)MensagensClient.
                                                  getDescricao(CONSULTA_LA_NOME,
                                                               parametrosInt.getLocale()), false);

                        fila.incluiParametros(p2);

                        resposta.setFilaParametrosFormatacao(fila);
                        CSIDebug.println("Termino a busca de componentes por tipo");
                    } catch (ExcecaoCADFatal e) {
                        // Rollback errors are ignored so the caller sees the original CAD
                        // exception, wrapped in ExcecaoErroCAD.
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoCADTransacaoEmAndamento e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoCADOpcaoInvalida e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoObjetoInexistente e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        resposta = new ResultQuery();
                        // If building the headers fails, the error is ignored and the result has
                        // no formatting queue.
                        try {
                            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                            ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 20,
                                                                                            "",
                                                                                            ",",
                                                                                            ".",
                                                                                            5, 6,
                                                                                            "S",
                                                                                            (String)MensagensClient.
                                                                                            getDescricao (CONSULTA_LA_CODIGO,
                                                parametrosInt.getLocale()), false);
                                            fila.incluiParametros(p1);

                                            ParametrosFormatacao p2 =
                                                new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6,
                                                                          "S", (String)MensagensClient.
                                                                      getDescricao(CONSULTA_LA_NOME,
                                                                                   parametrosInt.getLocale()), false);

                                            fila.incluiParametros(p2);

                                            resposta.setFilaParametrosFormatacao(fila);
                                        } catch (Exception f) {
                                            ;
                                        }
                                    }
                                    catch (ExcecaoDadoInvalido e) {
                        try {
                            bd.rollbackTransaction();
                        }
                        catch (Exception f) {;}
                        resposta = new ResultQuery();
                        try {
                            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                            ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 20,
                                                                                            "",
                                                                                            ",",
                                                                                            ".",
                                                                                            5, 6,
                                                                                            "S",
                                                                                            (String)MensagensClient.
                                                                                            getDescricao (CONSULTA_LA_CODIGO,
                                                parametrosInt.getLocale()), false);
                                            fila.incluiParametros(p1);

                                            ParametrosFormatacao p2 =
                                                new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6,
                                                                          "S", (String)MensagensClient.
                                                                      getDescricao(CONSULTA_LA_NOME,
                                                                                   parametrosInt.getLocale()), false);

                                            fila.incluiParametros(p2);

                                            resposta.setFilaParametrosFormatacao(fila);
                                        } catch (Exception f) {
                                            ;
                                        }
                                    }
                                    catch(Exception e)
                                      {
                                      CSIDebug.println(e);
                                      }

                                    return resposta;
                                }

    /**
     * Returns one row per order found, with four text columns in this order: order number, order
     * date, customer name and RG. The formatting queue built below must list its parameters in the
     * same order, because each entry describes the column at the same position.
     */
    public ResultQuery buscaConsultaPedido(Vector parametros, ParametrosInternacionalizacao paramInternacionalizacao) throws ExcecaoErroCAD {
        CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
        // Only the first element of parametros is read, and it must be a Hashtable of search
        // criteria. An empty Vector throws NoSuchElementException and any other type throws
        // ClassCastException, and neither is caught below.
        Hashtable dadosConsulta = (Hashtable) parametros.firstElement();
        ResultQuery respostaBusca = new ResultQuery();
        CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO");

        // Declared outside the try so the catch blocks can roll back. If the failure happens
        // before this is assigned, the rollback call hits null and the empty catch around it
        // absorbs the error.
        CADBancoPedidos bdPedidos = null;
        try {
            CadastroPedidoVenda cadConsultaPedidoVenda = getConcentradorCadastros().getCadastroPedidos();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 1");
            bdPedidos = getConcentradorCadastros().getCadastroBancoPedidos();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 2");
            // The query runs inside its own transaction on the orders bank. It is committed before
            // the loop, so the rows are read from the returned collection after the transaction
            // has closed.
            bdPedidos.beginTransaction(6);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 3");
            // If nothing matches, busca throws ExcecaoObjetoInexistente instead of returning an
            // empty collection. That case is handled below by returning an empty result that still
            // has its column headers.
            Collection collection = cadConsultaPedidoVenda.busca(dadosConsulta);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 4");
            bdPedidos.commitTransaction();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 5");
            CSIDebug.println("Executou query de consulta de pedido");
            Iterator iterator = collection.iterator();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 6");
            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();
                PedidoVenda pedido = (PedidoVenda) iterator.next();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 7");
                //Dados recuperados do DAL
                String numeroPedido = "";
                // The order number is turned into text because every column in the result is a
                // DadoString.
                numeroPedido = String.valueOf(pedido.getNumeroPedido());
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM PEDIDO");
                String dataPedido = pedido.getData().dataToString();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI DATA PEDIDO");
                String nomeCliente = pedido.getNomeCliente();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NOME CLIENTE");
                String rgCliente = pedido.getRGCliente();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM RG");

                //Coloca elementos numa linha de pedido
                DadoString dNumPed = new DadoString();
                dNumPed.setValor(numeroPedido);
                linha.adicionaColuna(dNumPed);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NUM PEDIDO");
                DadoString dDataPed = new DadoString();
                dDataPed.setValor(dataPedido);
                linha.adicionaColuna(dDataPed);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA DATA PEDIDO");
                DadoString dNomeCli = new DadoString();
                dNomeCli.setValor(nomeCliente);
                linha.adicionaColuna(dNomeCli);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NOME CLIENTE");
                DadoString dRGCli = new DadoString();
                // A customer with no RG gets an empty string, so every row always has all four
                // columns. The name is passed through as it is, with no null check.
                if (rgCliente != null) {
                    dRGCli.setValor(rgCliente);
                } else {
                    dRGCli.setValor("");
                }
                linha.adicionaColuna(dRGCli);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA RG CLIENTE");

                //Adiciona linha de pedido na lista de pedidos para a query
                respostaBusca.adicionaLinha(linha);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI QUERYLINE NO RESULTQUERY");
            }

            //Coloca parametros de formatacao da resultquery
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            //Coluna numero pedido
            ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
                                                                       0,
                                                                       30,
                                                                       "",
                                                                       "",
                                                                       "",
                                                                       0,
                                                                       10,
                                                                       "S",
                                                                       "PEDIDO_TAB_COL_PEDIDO",
                                                                       false);
            filaParams.incluiParametros(pColPedido);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NUM PEDIDO");
            //Coluna data pedido
            ParametrosFormatacao pColData = new ParametrosFormatacao(1,
                                                                     0,
                                                                     20,
                                                                     "",
                                                                     "",
                                                                     "",
                                                                     0,
                                                                     10,
                                                                     "S",
                                                                     "PEDIDO_TAB_COL_DATA",
                                                                     false);
            filaParams.incluiParametros(pColData);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL DATA PEDIDO");
            //Coluna nome cliente pedido
            ParametrosFormatacao pColNome = new ParametrosFormatacao(1,
                                                                     0,
                                                                     70,
                                                                     "",
                                                                     "",
                                                                     "",
                                                                     0,
                                                                     10,
                                                                     "S",
                                                                     "PEDIDO_TAB_COL_NOME",
                                                                     false);
            filaParams.incluiParametros(pColNome);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NOME CLIENTE");
            //Coluna rg cliente pedido
            ParametrosFormatacao pColRG = new ParametrosFormatacao(1,
                                                                   0,
                                                                   30,
                                                                   "",
                                                                   "",
                                                                   "",
                                                                   0,
                                                                   10,
                                                                   "S",
                                                                   "PEDIDO_TAB_COL_RG",
                                                                   false);
            filaParams.incluiParametros(pColRG);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL RG CLIENTE");
            //Seta params de formatacao no resultquery
            respostaBusca.setFilaParametrosFormatacao(filaParams);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : INCLUI PARAMS FORMAT NO RESULTQUERY");
        } catch (ExcecaoCADFatal e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("buscaHistorico() -> excecao obj inexistente");
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            // The result is replaced, so any rows added before the exception are discarded.
            respostaBusca = new ResultQuery();
            try {
                FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
                //Coluna numero pedido
                ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
                                                                           0,
                                                                           30,
                                                                           "",
                                                                           "",
                                                                           "",
                                                                           0,
                                                                           10,
                                                                           "S",
                                                                           "PEDIDO_TAB_COL_PEDIDO",
                                                                           false);
                filaParams.incluiParametros(pColPedido);
                //Coluna data pedido
                ParametrosFormatacao pColData = new ParametrosFormatacao(1,
                                                                         0,
                                                                         20,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_DATA",
                                                                         false);
                filaParams.incluiParametros(pColData);
                //Coluna nome cliente pedido
                ParametrosFormatacao pColNome = new ParametrosFormatacao(1,
                                                                         0,
                                                                         70,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_NOME",
                                                                         false);
                filaParams.incluiParametros(pColNome);
                //Coluna rg cliente pedido
                ParametrosFormatacao pColRG = new ParametrosFormatacao(1,
                                                                       0,
                                                                       30,
                                                                       "",
                                                                       "",
                                                                       "",
                                                                       0,
                                                                       10,
                                                                       "S",
                                                                       "PEDIDO_TAB_COL_RG",
                                                                       false);
                filaParams.incluiParametros(pColRG);
                //Seta params de formatacao no resultquery
                respostaBusca.setFilaParametrosFormatacao(filaParams);
            } catch (ExcecaoDadoInvalido edi) {
                edi.printStackTrace();
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            respostaBusca = new ResultQuery();
            try {
                FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
                //Coluna numero pedido
                ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
                                                                           0,
                                                                           30,
                                                                           "",
                                                                           "",
                                                                           "",
                                                                           0,
                                                                           10,
                                                                           "S",
                                                                           "PEDIDO_TAB_COL_PEDIDO",
                                                                           false);
                filaParams.incluiParametros(pColPedido);
                //Coluna data pedido
                ParametrosFormatacao pColData = new ParametrosFormatacao(1,
                                                                         0,
                                                                         20,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_DATA",
                                                                         false);
                filaParams.incluiParametros(pColData);
                //Coluna nome cliente pedido
                ParametrosFormatacao pColNome = new ParametrosFormatacao(1,
                                                                         0,
                                                                         70,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_NOME",
                                                                         false);
                filaParams.incluiParametros(pColNome);
                //Coluna rg cliente pedido
                ParametrosFormatacao pColRG = new ParametrosFormatacao(1,
                                                                       0,
                                                                       30,
                                                                       "",
                                                                       "",
                                                                       "",
                                                                       0,
                                                                       10,
                                                                       "S",
                                                                       "PEDIDO_TAB_COL_RG",
                                                                       false);
                filaParams.incluiParametros(pColRG);
                //Seta params de formatacao no resultquery
                respostaBusca.setFilaParametrosFormatacao(filaParams);
            } catch (ExcecaoDadoInvalido edi) {
                edi.printStackTrace();
            }
        }
        CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido() = FIM :)");
        return respostaBusca;
    }

/**
 * Reads the dictionary inside a transaction on the products bank. Every failure to get the
 * registry, begin or commit is rethrown as ExcecaoErroCAD.
 */
public Dicionario buscaDicionario() throws ExcecaoErroCAD {

    CadastroDicionario cadastroDic;
try {
    cadastroDic = getConcentradorCadastros().getCadastroDicionario();
} catch (ExcecaoLocal e) {
    throw new ExcecaoErroCAD(e);
}
try {
    // The transaction must be open before getDicionario is called. Begin failures are rethrown at
    // once, before any read happens.
    getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
} catch (ExcecaoCADFatal e) {
    throw new ExcecaoErroCAD(e);
} catch (ExcecaoCADTransacaoEmAndamento e) {
    throw new ExcecaoErroCAD(e);
} catch (ExcecaoCADOpcaoInvalida e) {
    throw new ExcecaoErroCAD(e);
}
Dicionario resultado = null;
// This call sits outside any try. Anything it throws propagates unwrapped, and no rollback or
// commit is attempted for the open transaction.
resultado = cadastroDic.getDicionario();
try {
    // The dictionary is returned only after the commit succeeds. A commit failure throws, and the
    // value that was read is lost.
    getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
    return resultado;
} catch (ExcecaoCADFatal e) {
    throw new ExcecaoErroCAD(e);
} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
    throw new ExcecaoErroCAD(e);
}
}

/**
 * parametros may hold up to three elements. Element 0 must be a String, which is used as the
 * search text; elements 1 and 2, if present, must be Integers. A type mismatch throws
 * ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
 */
public ResultQuery buscaEstadoMacroPorDescricaoMacro(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // With an empty Vector the search text stays as the empty string.
        String val = "";
        ResultQuery resposta = null;
        System.out.println("cheguei");
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            val = (String)parametros.elementAt(0);
        }
        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof Integer))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof Integer))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        resposta = new ResultQuery();
        System.out.println("Comecar banco de dados");
        // Declared outside the try so the catch blocks can roll back. If it is still null, the
        // rollback's exception is absorbed by the empty catch.
        CADBancoOperacoes bd = null;
        try {
            CadastroEstadosMacroOperacoes cadEstMac =
                getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
            bd = getConcentradorCadastros().getCadastroBancoOperacoes();
            // The search runs in a transaction on the operations bank. It is committed before the
            // rows are built from the returned collection.
            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");
            Collection c;
            // Both branches make the same call with the same arguments, so the number of
            // parameters does not change the query.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...");
                c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
                System.out.println("Busquei.");
            } else {
                c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
            }
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator interacao = c.iterator();
            while (interacao.hasNext()) {
                QueryLine linha = new QueryLine();
                EstadoMacroOperacao e = (EstadoMacroOperacao)interacao.next();
                DadoString d = new DadoString();
                // The first column joins the current state's key and the macro operation's key
                // with a dot. For example, keys "A" and "B" give "A.B".
                d.setValor(e.getEstadoAtual().getChaveString() + "." +
                           e.getMacroOperacao().getChaveString());
                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();
                d2.setValor(e.getDescricaoMacroOperacao());
                linha.adicionaColuna(d2);
                resposta.adicionaLinha(linha);
            }
            // Two columns, the code (width 20) and the description (width 80). Their headers are
            // localized through MensagensClient using the caller's locale, so parametrosInt must
            // not be null.
            FilaParametrosFormatacao fila =
                new FilaParametrosFormatacao();
            ParametrosFormatacao p1 =
                new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                         MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                parametrosInt.getLocale()),
                                         false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 =
                new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                         MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                parametrosInt.getLocale()),
                                         false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            resposta = new ResultQuery();
            FilaParametrosFormatacao fila =
                new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {}
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            resposta = new ResultQuery();
            FilaParametrosFormatacao fila =
                new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {}
        }

        return resposta;
    }

	/**
	 * Busca na tabela de Estado x Macro Operacao por estado inicial passado como primeiro parâmetro
	 */
	public com.fensaro.services.query.ResultQuery buscaEstadoMacroPorEstadoInicial(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws  ExcecaoErroCAD {
		// Stays empty when the vector is empty; it is only used for the search when there are at
		// least two parameters, and by then element 0 has been checked to be a String.
		String val = "";
		ResultQuery resposta = null;
		System.out.println("cheguei");		
       if(parametros.size()>= 1) 
        {
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String)parametros.elementAt(0);
        }
       // Elements 1 and 2 are only type-checked as Integer; no value of theirs is read by this
       // method.
       if(parametros.size()>= 2) 
        {
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }

	   if(parametros.size()>= 3) 
		{
		   if(!(parametros.elementAt(2) instanceof Integer))
			    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoOperacoes
			 bd = null;
		 try {
			CadastroEstadosMacroOperacoes
				 cadEstMac =
					(CadastroEstadosMacroOperacoes) getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
			bd = (CADBancoOperacoes) getConcentradorCadastros().getCadastroBancoOperacoes();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection c;
			 // With two or more parameters the search filters by the initial state in element 0;
			 // with none or one it returns every state/macro-operation row, so a lone initial
			 // state given as the only element is ignored.
			 if(parametros.size()>1) {
				 System.out.println("Vou buscar...");
			   c = cadEstMac.buscaPorEstadoInicial(val);
				 System.out.println("Busquei.");
			 } else {
				 c = cadEstMac.busca();
			 }

			 bd.commitTransaction();
			 System.out.println("Executou query");
			 Iterator interacao = c.iterator();
			 while (interacao.hasNext()) {
				 QueryLine
					 linha = new QueryLine();
				 EstadoMacroOperacao
					 e = (EstadoMacroOperacao) interacao.next();
				 DadoString
						 d = new DadoString();
				 // First column joins the current state and the macro-operation code with a dot,
				 // e.g. state "10" and code "ABC" give "10.ABC".
				 d.setValor(e.getEstadoAtual().getEstado()+"."+e.getMacroOperacao().getCodigo());
				 linha.adicionaColuna(d);

				 DadoString
				  d2 = new DadoString();
				 d2.setValor(e.getDescricaoMacroOperacao());
				 linha.adicionaColuna(d2);

				 DadoString
						 d1 = new DadoString();
				 d1.setValor(e.getProximoEstado().getEstado());
				 linha.adicionaColuna(d1);
				 resposta.adicionaLinha(linha);
			 } //-- end-while

			 // One formatting entry per column, in the same order the columns are added to each
			 // row: initial state (width 20), macro-operation description (60), final state (20).
			 // Adding or reordering a column means changing both places together.
			 FilaParametrosFormatacao
				 fila = new FilaParametrosFormatacao();
			 ParametrosFormatacao paramEstadoInicial =
				 new ParametrosFormatacao(
					 0,
					 1,
					 20,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("ESTADO_INICIAL", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramEstadoInicial);
			 ParametrosFormatacao paramMacroOperacao =
				 new ParametrosFormatacao(
					 0,
					 1,
					 60,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("MACRO_OPERACAO", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramMacroOperacao);

			 ParametrosFormatacao paramEstadoFinal =
			  new ParametrosFormatacao(
			   0,
			   1,
			   20,
			   "",
			   ",",
			   ".",
			   5,
			   6,
			   "S",
			   MensagensClient.getDescricao("ESTADO_FINAL", parametrosInt.getLocale()),
			   false);
			 fila.incluiParametros(paramEstadoFinal);

			 resposta.setFilaParametrosFormatacao(fila);

		 } catch (ExcecaoCADFatal e) {
			// The rollback error is swallowed so the caller sees the original exception, wrapped
			// in ExcecaoErroCAD. If the failure happened before bd was assigned, the rollback
			// throws on a null bd and that is swallowed as well.
			try {
			  bd.rollbackTransaction();
			} catch(Exception ex) {}
		throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADTransacaoEmAndamento e) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADOpcaoInvalida e) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		throw new ExcecaoErroCAD(e); }
		catch (ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransacao) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		throw new ExcecaoErroCAD(eNaoHaTransacao); }
		catch (ExcecaoObjetoInexistente e) {
		 try {
		   bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 // Rows already added before the failure are discarded by starting from a fresh result.
		 resposta = new ResultQuery();
		 FilaParametrosFormatacao
						 fila = new FilaParametrosFormatacao();
		 try {
			 ParametrosFormatacao paramEstadoInicial =
				 new ParametrosFormatacao(
					 0,
					 1,
					 20,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("ESTADO_INICIAL", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramEstadoInicial);
			 ParametrosFormatacao paramMacroOperacao =
				 new ParametrosFormatacao(
					 0,
					 1,
					 60,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "S",
					 MensagensClient.getDescricao("MACRO_OPERACAO", parametrosInt.getLocale()),
					 false);
			 fila.incluiParametros(paramMacroOperacao);

			 ParametrosFormatacao paramEstadoFinal =
			  new ParametrosFormatacao(
			   0,
			   1,
			   20,
			   "",
			   ",",
			   ".",
			   5,
			   6,
			   "S",
			   MensagensClient.getDescricao("ESTADO_FINAL", parametrosInt.getLocale()),
			   false);
			 fila.incluiParametros(paramEstadoFinal);

			 resposta.setFilaParametrosFormatacao(fila);
		 } catch (java.lang.Exception exception) {
		 }
	   }
		catch (ExcecaoDadoInvalido e) {
			 try {
				 bd.rollbackTransaction();
			 } catch(Exception ex) {}
			resposta = new ResultQuery();
			FilaParametrosFormatacao
						fila = new FilaParametrosFormatacao();
		   try {
			ParametrosFormatacao paramEstadoInicial =
				new ParametrosFormatacao(
					0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("ESTADO_INICIAL", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramEstadoInicial);
			ParametrosFormatacao paramMacroOperacao =
				new ParametrosFormatacao(
					0,
					1,
					60,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao("MACRO_OPERACAO", parametrosInt.getLocale()),
					false);
			fila.incluiParametros(paramMacroOperacao);

			ParametrosFormatacao paramEstadoFinal =
					new ParametrosFormatacao(
							0,
							1,
							20,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao("ESTADO_FINAL", parametrosInt.getLocale()),
							false);
			fila.incluiParametros(paramEstadoFinal);

			resposta.setFilaParametrosFormatacao(fila);
		} catch (java.lang.Exception
			exception) {
		}
	}
	return resposta;
}

 /**
  * Lists the events of type 5 as code/description rows; it takes no filter parameters.
  */
 public com.fensaro.services.query.ResultQuery buscaEventoDeStatus(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
 {
 	ResultQuery resposta = new ResultQuery();
	 System.out.println("SPConsultaDados: buscaEventoDeStatus() - Comecar banco de dados");
	 CADBancoOperacoes
			 bd = null;
	 try {
		 CadastroEventos
				 cadEventos =
				 (CadastroEventos) getConcentradorCadastros().getCadastroEventos();
		 bd = (CADBancoOperacoes) getConcentradorCadastros().getCadastroBancoOperacoes();
		 bd.beginTransaction(6);
		 System.out.println("Passou por craicao de bds");
		 Collection collection;
			 collection = null;
			 System.out.println("Vou buscar...");
			 // Event type 5 is fixed here; the caller cannot choose another type.
			 collection = cadEventos.buscaPorTipo(5, parametrosInt);
			 System.out.println("Busquei.");

		 bd.commitTransaction();
		 System.out.println("Executou query");
		 for (Iterator iterator=collection.iterator(); iterator.hasNext();)
		 {
		 	QueryLine linha = new QueryLine();
		 	Eventos evento = (Eventos)iterator.next();
		 	{
		 		DadoString ds1 = new DadoString();
		 		ds1.setValor(evento.getCodigo());
		 		linha.adicionaColuna(ds1);

				DadoString ds2 = new DadoString();
				ds2.setValor(evento.getDescricao());
				linha.adicionaColuna(ds2);
			}
			resposta.adicionaLinha(linha);
		}
		// Headers match the two row columns: code (width 20) and description (width 80), with
		// labels looked up by key for the caller's locale.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		{
			ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			fila.incluiParametros(paramCodigo);
		}
		{
			ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
			fila.incluiParametros(paramDescricao);
		}

		resposta.setFilaParametrosFormatacao(fila);
			
	 } catch (ExcecaoCADFatal e) {
		try {
		  bd.rollbackTransaction();
		} catch(Exception ex) {}
	throw new ExcecaoErroCAD(e); }
	catch (ExcecaoCADTransacaoEmAndamento e) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
	throw new ExcecaoErroCAD(e); }
	catch (ExcecaoCADOpcaoInvalida e) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
	throw new ExcecaoErroCAD(e); }
	catch (ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransacao) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
	throw new ExcecaoErroCAD(eNaoHaTransacao); }
	catch (ExcecaoObjetoInexistente e) {
	 try {
	   bd.rollbackTransaction();
	 } catch(Exception ex) {}
		resposta = new ResultQuery();
		try
		{
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			{
				ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramCodigo);
			}
			{
				ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramDescricao);
			}
	
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (java.lang.Exception exception)
		{
		}
	} catch (ExcecaoDadoInvalido e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		resposta = new ResultQuery();
		try
		{
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			{
				ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramCodigo);
			}
			{
				ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				fila.incluiParametros(paramDescricao);
			}
	
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch (java.lang.Exception exception)
		{
		}
	}
	return resposta;
 }

 /**
  * Busca os eventos do tipo informado; para o tipo 12 inclui tambem os eventos do tipo 13.
  */
 public com.fensaro.services.query.ResultQuery buscaEventoPorTipo(int tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws  ExcecaoErroCAD {
	 // Only the types of up to three parameters are checked; their values do not change the
	 // search, since both branches below make the same call.
	 if(parametros.size()>= 1) 
		{
		   if(!(parametros.elementAt(0) instanceof String))
			 throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());	
		}

	 if(parametros.size()>= 2) 
	 {
		if(!(parametros.elementAt(1) instanceof Integer))
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());	
	 }

	 if(parametros.size()>= 3) 
	 {
		if(!(parametros.elementAt(2) instanceof Integer))
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());	
	 }

	 ResultQuery resposta = new ResultQuery();
	 System.out.println("SPConsultaDados: buscaEventoPorTipo() - Comecar banco de dados");
	 CADBancoOperacoes
			 bd = null;
	 try {
		 CadastroEventos
				 cadEventos =
				 (CadastroEventos) getConcentradorCadastros().getCadastroEventos();
		 bd = (CADBancoOperacoes) getConcentradorCadastros().getCadastroBancoOperacoes();
		 bd.beginTransaction(6);
		 System.out.println("Passou por craicao de bds");
		 Collection collection;
		 // Both branches search by the given type alone; the parameter count only changes the
		 // logging.
		 if(parametros.size()>1) {
			 System.out.println("Vou buscar...");
			 collection = cadEventos.buscaPorTipo(tipo, parametrosInt);
			 System.out.println("Busquei.");
		 } else {

			 collection = cadEventos.buscaPorTipo(tipo, parametrosInt);

		 }
		 Collection novaColecao = null;
		 // Type 12 also pulls in the events of type 13, appended after the type 12 events, so the
		 // rows list type 12 first and then type 13.
		 if(tipo == 12)		 
		 {
			 novaColecao = cadEventos.buscaPorTipo(13, parametrosInt);
		 }

		// A type 13 search that finds nothing leaves the type 12 result as it is.
		if(novaColecao != null && novaColecao.size() > 0)
		{
		
			// addAll changes the collection returned by the first search in place, so that
			// collection must accept additions.
			collection.addAll(novaColecao);
			}
 
		 // The commit comes after both searches, so the type 12 and type 13 lookups share a single
		 // transaction.
		 bd.commitTransaction();
		 System.out.println("Executou query");
		 for (Iterator iterator=collection.iterator(); iterator.hasNext();)
		 {
			 QueryLine linha = new QueryLine();
			 Eventos evento = (Eventos)iterator.next();
			 {
				 DadoString ds1 = new DadoString();
				 ds1.setValor(evento.getCodigo());
				 linha.adicionaColuna(ds1);

				 DadoString ds2 = new DadoString();
				 ds2.setValor(evento.getDescricao());
				 linha.adicionaColuna(ds2);
			 }
			 resposta.adicionaLinha(linha);
		 }
		 // Column order and widths are the same as in buscaEventoDeStatus: code 20, description
		 // 80.
		 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		 {
			 ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
					 MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
			 fila.incluiParametros(paramCodigo);
		 }
		 {
			 ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
					 MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
			 fila.incluiParametros(paramDescricao);
		 }

		 resposta.setFilaParametrosFormatacao(fila);

	 } catch (ExcecaoCADFatal e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(e); }
	 catch (ExcecaoCADTransacaoEmAndamento e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(e); }
	 catch (ExcecaoCADOpcaoInvalida e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(e); }
	 catch (ExcecaoCADNaoHaTransacaoEmAndamento eNaoHaTransacao) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 throw new ExcecaoErroCAD(eNaoHaTransacao); }
	 catch (ExcecaoObjetoInexistente e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 resposta = new ResultQuery();
		 try
		 {
			 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			 {
				 ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramCodigo);
			 }
			 {
				 ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramDescricao);
			 }

			 resposta.setFilaParametrosFormatacao(fila);
		 }
		 catch (java.lang.Exception exception)
		 {
		 }
	 } catch (ExcecaoDadoInvalido e) {
		 try {
			 bd.rollbackTransaction();
		 } catch(Exception ex) {}
		 resposta = new ResultQuery();
		 try
		 {
			 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			 {
				 ParametrosFormatacao paramCodigo = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramCodigo);
			 }
			 {
				 ParametrosFormatacao paramDescricao = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
						 MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),false);
				 fila.incluiParametros(paramDescricao);
			 }

			 resposta.setFilaParametrosFormatacao(fila);
		 }
		 catch (java.lang.Exception exception)
		 {
		 }
	 }
	 return resposta;
 }

        /**
         * Este metodo traz todos os eventos cadastrados, dado um filtro de um tipo.
         * 
         * @param parametros - tipo vector.<br>
         *                <table border=1>
         *                        
         *                <tr>
         *                <td>Vector.elementAt(0)</td>
         *                <td>String</td>
         *                <td>Tipo do evento</td>
         *                </tr>
         *
         *                <tr>
         *                <td>Vector.elementAt(1)</td>
         *                <td>Integer</td>
         *                <td>Codigo inicial do evento</td>
         *                </tr>
         *                
         *                <tr>
         *                <td>Vector.elementAt(2)</td>
         *                <td>Integer</td>
         *                <td>Codigo final do evento</td>
         *                </tr>
         *                
         *                </table><br>
         *                Obs:<br>
         *                <i>Se no maximo o primeiro parametro for informado, retorna todos os eventos
         *                com o tipo informado.
         *                </i>
         *                
         * @param parametrosInt - tipo ParametrosInternacionalizacao. <br>
         *                 <table border=1>
         *                 
         *                 <tr>
         *                 <td>ParametrosInternacionalizacao.getLocale()</td>
         * 				   <td>Locale</td>
         *                 <td>Contem o locale e o idioma de uma determinada região.</td>
         *                 </tr>
         *                 <tr>
         *                 <td>ParametrosInternacionalizacao.getIdioma()</td>
         *                 <td>String</td>
         *                 <td>Idioma do locale (2 posições).</td>
         *                 </tr>
         *                 </table>
         *                 
         * @return ResultQuery    - Traz todas as informações cadastradas e é utilizada para
         *                                         trasmissão dos dados para o CSIManager.
         *                                         
         * @throws ExcecaoErroCAD
         */
        public ResultQuery buscaEventoPorTipo(Vector parametros,
                        ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
        {
                // -1 remains the value passed to the lookup when the parameter vector is empty.
                int val = -1;
                CSIDebug.println("Busca de eventos por tipo");
                // Position 0 must hold the event type. A wrong type is reported as
                // ExcecaoParametroInvalido wrapped in ExcecaoErroCAD, before any database work
                // starts.
                if (parametros.size()>=1)
                {
                        if (!(parametros.elementAt(0) instanceof String))
                        {
                                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                        }
                        val = ( (Integer) parametros.elementAt(0) ).intValue();
                }

                // Positions 1 and 2, the start and end codes, are optional, but when present they
                // must be Integer.
                if (parametros.size()>=2)
                {
                        if (!(parametros.elementAt(1) instanceof Integer))
                        {
                                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                        }
                }

                if (parametros.size()>=3)
                {
                        if (!(parametros.elementAt(2) instanceof Integer))
                        {
                                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                        }
                }
                

	            ResultQuery resposta = new ResultQuery();
	            CSIDebug.println("SPConsultaDados: buscaEventoPorTipo() - Comecar banco de dados");	                
	            CADBancoOperacoes bd = null;
	            try
	            {
	                CadastroEventos cadEventos = getConcentradorCadastros().getCadastroEventos();
	                bd = getConcentradorCadastros().getCadastroBancoOperacoes();

	                // Every path after this point either commits or enters a catch block that
	                // tries a rollback, so the transaction is not left open.
	                bd.beginTransaction(6);
	                
	                System.out.println("Passou por craicao de bds");
	                
	                Collection collection = null;
	                // The lookup by type runs only when at most the type parameter is given. With
	                // a start and end code present, no lookup is made here.
	                if (parametros.size()>1)
	                {
	                    // nenhuma busca e feita neste caso; a colecao continua nula
	                    System.out.println("Vou buscar...");	                	
	                    System.out.println("Busquei.");	                	
	                }
	                else
	                {
	                    collection = cadEventos.buscaPorTipo(val,parametrosInt);
	                }

                    bd.commitTransaction();
                    
	                System.out.println("Executou query");
	                
	                // Rows are read only after the commit, so the transaction covers only the
	                // lookup and not the building of the result.
	                Iterator iterator = collection.iterator();
	                while(iterator.hasNext())
	                {
	                        // Each event becomes one row of exactly two string cells, code then
	                        // description, matching the two format entries below.
	                        QueryLine linha = new QueryLine();
	                        Eventos evento = (Eventos)iterator.next();     
	                        
	                        DadoString ds1 = new DadoString();
	                        ds1.setValor(evento.getCodigo());
	                        linha.adicionaColuna(ds1);
	                        
	                        DadoString ds2 = new DadoString();
	                        ds2.setValor(evento.getDescricao());
	                        linha.adicionaColuna(ds2);
	                        
	                        resposta.adicionaLinha(linha);
	                }
	                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	                // Column formats must follow the order of the cells added to each row. The
	                // first entry describes the code column, 20 wide, and its header comes from
	                // CONSULTA_LA_CODIGO in the caller's locale.
	                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",
	                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
	                fila.incluiParametros(p1);

	                // The second entry describes the description column, 80 wide, with its header
	                // taken from CONSULTA_LA_DESC.
	                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",
	                        MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
	                fila.incluiParametros(p2);
	                
	                resposta.setFilaParametrosFormatacao(fila);                
	                
	            }
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e)
	            {
	                // The rollback is best effort. Its own failure is discarded so that the
	                // original CAD exception is the one wrapped and rethrown as ExcecaoErroCAD.
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e);                
	            }	            
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e);                
	            }	            
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e);                
	            }	            
	            catch (com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e1)
	            {
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }
	                throw new ExcecaoErroCAD(e1);                
	            }		        	              
	            catch (ExcecaoObjetoInexistente e)
	            {
	                // A missing object is not treated as an error: after the rollback the method
	                // returns an empty ResultQuery that still carries the same two column formats,
	                // so the client gets headers and no rows.
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }	                
	                //@todo se tiver mais de 2 parametros não dá ok?
	                resposta = new ResultQuery();
	                // Any failure while building the empty result's formats is swallowed, so the
	                // caller gets a ResultQuery that may have no format queue.
	                try
	                {
	                    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	                    ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p1);
	                 
	                    ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p2);

	                    resposta.setFilaParametrosFormatacao(fila);                    
	                }
	                catch (Exception f)
	                {
	                }
	            }
	            catch (ExcecaoDadoInvalido e)
	            {
	                // Invalid data gets the same handling as a missing object: rollback, then an
	                // empty result with the code and description column formats.
	                try
	                {
	                    bd.rollbackTransaction();
	                }
	                catch (Exception f)
	                {
	                }	                
	                //@todo se tiver mais de 2 parametros não dá ok?
	                resposta = new ResultQuery();
	                try
	                {
	                    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	                    ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p1);
	                 
	                    ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
	                    fila.incluiParametros(p2);

	                    resposta.setFilaParametrosFormatacao(fila);                    
	                }
	                catch (Exception p)
	                {
	                }
	            }	            
	        

        
                // On success this holds one row per event found, and after a missing object or
                // invalid data it holds no rows. The other CAD errors never reach this line,
                // because they are rethrown.
                return resposta;
        }

	/**
	 * Get Avaiable Fiscal Figures
	 *
	 * @param tipo Tipo
	 * @param parametrosInt Internacionalization Params
	 * @return Figures
	 */
	public ResultQuery buscaFigurasFiscaisPorTipo(String tipo, ParametrosInternacionalizacao parametrosInt) 
	  	throws ExcecaoErroCAD
	{		
	    ResultQuery resposta = null;
	    
	    CSIDebug.println("SpConsultaDados -> buscaFigurasPorTipo:"+tipo);
		
	    resposta = new ResultQuery();
	    
        CSIDebug.println("Comecar banco de dados");
            
	    CADBancoProdutos bd = null;
	    boolean temNatureza = false;
	    boolean temReducao = false;
	    String TIPO_FIGURA = FIGURA_FISCAL;
	    
	    // The type string is compared exactly and is case sensitive. Any other value keeps the
	    // generic FIGURA_FISCAL header key and no type-specific columns. A null type throws
	    // NullPointerException before the transaction starts.
	    if(tipo.equals("ICMS"))
	    {
	        TIPO_FIGURA = FIGURA_ICMS;
	        temNatureza = true;
	        temReducao = true;
	    }
	    else if(tipo.equals("IPI"))        
	    {
	        TIPO_FIGURA = FIGURA_IPI;
	        temNatureza = true;
	    }
	    else if(tipo.equals("ISS"))        
	    {
	        TIPO_FIGURA = FIGURA_ISS;
	    }
	    
	    try
	    {
	        CadastroFigurasFiscais cadFiguras = getConcentradorCadastros().getCadastroFigurasFiscais();
	        bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // Only the lookup by type runs inside this transaction, and it is committed before any
            // row is built. An exception thrown while the rows or the header are built still
            // reaches the catch blocks below, which then call rollback after the commit has
            // already happened.
            bd.beginTransaction(6);
                            
            CSIDebug.println("Vou buscar figuras do tipo:"+tipo);
            Collection c = cadFiguras.buscaPorTipo(tipo, parametrosInt);
            CSIDebug.println("Busquei figuras OK");
            bd.commitTransaction();
        
            for( Iterator interacao = c.iterator(); interacao.hasNext();)
            {
                QueryLine linha = new QueryLine();
                FiguraFiscal fig = (FiguraFiscal)interacao.next();
                
                DadoString d = new DadoString();
    	        d.setValor(fig.getCodigo());
    	        linha.adicionaColuna(d);
                
                //local fiscal
                DadoString d1 = new DadoString();
                d1.setValor(fig.getLocalFiscal().getLocal());
                linha.adicionaColuna(d1);               
                
                //Percentual imposto
    	        DadoString d2 = new DadoString();
    	        
    	        //natureza operacao
    	        DadoString d3 = new DadoString();
    	        
    	        //reducao subst.
    	        DadoString d4 = new DadoString();
    	        
    	        String sitTrib = "";
    	        sitTrib = fig.getSituacaoTributaria();
    	        String  cte = "";
    	        String situacao="";
    	        // Only the situation codes "F", "N" and "I" produce replacement text. Any other
    	        // value leaves the rate column showing the formatted percentage. A null situation
    	        // would throw here.
    	        if (sitTrib.equals("F")) //SITTRIB_FONTE
    	        	cte = "FIGURA_SIT_FONTE";
    	        else if (sitTrib.equals("N")) //SITTRIB_NAOTRIBUTADO
    	        	cte = "FIGURA_SIT_NAO_TRIB";
    	        else if (sitTrib.equals("I")) //SITTRIB_ISENTO
    	        	cte = "FIGURA_SIT_ISENTO";
    	        if (cte.length() > 0)
    				situacao = MensagensClient.getDescricao(cte, parametrosInt.getLocale());
    	        
                // The number and order of columns must match the header built after the loop. ICMS
                // rows have five columns: code, fiscal location, rate, CFO and reduction. IPI rows
                // have four, without the reduction. ISS rows have three. Any other type stays at
                // two columns, code and location, while its header still declares three.
                if(TIPO_FIGURA.equals(FIGURA_ICMS))
                {
	                // This cast relies on buscaPorTipo("ICMS") returning only ICMS figures. Any
	                // other figure class would throw ClassCastException here.
	                FiguraFiscalICMS figICMS = (FiguraFiscalICMS)fig;
	                PercentualImpostoComCodigo percCod = figICMS.getPercentualImposto();
	                // When the situation code maps to a message, that localized text takes the
	                // place of the rate, even if a rate is present. It is also used when the rate
	                // or its value is null. Then the text is empty if no situation code matched.
	                if(percCod == null || percCod.getPercentual() == null || cte.length() > 0) 	                
						d2.setValor(situacao);
	                else
	                    d2.setValor(parametrosInt.formataPercentualSimples(percCod.getPercentual().getPercentual()));
	                linha.adicionaColuna(d2);
	                
	                // The nature of operation and the substitution reduction are read without a
	                // null check. A figure lacking either one would throw NullPointerException.
	                d3.setValor(figICMS.getNaturezaOperacao().getCFO());
                    linha.adicionaColuna(d3);
                    
	                d4.setValor(parametrosInt.formataPercentualSimples(figICMS.getReducaoSubst().getReducao()));
                    linha.adicionaColuna(d4);
                }
                else if(TIPO_FIGURA.equals(FIGURA_IPI))
                {
	                FiguraFiscalIPI figIPI = (FiguraFiscalIPI)fig;
	                if(figIPI.getPercentualImposto() == null || figIPI.getPercentualImposto().getPercentual() == null || cte.length() > 0) 
	                    d2.setValor(situacao);
	                else
	                    d2.setValor(parametrosInt.formataPercentualSimples(figIPI.getPercentualImposto().getPercentual()));
	                linha.adicionaColuna(d2);

	                d3.setValor(figIPI.getNaturezaOperacao().getCFO());
                    linha.adicionaColuna(d3);
                }
                else if(TIPO_FIGURA.equals(FIGURA_ISS))
                {
	                FiguraFiscalISS figISS = (FiguraFiscalISS)fig;
	                PercentualImpostoComCodigo percCod = figISS.getPercentualImposto();
	                if( percCod == null || percCod.getPercentual() == null || cte.length() > 0) 
	                       d2.setValor(situacao);
	                else
	                    d2.setValor(parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual()));
	                linha.adicionaColuna(d2);
                }
                
	            resposta.adicionaLinha(linha);
            }      
            
            // Monta cabecalho
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();   
            // Header widths per type: ICMS uses 20, 15, 20, 30 and 15. IPI uses 20, 15, 25 and 30.
            // ISS and the generic type use 35, 30 and 35. For example, ISS totals 35 + 30 + 35 =
            // 100. This same layout is repeated in both catch blocks that return an empty result,
            // so a width change must be made in all three places.
            if(temNatureza){
                if(temReducao){
                	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			        
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			        
			        //natureza da operacao
			        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p4);
			        
			        //percentual reducao
			        ParametrosFormatacao p5 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p5);
                }
                else
                {
                	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			       
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,25,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			        
			        //natureza da operacao
			        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p4);
			      
                }
            }
            else
            {
            	//Tipo FIGURA
		        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
		        fila.incluiParametros(p1);
		        
		        //local fiscal
		        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
		        fila.incluiParametros(p2);
		       
		        //Percentual Imposto
		        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
		        fila.incluiParametros(p3);
		       
            }
            resposta.setFilaParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e)
        {
            // A failure during rollback is swallowed so that the original data-access error is the
            // one rethrown, wrapped in ExcecaoErroCAD. The same pattern applies in the three catch
            // blocks below. If getConcentradorCadastros failed before bd was assigned, bd is still
            // null, and that NullPointerException is caught and ignored as well.
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
	        throw new ExcecaoErroCAD(e1);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try {bd.rollbackTransaction();} catch(Exception per){} 
            // Rows added before the exception are dropped by replacing the result.
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Any error while building the header, such as a missing message key, is ignored. The
            // empty result is then returned without a formatting queue.
            try{
	            if(temNatureza){
	                if(temReducao){
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				        
				        //percentual reducao
				        ParametrosFormatacao p5 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p5);
	                }
	                else
	                {
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,25,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				      
	                }
	            }
	            else
	            {
	            	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			       
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			       
	            }
	            resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception per){
                    
            }
        }
        catch (ExcecaoDadoInvalido e)
        { 
            try {bd.rollbackTransaction();} catch(Exception per){} 
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try{
	            if(temNatureza){
	                if(temReducao){
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				        
				        //percentual reducao
				        ParametrosFormatacao p5 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p5);
	                }
	                else
	                {
	                	//Tipo FIGURA
				        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
				        fila.incluiParametros(p1);
				        
				        //local fiscal
				        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,15,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
				        fila.incluiParametros(p2);
				       
				        //Percentual Imposto
				        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,25,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p3);
				        
				        //natureza da operacao
				        ParametrosFormatacao p4 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()),false );
				        fila.incluiParametros(p4);
				      
	                }
	            }
	            else
	            {
	            	//Tipo FIGURA
			        ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()),false);
			        fila.incluiParametros(p1);
			        
			        //local fiscal
			        ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,30,"", ",", ".",5,6,"S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()),false );            
			        fila.incluiParametros(p2);
			       
			        //Percentual Imposto
			        ParametrosFormatacao p3 = new ParametrosFormatacao(0,1,35,"", ",", ".",5,6,"S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()),false );
			        fila.incluiParametros(p3);
			       
	            }
	            resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception per){
                    
            }
        }        
	    // On normal exit the result holds one row per figure, in the order the collection was
	    // iterated. When the collection is empty, the result has no rows but still carries the
	    // header queue.
	    return resposta;
	}

	/**
	 *
	 * Busca figuras fiscais para um tipo especificado (ICMS,ISS,IPI,Geral), paginadas, para popular um
	 * modelo de formulario com campo de listagem + paginacao
	 *
	 */


	public ResultQuery buscaFigurasFiscaisPorTipoPaginada(String tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		CSIDebug.println("#### SpBuscaDadosGerais.buscaFigurasFiscaisPorTipoPaginada(...) ##INICIO##", 1);
		// The last element of parametros must itself be a Vector holding the search element
		// (String), the page number (Integer) and the rows per page (Integer), in that order. Any
		// other shape fails here with a ClassCastException or an index error, before the try
		// block, so it is not wrapped in ExcecaoErroCAD.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		String elementoBusc = (String) paramPaginacao.elementAt(0);
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
		ResultQueryComPaginacao respostaBusca = null;
		CSIDebug.println("\ttipo:"+tipo, 3);
		CSIDebug.println("\telementoBusc:"+elementoBusc, 3);
		CSIDebug.println("\tnumPagina:"+numPagina, 3);
		CSIDebug.println("\tnumElementos por pag:"+numElementos, 3);

		respostaBusca = new ResultQueryComPaginacao();
		CADBancoProdutos bd = null;

		boolean temNatureza = false;
		boolean temReducao = false;



		// Any tipo other than ICMS, IPI or ISS keeps the generic figure type with neither natureza
		// nor reducao columns. A null tipo throws a NullPointerException on the first equals,
		// again outside the try.
		String TIPO_FIGURA =  FIGURA_FISCAL;
		if (tipo.equals("ICMS")){
			TIPO_FIGURA =  FIGURA_ICMS;		
			// These two flags choose the column layout below. ICMS has five columns, IPI four, and
			// every other type three.
			temNatureza = true;
			temReducao = true;
		}
		else if (tipo.equals("IPI")){
			TIPO_FIGURA =  FIGURA_IPI;		
			temNatureza = true;
		}
		else if (tipo.equals("ISS")){
			TIPO_FIGURA =  FIGURA_ISS;		
		}

		
	
		try {
			CadastroFigurasFiscais cadFiguras = getConcentradorCadastros().getCadastroFigurasFiscais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // The commit comes right after the single fetch, so building the rows and the format
            // queue runs after the transaction has closed.
            bd.beginTransaction(6);
            CSIDebug.println("\tVou buscar figuras do tipo:"+tipo, 3);
			CSIDebug.println("\ttipo = "+tipo, 3);
			CSIDebug.println("\tnumElementos = "+numElementos, 3);
			CSIDebug.println("\tnumPagina = "+numPagina, 3);
        	EstruturaPagina estruturaPagina = cadFiguras.buscaPorTipoPaginada(1, tipo, numElementos, numPagina);
			CSIDebug.println("\tBusquei figuras OK", 2);
			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(), 3);
            bd.commitTransaction();
            CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(), 3);
			CSIDebug.println("\tposicao de consulta da pagina = "+estruturaPagina.getPosElementoPagina(), 3);
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page number reported to the caller is the one stored for SEGUNDA_PAGINA, while
			// rows are added for all three pages held in estruturaPagina.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina (EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			CSIDebug.println("\tSetou atributos do result query OK", 2);


			// Loops from PRIMEIRA_PAGINA through TERCEIRA_PAGINA. A page that comes back null is
			// skipped, so a result may fill only some of the three pages.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i<=EstruturaPagina.TERCEIRA_PAGINA; i++){
				CSIDebug.println("\tnumero da pagina = "+i, 3);
				Collection collection = estruturaPagina.getPagina(i);
				CSIDebug.println("\tcollection com a pagina "+i+" = "+collection, 3);
				if (collection != null){
					Iterator iterator = collection.iterator();
					CSIDebug.println("\tantes do while", 2);
					while (iterator.hasNext()) {
						QueryLine linha = new QueryLine();
						boolean primeira = true;
						FiguraFiscal fig = (FiguraFiscal) iterator.next();
						CSIDebug.println("\tpegou uma figura", 2);
						// This loop always runs exactly once per figure, because primeira is set
						// to false at the end of its body.
						while (primeira) {
							CSIDebug.println("\tdentro do 20. while", 2);
							DadoString d = new DadoString();
							// Every row starts with the code and then the fiscal location. The
							// type-specific columns follow in the same order as the
							// ParametrosFormatacao entries queued further down.
							d.setValor(fig.getCodigo());
							linha.adicionaColuna(d);

							DadoString d1 = new DadoString();
							d1.setValor(fig.getLocalFiscal().getLocal());
							linha.adicionaColuna(d1);

							DadoString d2 = new DadoString();
							DadoString d3 = new DadoString();
							DadoString d4 = new DadoString();
						
						
						
							// The casts below depend on cadFiguras returning the subclass that
							// matches tipo. For ICMS the row becomes code, location, percentage,
							// CFO and reduction.
							if (TIPO_FIGURA.equals(FIGURA_ICMS)){
								FiguraFiscalICMS figICMS = (FiguraFiscalICMS) fig;
								PercentualImpostoComCodigo percCod = figICMS.getPercentualImposto();
								// A missing percentage, or a percentage object without a value,
								// gives an empty cell instead of an exception.
								if (percCod!=null && percCod.getPercentual()!=null)
									d2.setValor(parametrosInt.formataPercentualSimples(percCod.getPercentual().getPercentual()));

								else
									d2.setValor("");


								linha.adicionaColuna(d2);
								d3.setValor(figICMS.getNaturezaOperacao().getCFO());
								linha.adicionaColuna(d3);
								d4.setValor(parametrosInt.formataPercentualSimples(figICMS.getReducaoSubst().getReducao()));
								linha.adicionaColuna(d4);
								CSIDebug.println("\tadicionei uma coluna na linha de ICMS", 2);
							}
							else if (TIPO_FIGURA.equals(FIGURA_IPI)){
								FiguraFiscalIPI figIPI = (FiguraFiscalIPI) fig;
								// In the IPI branch the percentage is formatted directly. The row
								// becomes code, location, percentage and CFO.
								d2.setValor(parametrosInt.formataPercentualSimples(figIPI.getPercentualImposto().getPercentual()));
								linha.adicionaColuna(d2);
								
								d3.setValor(figIPI.getNaturezaOperacao().getCFO());
								linha.adicionaColuna(d3);
								
							}

							else if (TIPO_FIGURA.equals(FIGURA_ISS)){
								FiguraFiscalISS figISS = (FiguraFiscalISS) fig;
								PercentualImpostoComCodigo percCod = figISS.getPercentualImposto();
								// The ISS branch uses the same empty-cell rule as ICMS and ends
								// with three columns.
								if (percCod!=null && percCod.getPercentual()!=null)
									d2.setValor(parametrosInt.formataPercentualSimples(figISS.getPercentualImposto().getPercentual().getPercentual()));
								else
									d2.setValor("");
								linha.adicionaColuna(d2);
							}





							// Each row is stored under the page index i it came from, which keeps
							// the three pages apart in the result.
							respostaBusca.adicionaLinha(i, linha);
							CSIDebug.println("\tadicionou linha na resposta", 2);
							primeira =  false;
						}
					}
				}
			}
			CSIDebug.println("\tqtd. linhas no resultQuery:"+respostaBusca.getQtdeLines(), 3);
			CSIDebug.println("\tqtd. linhas no resultQuery:"+respostaBusca.getQtdeLines(), 3);
			CSIDebug.println("\tqtd. linhas na primeira pag. do resultQuery:"+respostaBusca.getQtdeLinhasPag(EstruturaPagina.PRIMEIRA_PAGINA), 3);
			CSIDebug.println("\tqtd. linhas na seg. pag. do resultQuery:"+respostaBusca.getQtdeLinhasPag(EstruturaPagina.SEGUNDA_PAGINA), 3);

			CSIDebug.println("\tvai formatar...", 2);
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// This queue needs one entry per column, in row order. The widths add up to
			// 10+10+25+30+25 = 100 for ICMS, 20+15+25+30 = 90 for IPI, and 35+30+35 = 100 for the
			// other types.
			if (temNatureza){
				if (temReducao){

					// Each column title is looked up in MensagensClient using the constant key and
					// the caller's locale.
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);

					ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);

					ParametrosFormatacao p5 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p5);
				}
				else {
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);

					ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p4);
				}
			}
			else {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

			}
			CSIDebug.println("\tvai setar fila de param...", 2);
			respostaBusca.setFilaParametrosFormatacao(fila);
			CSIDebug.println("\tvai setar fila de param...OK", 2);
		}
		catch (ExcecaoCADFatal e) {
			// Errors from the rollback are swallowed so that the original CAD exception is the one
			// rethrown. If bd was never assigned, the rollback raises a NullPointerException, and
			// that is swallowed here as well.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			// Every CAD transaction failure reaches the caller as ExcecaoErroCAD, with the cause
			// attached.
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			// Unlike the CAD failures above, a missing object is not an error for the caller. The
			// transaction is rolled back and an empty result is returned.
			CSIDebug.println("\tExcecaoObjetoInexistente", 4);
			CSIDebug.println(e);
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}

			
			// The result is rebuilt empty, dropping any rows added before the failure, but it gets
			// the same column headers, so the form still draws an empty list with the right
			// columns.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Any failure while building the headers is swallowed. In that case the empty result
			// is returned without a format queue.
			try {
							
				if (temNatureza){
					if (temReducao){

						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);

						ParametrosFormatacao p5 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p5);
					}
					else {
						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);
					}
				}
				else {
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
				}
				respostaBusca.setFilaParametrosFormatacao(fila);
			}
			catch (Exception per) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			// Executa o rollback da transacao
			try {
				bd.rollbackTransaction();
			}
			catch (Exception per) {
			}

			// Invalid data is handled the same way as a missing object: rollback, an empty result,
			// and the same headers chosen by temNatureza and temReducao.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				if (temNatureza){
					if (temReducao){

						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);

						ParametrosFormatacao p5 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_REDUCAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p5);
					}
					else {
						ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
						fila.incluiParametros(p1);

						ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
						fila.incluiParametros(p2);

						ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p3);

						ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()), false);
						fila.incluiParametros(p4);
					}
				}
				else {
					ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(TIPO_FIGURA, parametrosInt.getLocale()), false);
					fila.incluiParametros(p1);

					ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(LOCAL_FISCAL, parametrosInt.getLocale()), false);
					fila.incluiParametros(p2);

					ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 35, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(PERCENTUAL_IMPOSTO, parametrosInt.getLocale()), false);
					fila.incluiParametros(p3);
				}
				respostaBusca.setFilaParametrosFormatacao(fila);
			}
			catch (Exception per) {
			}
		}
	CSIDebug.println("#### SpBuscaDadosGerais.buscaFigurasFiscaisPorTipoPaginada(...) ##FIM##", 1);
	// On success the result holds the rows from all three pages plus the format queue. After
	// ExcecaoObjetoInexistente or ExcecaoDadoInvalido it holds no rows. All other listed CAD
	// exceptions are thrown rather than returned.
	return respostaBusca;
	}

	// ****************************************************************
	public ResultQuery buscaFormaCheque(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		System.out.println("Busca de Formas de recebimento - Cheque");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			// The data read happens inside this transaction. It is committed before the rows are
			// built, so the loop below works only on objects already in memory.
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// busca() returns every form. The cheque filtering is done here with instanceof, not
			// by the query.
			Collection collection = cadForma.busca();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    // Commit comes before iterating the collection. Any failure in the row building below
		    // happens after the commit, so the rollbacks in the catch blocks then have no open
		    // transaction to undo.
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
		    {
				System.out.println("Executou query ----- 2");
		        DadoString     dadoString;
		        // A new QueryLine is created on every pass, but it is added to the result only
		        // when the form matches. Non-matching forms leave no row.
		        QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
		        FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				if (forma instanceof FormaCheque)
				{
					dadoString	= new DadoString();
					// Column order is fixed: key first, then description. The formatting queue
					// below must keep the same order.
					dadoString.setValor(forma.getChaveString());
					linha.adicionaColuna(dadoString);
			            
					dadoString 	= new DadoString();
					dadoString.setValor(forma.getDescricao());
					linha.adicionaColuna(dadoString);
					resposta.adicionaLinha(linha);
				}
		    } //while(iterator.hasNext())
			System.out.println("Executou query ----- 5"); 
		    //Inserting the query data into the ResultQuery Object - Ends 
		    
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    // This is the first entry of the queue and goes with the key column. The heading is
		    // localized with the caller's locale.
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			// This is the second entry and goes with the description column. Only the width and
			// the heading key differ from the first entry.
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento - cheque");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	// A rollback failure is swallowed, so the original exception is the one wrapped
		    	// and rethrown.
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    // All four transaction-related exceptions are reported to the caller the same way, as
		    // ExcecaoErroCAD.
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Any rows collected before the failure are discarded. The caller gets an
					// empty result instead of an exception.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    // The formatting queue is rebuilt here so that an empty result still
					    // describes its columns. If this step fails, the empty result is returned
					    // without formatting.
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
					
		} catch (ExcecaoDadoInvalido e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Invalid data is handled like a missing object: rollback, then an empty
					// result with column formatting.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
					try
					{
						FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
						ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}

		// The result holds either the matched rows with formatting, or no rows with formatting
		// when a missing object or invalid data was reported.
		return resposta;
	}

	// ****************************************************************
	public ResultQuery buscaFormaGenerica(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		System.out.println("Busca de Formas de recebimento - Generica");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// Like the cheque search, this reads every form and filters by type in the loop.
			Collection collection = cadForma.busca();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
		    {
				System.out.println("Executou query ----- 2");
		        DadoString     dadoString;
		        QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
		        FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				// Only generic forms produce a row. The QueryLine built for any other form is
				// dropped.
				if (forma instanceof FormaGenerica)
			{
		            dadoString	= new DadoString();
		            dadoString.setValor(forma.getChaveString());
		            linha.adicionaColuna(dadoString);
		            
		            dadoString 	= new DadoString();
		            dadoString.setValor(forma.getDescricao());
		            linha.adicionaColuna(dadoString);
		            resposta.adicionaLinha(linha);
		    }
			}
		    //Inserting the query data into the ResultQuery Object - Ends 
		    System.out.println("Executou query ----- 5"); 
		    
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			// The heading key here is CONSULTA_LA_NOME. The recovery blocks below use the same
			// key, so the heading stays the same when the result is empty.
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento - generica");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Rows gathered before the exception are discarded, and only the formatting is
					// kept.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}
		catch (ExcecaoDadoInvalido e)
		{
		    try 
		    {
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
    		//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
    		resposta = new ResultQuery();
		    try
		    {
			    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
			    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(parametro);
				parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(parametro);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch (Exception f)
			{
				;
			}
		}

		return resposta;
	}

	// ****************************************************************
	public ResultQuery buscaFormas(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		System.out.println("Busca de Formas de recebimento");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// This reads from buscaBrowsers(), not busca(). The set of forms listed depends on
			// that query, not on a filter in this loop.
			Collection collection = cadForma.buscaBrowsers();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
		    {
				System.out.println("Executou query ----- 2");
				DadoString     dadoString;
	            QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
				FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				{
					dadoString	= new DadoString();
	                dadoString.setValor(forma.getChaveString());
	                linha.adicionaColuna(dadoString);
	                
	                dadoString 	= new DadoString();
	                dadoString.setValor(forma.getDescricao());
	                linha.adicionaColuna(dadoString);
	                resposta.adicionaLinha(linha);
				}
		    } //while(iterator.hasNext())
		    //Inserting the query data into the ResultQuery Object - Ends 
			System.out.println("Executou query ----- 5"); 
		    
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			// The message text says "cheque", but this method lists all forms returned by
			// buscaBrowsers().
			System.out.println("Termino a busca de formas de recebimento - cheque");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// Rows built before the failure are dropped, so the caller sees an empty list
					// with column headings.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		} catch (ExcecaoDadoInvalido e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
					try
					{
						FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
						ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}

		return resposta;
	}

	// ****************************************************************
	public ResultQuery buscaFormasNaoParcelaveis(ParametrosInternacionalizacao parametrosInt ) throws ExcecaoErroCAD
	{
		System.out.println("Busca de Formas de recebimento nao parcelaveis");
		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd  = null;
		System.out.println("Comecar banco de dados");
 		try
		{
			//Creation of the necessary persistence systems
			CadastroFormasRecebimento cadForma					= (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd									   				= (CADBancoProdutos) getConcentradorCadastros().getCadastroBancoProdutos();
		   	
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
		   	
		    //Querying Forma
			System.out.println("Vou buscar...");
			// This uses the same source as buscaFormas. The only difference is the installment
			// filter below.
			Collection collection = cadForma.buscaBrowsers();
			if (collection!=null)
			System.out.println("Busquei forma..."+collection.size());
			else
			System.out.println("Busquei forma collection nula!!!!");
		    bd.commitTransaction();
		    

		    System.out.println("Executou query");
		    //Inserting the query data into the ResultQuery Object - Starts
			Iterator iterator = collection.iterator();
			System.out.println("Executou query ----- 1"); 
		    while(iterator.hasNext())
	        {
				System.out.println("Executou query ----- 2");
	            DadoString     dadoString;
	            QueryLine      linha          = new QueryLine();
				System.out.println("Executou query ----- 3");
		        FormasRecebimento forma = (FormasRecebimento)iterator.next();
				System.out.println("Executou query ----- 4");
				// Forms that can be paid in installments are skipped, and their QueryLine is never
				// added.
				if (!forma.getParcelavel()) 
				{
	      
					dadoString	= new DadoString();
	                dadoString.setValor(forma.getChaveString());
	                linha.adicionaColuna(dadoString);
	                
	                dadoString 	= new DadoString();
	                dadoString.setValor(forma.getDescricao());
	                linha.adicionaColuna(dadoString);
	                resposta.adicionaLinha(linha);

				}
	            
	        }
			System.out.println("Executou query ----- 5"); 
	        //Inserting the query data into the ResultQuery Object - Ends 
	        
	        //Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
		    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(parametro);
			resposta.setFilaParametrosFormatacao(fila);
			System.out.println("Termino a busca de formas de recebimento nao parcelaveis");
		    //Inserting the FilaParametrosFormatacao into the Resultquery object - Ends
		}
		catch (ExcecaoCADFatal e)
		{
		    try {
		    	bd.rollbackTransaction();
		    }
		    catch (Exception f)
		    {}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
		    throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					// An empty result is returned here instead of throwing, so callers cannot tell
					// "no forms found" apart from this failure.
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
				    try
				    {
					    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
					    ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
					    		MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		} catch (ExcecaoDadoInvalido e)
				{
					try
					{
						bd.rollbackTransaction();
					}
					catch (Exception f)
					{
						;
					}
					resposta = new ResultQuery();
					//Inserting the FilaParametrosFormatacao into the Resultquery object - Starts
					try
					{
						FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
						ParametrosFormatacao parametro = new ParametrosFormatacao( 0, 1, 20, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						parametro = new ParametrosFormatacao( 0, 1, 80, "", ",", ".", 5, 6, "S",
								MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
						fila.incluiParametros(parametro);
						resposta.setFilaParametrosFormatacao(fila);
						
					}
					catch (Exception f)
					{
						;
					}
		    	
		}
	            
        
		// The result is never null. Every non-throwing path assigns a ResultQuery.
		return resposta;
	}

	/**
	 * Busca formas de recebimentos parcelaveis
	 * 
	 * Retorna: 1) ChaveString -> Codigo da Forma de recebimento 2)
	 * descricao a respeito da forma de recebimento
	 * 
	 * @return Queryresult com os dados retornados
	 */
	public ResultQuery buscaFormasParcelaveis(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		System.out.println("Busca de Formas de recebimento parcelaveis");

		ResultQuery resposta = new ResultQuery();

		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {

			CadastroFormasRecebimento cadForma = (CadastroFormasRecebimento) getConcentradorCadastros().getCadastroFormasRecebimento();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por criacao de bds");
			System.out.println("Vou buscar...");
			Collection collection = cadForma.buscaBrowsers();
			if (collection != null) {
				System.out.println("Busquei forma..." + collection.size());
			} else {
				System.out.println("Busquei forma collection nula!!!!");
			}
			// The transaction is committed before the rows are built, so only the fetch runs
			// inside it; a failure while building the rows does not roll anything back.
			bd.commitTransaction();

			System.out.println("Executou query");
			// If buscaBrowsers returned null, the message above is printed and this call throws a
			// NullPointerException, which none of the catch blocks below handle, so it reaches the
			// caller unwrapped.
			Iterator iterator = collection.iterator();
			
			System.out.println("Executou query ----- 1");
			// lista
			while (iterator.hasNext()) {
				System.out.println("Executou query ----- 2");
				// linha por linha
				QueryLine linha = new QueryLine();
				System.out.println("Executou query ----- 3");
				// objeto que contem a linha
				FormasRecebimento forma = (FormasRecebimento) iterator.next();
				System.out.println("Executou query ----- 4");

				// Only forms flagged as parcelavel become rows; each row holds exactly two
				// columns, code then description, in the same order as the two formatting entries
				// below.
				if (forma.getParcelavel()) {
					DadoString ds1 = new DadoString();
					ds1.setValor(forma.getChaveString());
					linha.adicionaColuna(ds1);

					DadoString ds2 = new DadoString();
					ds2.setValor(forma.getDescricao());
					linha.adicionaColuna(ds2);

					resposta.adicionaLinha(linha);
				}
			}
			System.out.println("Executou query ----- 5");
			//obtem os parametros de formatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The first formatting entry describes column 1 (code, width 20) and the second
			// describes column 2 (description, width 80); their order must match the column order
			// added to each QueryLine.
			ParametrosFormatacao p1 = new ParametrosFormatacao
			(0, 1, 20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao
			(0, 1, 80, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

			System.out.println("Termino a busca de formas de recebimento parcelaveis");
			
			
		} catch (ExcecaoCADFatal e) {
			try {
				// bd is null if getCadastroBancoProdutos itself failed; the empty catch then
				// swallows the NullPointerException, and the wrapped original exception is still
				// thrown.
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			// A missing object is not an error for the caller: the rows collected so far are
			// dropped and an empty result with the two column definitions is returned, so the
			// screen can still draw its headers.
			resposta = new ResultQuery();
			//obtem os parametros de formatacao
			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			// Invalid data is handled like a missing object: an empty result with the column
			// definitions is returned instead of an exception.
			resposta = new ResultQuery();

			//obtem os parametros de formatacao
			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {
			}
		}

		return resposta;

	}

	/**
	 * Busca as funcoes de acordo com a descricao.
	 * 
	 * Parametro 1 -> descricao E obrigatorio 
	 * Parametro 2 -> quantidade a retornar NAO E obrigatorio 
	 * Parametro 3 -> linha de inicio NAO E obrigatorio
	 * 
	 * Retorna; 1) Codigo 2) Descricao
	 * 
	 * @return Queryresult com os dados retornados
	 */
	public ResultQuery buscaFuncoesPorDescricao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		//inicializa as variaveis
		String val = "";
		// qtde and inicio stay 0 when the caller does not send them; they are only used when at
		// least two parameters are sent.
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;

		System.out.println("cheguei em funcoes");

		//extrai parametros
		if (parametros.size() >= 1) {
			// A parameter with the wrong type fails the whole search before any database access.
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		//cria a resposta
		resposta = new ResultQuery();

		//banco de dados
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {

			CadastroFuncoes cadFuncoes = (CadastroFuncoes) getConcentradorCadastros().getCadastroFuncoes();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection c;

			//se existir pelo menos dois parametros entao enviar o intervalo, senao nao
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...Funcoes");
				//dando a descricao para retornar a colecao
				c = cadFuncoes.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.Funcoes");
			} else {
				c = cadFuncoes.buscaPorDescricao(val,parametrosInt);
			}

			bd.commitTransaction();

			Iterator interacao = c.iterator();
			//linha por linha
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();

				//classe que contem os dados
				Funcao f = (Funcao) interacao.next();

				//coloca na QueryLine
				//Se a Funcao for diferente de Componentes
				if(!f.getDescricao().equals("Componentes")){
					//valor
					DadoString d = new DadoString();
					d.setValor(f.getCodigo());
					linha.adicionaColuna(d);

					//descricao
					DadoString d1 = new DadoString();
					d1.setValor(f.getDescricao());
					linha.adicionaColuna(d1);

					//adiciona a linha
					resposta.adicionaLinha(linha);
				}
			}

			//obtem os parametros de formatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao
			(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao
			(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			// The empty-result fallback builds the same two columns as the success path, so the
			// client sees the same layout either way.
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		//retorna resposta
		return resposta;

	}

	/**
	 * Busca os Grupos Componentes de acordo com a descricao e a loja.
	 *
	 * Parametro 1 -> descricao E obrigatorio
	 * Parametro 2 -> codigo da loja NAO E obrigatorio
	 * Parametro 3 -> quantidade a retornar NAO E obrigatorio
	 * Parametro 4 -> linha de inicio NAO E obrigatorio
	 * Retorna; 1) Codigo do grupo 2) Descricao
	 * @return Queryresult com os dados retornados
	 */
	
	public ResultQuery buscaGrupoComponentePorNomeLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		//inicializa as variaveis
		String val = "";
		// loja stays "" when only one parameter is sent; in that case the store is not used
		// because the unpaged search is chosen below.
		String loja = "";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;

		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> INICIO*" , 1);
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> #parametros = " +parametros.size() , 1);

		//extrai parametros
		if (parametros.size() >= 1) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1" +parametros.elementAt(0) , 1);
			if (!(parametros.elementAt(0) instanceof String)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 1 nao eh String" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1 pegar", 1);
			val = (String) parametros.elementAt(0);
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1 peguei", 1);
		}
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 1 OK", 1);

		if (parametros.size() >= 2) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 2" +parametros.elementAt(1) , 1);
			if (!(parametros.elementAt(1) instanceof String)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 2 nao eh String" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 2 pegar", 1);
			loja = (String) parametros.elementAt(1);
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 2 peguei", 1);
		}

		// In this method qtde is the third parameter and inicio the fourth, one position later
		// than in buscaFuncoesPorDescricao because of the store code.
		if (parametros.size() >= 3) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3" +parametros.elementAt(2) , 1);
			if (!(parametros.elementAt(2) instanceof Integer)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 3 nao eh integer" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3 pegar", 1);
			qtde = ((Integer) parametros.elementAt(2)).intValue();
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3 peguei", 1);
		}
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 3 OK", 1);
		if (parametros.size() >= 4) {
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 4" +parametros.elementAt(3) , 1);
			if (!(parametros.elementAt(3) instanceof Integer)) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> EXCECAO: parametro 4 nao eh integer" , 1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 4 pegar", 1);
			inicio = ((Integer) parametros.elementAt(3)).intValue();
			CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> parametro 4 peguei", 1);
		}

		//cria a resposta
		resposta = new ResultQuery();
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> resposta OK", 1);

		//banco de dados
		CADBancoConfComponente bd = null;
		try {

			CadastroGrupoComponentes cadGrupos = (CadastroGrupoComponentes) getConcentradorCadastros().getCadastroGrupoComponentes();
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);

			Collection c;

			//se existir pelo menos dois parametros entao enviar o intervalo, senao nao
			if (parametros.size() > 1) {
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> vou buscar grupo, loja = " + loja, 1);
				//				dando a descricao para retornar a colecao passando montante,inicio e o codigo da loja
				c = cadGrupos.buscaPorLojaDescricao(val, new ChaveString(loja), inicio, qtde);
				CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> Busquei", 1);
			} else {
				// Without a store code the search falls back to description only, ignoring the
				// store.
				c = cadGrupos.buscaPorDescricao(val,parametrosInt);
			}

			bd.commitTransaction();

			Iterator interacao = c.iterator();
			//linha por linha
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();

				//classe que contem os dados
				GrupoComponente f = (GrupoComponente) interacao.next();

				//coloca na QueryLine
				//Se o grupo for diferente de Componentes
				if(!f.getDescricao().equals("Componentes")){
					//valor
					DadoString d = new DadoString();
					// The code is turned into text by concatenating it with "", because DadoString
					// holds a string value.
					d.setValor(f.getCodigo() + "");
					linha.adicionaColuna(d);

					//descricao
					DadoString d1 = new DadoString();
					d1.setValor(f.getDescricao());
					linha.adicionaColuna(d1);

					//adiciona a linha
					resposta.adicionaLinha(linha);
				}
			}

			//obtem os parametros de formatacao
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao
			(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao
			(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			};
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				//conf de fila nesta query
				ParametrosFormatacao p1 = new ParametrosFormatacao
				(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao
				(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		//retorna resposta
		CSIDebug.println("#### SPBuscaDadosGerais :: buscaGrupoComponentePorNomeLoja  -> FIM" , 1);
		return resposta;
	}

	/**
	 * Parameters are positional: 0 is the description filter (String), 1 the page size (Integer),
	 * 2 the start offset (Integer). Any of them may be absent and then defaults to "", 0 and 0. A
	 * present element of the wrong type fails with ExcecaoParametroInvalido wrapped in
	 * ExcecaoErroCAD.
	 */
	public ResultQuery buscaGruposPorDescricao(Vector parametros,  
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		String val ="";
		int qtde = 0;
		int inicio = 0;
		ResultQuery resposta = null;
		QueryLine linha = null;
		System.out.println("cheguei em grupos");
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val = (String) parametros.elementAt(0);
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = (Integer) parametros.elementAt(1);
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = (Integer) parametros.elementAt(2);
		}
		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
        CADBancoConfComponente bd = null;
		try {
		    CadastroGrupoComponentes cadGrupos = getConcentradorCadastros().getCadastroGrupoComponentes();
            bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			
			Collection c = null;
            // The paged search runs as soon as a page size is given, so a two-element vector pages
            // from offset 0.
            if(parametros.size() > 1) {
                System.out.println("Vou buscar...Grupos");
			     c = cadGrupos.buscaPorDescricao(val,
							inicio, qtde, parametrosInt);	
			     System.out.println("Busquei.Grupos");
			}
			else {
			     c = cadGrupos.buscaPorDescricao(val,
			             parametrosInt);
			}
            // The commit runs before the rows are built, so the conversion below runs outside the
            // transaction.
            bd.commitTransaction();

			Iterator interacao = c.iterator();
			DadoString d;
			while (interacao.hasNext()) {
                linha = new QueryLine();
				GrupoComponente f = 
					(GrupoComponente) interacao.next();
                // The group described as "Componentes" is never listed. Each group's description
                // must be non-null, or equals throws here.
                if(!f.getDescricao().equals("Componentes")){
                    d = new DadoString();
    				// Each row has two columns: the code as text, then the description. The two
    				// formatting entries below describe them in that order.
    				d.setValor("" + f.getCodigo());
                    linha.adicionaColuna(d);
    				d = new DadoString();
    				d.setValor(f.getDescricao());
                	linha.adicionaColuna(d);
                	resposta.adicionaLinha(linha);
                }

			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The column widths are 20 for the code and 80 for the description. The headers are
			// localized through the parametrosInt locale.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
			fila.incluiParametros(p1);			   
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
	} catch (ExcecaoCADFatal e) {
		try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
    	try{
    		bd.rollbackTransaction();
    	}catch(Exception f){}
    	throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
    	try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
    	try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		throw new ExcecaoErroCAD(e1);
    } catch (ExcecaoObjetoInexistente e) {
		try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		resposta = new ResultQuery();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try{	 
		   ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
		   fila.incluiParametros(p1);	
		   ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);	
		   fila.incluiParametros(p2);	   
		   resposta.setFilaParametrosFormatacao(fila);	 
		}catch(Exception f){}	
	} catch (ExcecaoDadoInvalido e) {
		try{
			bd.rollbackTransaction();
		}catch(Exception f){}
		resposta = new ResultQuery();
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try{	 
        	ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
        	fila.incluiParametros(p1);	   
        	ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),false);	
        	fila.incluiParametros(p2);	   
        	resposta.setFilaParametrosFormatacao(fila);	        	
        }catch(Exception f){}
	}
	return resposta;
	}

	/**
	 * Lists the CPF/CGC of every cheque history as a formatted number plus a type column. No
	 * record found or invalid data yields an empty result with headers.
	 */
	public ResultQuery buscaHistoricoCheques(  
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		QueryLine linha = null;
		System.out.println("SPConsultaDados: buscaHistoricoCheques()");
		resposta = new ResultQuery();
		
		CADBancoInformacoesCredito bd = null;
		try {
			CadastroHistoricosCliente cadHistoricosCliente = getConcentradorCadastros().getCadastroHistoricosCliente();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
				
			bd.beginTransaction(6);
			// The search takes no filter, so every history is returned.
			Collection collection = cadHistoricosCliente.busca();
			bd.commitTransaction();
			System.out.println("Executou query historicos");
			
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				HistoricoCheques historico;
				DadoString dado;
				linha = new QueryLine();
				
				historico = (HistoricoCheques) iterator.next();
				dado = new DadoString();
								
				CodigoPessoa codigo = historico.getCpfCgc();					
				String result = null;
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();
				boolean isCpf = false;
				// A CPF code needs at least 9 characters, e.g. "123456789" with digit "09" gives
				// "123.456.789-09". A shorter code throws StringIndexOutOfBoundsException, which
				// none of the handlers below catch.
				if(codigo instanceof CPF) {					
					result = codStr.substring(0,3)+"."+codStr.substring(3,6)+"."+codStr.substring(6,9)+"-"+digito;	
					isCpf = true;
				} 
				else {						
					// Any non-CPF code is formatted as a CGC and needs at least 12 characters,
					// e.g. "123456780001" with digit "95" gives "12.345.678/0001-95".
					result = codStr.substring(0,2)+"."+codStr.substring(2,5)+"."+codStr.substring(5,8)+"/"+codStr.substring(8,12)+"-"+digito;	
				}
				dado.setValor(result);		
				
				System.out.println("SpConsultaDados: buscaHistorico() -> "+dado.getValor());
				linha.adicionaColuna(dado);
				
				// The second column holds the literal "CPF" or "CGC", decided by the same
				// instanceof check as the mask.
				DadoString dadoId = new DadoString();
				if(isCpf) {
					dadoId.setValor("CPF");
				}
				else {
					dadoId.setValor("CGC");
				}
				linha.adicionaColuna(dadoId);
				resposta.adicionaLinha(linha);
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// The widths here are 30 and 70, wider for the code than in the groups query to fit
			// the masked number.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
			fila.incluiParametros(p1);			   
			ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);	
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
		} catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADTransacaoEmAndamento e) {
	    	try{
	    		bd.rollbackTransaction();
	    	}catch(Exception f){}
	    	throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADOpcaoInvalida e) {
	    	try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
	    	try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
	    } catch (ExcecaoObjetoInexistente e) {
	    	// As with groups, not found ends as an empty result with headers rather than an
	    	// exception.
	    	System.out.println("buscaHistorico() -> excecao obj inexistente");
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{	 
			   ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
			   fila.incluiParametros(p1);	
			   ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);	
			   fila.incluiParametros(p2);	   
		       resposta.setFilaParametrosFormatacao(fila);	 
			}catch(Exception f){}
		} catch (ExcecaoDadoInvalido e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{	 
	        	ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),false);	
	        	fila.incluiParametros(p1);	   
	        	ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_TIPO,parametrosInt.getLocale()),false);	
	        	fila.incluiParametros(p2);	   
	        	resposta.setFilaParametrosFormatacao(fila);	        	
	        }catch(Exception f){}
	    }
		return resposta;
	}

	/**
	 * Returns the id of every payment form, in the registry's iteration order. Every error path
	 * after beginTransaction rolls back before throwing, except the catch-all around the search.
	 */
	public String[] buscaIdentificadoresFormasRecebimento(SessaoComponente sessao) 
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado 
	{
		String formasRecebimento[] = null;
		CadastroFormasRecebimento cadastroFormas; 
		try {
			 cadastroFormas = getConcentradorCadastros().getCadastroFormasRecebimento();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} 
		

		// The transaction is opened on the products database, not on a connection tied to
		// cadastroFormas.
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		// realizaControleAcesso is initialized to false and never assigned in this class, so this
		// authorization block is skipped.
		if(realizaControleAcesso){
			String evento;
			try {
				evento = this.montaEvento(4, 18);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				// The underlying exception from montaEvento is rethrown wrapped, not the
				// ExcecaoNaoLocal itself.
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());			
			}
            // This needs a session with a user and a current function. A null sessao fails only
            // when access control is on.
            String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
            try {
            	if(!this.getControleEventos().autorizaOperacao(evento, codFuncao)){
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
	            	}
					// The rollback is done before throwing so the transaction is not left open on
					// denial.
					throw new ExcecaoEventoNaoAutorizado("OP001");				
				}
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
            	throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			}
						
		}
		try{
			Collection col = cadastroFormas.busca();
			Iterator formas = col.iterator();
			// The array is sized from col.size(), which assumes the iterator yields exactly that
			// many elements. An empty collection gives an empty array, not null.
			formasRecebimento = new String[col.size()];
			int contador = 0;
			while(formas.hasNext()){
				FormasRecebimento forma = (FormasRecebimento) formas.next();
				formasRecebimento[contador] = forma.getIdForma();
				contador++;
			}
		}catch(ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e2) {
				throw new ExcecaoErroCAD(e2);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e2) {
				throw new ExcecaoErroCAD(e2);
			}
			// The original not-found exception is rethrown after the rollback, so callers can tell
			// "no forms" apart from a database error.
			throw e;
		}catch(Exception e){
			e.printStackTrace();
		}
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return formasRecebimento;
	}

  /**
   * Nome: buscaItemGrupoPorDesc<br>
   * Parametros:
   *	Obrigatorios:
   *	 - String - representa a descricao a ser pesquisada<br>
   *   - int - qtde de registros máximos que serao retornados
   *   - int - indice de inicio
   *
   * @return ResultQuery - o resultado da pesquisa realizada
   *
   * Resumo: O método serve para pesquisar itens grupo a partir de uma parte da descricao compacta.<br>
   */
	  public ResultQuery buscaItemGrupoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	    String val = "";
	    int inicio = 0;
	    int qtde = 0;

	    if(parametros.size()>=1) {
	      if(!(parametros.elementAt(0) instanceof String)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      val = (String)parametros.elementAt(0);
	    }
	    if(parametros.size()>=2) {
	      if(!(parametros.elementAt(1) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      qtde = ((Integer)parametros.elementAt(1)).intValue();
	    }
	    if(parametros.size()>=3) {
	      if(!(parametros.elementAt(2) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      inicio = ((Integer)parametros.elementAt(2)).intValue();
	    }

	    ResultQuery resposta = new ResultQuery();

	    System.out.println("Comecar banco de dados");
	    CADBancoProdutos bd=null;
	    try {
	      CadastroItemGrupo cadItemGrupo = getConcentradorCadastros().getCadastroItemGrupo();
	      bd = getConcentradorCadastros().getCadastroBancoProdutos();
	      bd.beginTransaction(6);
	      System.out.println("Passou por craicao de bds");
	      Collection collection;
	      // The paging overload is chosen when at least two parameters are given. With exactly
	      // two, inicio stays 0, so the search starts at the first record and returns up to qtde
	      // records.
	      if(parametros.size()>1) {
		System.out.println("Vou buscar...");
	        // The argument order here is (val, qtde, inicio). buscaLayoutPorDesc passes (val,
	        // inicio, qtde) to its own search, so the two calls must not be aligned without
	        // checking each callee.
	        collection = cadItemGrupo.buscaPorDescricaoCompacta(val, qtde, inicio, parametrosInt);
		System.out.println("Busquei.");
	      }
	      else {
	        collection = cadItemGrupo.buscaPorDescricaoCompacta(val, parametrosInt);
	      }
              // The commit happens before the collection is iterated, so the rows are read from
              // the returned objects after the transaction has ended.
              bd.commitTransaction();
	      System.out.println("Executou query");
	      Iterator iterator = collection.iterator();
	      while(iterator.hasNext()) {
	        QueryLine linha = new QueryLine();
	        ItemGrupo itemGrupo = (ItemGrupo)iterator.next();

	        DadoString ds1 =new DadoString();
	        ds1.setValor(itemGrupo.getCodigo());
	        linha.adicionaColuna(ds1);

	        DadoString ds2 =new DadoString();
	        ds2.setValor(itemGrupo.getDescricaoCompacta());
	        linha.adicionaColuna(ds2);

	        resposta.adicionaLinha(linha);
	      }

	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      // Formatting for the first column (the code), with width 20. The queue entries must stay
	      // in the same order as the columns added to each line: code first, then description.
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      // Formatting for the second column (the description), with width 80.
	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);

            } catch (ExcecaoCADFatal e) {
                // In every catch, bd can still be null if the exception came before the bank was
                // obtained. Any failure of the rollback, including that null case, is swallowed so
                // that the wrapped original exception is the one that reaches the caller.
                try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADTransacaoEmAndamento e) {
               try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADOpcaoInvalida e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoObjetoInexistente e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      // Rows added before the exception are discarded by replacing the result object.
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception f) {}
	    } catch (ExcecaoDadoInvalido e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception p) {}
	    }

	    return resposta;
	  }

	  /**
	   * Nome: buscaLayoutPorDesc<br>
	   * Parametros:
	   *	Obrigatorios:
	   *	 - String - representa a descricao a ser pesquisada<br>
	   *   - int - qtde de registros máximos que serao retornados
	   *   - int - indice de inicio
	   *
	   * @return ResultQuery - o resultado da pesquisa realizada
	   *
	   * Resumo: O método serve para pesquisar layouts a partir de uma parte da descricao.<br>
	   */
	    public ResultQuery buscaLayoutPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	    	
	      String val = "";
	      int inicio = 0;
	      int qtde = 0;

	      if(parametros.size()>=1) {
	        if(!(parametros.elementAt(0) instanceof String)) {
	          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        val = (String)parametros.elementAt(0);
	      }
	      if(parametros.size()>=2) {
	        if(!(parametros.elementAt(1) instanceof Integer)) {
	          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        qtde = ((Integer)parametros.elementAt(1)).intValue();
	      }
	      if(parametros.size()>=3) {
	        if(!(parametros.elementAt(2) instanceof Integer)) {
	          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	        }
	        inicio = ((Integer)parametros.elementAt(2)).intValue();
	      }

	      ResultQuery resposta = new ResultQuery();

	      System.out.println("Comecar banco de dados");
	      CADBancoProdutos bd=null;
	      try {
                CadastroLayout cadLayout = getConcentradorCadastros().getCadastroLayout();
	        bd = getConcentradorCadastros().getCadastroBancoProdutos();
	        bd.beginTransaction(6);
	        System.out.println("Passou por craicao de bds");
	        Collection collection;

                // The same rule as in the item group search applies: the paging call is used when
                // two or more parameters are present.
                if(parametros.size()>1) {
	            System.out.println("Vou buscar...");
	            // Note the argument order (val, inicio, qtde). It differs from
	            // buscaItemGrupoPorDesc.
	            collection = cadLayout.buscaPorDescricao(val, inicio, qtde, parametrosInt);
		    System.out.println("Busquei.");
	        } else {
	            collection = cadLayout.buscaPorDescricao(val, parametrosInt);
	        }

                // As in the item group search, the commit comes before the layouts are read into
                // rows.
                bd.commitTransaction();
	        System.out.println("Executou query");

                Iterator iterator = collection.iterator();

	        while(iterator.hasNext()) {
	          QueryLine linha = new QueryLine();
	          Layout lay = (Layout) iterator.next();

	          DadoString ds1 =new DadoString();
	          // The first column holds the layout's string key, and the second column holds its
	          // description.
	          ds1.setValor(lay.getChaveString());
	          linha.adicionaColuna(ds1);

	          DadoString ds2 =new DadoString();
	          ds2.setValor(lay.getDescricao());
	          linha.adicionaColuna(ds2);

	          resposta.adicionaLinha(linha);
	        }

	      //adiciona parametros de formatacao
                  FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
                  ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
                                5,
                                6,
                                "S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
                                false);
                  fila.incluiParametros(p1);

                  ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
                        6,
                        "S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
                  fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
              } catch (ExcecaoCADFatal e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
               } catch (ExcecaoCADTransacaoEmAndamento e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                   throw new ExcecaoErroCAD(e);
               } catch (ExcecaoCADOpcaoInvalida e) {
                    try {bd.rollbackTransaction();}catch(Exception f) {}
                    throw new ExcecaoErroCAD(e);
               } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                    try {bd.rollbackTransaction();}catch(Exception f) {}
                    throw new ExcecaoErroCAD(e);
              } catch (ExcecaoObjetoInexistente e) {
                    try {bd.rollbackTransaction();}catch(Exception f) {}
                    resposta = new ResultQuery();
                    try {
                    //adiciona parametros de formatacao
                    FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
                    ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
                                    5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
                                    false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		  		5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		  		  false);
                    fila.incluiParametros(p2);
		      resposta.setFilaParametrosFormatacao(fila);
                    } catch (Exception f) {}
	    } catch (ExcecaoDadoInvalido e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                resposta = new ResultQuery();
                try {
                //adiciona parametros de formatacao
                    FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
                    ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
                                    5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
                                    false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		  		5,
                                    6,
                                    "S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		  		  false);
                    fila.incluiParametros(p2);
		      resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception f) {}
	    }

            return resposta;
	  }

  /**
   * Nome: buscaLayoutsPorTipoTeclado<br>
   * Parametros:
   *	Obrigatorios:
   *	 - String - um tipo de teclado<br>
   *
   * @return - Collection com objetos do tipo TecladoLayout.
   * @exception ExcecaoErroCAD
   *	ExcecaoObjetoInexistente Nao houve registros para o tipo de teclado
   *
   * Resumo: O método serve para recuperar um conjunto de TecladoLayouts, >= 1 (um) registro<br>
   */
  public Collection buscaLayoutsPorTipoTeclado(String teclado, SessaoComponente sessao) throws
												ExcecaoObjetoInexistente, ExcecaoErroCAD,
												ExcecaoEventoNaoAutorizado{

	// No transaction is opened here. Only ExcecaoCADFatal is wrapped. ExcecaoObjetoInexistente
	// propagates unchanged to signal that the keyboard type has no layouts.
	try {
		CSIDebug.println("Vou recuperar agora");
		Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().buscaPorTipoTeclado(teclado);
		CSIDebug.println("Vou retornar");
		return(c);
	}
	catch(ExcecaoCADFatal e) {
		throw new ExcecaoErroCAD(e);
	}
  }

  /**
   * Nome: buscaLocalFiscalPorDesc<br>
   * Parametros:
   *	Obrigatorios:
   *	 - String - representa a descricao a ser pesquisada<br>
   *
   * @return ResultQuery - o resultado da pesquisa realizada
   *
   * Resumo: O método serve para pesquisar locais fiscais a partir de uma parte da descricao.<br>
   */
	  public ResultQuery buscaLocalFiscalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
	    String val = "";	    
	    // Only the first parameter is read. Any extra parameters, such as paging values, are
	    // neither checked nor used, so this search is never paged.
	    if(parametros.size()>=1) {
	      if(!(parametros.elementAt(0) instanceof String)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      val = (String)parametros.elementAt(0);
	    }	    

	    ResultQuery resposta = new ResultQuery();

	    CSIDebug.println("Comecar banco de dados");
	    CADBancoProdutos bd=null;
	    try {
	      CadastroLocaisFiscais cadLocais = getConcentradorCadastros().getCadastroLocaisFiscais();
	      bd = getConcentradorCadastros().getCadastroBancoProdutos();
	      bd.beginTransaction(6);
	      CSIDebug.println("Passou por criacao de bds de Locais fiscais");
	      Collection collection = null;
	        // The search is restricted to LocalFiscal.LOCAL_FISCAL entries.
	        collection = cadLocais.buscaPorDescricao(val, LocalFiscal.LOCAL_FISCAL,
			parametrosInt);
	      // collection.size() is evaluated here for the log line, so a null collection would fail
	      // at this point rather than at the loop.
	      CSIDebug.println("Executou query:"+collection.size());
             bd.commitTransaction();

	      Iterator iterator = collection.iterator();
	      while(iterator.hasNext()) {
	        QueryLine linha = new QueryLine();
	        LocalFiscal local = (LocalFiscal)iterator.next();

	        DadoString ds1 =new DadoString();
	        ds1.setValor(local.getLocal());
	        linha.adicionaColuna(ds1);
		CSIDebug.println("Adicionou local");

	        DadoString ds2 =new DadoString();
	        ds2.setValor(local.getDescricao());
	        linha.adicionaColuna(ds2);
		CSIDebug.println("Adicionou descricao");

	        resposta.adicionaLinha(linha);
	      }

	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      // The header of the first column comes from the LOCAL_FISCAL message, not
	      // CONSULTA_LA_CODIGO as in the other searches.
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(LOCAL_FISCAL,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
              CSIDebug.println("Terminou consulta no SpCosnultaDados");

            } catch (ExcecaoCADFatal e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADTransacaoEmAndamento e) {
               try {bd.rollbackTransaction();}catch(Exception f) {}
               throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADOpcaoInvalida e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
           } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
                throw new ExcecaoErroCAD(e);
	    } catch (ExcecaoObjetoInexistente e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(LOCAL_FISCAL,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception f) {}
	    } catch (ExcecaoDadoInvalido e) {
                try {bd.rollbackTransaction();}catch(Exception f) {}
	      resposta = new ResultQuery();
	      try {
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(LOCAL_FISCAL,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);

	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
                MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
	      } catch (Exception f) {}
	    }

	    return resposta;
	  }

	  /**
	   * Nome: buscaLojaPorNome       
	   * Parametros:
	   *	Obrigatorios:
	   *	 - String - representa o nome a ser pesquisado<br>
	   *   - int - qtde de registros máximos que serao retornados
	   *   - int - indice de inicio
	   *
	   * @return ResultQuery - o resultado da pesquisa realizada
	   *
	   * Resumo: O método serve para pesquisar loja a partir de uma parte do nome.<br>
	   */
	  public ResultQuery buscaLojaPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

	    String val = "";
	    ResultQuery resposta = null;


	    // cadLojas is checked before the parameters, so a missing repository is reported even when
	    // the parameters are invalid.
	    if(cadLojas == null)
	    	throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
	    
	    if(parametros.size()>=1) {
	      if(!(parametros.elementAt(0) instanceof String)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	      val = (String)parametros.elementAt(0);
	    }	    
	    // The second and third parameters are type-checked as Integer, but their values are never
	    // used. buscaPorNome receives only the text, so this search is never paged.
	    if(parametros.size()>=2) {
	      if(!(parametros.elementAt(1) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	    }
	    if(parametros.size()>=3) {
	      if(!(parametros.elementAt(2) instanceof Integer)) {
	        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
	      }
	    }
	    try {	    
	      // The repository builds the ResultQuery itself. This method only attaches the formatting
	      // queue to it.
	      resposta = cadLojas.buscaPorNome(val);
	      
	      //adiciona parametros de formatacao
	      FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
	      // The headers here are the code and the store name (CONSULTA_LA_NOME), with widths 20
	      // and 80.
	      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
	    		5,
	    		6,
	    		"S",
	            MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
	    		false);
	      fila.incluiParametros(p1);
	      
	      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
	    		5,
	    		6,
	    		"S",
	            MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),
	    		false);
	      fila.incluiParametros(p2);
	      resposta.setFilaParametrosFormatacao(fila);

	    } catch (ExcecaoErroCAD e) {
	      throw e;
	    } catch (ExcecaoLocal e) {
	    	// An ExcecaoLocal from the search or from building the formatting becomes an empty
	    	// table with the store column formats. Failures while rebuilding those formats are
	    	// ignored.
	    	resposta = new ResultQuery();
	    	FilaParametrosFormatacao fila =new FilaParametrosFormatacao();
		    try {		    	
		      ParametrosFormatacao p1 =new ParametrosFormatacao(0, 1, 20, "", ",", ".",
		    		5,
		    		6,
		    		"S",
	                MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()),	    		  
		    		false);
		      fila.incluiParametros(p1);
		      
		      ParametrosFormatacao p2 =new ParametrosFormatacao(0, 1, 80, "", ",", ".",
		    		5,
		    		6,
		    		"S",
	                MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()),	    		  
		    		false);
		      fila.incluiParametros(p2);
		      resposta.setFilaParametrosFormatacao(fila);
		    } catch (Exception f) {}
	    }
	    return resposta;
	  }

	  /**
	   * Nome: buscaLojas
	   * Parametros:
	   *	Obrigatorios:
	   *	 - String - representa o nome a ser pesquisado<br>
	   *    
	   *
	   * @return ResultQuery - o resultado da pesquisa realizada
	   *
	   * Resumo: O método serve para pesquisar loja a partir de uma parte do nome.<br>
	   */
	  public ResultQuery buscaLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt)throws ExcecaoErroCAD{
		  // This method has the same contract and parameter checks as buscaLojaPorNome, including
		  // the unused paging integers.
		  return buscaLojaPorNome(parametros, parametrosInt);
	  }

  public ResultQuery buscaMercPorCodigoPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		// The first element is the filter text and the last is a Vector whose index 1 is the page
		// number and index 2 the page size; a missing or wrongly typed entry fails here with an
		// unchecked exception, before any transaction starts.
		String desc = (String)parametros.firstElement();
		Vector paramPaginacao = (Vector)parametros.lastElement();		
		int numPagina = (Integer)paramPaginacao.elementAt(1);
		int numElementos = (Integer)paramPaginacao.elementAt(2);
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
			CadastroMercadologico cadMerc=getConcentradorCadastros().getCadastroMercadologico();
			bd=getConcentradorCadastros().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			// Everything from here to the commit runs inside one transaction; every catch below
			// rolls it back before either rethrowing or returning an empty result.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			// A blank or whitespace-only filter falls back to the unfiltered touch listing; only a
			// non-blank filter uses the filtered search, with search type 1 (the description
			// variant uses 2).
			if((desc != null) && !desc.trim().equals("")){   
				estruturaPagina = cadMerc.buscaPaginadaFiltro(	numElementos, 
																	1, 
																	desc, 
																	numPagina);
			}
			else estruturaPagina = cadMerc.buscaPaginadaTouch(numElementos,numPagina,2);
			bd.commitTransaction();    
			// Carrega os elementos
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The paginated result exposes three pages (first, second, third) with the requested
			// one in the middle, so the page number reported back is taken from the second slot
			// rather than from numPagina.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			// Walks all three page slots so rows before and after the requested page are also
			// returned; each row is tagged with its slot index i, and a slot with no collection is
			// skipped.
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				Collection collection = estruturaPagina.getPagina(i);
				if (collection != null){						
					Iterator iterator = collection.iterator();
					while(iterator.hasNext()){									
						QueryLine linha = new QueryLine();
						Mercadologico merc = (Mercadologico) iterator.next();														
						boolean primeira = true;
						// This loop body runs exactly once per item, since primeira is cleared at
						// its end; each row always has two columns, code then description.
						while (primeira) {			  								
							String codMerc = merc.getCodMercadologico();							
							DadoString dadoCodigoMerc = new DadoString();
							dadoCodigoMerc.setValor(codMerc);
							String descMerc = merc.getDescricaoCompacta();							
							DadoString dadoDescMerc = new DadoString();
							dadoDescMerc.setValor(descMerc);
							linha.adicionaColuna(dadoCodigoMerc);						 
							linha.adicionaColuna(dadoDescMerc);							
							respostaBusca.adicionaLinha(i, linha);
							primeira = false;
						} // while
	   			}//while						
	  		}//if
			}//for
			//Constroi a Fila de Parâmetros.     
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// Column widths are 30 for the code and 70 for the description, so the two columns
			// total 100; headers are localized through the caller's locale.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);
			respostaBusca.setFilaParametrosFormatacao(filaParams);		                		
		}
		catch (ExcecaoCADFatal e) {
		  // The rollback is best-effort; any failure in it is ignored so the original CAD
		  // exception is the one wrapped and rethrown. bd is only null if obtaining the registries
		  // failed, in which case the rollback throws and is likewise ignored.
		  try {
		    bd.rollbackTransaction();
		  }catch(Exception f){
		  }
		  throw new ExcecaoErroCAD(e);
		}
    catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      }catch(Exception f){
      }
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADOpcaoInvalida e) {
      try {
        bd.rollbackTransaction();
      }catch(Exception f){
      }
      throw new ExcecaoErroCAD(e);
    }
    
    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      }catch(Exception f){
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
    	// An object-not-found result is not an error here: after rollback the caller gets an empty
    	// paginated result that still carries the column headers, so the grid can render with no
    	// rows.
    	try {
    		bd.rollbackTransaction();
    	} catch(Exception f) {
    	}
    	respostaBusca = new ResultQueryComPaginacao();
    	FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
    	// A failure building the headers is swallowed, leaving the result with an empty parameter
    	// queue instead of throwing.
    	try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
    	} catch(ExcecaoDadoInvalido ex) {
    	}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
    	
    } catch (ExcecaoDadoInvalido e) {
    	// Invalid data is handled the same way as object-not-found: empty result plus headers,
    	// never an exception.
    	try {
    		bd.rollbackTransaction();
    	} catch(Exception f) {
    	}
    	respostaBusca = new ResultQueryComPaginacao();
    	FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
    	try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
    	} catch(ExcecaoDadoInvalido ex) {
    	}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
    	
    }

    return(respostaBusca);
  }

  /**
   * Parameters are positional and optional: index 0 is the description filter, index 1 the
   * quantity and index 2 the start offset. Missing entries keep their defaults ("" , 0, 0); a
   * present entry of the wrong type raises ExcecaoErroCAD wrapping ExcecaoParametroInvalido before
   * any database work.
   */
  public ResultQuery buscaMercPorDesc(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		// Testa os parâmetros de entrada 
		String val = "";
		int inicio = 0, qtde = 0;

		if(parametros.size() >= 1){
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}

		if(parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {// quantidade
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if(parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {// início
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();

		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroMercadologico cadMerc=getConcentradorCadastros().getCadastroMercadologico();
			bd=getConcentradorCadastros().getCadastroBancoProdutos();
			// Obtem mercadologicos por descrição

			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection collection;

			// With only the filter supplied the whole matching set is read; once a quantity is
			// supplied the browser variant limits the read using qtde and inicio, and inicio stays
			// 0 when only two parameters are given.
			if(parametros.size()>1){
				System.out.println("Vou buscar...");
				collection = cadMerc.buscaPorDescricaoCompactaBrowsers(val, qtde, inicio,parametrosInt);
				System.out.println("Busquei.");
			}else{
				collection = cadMerc.buscaPorDescricaoCompacta(val,parametrosInt);
			}

			bd.commitTransaction();

			System.out.println("Executou query");
			// Carrega os elementos

			Iterator iterator = collection.iterator();

			while(iterator.hasNext()){
				QueryLine linha = new QueryLine();

				Mercadologico merc = (Mercadologico) iterator.next();

				DadoString ds = new DadoString();
				ds.setValor(merc.getCodMercadologico());
				linha.adicionaColuna(ds);
				
				ds = new  DadoString();
				ds.setValor(merc.getDescricaoCompacta());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}

			//Constroi a Fila de Parâmetros. 
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// Cria o objeto fila de parâmetros e insere a descrição das colunas
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);
		}

		catch (ExcecaoCADFatal e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADTransacaoEmAndamento e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADOpcaoInvalida e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try{	
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			throw new ExcecaoErroCAD(e1);
		}catch (ExcecaoObjetoInexistente e) {
			// Not-found and invalid-data results return an empty ResultQuery with the column
			// headers; any exception while building those headers is swallowed and the result is
			// returned without them.
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			resposta = new ResultQuery();
			try{
				//Constroi a Fila de Parâmetros. 
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				// Cria o objeto fila de parâmetros e insere a descrição das colunas
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception f){
			}

		}catch (ExcecaoDadoInvalido e) {
			try{
				bd.rollbackTransaction();
			}catch(Exception f){
			}
			resposta = new ResultQuery();
			try{
				//Constroi a Fila de Parâmetros. 
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				// Cria o objeto fila de parâmetros e insere a descrição das colunas
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			}catch(Exception f){
			}
		}
		return resposta;
	}

  /**
   * Same flow as the code search above, but the filtered search uses search type 2. Index 0 of the
   * pagination vector is read only for debug output.
   */
  public ResultQuery buscaMercPorDescPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
        CSIDebug.println("#### SpBuscaDadosGerais.buscaMercPorDescPaginada(...) ##INICIO##", 1);                           
	    String desc = (String)parametros.firstElement();
	    Vector paramPaginacao = (Vector)parametros.lastElement();	
        String elementoBusc = (String)paramPaginacao.elementAt(0);		
		int numPagina = (Integer)paramPaginacao.elementAt(1);
		int numElementos = (Integer)paramPaginacao.elementAt(2);
        CSIDebug.println("\telementoBusc:" + elementoBusc, 3);   
        CSIDebug.println("\tnumPagina:" + numPagina, 3);   
        CSIDebug.println("\tnumElementos:" + numElementos, 3);   
        
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
            CadastroMercadologico cadMerc=getConcentradorCadastros().getCadastroMercadologico();
            bd=getConcentradorCadastros().getCadastroBancoProdutos();
            respostaBusca = new ResultQueryComPaginacao();
            
            bd.beginTransaction(6);                
            EstruturaPagina estruturaPagina = null;
            // A blank filter falls back to the same unfiltered touch listing used by the code
            // search, so both methods return identical results when no text is given.
            if((desc != null) && !desc.trim().equals("")){   
                estruturaPagina = cadMerc.buscaPaginadaFiltro(	numElementos, 
		        													2, 
		        													desc, 
		        													numPagina);
            }else{
                estruturaPagina = cadMerc.buscaPaginadaTouch(numElementos,numPagina,2);
            }

            // The commit happens before the page structure is read, so filling rows and headers
            // does no database work and any failure after this point has nothing left to roll
            // back.
            bd.commitTransaction();    
            CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);
            
            respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
            CSIDebug.println("\tSetou atributos do result query OK", 2);
			     
			for(int i=EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
                CSIDebug.println("\tnumero da pagina = " + i, 3);
	            	
				Collection collection = estruturaPagina.getPagina(i);
						
				if (collection != null){    
                 CSIDebug.println("\tcollection nao nulo", 2);
						
					Iterator iterator = collection.iterator();
						
					while(iterator.hasNext()){									
						QueryLine linha = new QueryLine();
						Mercadologico merc = (Mercadologico) iterator.next();														
						boolean primeira = true;
						while (primeira) {			  								
							String codMerc = merc.getCodMercadologico();							
							DadoString dadoCodigoMerc = new DadoString();
							dadoCodigoMerc.setValor(codMerc);
				
							String descMerc = merc.getDescricaoCompacta();							
							DadoString dadoDescMerc = new DadoString();
							dadoDescMerc.setValor(descMerc);
				
							linha.adicionaColuna(dadoCodigoMerc);						 
							linha.adicionaColuna(dadoDescMerc);
            	    
							respostaBusca.adicionaLinha(i, linha);
						    primeira = false;
						} // while
	   			}//while
						
	  		}//if
			}//for
			
			//Constroi a Fila de Parâmetros.     
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
    
    
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
    
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);

    		respostaBusca.setFilaParametrosFormatacao(filaParams);		                		
		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			throw new ExcecaoErroCAD(e);
		} 
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}
			
			// On not-found the caller gets an empty paginated result with the 30/70 headers and no
			// page counts set.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
    
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			} catch(ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch(Exception f){
			}

			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 30,"", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
    
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 70, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);
			} catch(ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
			
		}
		
        CSIDebug.println("#### SpBuscaDadosGerais.buscaMercPorDescPaginada(...) ##FIM##", 1);                           
		return(respostaBusca);
	}

  /**
   * Searches last-level merchandise items by description, one page at a time, and returns them as
   * two-column rows (code, compact description) grouped by page slot. A missing item or invalid
   * data gives an empty result that still carries the column formatting.
   */
  public ResultQuery buscaMercPorDescPaginadaUltimoNivel(
        Vector parametros,
        ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD {

    CSIDebug.println("#### SPBuscaDadosGerais.buscaMercPorDescPaginadaUltimoNivel(...) ##INICIO##",1);

    // The first element of parametros is the description filter. The last element is a Vector of
    // paging values.
    String desc = (String)parametros.firstElement();

    Vector paramPaginacao = (Vector)parametros.lastElement();

    // Inside the paging Vector, index 1 holds the requested page number and index 2 the number of
    // elements per page. Index 0 is not read here.
    int numPagina    = ((Integer)paramPaginacao.elementAt(1)).intValue();
    int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

    CADBancoProdutos bd = null;
    ResultQueryComPaginacao respostaBusca = null;

    try {

      CadastroMercadologico cadMerc =
            getConcentradorCadastros().getCadastroMercadologico();

      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      respostaBusca = new ResultQueryComPaginacao();
      bd.beginTransaction(6);

      EstruturaPagina estruturaPagina = null;

      // A null or blank description is sent as "", so the lookup runs with no filter instead of
      // failing on null.
      if (desc != null && !desc.trim().equals(""))
      {
        CSIDebug.println("\tchamando busca o cadastro com parametro: " + desc,3);
        estruturaPagina = cadMerc.buscaPaginadaUltimoNivelFiltro(numElementos,desc,numPagina);
      }
      else
      {
        CSIDebug.println("\tchamando busca o cadastro sem parametro",2);
        estruturaPagina = cadMerc.buscaPaginadaUltimoNivelFiltro(numElementos,"",numPagina);
      }

      CSIDebug.println("\ttotal de paginas = " + estruturaPagina.getNumTotalPaginas(),3);

      // The transaction is committed as soon as the page structure is loaded. Everything after
      // this point reads only from estruturaPagina.
      bd.commitTransaction();

      respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());

      // The page number reported back is the one held in the SEGUNDA_PAGINA slot, while the rows
      // below come from all three slots.
      respostaBusca.setNumPaginaBuscada(
            estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));

      respostaBusca.setPosConsultaPagina(
            estruturaPagina.getPosElementoPagina());

      // Walks every slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA. A slot with no collection is
      // skipped, and each row is stored under the index of the slot it came from.
      for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i<= EstruturaPagina.TERCEIRA_PAGINA; i++)
      {
        CSIDebug.println("\tnumero da pagina = " + i,3);
        Collection collection = estruturaPagina.getPagina(i);
        if (collection!=null)
        {
          Iterator iterator = collection.iterator();
          while (iterator.hasNext()) {
            QueryLine linha = new QueryLine();
            Mercadologico merc = (Mercadologico)iterator.next();
            // This loop body runs exactly once for each item.
            for (boolean primeira = true; primeira; primeira = false) {
              String codMerc = merc.getCodMercadologico();
              DadoString dadoCodigoMerc = new DadoString();
              dadoCodigoMerc.setValor(codMerc);
              String descMerc = merc.getDescricaoCompacta();
              DadoString dadoDescMerc = new DadoString();
              dadoDescMerc.setValor(descMerc);

              // Column order must match the formatting queue built below: code first, then
              // description.
              linha.adicionaColuna(dadoCodigoMerc);
              linha.adicionaColuna(dadoDescMerc);
              respostaBusca.adicionaLinha(i,linha);
            }
          }
        }
      }

      // Two columns are defined in the same order as the row cells. The code column gets width 30
      // and the description column width 70, with titles localized from parametrosInt.
      FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
      ParametrosFormatacao pCodigo =  new ParametrosFormatacao(
          0, 0, 30, "", "", "", 1,
          10,
          "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);

      filaParams.incluiParametros(pCodigo);
      ParametrosFormatacao pDescricao =  new ParametrosFormatacao(
          0, 0, 70, "", "", "", 1,
          10,
          "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);

      filaParams.incluiParametros(pDescricao);
      respostaBusca.setFilaParametrosFormatacao(filaParams);

    } catch (ExcecaoCADFatal e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}

        respostaBusca = new ResultQueryComPaginacao();
        FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

        try {
          ParametrosFormatacao pCodigo =  new ParametrosFormatacao(
            0, 0, 30, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pCodigo);
          ParametrosFormatacao pDescricao =  new ParametrosFormatacao(
            0, 0, 70, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pDescricao);
        } catch(ExcecaoDadoInvalido ex){
        }
        respostaBusca.setFilaParametrosFormatacao(filaParams);

    } catch (ExcecaoDadoInvalido e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        respostaBusca = new ResultQueryComPaginacao();
        FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
        try {
          ParametrosFormatacao pCodigo =  new ParametrosFormatacao(
            0, 0, 30, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pCodigo);
          ParametrosFormatacao pDescricao =  new ParametrosFormatacao(
            0, 0, 70, "", "", "", 1,
            10,
            "S", MensagensClient.getDescricao(CONSULTA_LA_DESC,parametrosInt.getLocale()), false);
          filaParams.incluiParametros(pDescricao);
        } catch(ExcecaoDadoInvalido ex){
        }
        respostaBusca.setFilaParametrosFormatacao(filaParams);
    }
    CSIDebug.println("#### SPBuscaDadosGerais.buscaMercPorDescPaginadaUltimoNivel(...) ##FIM##",1);

    return respostaBusca;
  }

  /**
   * Lists every currency as rows of (code, description). Storage errors are rethrown wrapped, and
   * a missing object or invalid data gives an empty result with column formatting.
   */
  public ResultQuery buscaMoedas(ParametrosInternacionalizacao parametrosInt)
    throws ExcecaoErroCAD {

    CSIDebug.println(" spConsultaDados.buscaMoeda");
    System.out.println("Busca de Moedas");
    ResultQuery resposta = new ResultQuery();
    System.out.println("Comecar banco de dados");
    CADBancoProdutos bd = null;
    try {
      CadastroMoedas cadMoeda = getConcentradorCadastros().getCadastroMoeda();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      System.out.println("Passou por criacao de bds");
      System.out.println("Vou buscar...");
      Collection collection = cadMoeda.busca();

      if (collection != null) {
        System.out.println("Busquei moeda..."+collection.size());

      }
      else System.out.println("Busquei moeda collection nula!!!!");

      // Commit happens before the rows are built. The rows are taken from the collection already
      // loaded.
      bd.commitTransaction();

      System.out.println("Executou query");
      Iterator iterator = collection.iterator();
      System.out.println("Executou query ----- 1");
      while (iterator.hasNext()) {
        System.out.println("Executou query ----- 2");
        QueryLine linha = new QueryLine();
        System.out.println("Executou query ----- 3");
        Moeda moeda = (Moeda)iterator.next();
        System.out.println("Executou query ----- 4");
        DadoString ds1 = new DadoString();
        ds1.setValor(moeda.getCodigo());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(moeda.getDescricao());
        linha.adicionaColuna(ds2);
        resposta.adicionaLinha(linha);
      }
      System.out.println("Executou query ----- 5");
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Currency columns use width 20 for the code and 80 for the name, with "," and "." passed as
      // the separator arguments. The order matches the cells added to each row.
      ParametrosFormatacao p1 = new ParametrosFormatacao(
          0, 1, 20, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);

     ParametrosFormatacao p2 = new ParametrosFormatacao(
          0, 1, 80, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
     fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);
      System.out.println("Termino a busca de moedas");
    } catch (ExcecaoCADFatal e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e1);
    } catch (ExcecaoObjetoInexistente e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    } catch (ExcecaoDadoInvalido e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    }
    return resposta;
  }

   /**
    * Lists currencies whose name matches the first element of parametros. That element is
    * optional: an empty Vector searches with "".
    */
   public ResultQuery buscaMoedasPorNome(Vector parametros,ParametrosInternacionalizacao parametrosInt)
    throws ExcecaoErroCAD {

    CSIDebug.println(" spConsultaDados.buscaMoedaPorNome");

    String val = "";
    if (parametros.size() >= 1) {
      // A first element that is not a String is rejected before any transaction starts, as
      // ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
      if (!(parametros.elementAt(0) instanceof String))
        throw new ExcecaoErroCAD (new ExcecaoParametroInvalido());
      val = (String)parametros.elementAt(0);
    }


    System.out.println("Busca de Moedas");
    ResultQuery resposta = new ResultQuery();
    System.out.println("Comecar banco de dados");
    CADBancoProdutos bd = null;
    try {
   CadastroMoedas cadMoeda = getConcentradorCadastros().getCadastroMoeda();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);
      System.out.println("Passou por criacao de bds");
      System.out.println("Vou buscar moedas por nome1...");
      Collection collection = null;

      // The internationalization parameters go along with the name, so the match can depend on the
      // caller's locale settings.
      collection = cadMoeda.buscaPorNome(val, parametrosInt);
      CSIDebug.println(" spConsultaDados.buscaMoedaPorNome 1");

      CSIDebug.println(" spConsultaDados.buscaMoedaPorNome 2");

      if (collection != null) {
        System.out.println("Busquei moeda..."+collection.size());
      }
      else System.out.println("Busquei moeda collection nula!!!!");

      bd.commitTransaction();
      System.out.println("Executou query");
      // From here on, the rows and formatting are built exactly as in buscaMoedas: two columns,
      // code then description.
      Iterator iterator = collection.iterator();
      System.out.println("Executou query ----- 1");
      while (iterator.hasNext()) {
        System.out.println("Executou query ----- 2");
        QueryLine linha = new QueryLine();
        System.out.println("Executou query ----- 3");
        Moeda moeda = (Moeda)iterator.next();
        System.out.println("Executou query ----- 4");
        DadoString ds1 = new DadoString();
        ds1.setValor(moeda.getCodigo());
        linha.adicionaColuna(ds1);
        DadoString ds2 = new DadoString();
        ds2.setValor(moeda.getDescricao());
        linha.adicionaColuna(ds2);
        resposta.adicionaLinha(linha);
      }
      System.out.println("Executou query ----- 5");
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      ParametrosFormatacao p1 = new ParametrosFormatacao(
          0, 1, 20, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
      fila.incluiParametros(p1);

     ParametrosFormatacao p2 = new ParametrosFormatacao(
          0, 1, 80, "", ",", ".", 5,
           6,
          "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
     fila.incluiParametros(p2);

      resposta.setFilaParametrosFormatacao(fila);
      System.out.println("Termino a busca de moedas");
    } catch (ExcecaoCADFatal e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        throw new ExcecaoErroCAD(e1);
    } catch (ExcecaoObjetoInexistente e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    } catch (ExcecaoDadoInvalido e) {
        try { bd.rollbackTransaction(); } catch(Exception f){}
        resposta = new ResultQuery();
        try {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
          ParametrosFormatacao p1 = new ParametrosFormatacao(
              0, 1, 20, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO,parametrosInt.getLocale()), false);
          fila.incluiParametros(p1);

         ParametrosFormatacao p2 = new ParametrosFormatacao(
              0, 1, 80, "", ",", ".", 5,
               6,
              "S", MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt.getLocale()), false);
          fila.incluiParametros(p2);

          resposta.setFilaParametrosFormatacao(fila);
        }
        catch (Exception f) {}
    }
    return resposta;
  }

	/**
	 * @param parametros(String): Descricao.
	 * 
	 */
	public ResultQuery buscaMontadoraPorDescricao
		(Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD
	{
		String val = "";
		ResultQuery resposta = null;
		CSIDebug.println("SpConsultaDados -> buscaMontadoraPorDesc");
		
		if(parametros.size() >= 1)
		{
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val=(String)parametros.elementAt(0);
		}
		// Elements 1 and 2 are only type-checked here. The search below never reads them, so a
		// wrong type still fails the call even though the value is unused.
		if( (parametros.size() >= 2)&&
		    (!(parametros.elementAt(1) instanceof Integer)) )
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			
		if( (parametros.size() >= 3)&&
		    (!(parametros.elementAt(2) instanceof Integer)) )
			throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());


		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try
		{
			CadastroMontadora cadMontadora = 
				getConcentradorCadastros().getCadastroMontadoras();		
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The transaction covers only the lookup. It is committed before the rows are built,
			// so the row and header code runs with no transaction open.
			bd.beginTransaction(6);
			
			Collection c;
			// Both branches make the same buscaPorNome call, so the list size does not change
			// which search is done.
			if(parametros.size() > 1)
			{
			    System.out.println("Vou buscar...montadoras");
				c = cadMontadora.buscaPorNome(val, parametrosInt);
				System.out.println("Busquei montadoras");
			}
			else
				c = cadMontadora.buscaPorNome(val, parametrosInt);
			bd.commitTransaction();

			//arma a resposta			
			Iterator interacao = c.iterator();
			while(interacao.hasNext())
			{
				QueryLine l = new QueryLine();
				
				//occurrenceID
				Montadora f = (Montadora)interacao.next();
				DadoString d = new DadoString();
				d.setValor(f.getChaveString());
				l.adicionaColuna(d);

				//Descricao
				DadoString d1 = new DadoString();
				d1.setValor(f.getNome());
				l.adicionaColuna(d1);				
				
				//Regiao
				DadoString d2 = new DadoString();
				d2.setValor(f.getRegiaoAtuacao());
				l.adicionaColuna(d2);		

				resposta.adicionaLinha(l);
				
				
			}
			
			// The three header entries must stay in the same order as the three columns added to
			// each row: key with width 20, name with 50 and region with 30.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  50, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p2);
			
			// The last character of the region label is dropped, so a 7-character label keeps its
			// first 6. An empty label makes substring throw StringIndexOutOfBoundsException. None
			// of the catch blocks below handles that, so here it propagates to the caller.
			String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO, parametrosInt.getLocale()); 
			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 
											  1, 
											  30, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  regiao.substring(0,regiao.length()-1) , false);
			fila.incluiParametros(p3);
			resposta.setFilaParametrosFormatacao(fila);						
		}
		catch(ExcecaoCADFatal e)
		{
			// bd is still null if getting the cadastro failed before the assignment. The catch-all
			// keeps the rollback attempt from hiding the CAD exception that is rethrown next.
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoObjetoInexistente e)
		{								  
			try{bd.rollbackTransaction();}catch(Exception f){}
			
			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
												  1, 
												  20, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
												  1, 
												  50, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				
				String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO, parametrosInt.getLocale()); 
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 
												  1, 
												  30, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  regiao.substring(0,regiao.length()-1) , false);
				fila.incluiParametros(p3);
				
				resposta.setFilaParametrosFormatacao(fila);						
			}
			catch(Exception f)
			{}
		}
		catch (ExcecaoDadoInvalido e)		
		{
			try{bd.rollbackTransaction();}catch(Exception f){}

			resposta = new ResultQuery();
			
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try
			{
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
												  1, 
												  20, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
												  1, 
												  50, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  MensagensClient.getDescricao(CONSULTA_LA_RAZAO_SOCIAL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				
				String regiao = MensagensClient.getDescricao(CONSULTA_LA_REGIAO, parametrosInt.getLocale()); 
				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 
												  1, 
												  30, "" , "," , "." , 5 ,
												  6 ,"S" ,
												  regiao.substring(0,regiao.length()-1) , false);
				fila.incluiParametros(p3);
				
				resposta.setFilaParametrosFormatacao(fila);						
			}
			catch(Exception f)
			{}							
		}
		return resposta;
	}

	/**
	 * 
	 * Pesquisa de Natureza de Operacao
	 * @param parametros(String): Parametro de busca
	 * 
	 */
	public ResultQuery buscaNaturezaOperacaoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		String val = "";
		if(parametros.size() >= 1) {
								
			if(!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val=(String)parametros.elementAt(0);
			
		}						

		ResultQuery resposta = new ResultQuery();
		CSIDebug.println("Comecar banco de dados");
		CADBancoProdutos bd = null;

		try {
			CadastroNaturezasOperacao cadNat = getConcentradorCadastros().getCadastroNaturezasOperacao();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);			
			CSIDebug.println("Passou por craicao de bds");

			Collection collection = null;

			collection = cadNat.buscaPorDescricao( val, parametrosInt);
			
			bd.commitTransaction();
			CSIDebug.println("Executou query");

			//arma a resposta			
			for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
				
				QueryLine linha = new QueryLine();
				NaturezaOperacao nat = (NaturezaOperacao)iterator.next();

				//CFO
				DadoString ds1 = new DadoString();
				ds1.setValor(nat.getCFO());
				linha.adicionaColuna(ds1);
				
				//Descricao
				DadoString ds2 = new DadoString();
				ds2.setValor(nat.getDescricao());
				linha.adicionaColuna(ds2);
				
				resposta.adicionaLinha(linha);
			}
			
			//Formata a saida
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
										  1, 
										  30, "" , "," , "." , 5 ,
										  6 ,"S" ,
										  MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p1);
			
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
										  1, 
										  70, "" , "," , "." , 5 ,
										  6 ,"S" ,
										  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);
					
		}
		catch(ExcecaoCADFatal e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoObjetoInexistente e)
		{								  
			try{bd.rollbackTransaction();}catch(Exception f){}
			
			resposta = new ResultQuery();
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  30, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  70, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}
		}
		catch (ExcecaoDadoInvalido e)		
		{
			try{bd.rollbackTransaction();}catch(Exception f){}

			resposta = new ResultQuery();
			
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  30, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(NATUREZA_OPERACAO, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  70, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}							
		}
		return resposta;
	}

	/**
	 * Recebe um vector de parametros sem argumentos.
	 * 
	 * Retorna uma colecao de elementos do tipo: NivelMercadologico
	 *
	 * @return Collection - Colecao com todos os niveis mercadologicos cadastrados
	 */
	public Collection buscaNiveisMercadologicos()
			throws 
				ExcecaoErroCAD,
				ExcecaoObjetoInexistente,
				ExcecaoComunicacaoComServidor,
				RemoteException
	{
		CadastroNivelMercadologico cadastroNivel;

		//Pega o cadastro
		try
		{
			cadastroNivel = 
				getConcentradorCadastros().getCadastroNivelMercadologico();
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}

		//Inicia a transacao
		try
		{
			// From here on, every exit path except a successful commit must roll back, because
			// this transaction stays open until the commit at the end.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		}
		catch(ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			throw new ExcecaoErroCAD(e);
		}
		
		//Controle de acesso
		if(realizaControleAcesso)
		{
			String evento;
			try
			{
				// montaEvento is called only when access control is on. A local failure rolls back
				// and rethrows the original cause wrapped in ExcecaoErroCAD.
				evento = montaEvento(4,8);
				CSIDebug.println(evento);
			}
			catch(ExcecaoNaoLocal e)
			{
				try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
				catch(ExcecaoCADFatal e2)
				{
					throw new ExcecaoErroCAD(e2);
				}
				catch(ExcecaoCADNaoHaTransacaoEmAndamento e3)
				{
					throw new ExcecaoErroCAD(e3);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());		
			} //fim try montaEvento
		} //fim if realiza controle de acesso
		
		//Tudo pronto, vai buscar!
		Collection resultado = null;
		try
		{
			// An empty filter, Integer.MAX_VALUE as the amount and 0 as the start ask for every
			// level in one page, using default internationalization settings rather than the
			// caller's.
			resultado = cadastroNivel.buscaPorNomeBrowsers("", Integer.MAX_VALUE, 0,new ParametrosInternacionalizacao());
		}
		catch(ExcecaoObjetoInexistente e)
		{
			try{getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}
			catch(ExcecaoCADFatal e2)
			{
				throw new ExcecaoErroCAD(e2);
			}
			catch(ExcecaoCADNaoHaTransacaoEmAndamento e3)
			{
				throw new ExcecaoErroCAD(e3);
			}		
			// The caller sees the original not-found exception, but only after the rollback. If
			// the rollback itself fails, a CAD error replaces it.
			throw e;
		}

		//Fim da transacao
		
		try
		{
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
			// The result is returned only after a successful commit. A commit failure discards it
			// and throws instead.
			return resultado; //Aproveita e retorna o que foi obtido na query
		}
		catch(ExcecaoCADFatal e2)
		{
			throw new ExcecaoErroCAD(e2);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e3)
		{
			throw new ExcecaoErroCAD(e3);
		}
	}

	/**
	 * 
	 * Stored procedure buscaNivelMercPorDesc
	 * 
	 * @param parametros Parâmetros Necessário 
	 * @param parametrosInt Parametros de internacionalizacao
	 * 
	 */
	public ResultQuery buscaNivelMercPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
			
		String val = "";
		int inicio = 0;
		int qtde = 0;
		// With two elements, inicio stays 0, so paging starts from the first record.
		if(parametros.size() >= 1)
		{
								
			if(!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			val=(String)parametros.elementAt(0);
			
		}
		if(parametros.size() >= 2)
		{
			if(!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			qtde = ((Integer)parametros.elementAt(1)).intValue();
		}
		if(parametros.size() >= 3)	
		{
			if(!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			inicio = ((Integer)parametros.elementAt(2)).intValue();			
		}

		ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try
		{
			CadastroNivelMercadologico cadNivelMerc = getConcentradorCadastros().getCadastroNivelMercadologico();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");

			Collection c;
			// Paging is used only when at least an amount is given. With zero or one element,
			// buscaPorNome returns every match unpaged.
			if(parametros.size() > 1)
			{
			    System.out.println("Vou buscar...");
				// A qtde of 0 is passed through unchanged, so this layer does not limit the page
				// size.
				c = cadNivelMerc.buscaPorNomeBrowsers( val , qtde , inicio ,parametrosInt);			
				System.out.println("Busquei.");
			}
			else
				c = cadNivelMerc.buscaPorNome(val,parametrosInt);
			bd.commitTransaction();
			System.out.println("Executou query");

			//arma a resposta			
			Iterator interacao = c.iterator();
			while(interacao.hasNext())
			{
				QueryLine l = new QueryLine();
				
				//occurrenceID
				NivelMercadologico f = (NivelMercadologico)interacao.next();
				DadoString d = new DadoString();
				d.setValor(f.getChaveString());
				l.adicionaColuna(d);

				//Nome
				DadoString d2 = new DadoString();
				d2.setValor(f.getNome());
				l.adicionaColuna(d2);				
						

				resposta.adicionaLinha(l);
			}
			
			// The header order, level with width 20 and description with width 80, must match the
			// two columns added per row above.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_NIVEL, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  80, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
			fila.incluiParametros(p2);
			
			resposta.setFilaParametrosFormatacao(fila);						
		}
		catch(ExcecaoCADFatal e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try{bd.rollbackTransaction();}catch(Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch(ExcecaoObjetoInexistente e)
		{								  
			try{bd.rollbackTransaction();}catch(Exception f){}
			
			resposta = new ResultQuery();
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_NIVEL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  80, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}
		}
		catch (ExcecaoDadoInvalido e)		
		{
			try{bd.rollbackTransaction();}catch(Exception f){}

			resposta = new ResultQuery();
			try{
				
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 
											  1, 
											  20, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_NIVEL, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 
											  1, 
											  80, "" , "," , "." , 5 ,
											  6 ,"S" ,
											  MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()) , false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
				
			}
			catch(Exception f){}							
		}
		return resposta;
	}

    /**
     * Obtem lista de opcoes de menu que sejam nao finais por um determinada descricao. <BR>
     *
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public ResultQuery buscaOpcaoMenuNaoFinalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
       
        String val = "";
       
        ResultQuery resposta = null;
        
        System.out.println("cheguei");
        
        // Only the first parameter is used as the search text; when the vector is empty the search
        // runs with an empty string. Elements 1 and 2 are only type-checked as Integer and
        // otherwise ignored.
        if (parametros.size() >= 1){
            if (!(parametros.elementAt(0) instanceof String)){
                 throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String)(parametros.elementAt(0));    
        }
        
        if ((parametros.size() >= 2) && !(parametros.elementAt(1) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());  
           
        if ((parametros.size() >= 3) && !(parametros.elementAt(2) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        
        // Created before the try so a fresh result is returned even when the loop adds no rows.
        resposta = new ResultQuery();
        
        System.out.println("Comecar banco de dados");
        
        CADBancoOperacoes bd = null;
        
        try{
            
            CadastroOpcaoMenu cadOpcao = getConcentradorCadastros().getCadastroOpcaoMenu();
            bd = getConcentradorCadastros().getCadastroBancoOperacoes();
            
            // Every method here opens its transaction with the same option value 6.
            bd.beginTransaction(6);
            
            Collection c = cadOpcao.buscaOpcaoNaoFinalPorDescricao(val, parametrosInt);
            
            // The transaction is committed before the collection is iterated, so the iteration
            // runs outside the transaction.
            bd.commitTransaction();
            
            Iterator interacao = c.iterator() ;
            
            while (interacao.hasNext()){
                
                // Each row has exactly two string columns, code then access description, matching
                // the two formatting entries built after the loop.
                QueryLine linha = new QueryLine();
                OpcaoMenu opc  = ((OpcaoMenu)interacao.next());
                
                DadoString d = new DadoString();
                d.setValor(opc.getCodigo());
                linha.adicionaColuna(d);
                
                DadoString d2 = new DadoString();
                d2.setValor(opc.getDescricaoAcesso());
                linha.adicionaColuna(d2);
                
                resposta.adicionaLinha(linha);
                
            }
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            // Column 1 (code) is 30 wide and column 2 (description) is 70 wide; the queue order
            // must match the order columns are added to each line above.
            ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            
            ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);                    
           
            resposta.setFilaParametrosFormatacao(fila);
                    
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            // bd is still null if obtaining it failed; the resulting exception is swallowed by the
            // empty catch so the original error is the one rethrown.
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
            // A search with no matches is not an error: the transaction is rolled back and an
            // empty result is returned, still carrying the two column headers so the client can
            // render an empty grid.
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            // Header building failures are swallowed here, so in this path the result may come
            // back with no formatting queue at all.
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        } catch (ExcecaoDadoInvalido e){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        }
        
        
        return resposta;
        
    } 

    /**
     * Obtem lista de opcoes de menu por um determinada descricao. <BR>
     *
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public ResultQuery buscaOpcaoMenuPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
       
        String val = "";
       
        ResultQuery resposta = null;
        
        System.out.println("cheguei");
        
        // Same parameter rules as the non-final search: element 0 must be a String, and elements 1
        // and 2, if present, must be Integer.
        if (parametros.size() >= 1){
            if (!(parametros.elementAt(0) instanceof String)){
                 throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String)(parametros.elementAt(0));    
        }
        
        if ((parametros.size() >= 2) && !(parametros.elementAt(1) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());  
           
        if ((parametros.size() >= 3) && !(parametros.elementAt(2) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        
        resposta = new ResultQuery();
        
        System.out.println("Comecar banco de dados");
        
        CADBancoOperacoes bd = null;
        
        try{
            
            CadastroOpcaoMenu cadOpcao = getConcentradorCadastros().getCadastroOpcaoMenu();
            bd = getConcentradorCadastros().getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
            
            // Differs from buscaOpcaoMenuNaoFinalPorDesc only in this call, which does not
            // restrict the search to non-final options.
            Collection c = cadOpcao.buscaPorDescricao(val, parametrosInt);
            
            bd.commitTransaction();
            
            Iterator interacao = c.iterator() ;
            
            while (interacao.hasNext()){
                
                QueryLine linha = new QueryLine();
                OpcaoMenu opc  = ((OpcaoMenu)interacao.next());
                
                DadoString d = new DadoString();
                d.setValor(opc.getCodigo());
                linha.adicionaColuna(d);
                
                DadoString d2 = new DadoString();
                d2.setValor(opc.getDescricaoAcesso());
                linha.adicionaColuna(d2);
                
                resposta.adicionaLinha(linha);
                
            }
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            
            ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);                    
           
            resposta.setFilaParametrosFormatacao(fila);
                    
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
            // No matches yields an empty, header-only result rather than an exception.
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        } catch (ExcecaoDadoInvalido e){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        }
        
        
        return resposta;
    
    } 

    /**
     * Obtem lista de opcoes de menu raizes. <BR>
     *
     * @return Collection opcoes de menu raizes
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public Collection buscaOpcaoMenuRaizes( ) throws ExcecaoErroCAD {
        
        CADBancoOperacoes bd = null;
        
        try{
            
            ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
            CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
            bd = concentrador.getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
           
            System.out.println("SpConsultaDados -> buscaOpcaoMenuRaizes() -> Vou buscar raizes...");
            // The argument 0 selects roots with accessibility, while
            // buscaOpcaoMenuRaizesSemAcessibilidade passes 1; these are the only two values used
            // in this class.
            Collection collection = cadOpcMenu.buscaRaizes(0);
            System.out.println("Busquei.");
            bd.commitTransaction();    
            System.out.println("Executou query");
            // The collection is returned after commit; ExcecaoObjetoInexistente is not caught
            // here, so it is not turned into an empty collection.
            return collection;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        }
        
    } 

    /**
     * Same as buscaOpcaoMenuRaizes but passes 1 to buscaRaizes to get the root options without the
     * accessibility filter.
     */
    public Collection buscaOpcaoMenuRaizesSemAcessibilidade( ) throws ExcecaoErroCAD {
        
        CADBancoOperacoes bd = null;
        
        try{
            
            ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
            CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
            bd = concentrador.getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
          
            System.out.println("SpConsultaDados::buscaOpcaoMenuRaizesSemAcessibilidade()->Vou buscar raizes...");
            Collection collection = cadOpcMenu.buscaRaizes(1);
           
            System.out.println("Busquei.");
            bd.commitTransaction();    
            System.out.println("Executou query");
            return collection;
       } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        }
        
    } 

    /**
     * Obtem os codigos de eventos e opcoes nao associados a funcao informada. <BR>
     *
     * @return Vector codigos encontrados (vazio se nao houver)
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public Vector buscaOpcoesEventosNaoAssociados (ChaveString chaveFuncao) throws ExcecaoErroCAD {
        
        CADBancoOperacoes bd = null;
        
        try{
            
            ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
            CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
            bd = concentrador.getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
          
            System.out.println("SpConsultaDados::buscaOpcoesEventosNaoAssociados()->Vou buscar...");
            
            Vector vetor;
            
            // Absence of associated codes is normalised to an empty Vector, so callers never see
            // ExcecaoObjetoInexistente from this method and the transaction still commits.
            try{
                vetor = cadOpcMenu.buscaCodsEventosEOpcoesNaoAssociados(chaveFuncao);
            } catch (ExcecaoObjetoInexistente e){ 
                vetor = new Vector();
            }
           
            System.out.println("Busquei.");
            bd.commitTransaction();    
            return vetor;
       } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        }
        
    } 

    /**
     * Obtem percentuais de impostos. <BR>
     *
     * @return Collection percentuais encontrados.
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     * @throws ExcecaoObjetoInexistente Objeto nao existe no BD
     */
    public Collection buscaPercentuaisImpostos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        Collection resultado = null;
        
        CadastroPercentuaisImpostos cadastroPerc ;
        
        // Obtaining the registry happens before any transaction is opened, so a failure here needs
        // no rollback.
        try {
            cadastroPerc = getConcentradorCadastros().getCadastroPercentuais();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        

        
        try {
            // Unlike the other methods, the transaction is opened on the products database
            // operations object, not the general one, so the rollback and commit below must target
            // the same getCadastroBancoProdutos() instance.
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            resultado = null;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        
        // Only ExcecaoObjetoInexistente is caught here; it rolls back and is rethrown unchanged to
        // the caller, so an empty tax table surfaces as an exception, not as an empty collection.
        try {
            resultado = cadastroPerc.busca();
        } catch (ExcecaoObjetoInexistente e) {
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal e1) {
                throw new ExcecaoErroCAD(e1);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                throw new ExcecaoErroCAD(e1);
            }
            
            throw e;
        }
        
        // Commit happens only after a successful search; a commit failure is wrapped in
        // ExcecaoErroCAD without any rollback attempt.
        try {
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        
        return resultado;
        
    }

	/**
	 * Busca uma lista de percentuais especificando o tipo dos percentuais.
	 * 
	 * 
	 * @param parametros
	 *            O parâmetro 1 é a descrição da classe. O parâmetro 2 é a
	 *            quantidade de componentes numa página do resultado O
	 *            parâmetro 3 o número da página do resultado.
	 */
	public ResultQuery buscaPercentuaisPorTipo(String tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {
		ResultQuery resposta = null;
		CSIDebug.println("SpConsultaDados -> buscaPercentuaisPorTipo:" + tipo);

		// Only the types of the optional entries are checked; this overload ignores their values
		// and searches by the tipo argument alone.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");

		CADBancoProdutos bd = null;

		try {
			CadastroPercentuaisImpostos cadPercentuais;
			cadPercentuais = getConcentradorCadastros().getCadastroPercentuais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			CSIDebug.println("Vou buscar percentuais do tipo:" + tipo);
			Collection c = cadPercentuais.buscaPorTipo(tipo, parametrosInt);
			CSIDebug.println("Busquei percentuais OK");

			// The commit happens before the collection is read, so the loop below works on objects
			// already loaded and must not trigger further database access.
			bd.commitTransaction();

			Iterator interacao = c.iterator();
			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				PercentualImpostoComCodigo per = (PercentualImpostoComCodigo) interacao.next();
				DadoString d;

				d = new DadoString();
				d.setValor(per.getCodigo());
				linha.adicionaColuna(d);

				String valor = "";
				// A missing percentual leaves valor empty, so the second column falls back to the
				// exempt description instead of a number.
				if (per != null && per.getPercentual() != null) {
					valor = parametrosInt.formataPercentualSimples(per.getPercentual().getPercentual());
				}

				d = new DadoString();
				// The column reads "tipo-percentual", for example "A-12,00%" if the formatter
				// renders twelve percent that way; an empty or blank formatted value is shown as
				// exempt.
				if (valor.trim().length() > 0) {
					d.setValor(per.getTipo() + "-" + valor);
				} else {
					d.setValor(per.getTipo() + "-" + MensagensClient.getDescricao("FIGURA_SIT_ISENTO"));
				}
				linha.adicionaColuna(d);

				resposta.adicionaLinha(linha);
			}

			// Only two columns are described here, code and tipo-percentual, matching the two
			// columns added per row above; the widths 20 and 50 have to stay in step with the row
			// layout.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}

		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}
		}

		return resposta;
	}

	/**
	 * Busca uma lista de percentuais.
	 * 
	 * 
	 * @param parametros
	 *            O parâmetro 1 é a descrição da classe. O parâmetro 2 é a
	 *            quantidade de componentes numa página do resultado O parâmetro
	 *            3 o número da página do resultado.
	 */
	public ResultQuery buscaPercentuaisPorTipo(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		ResultQuery resposta = null;
		CSIDebug.println("SpConsultaDados -> buscaPercentuais");

		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			// A first entry that is an empty string, or no first entry at all, means "all
			// percentuais"; anything else is used as the type filter.
			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer))
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}

		resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");

		CADBancoProdutos bd = null;

		try {
			CadastroPercentuaisImpostos cadPercentuais;
			cadPercentuais = getConcentradorCadastros().getCadastroPercentuais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);

			Collection c;

			if (val.equals("")) {
				System.out.println("Vou buscar todos os percentuais");
				c = cadPercentuais.busca();
				System.out.println("Busquei percn");
			} else {
				System.out.println("Vou buscar alguns percentuais");
				c = cadPercentuais.buscaPorTipo(val, parametrosInt);
				System.out.println("Busquei percn");
			}

			bd.commitTransaction();

			Iterator interacao = c.iterator();

			while (interacao.hasNext()) {
				QueryLine linha = new QueryLine();
				PercentualImpostoComCodigo per = (PercentualImpostoComCodigo) interacao.next();
				DadoString d;

				d = new DadoString();
				d.setValor(per.getCodigo());
				linha.adicionaColuna(d);

				// Unlike the single-type overload, this one returns the tipo on its own as a
				// separate column before the combined tipo-percentual column, so each row has
				// three columns.
				d = new DadoString();
				d.setValor(per.getTipo());
				linha.adicionaColuna(d);

				d = new DadoString();
				String valor = "";
				if (per != null && per.getPercentual() != null) {
					valor = parametrosInt.formataPercentualSimples(per.getPercentual().getPercentual());
				}

				if (valor.trim().length() > 0) {
					d.setValor(per.getTipo() + "-" + valor);
				} else {
					d.setValor(per.getTipo() + "-" + MensagensClient.getDescricao("FIGURA_SIT_ISENTO"));
				}
				linha.adicionaColuna(d);

				resposta.adicionaLinha(linha);
			}

			// Three column formats match the three columns per row: code, tipo and the combined
			// value.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p1);

			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);

			ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}

		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			resposta = new ResultQuery();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 50, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);

				ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);

				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception per) {
			}
		}

		return resposta;
	}

	/**
	 * Busca uma lista planejamentos de vendas com base nos mercadológicos de
	 * um nível e numa faixa de lojas.
	 * 
	 * @param lojaInicio
	 *            Código da loja de início da faixa.
	 * @param lojaFim
	 *            Código da loja de fim da faixa.
	 * @param mes
	 *            Mês para o qual se deseja buscar.
	 * @param ano
	 *            Ano para o qual se deseja buscar.
	 * 
	 * @return Retorna a lista de planejamentos buscada.
	 * 
	 * @throws ExcecaoErroCAD
	 *             Caso tenha ocorrido quaisquer falhas que impediram o sucesso
	 *             da operação.
	 * 
	 * @throws ExcecaoObjetoInexistente
	 *             Caso a busca não tenha retornado nenhum objeto.
	 */
	public List buscaPlanejVendas(Integer nivel, String descricao, String codFuncao, int numPagina, int tamanhoPagina, int ordenacao, String lojaInicio, String lojaFim, int mes,
			int ano) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {
		CSIDebug.println("################################################");
		CSIDebug.println("SPBuscaDadosGerais -> buscaPlanejVendas -> Entrou!");

		ArrayList resultado = new ArrayList(2);

		List resultMercadologicos = null;
		List mercadologicos = null;
		ArrayList mercBusca = new ArrayList();
		ArrayList linhasResultado = new ArrayList();
		CadastroMercadologico cadastroMerc;
		CadastroPlanejamentoVendas cadastroPlanVendas;

		try {
			cadastroMerc = getConcentradorCadastros().getCadastroMercadologico();
			cadastroPlanVendas = getConcentradorCadastros().getCadastroPlanejamentoVendas();
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}

		// Busca os mercadológicos.

		try {
			// The mercadológicos are read in their own transaction on the products database, while
			// the planned values below use the summary database, so the two reads are never part
			// of one atomic unit.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);

			CSIDebug.println("SpConsultaDados:buscaMercadologico() -> Vou buscar o mercadologico.", 3);
			resultMercadologicos = cadastroMerc.buscaPaginaPorNivelEFuncao(nivel, descricao, codFuncao, numPagina, tamanhoPagina, ordenacao);

			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

		} catch (ExcecaoCADFatal e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
			} catch (ExcecaoCADFatal rbf) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
			} catch (ExcecaoCADFatal rbf) {
			}
			throw e;
		}

		// The first element of the mercadológico result must be the page list and the second the
		// total count as a Long; when the first element is null the method returns an empty list,
		// which callers must treat as "no access", not as an error.
		if (resultMercadologicos.get(0) != null) {
			CSIDebug.println("Usuario com acesso aos mercadologicos");

			CSIDebug.println("SpConsultaDados:buscaMercadologico() -> Mercadologico recuperado.", 3);
			Long quantidade = (Long) resultMercadologicos.get(1);
			CSIDebug.println("Quantidade total: " + quantidade.intValue());
			mercadologicos = (List) resultMercadologicos.get(0);

			CSIDebug.println("Insere os mercadologicos para is quais serão buscados os valores planejados...");
			CSIDebug.println("Quantidade de mercadologicos: " + mercadologicos.size());
			// Only the codes are collected, in page order, because that order is what ties each
			// returned value back to its mercadológico.
			for (int i = 0; i < mercadologicos.size(); i++) {
				Mercadologico m = (Mercadologico) mercadologicos.get(i);
				CSIDebug.println("Insere mercadológico:" + m.getCodMercadologico());
				mercBusca.add(m.getCodMercadologico());
			}

			// Faz a busca com os mercadológicos encontrados...

			CSIBigDecimal valores[];

			try {
				// Opening a transaction here assumes none is already open on the summary database;
				// an open one surfaces as ExcecaoCADTransacaoEmAndamento wrapped in
				// ExcecaoErroCAD.
				getConcentradorCadastros().getCadastroBancoResumo().beginTransaction(6);

				CSIDebug.println("Faz a busca dos planejamentos de vendas");
				valores = cadastroPlanVendas.buscaParaMercadologicosNoMes(lojaInicio, lojaFim, mercBusca, mes, ano);

				getConcentradorCadastros().getCadastroBancoResumo().commitTransaction();
			} catch (ExcecaoCADFatal e) {
				try {
					getConcentradorCadastros().getCadastroBancoResumo().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
				} catch (ExcecaoCADFatal rbf) {
				}
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoCADOpcaoInvalida e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoResumo().rollbackTransaction();
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento rbe) {
				} catch (ExcecaoCADFatal rbf) {
				}
				throw e;
			}

			CSIDebug.println("Monta o array list que será retornado");
			for (int i = 0; i < mercadologicos.size(); i++) {
				Mercadologico m = (Mercadologico) mercadologicos.get(i);

				String linha[] = new String[3];
				linha[0] = m.getCodMercadologico(); // Código
				linha[1] = m.getDescricaoCompacta(); // Descrição
				CSIDebug.println("Mostra valor...");
				try {
					CSIDebug.println("valores[i]: " + valores[i]);
				} catch (Throwable ex) {
					ex.printStackTrace();
				}
				// valores is read by the same index as mercadologicos, so
				// buscaParaMercadologicosNoMes must return one value per code in mercBusca, in the
				// same order; a shorter array, or a null entry, fails here even though the debug
				// print above only logs the failure.
				linha[2] = valores[i].toString(); // Valor

				CSIDebug.println("Insere linha:");
				CSIDebug.println("Codigo de um mercadologico: " + m.getCodMercadologico());
				CSIDebug.println("Descricao: " + m.getDescricaoCompacta());
				CSIDebug.println("Valor: " + linha[2]);

				linhasResultado.add(linha);
			}

			// The returned list holds the rows first (each a String[3] of code, compact
			// description and planned value) and the total count second; when access is denied
			// both are absent, so callers have to check the size before reading.
			resultado.add(linhasResultado);
			resultado.add(quantidade);
		} else {
			CSIDebug.println("\n\n\nUsuario sem acesso aos mercadologicos\n\n\n");
		}

		CSIDebug.println("SpConsultaDados:buscaPlanejVendas() -> Retornando o mercadologico.", 3);
		return resultado;
	}

	/**
	 * Lists payment plans that accept a given receipt form. Parameters: [0] String used both as
	 * name filter and as the numeric form code, [1] Integer row count, [2] Integer starting
	 * offset. Wrong element types raise ExcecaoErroCAD wrapping ExcecaoParametroInvalido before
	 * any database work.
	 */
	public ResultQuery buscaPlanoPagamentoPorForma(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
	    String val = "";
	    int inicio = 0;
	    int qtde = 0;
	    // Each parameter is optional and read only when the vector is long enough; absent values
	    // keep "" and 0.
	    if (parametros.size() >= 1)
		{
		if (! (parametros.elementAt(0) instanceof String))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		val = (String) parametros.elementAt(0);
		}
	    
	    if (parametros.size() >= 2)
		{
		if (! (parametros.elementAt(1) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

	    if (parametros.size() >= 3)
		{
		if (! (parametros.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

	    ResultQuery resposta = new ResultQuery();
	    CADBancoProdutos bd = null;
	    try
		{
		CadastroPlanoPagamento cadPlanoPagamento = this.getConcentradorCadastros().getCadastroPlanoPagamento();
		
		bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
		// Every search runs inside a transaction on the products database, committed as soon as
		// the data has been fetched.
		bd.beginTransaction(6);
		java.util.Collection collection;
// More than one parameter selects the paged search using the first as name filter, count and
// offset; with zero or one parameter all plans are loaded by name order and the filter, count and
// offset are ignored.
if (parametros.size() > 1)
			{
			System.out.println("Vou buscar...");
			collection = cadPlanoPagamento.buscaPorNomeBrowsers(val, qtde, inicio, parametrosInt);
			System.out.println("Busquei.");
			}
		else
			{
			System.out.println("Vai buscar todos...");
			collection = cadPlanoPagamento.buscaOrderNomeTouch(3);
			if (collection != null)
				System.out.println(new StringBuffer().append("Busquei todos...").append(collection.size()).toString());
			else
				System.out.println("Busquei todos... collection nula!!!");
			}
		bd.commitTransaction();
		// The transaction is committed before the collection is walked, so any lazy loading done
		// while iterating runs outside it. If the unpaged branch returned null, this line throws
		// NullPointerException, which none of the handlers below catch.
		java.util.Iterator iter = collection.iterator();
		PlanoPagamento planoPagamento;

// The form code comes from the same first parameter used as the name filter; it must parse as an
// int, otherwise NumberFormatException escapes unchecked and the rollback handlers are skipped.
// With an empty parameter vector val stays "" and this line always throws.
int formaRecebimento = Integer.parseInt(val);
java.util.Vector planosCorretos = new java.util.Vector();
while (iter.hasNext())
	{
	planoPagamento = (PlanoPagamento) iter.next();
	// Plans are filtered here in memory after paging, so a page of qtde rows can come back with
	// fewer rows, or none, even when more matching plans exist further on.
	if (planoPagamento.existeFormaRecebimento(formaRecebimento))
		planosCorretos.add(planoPagamento);
	}

	// Each accepted plan becomes one two-column row, key string then name, matching the order of
	// the two formatting entries added afterwards.
	java.util.Enumeration enumeration = planosCorretos.elements();
		    while (enumeration.hasMoreElements())
			{            
			QueryLine linha = new QueryLine();
			planoPagamento = (PlanoPagamento) enumeration.nextElement();

			DadoString ds1 = new DadoString();
			ds1.setValor(planoPagamento.getChaveString());
			linha.adicionaColuna(ds1);

			DadoString ds2 = new DadoString();
			ds2.setValor(planoPagamento.getNome());
			linha.adicionaColuna(ds2);

			resposta.adicionaLinha(linha);
			}   
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    // The first formatting entry describes the code column with width 20 and the second
		    // the description column with width 80; their order must follow the column order of
		    // each row.
		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
	    catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) 
		{
		// Rollback failures are swallowed so that the original DAL exception is the one wrapped
		// and thrown. bd is still null if fetching the registries failed, in which case rollback
		// throws NullPointerException, which is caught here and ignored.
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADOpcaoInvalida e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoObjetoInexistente e)
		{
		// A missing object is not an error to the caller: the rollback runs, any rows gathered so
		// far are dropped and an empty result is returned that still carries the column
		// formatting. A failure while building the formatting is ignored and leaves the result
		// without it.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		resposta = new ResultQuery();

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }
		}
	    catch (ExcecaoDadoInvalido e)
		{
		// Unlike the missing-object branch, the formatting is set on the old result and then the
		// result is replaced, so the caller gets an empty result with no formatting.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }

		resposta = new ResultQuery();
		}

	    return resposta;
	}

	/**
	 * Lists payment plans by name, two columns per row: key string and name. Parameters follow the
	 * same layout as the receipt-form search, [0] String filter, [1] Integer count, [2] Integer
	 * offset; no extra filtering is done, so paged results are returned exactly as fetched.
	 */
	public ResultQuery buscaPlanoPagamentoPorNome(java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
	    String val = "";
	    int inicio = 0;
	    int qtde = 0;
		System.out.println("Busca plano de pagamento por nome (SPConsulta)");
	    
	    if (parametros.size() >= 1)
		{
		if (! (parametros.elementAt(0) instanceof String))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		val = (String) parametros.elementAt(0);
		}
	    
	    if (parametros.size() >= 2)
		{
		if (! (parametros.elementAt(1) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

	    if (parametros.size() >= 3)
		{
		if (! (parametros.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

	    ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
	    CADBancoProdutos bd = null;
	    try
		{
		CadastroPlanoPagamento cadPlanoPagamento = this.getConcentradorCadastros().getCadastroPlanoPagamento();
		bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
		bd.beginTransaction(6);
		System.out.println("Passou por criacao de bds");

		java.util.Collection collection;
		// With more than one parameter the paged name search is used; otherwise all plans are
		// fetched ordered by name and the filter is ignored.
		if (parametros.size() > 1)
			{
			System.out.println("Vou buscar...");
			collection = cadPlanoPagamento.buscaPorNomeBrowsers(val, qtde, inicio, parametrosInt);
			System.out.println("Busquei.");
			}
		else
			{
			System.out.println("Vai buscar todos...");
			collection = cadPlanoPagamento.buscaOrderNomeTouch(3);
			if (collection != null)
				System.out.println(new StringBuffer().append("Busquei todos...").append(collection.size()).toString());
			else
				System.out.println("Busquei todos... collection nula!!!");
			}

		bd.commitTransaction();
		System.out.println("Executou query");
		// A null collection from the unpaged search makes this throw NullPointerException outside
		// the handled exceptions.
		java.util.Iterator iter = collection.iterator();
		System.out.println("Executou query ----- 1");
		PlanoPagamento planoPagamento;
	    while (iter.hasNext())
		    {            
			System.out.println("Executou query ----- 2");
		    QueryLine linha = new QueryLine();
			System.out.println("Executou query ----- 3");
		    planoPagamento = (PlanoPagamento) iter.next();
			System.out.println("Executou query ----- 4");

		    DadoString ds1 = new DadoString();
		    ds1.setValor(planoPagamento.getChaveString());
		    linha.adicionaColuna(ds1);

		    DadoString ds2 = new DadoString();
		    ds2.setValor(planoPagamento.getNome());
		    linha.adicionaColuna(ds2);

		    resposta.adicionaLinha(linha);
		    }   
			System.out.println("Executou query ----- 5");
	    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

	    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p1);

	    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p2);
    
	    resposta.setFilaParametrosFormatacao(fila);
		System.out.println("Termino a busca de planos de pagamentos por nome");
	    }
	    catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADOpcaoInvalida e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoObjetoInexistente e)
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		resposta = new ResultQuery();

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }
		}
	    catch (ExcecaoDadoInvalido e)
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }

		// The formatting set above is discarded when the result is replaced, so invalid data
		// yields an empty result without formatting.
		resposta = new ResultQuery();
		}

		    
	    return resposta;
	}

	/**
	 * Lists payment plans of the given type. Parameter [0] must be a String when present but its
	 * value is never used; [1] Integer count and [2] Integer offset drive paging. The type always
	 * comes from the tipo argument.
	 */
	public ResultQuery buscaPlanoPorTipo(int tipo, java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
	    int inicio = 0;
	    int qtde = 0;
		System.out.println("Busca plano de pagamento por tipo");
	    if (parametros.size() >= 1)
		{
		if (! (parametros.elementAt(0) instanceof String))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		}
	    
	    if (parametros.size() >= 2)
		{
		if (! (parametros.elementAt(1) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

	    if (parametros.size() >= 3)
		{
		if (! (parametros.elementAt(2) instanceof Integer))
	            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
		inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

	    ResultQuery resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
	    CADBancoProdutos bd = null;
	    try
		{
		CadastroPlanoPagamento cadPlanoPagamento = this.getConcentradorCadastros().getCadastroPlanoPagamento();
		
		bd = this.getConcentradorCadastros().getCadastroBancoProdutos();
		bd.beginTransaction(6);
		System.out.println("Passou por criacao de bds");
		java.util.Collection collection;
		// With more than one parameter the type search is paged by count and offset; otherwise
		// every plan of that type is returned.
		if (parametros.size() > 1)
			{
			System.out.println("Vou buscar planos a vista...");
			collection = cadPlanoPagamento.buscaPorTipoBrowsers(tipo, qtde, inicio, parametrosInt);
			System.out.println("Busquei.");
			}
		else
			{
			System.out.println("Vai buscar todos os planos a vista...");
			collection = cadPlanoPagamento.buscaPorTipo(tipo, parametrosInt);
			if (collection != null)
				System.out.println(new StringBuffer().append("Busquei todos...").append(collection.size()).toString());
			else
				System.out.println("Busquei todos... collection nula!!!");
			}
		bd.commitTransaction();
		System.out.println("Executou query");
		// The collection is read after commit; a null from the unpaged search throws
		// NullPointerException that none of the handlers catch.
		java.util.Iterator iter = collection.iterator();
		System.out.println("Executou query ----- 1");
		PlanoPagamento planoPagamento;
	    while (iter.hasNext())
		    {            
			System.out.println("Executou query ----- 2");
		    QueryLine linha = new QueryLine();
			System.out.println("Executou query ----- 3");
		    planoPagamento = (PlanoPagamento) iter.next();
			System.out.println("Executou query ----- 4");

		    DadoString ds1 = new DadoString();
		    ds1.setValor(planoPagamento.getChaveString());
		    linha.adicionaColuna(ds1);

		    DadoString ds2 = new DadoString();
		    ds2.setValor(planoPagamento.getNome());
		    linha.adicionaColuna(ds2);

		    resposta.adicionaLinha(linha);
		    }   
			System.out.println("Executou query ----- 5");
	    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

	    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p1);

	    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
	    fila.incluiParametros(p2);
    
	    resposta.setFilaParametrosFormatacao(fila);
		System.out.println("Termino a busca de planos de pagamentos por tipo");
	    }
	    catch (com.fensaro.services.dal.excecoes.ExcecaoCADFatal e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADOpcaoInvalida e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}
		throw new ExcecaoErroCAD(e);
		}
	    catch (ExcecaoObjetoInexistente e)
		{
		// A missing object yields an empty result that keeps the two-column formatting; rollback
		// errors are ignored.
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		resposta = new ResultQuery();

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }
		}
	    catch (ExcecaoDadoInvalido e)
		{
		try { bd.rollbackTransaction(); } catch (Exception f) {}

		try
		    {
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p1);

		    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", com.fensaro.info.constantes.MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
		    fila.incluiParametros(p2);
    
		    resposta.setFilaParametrosFormatacao(fila);
		    }
		catch(Exception f)
		    {
		    ;
		    }

		// Replacing the result here drops the formatting just set, so the caller receives a
		// completely empty result.
		resposta = new ResultQuery();
		}
		    
	    return resposta;
	}

	/*
	 * Planos de Pagamentos
	 */
	public ResultQuery buscaPlanoPorTipoNome(int tipo, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		String val = "";

		ResultQuery resposta = null;
		FilaParametrosFormatacao fila;
		ParametrosFormatacao p;

		CSIDebug.println("Busca plano de pagamento por tipo");

		// An empty Vector leaves the name filter as "".
		if (parametros.size() >= 1)
		{
			if (parametros.elementAt(0) instanceof String)
			{
				val = ((String) parametros.elementAt(0));
			}
			else
			{
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
			}
		}

		if (parametros.size() >= 2)
		{
			if (!(parametros.elementAt(1) instanceof Integer))
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
		}

		if (parametros.size() >= 3)
		{
			if (!(parametros.elementAt(2) instanceof Integer))
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
		}

		resposta = new ResultQuery();
		CSIDebug.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try
		{

			CadastroPlanoPagamento cadPlanoPagamento = getConcentradorCadastros().getCadastroPlanoPagamento();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();

			// The transaction is committed right after the lookup. Building rows and formatting
			// afterwards happens outside it, so a failure there is caught after commit and the
			// rollback in the handlers may itself fail, which is ignored.
			bd.beginTransaction(6);
			CSIDebug.println("Passou por criacao de bds");

			CSIDebug.println("Vai buscar todos os planos a vista por nome:" + val);
			Collection collection = cadPlanoPagamento.buscaPorTipoNomeTouch(tipo, val, parametrosInt, 3);

			if (collection != null)
			{
				CSIDebug.println("Busquei todos..." + collection.size());
			}
			else
			{
				CSIDebug.println("Busquei todos... collection nula!!!");
			}
			bd.commitTransaction();

			CSIDebug.println("Executou query");

			// The collection is only logged when null. Reaching the iterator with a null
			// collection throws NullPointerException, which is not among the caught exceptions.
			Iterator iterator = collection.iterator();
			
			CSIDebug.println("Executou query ----- 1");

			while (iterator.hasNext())
			{
			
				CSIDebug.println("Executou query ----- 2");
				
				QueryLine linha = new QueryLine();
				DadoString ds;
				
				CSIDebug.println("Executou query ----- 3");
				PlanoPagamento planoPagamento = (PlanoPagamento) iterator.next();
				
				CSIDebug.println("Executou query ----- 4");

				ds = new DadoString();
				ds.setValor(planoPagamento.getChaveString());
				
				linha.adicionaColuna(ds);

				ds = new DadoString();
				ds.setValor(planoPagamento.getNome());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}

			CSIDebug.println("Executou query ----- 5");
			// parametros de formatacao
			fila = new FilaParametrosFormatacao();
			// Two formatting entries, one per column added per row: the key with width 20, then
			// the name with width 80.
			p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros(p);
			p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			fila.incluiParametros(p);
			resposta.setFilaParametrosFormatacao(fila);

			CSIDebug.println("Termino a busca de planos de pagamentos por tipo");
		}
		catch (ExcecaoCADFatal e)
		{
			// Rollback failures are swallowed so that the original CAD exception is the one
			// wrapped and rethrown.
			try
			{
				// bd is still null if getting the database or beginning the transaction failed.
				// The resulting NullPointerException is swallowed by the catch below.
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoObjetoInexistente e)
		{

			CSIDebug.println("----------==============+++++++++++");
			CSIDebug.println("ObjetoInexistente!!!!!!!!!!!!!!");
			CSIDebug.println("----------==============+++++++++++");
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			resposta = new ResultQuery();
			try
			{
				// parametros de formatacao
				fila = new FilaParametrosFormatacao();
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f)
			{}

			CSIDebug.println("----------==============+++++++++++");
			CSIDebug.println("ObjetoInexistente!!!!!!!!!!!!!!");
			CSIDebug.println("----------==============+++++++++++");
		}
		catch (ExcecaoDadoInvalido e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{}
			resposta = new ResultQuery();
			try
			{
				// parametros de formatacao
				fila = new FilaParametrosFormatacao();
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f)
			{}
		}
		return resposta;
	}

	/*
	 * Produtos
	 */
	public ResultQueryComPaginacao buscaProdutoPorCA(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

		String val = "";

		// Only the first parameter is read, and it must be a String. An empty Vector searches with
		// "".
		if (parametros.size() >= 1)
		{
			if (parametros.firstElement() instanceof String)
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");

				val = ((String) parametros.firstElement());

				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> " + val);
			}
			else
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:" + parametros.firstElement().getClass().getName());
				throw (new ExcecaoErroCAD(new ExcecaoParametroInvalido()));
			}
		}

		ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
		CADBancoProdutos bd = null;

		try
		{
			Collection collectionPagina1 = new Vector();
			Collection collectionPagina2 = new Vector();
			Collection collectionPagina3 = new Vector();
			CadastroProdutoEP cadProduto = getConcentradorCadastros().getCadastroProduto();
			
			bd = getConcentradorCadastros().getCadastroBancoProdutos();

			bd.beginTransaction(6);

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");
			// An automation code that fails validation is only logged, so the result then has no
			// rows instead of an error.
			try 
			{
				CodAutomacao cod = new CodAutomacao(val);
				ProdutoEP p = cadProduto.buscaPorCodAutomacao(cod);
				collectionPagina2.add(p);
			}
			catch (ExcecaoCodigoInvalido e) 
			{
				e.printStackTrace();
			}
			
			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");

			// The found product, if any, is the only element of the middle page. The first and
			// third pages are empty, and the structure reports one page in total.
			EstruturaPagina estruturaPagina = new EstruturaPagina(collectionPagina1, 0, collectionPagina2, 1, collectionPagina3, 0, 1, 1);

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");

			bd.commitTransaction();

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");

			//Atualizacao do resultQueryPaginacao
			resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			resposta.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			resposta.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

			// Pages are copied in order from first to third, and each row goes into the page it
			// came from.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
			{
				CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> dentro do for:" + i);

				Collection collection = estruturaPagina.getPagina(i);

				if (collection != null)
				{
					Iterator iterator = collection.iterator();

					while (iterator.hasNext())
					{
						CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto");

						QueryLine linha = new QueryLine();

						ProdutoEP prod = (ProdutoEP) iterator.next();

						// This loop body runs exactly once, because primeira is true on entry and
						// set to false afterwards.
						for (boolean primeira = true; primeira; primeira = false)
						{
							CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");
							
							DadoString dadoCodigoProd;
							DadoString dadoDescProd;
							DadoString dadoQtd;
							DadoString dadoCodAutoProd;
							String valor = "";
							String codProd = "";
							
							codProd = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();							
							
							 
							dadoCodigoProd = new DadoString();
							dadoCodigoProd.setValor(codProd);

							//get descricao completa do produto
							String descProd = prod.getDescricaoCompleta();
							dadoDescProd = new DadoString();
							dadoDescProd.setValor(descProd);

							//qtd unitaria
							dadoQtd = new DadoString();
							
							// A zero net unit quantity leaves the quantity column as an empty
							// string, so no unit description is shown either.
							if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) 
							{
								dadoQtd.setValor(valor);	
							}
							else
							{
								valor = String.valueOf(prod.getQtdeUnitariaLiquida());
								
								// Formats the quantity as a 4-wide integer part, the default
								// display decimal separator and exactly 3 decimals. Extra decimals
								// are truncated, not rounded, and missing ones are padded with
								// '0'. With a '.' separator, "2.5" becomes "   2.500" and
								// "12.34567" becomes "  12.345".
								int qtdCasasDecimais = 3;
								String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
								
								// This assumes the decimal text contains a '.'. If it does not,
								// indexOf returns -1 and substring(0, -1) throws
								// StringIndexOutOfBoundsException, which none of the catch blocks
								// here handle.
								int indicePonto = valor.indexOf(".");
								String antesDoPonto = valor.substring(0, indicePonto);
								String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
								int tamDepoisDoPonto = depoisDoPonto.length();
								
								int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
								String depoisDoPontoFormatado;
								
								if (diferenca >= 0)
								{
									depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
								}
								else
								{
									diferenca = qtdCasasDecimais - tamDepoisDoPonto;
									depoisDoPontoFormatado = depoisDoPonto;
									depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
								}
								
								String antesDoPontoFormatado = antesDoPonto;
								antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3);
								
								valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
								dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
							}


							// Only the first automation code in the product's collection is shown,
							// whichever code was used for the search.
							CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
							dadoCodAutoProd = new DadoString();
							dadoCodAutoProd.setValor(cod.getCodigo() + "-" + cod.getDigito());

							
							linha.adicionaColuna(dadoCodigoProd);
							linha.adicionaColuna(dadoDescProd);
							linha.adicionaColuna(dadoQtd);
							linha.adicionaColuna(dadoCodAutoProd);

							CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");

							resposta.adicionaLinha(i, linha);

							CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");
						}
					}
				}
			}

			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			// The four formatting entries match the four columns added per row, in the same order.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);
			
			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);

			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pQtd);

			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodAuto);

			resposta.setFilaParametrosFormatacao(filaParams);

		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}
			throw (new ExcecaoErroCAD(e));
		}
		catch (ExcecaoObjetoInexistente e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}

			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);

				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);

				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido f)
			{
			}

			resposta.setFilaParametrosFormatacao(filaParams);

		}
		catch (ExcecaoDadoInvalido e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f)
			{
			}

			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

			try
			{
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);

				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);

				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);
			}
			catch (ExcecaoDadoInvalido f)
			{
			}

			resposta.setFilaParametrosFormatacao(filaParams);

		}

		return resposta;
	}

	private static String LA_COD_EXTERNO = "LA_COD_EXTERNO";

	/**
	 * Busca produtos de acordo com a descrição passada pelo usuário, com
	 * paginação.
	 */
	public ResultQuery buscaProdutoPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

		// Primeiro elemento: descrição do produto (String)
		// Último elemento: Vector de paginação
		// [1] número da página (Integer) e [2] número de elementos (Integer)
		String desc = (String) parametros.firstElement();

		// The paging vector is always the last element, however many parameters come before it.
		Vector paramPaginacao = (Vector) parametros.lastElement();

		// Index 0 of the paging vector is not read; index 1 is the page number and index 2 the
		// page size.
		int numPagina = ((Integer) paramPaginacao.elementAt(1));
		int numElementos = ((Integer) paramPaginacao.elementAt(2));
		CSIDebug.println("=======>>>>SpConsultaDados -> buscaProdutoPorDescPaginada -> numPagina buscada:" + numPagina);
		CSIDebug.println("=======>>>>SpConsultaDados -> buscaProdutoPorDescPaginada -> elemento buscado:" + desc);
		CADBancoProdutos bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try {
			CadastroProdutoEP cadProd = getConcentradorCadastros().getCadastroProduto();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			respostaBusca = new ResultQueryComPaginacao();
			// Opens the transaction before any query, so every catch below can try a rollback. If
			// getting the registries fails first, bd is still null and the rollback's
			// NullPointerException is swallowed by its own catch.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;

			// An empty or blank description lists all products without a filter.
			if ((desc == null) || desc.trim().equals("")) {
				// Sem filtro de descrição
				estruturaPagina = cadProd.buscaPaginada(2, numElementos, numPagina, 3);
			} else {

				estruturaPagina = cadProd.buscaPaginadaFiltro(numElementos, desc, numPagina, parametrosInt, 3);
			}
			CSIDebug.println("====>>>SpConsultaDados -> terminou busca OK");
			// Commits before building the result; every later step works only on objects already
			// in memory.
			bd.commitTransaction();
			CSIDebug.println("====>>>SpConsultaDados -> terminou busca e comitou");
			// Seta o número de páginas
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// Seta o número de página buscada
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			// Seta a posição que o elemento buscado ocupa na página em
			// questão
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			CSIDebug.println("=======>>>>SpConsultaDadosGerais_OO::estruturaPagina.getNumTotalPaginas():"
					+ estruturaPagina.getNumTotalPaginas());
			CSIDebug.println(
					"=======>>>>SpConsultaDadosGerais_OO::estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA):"
							+ estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			CSIDebug.println("=======>>>>SpConsultaDadosGerais_OO::estruturaPagina.getPosElementoPagina():"
					+ estruturaPagina.getPosElementoPagina());

			// Walks the three pages that EstruturaPagina returns; a page with no content comes
			// back null and is skipped.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

				CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 1");
				Collection collection = estruturaPagina.getPagina(i);
				CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 2");

				if (collection != null) {

					CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 3");

					Iterator iterator = collection.iterator();

					CSIDebug.println("====>>>SpConsultaDados -> adicionnado no resultQuery -> 4");

					while (iterator.hasNext()) {
						QueryLine linha = new QueryLine();
						ProdutoEP prod = (ProdutoEP) iterator.next();
						boolean primeira = true;
						// The flag is cleared at the end of the body, so this block runs exactly
						// once per product.
						while (primeira) {

							String codProd = "" + prod.getNscu().getCodigo() + "-"
									+ prod.getNscu().getDigitoVerificador();
							DadoString dadoCodigoProd = new DadoString();
							dadoCodigoProd.setValor(codProd);
							String descProd = prod.getDescricaoCompleta();
							DadoString dadoDescProd = new DadoString();
							dadoDescProd.setValor(descProd);

							DadoString dadoQtd = new DadoString();

							String valor = "";
							// A zero quantity leaves the column empty and also omits the unit
							// description.
							if (prod.getQtdeUnitariaLiquida().equals(CSIBigDecimal.getZero())) {
								dadoQtd.setValor(valor);
							} else {
								valor = "" + prod.getQtdeUnitariaLiquida();

								int qtdCasasDecimais = 3;
								String separadorDecimal = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();

								// Assumes the decimal text contains a '.'; if indexOf returns -1,
								// substring(0, -1) throws StringIndexOutOfBoundsException, which
								// no catch below handles.
								int indicePonto = valor.indexOf(".");

								String antesDoPonto = valor.substring(0, indicePonto);
								String depoisDoPonto = valor.substring(indicePonto + 1, valor.length());
								int tamDepoisDoPonto = depoisDoPonto.length();
								// diferenca = casas após o ponto menos 3; non-negative means
								// truncate to three places, negative means pad with zeros.
								// Example: "2.5" gives depoisDoPonto "5", diferenca -2, so two
								// zeros are added to reach "500".
								int diferenca = tamDepoisDoPonto - qtdCasasDecimais;
								String depoisDoPontoFormatado;
								String antesDoPontoFormatado;

								if (diferenca >= 0) {
									// Truncates rather than rounds: "1.23456" keeps "234", so the
									// shown quantity can be lower than the stored one.
									depoisDoPontoFormatado = depoisDoPonto.substring(0, qtdCasasDecimais);
								} else {
									diferenca = qtdCasasDecimais - tamDepoisDoPonto;
									depoisDoPontoFormatado = depoisDoPonto;
									depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado,
											diferenca, '0', 4);
								}

								antesDoPontoFormatado = antesDoPonto;

								// Pads the integer part with spaces to width 4 so quantities line
								// up in the column, e.g. "2" becomes a four-character field before
								// the separator. Integer parts longer than 4 are passed as they
								// are.
								antesDoPontoFormatado = StringUtil.completaString(antesDoPontoFormatado, 4,
										' ', 3);

								// The separator comes from the default internationalization of
								// CSIMoney, not from parametrosInt, so it may differ from the
								// locale used for the column titles.
								valor = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;

								dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
							}
							// Only the first automation code is shown; a product with no
							// automation codes makes nextElement() fail with
							// NoSuchElementException, which is not caught here.
							CodAutomacao cod = (CodAutomacao) prod.getCodigosAutomacao().elementos().nextElement();
							DadoString dadoCodAutoProd = new DadoString();
							dadoCodAutoProd.setValor("" + cod.getCodigo() + "-" + cod.getDigito());
							// Cod externo.
							DadoString dadoCodExterno = new DadoString();
							dadoCodExterno.setValor(prod.getCodigoExterno());

							// Column order must match the order in which the ParametrosFormatacao
							// entries are queued below: code, description, quantity, automation
							// code, external code.
							linha.adicionaColuna(dadoCodigoProd);
							linha.adicionaColuna(dadoDescProd);
							linha.adicionaColuna(dadoQtd);
							linha.adicionaColuna(dadoCodAutoProd);
							linha.adicionaColuna(dadoCodExterno);

							// The row is stored under the page index i, keeping the three pages
							// separate in the result.
							respostaBusca.adicionaLinha(i, linha);
							primeira = false;
						}
					}

				}
			}

			CSIDebug.println("====>>>SpConsultaDados -> adicionou no resultQuery");
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

			// Column widths are 10, 50, 15, 25 and 25; only the title text depends on the locale.
			ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodigo);

			ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pDescricao);

			ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pQtd);

			ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
			filaParams.incluiParametros(pCodAuto);

			ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
					MensagensClient.getDescricao(LA_COD_EXTERNO, parametrosInt.getLocale()), false);

			filaParams.incluiParametros(pCodExterno);

			respostaBusca.setFilaParametrosFormatacao(filaParams);
			CSIDebug.println("====>>>SpConsultaDados -> formatou os dados resultQuery");

		} catch (ExcecaoCADFatal e) {
			// Errors during rollback are discarded so the original exception is the one wrapped in
			// ExcecaoErroCAD.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// respostaBusca is created again so that rows added before the failure are thrown
			// away.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);

				ParametrosFormatacao pCodExterno = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(LA_COD_EXTERNO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodExterno);

			} catch (ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao pCodigo = new ParametrosFormatacao(0, 0, 10, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodigo);
				ParametrosFormatacao pDescricao = new ParametrosFormatacao(0, 0, 50, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pDescricao);

				ParametrosFormatacao pQtd = new ParametrosFormatacao(0, 0, 15, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pQtd);
				ParametrosFormatacao pCodAuto = new ParametrosFormatacao(0, 0, 25, "", "", "", 1, 10, "S",
						MensagensClient.getDescricao(LA_COD_AUTOMACAO, parametrosInt.getLocale()), false);
				filaParams.incluiParametros(pCodAuto);

			} catch (ExcecaoDadoInvalido ex) {
			}
			respostaBusca.setFilaParametrosFormatacao(filaParams);
		}

		CSIDebug.println("====>>>SpConsultaDados -> vai retornar");
		return respostaBusca;
	}

    /**
     * Busca um produto normal de acordo com um cod. de automacao passado como
     * parametro
     */
    public ResultQuery buscaProdutosNormaisPorCA(Vector parametros,
            ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
    {
        CSIDebug.println("SpConsultaDados -> buscaProdutoPorCA -> cheguei");

        // An empty parameter vector leaves val as the empty string, and that value is still passed
        // to CodAutomacao further down.
        String val = "";
        // Para montar a Colecao com um cod AUTOMACAO
        if (parametros.size() >= 1)
        {
            // 1o. elemento da primeira pagina (String)
            if (!(parametros.firstElement() instanceof String))
            {
                // A first parameter that is not a String is rejected as an invalid parameter
                // before any transaction is opened, so there is nothing to roll back on this path.
                CSIDebug.println(
                        "SpConsultaDados -> buscaProdutoPorCA -> 1o. lemento nao eh String:"
                                + parametros.firstElement().getClass().getName());
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }

            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...");
            val = (String) parametros.firstElement();
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai pegar 1o. elemento...OK -> "
                            + val);

        }

        ResultQueryComPaginacao resposta = new ResultQueryComPaginacao();
        CADBancoProdutos bd = null;
        try
        {
            // Constroi o vector com os produtos retornados da busca pela CA
            Collection collectionPagina1 = new java.util.Vector();
            Collection collectionPagina2 = new java.util.Vector();
            Collection collectionPagina3 = new java.util.Vector();

            // Obtem o cadastro de produto
            CadastroProdutoEP cadProduto = getConcentradorCadastros()
                    .getCadastroProduto();

            // Abre uma transacao durante a consulta
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The transaction stays open from here until the commit. Each CAD exception handler
            // below rolls it back. The argument is passed through as it stands.
            bd.beginTransaction(6);
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...");

            // Obtem o produto pela CA recebida do cliente
            try
            {
                // An invalid code is caught right here and only printed. The call does not fail:
                // page two stays empty and the client gets a result with no rows but full
                // formatting parameters.
                CodAutomacao cod = new CodAutomacao(val);
                ProdutoEP p = cadProduto.buscaPorCodAutomacao(cod);
                collectionPagina2.add(p);
            }
            catch (ExcecaoCodigoInvalido e)
            {
                e.printStackTrace();
            }

            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> vai buscar produto...OK");

            // Only the second page holds data, with at most the one product found by the code. The
            // first and third pages are empty, so every row ends up under the second page index.
            EstruturaPagina estruturaPagina = new EstruturaPagina(
                    collectionPagina1, 0, // paginaColecao1
                    collectionPagina2, 1, // paginaColecao2
                    collectionPagina3, 0, // paginaColecao3
                    1,
                    1);
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> criou EstruturaPagina OK");

            // Tudo correu bem, entao termina a transacao
            bd.commitTransaction();
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> comitou a transacao OK");

            // Coloca as informacoes de paginacao
            resposta.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
            // The page being reported is the second one, because that is where the looked-up
            // product was placed.
            resposta.setNumPaginaBuscada(
                    estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            resposta.setPosConsultaPagina(
                    estruturaPagina.getPosElementoPagina());
            CSIDebug.println(
                    "SpConsultaDados -> buscaProdutoPorCA -> setou os params do resultQueryPaginacao");

            // Laco para percorrer as TRES paginas
            for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
            {
                CSIDebug.println(
                        "SpConsultaDados -> buscaProdutoPorCA -> dentro do for:"
                                + i);
                Collection collection = estruturaPagina.getPagina(i);
                // Se existe a pagina...
                if (collection != null)
                {
                    // Percorre a colecao
                    for (Iterator iterator = collection.iterator(); iterator
                            .hasNext();)
                    {
                        CSIDebug.println(
                                "SpConsultaDados -> buscaProdutoPorCA -> produto");

                        QueryLine linha = new QueryLine();
                        boolean primeira = true;

                        ProdutoEP p = (ProdutoEP) iterator.next();

                        // Somente produtos do tipo 0 (normais)
                        if (p.tipo() == 0)
                        {
                            // This loop body runs exactly once per product, because primeira is
                            // cleared at the end of the first pass. Returning early inside it
                            // would skip adicionaLinha.
                            while (primeira)
                            {
                                CSIDebug.println(
                                        "SpConsultaDados -> buscaProdutoPorCA -> produto -> 1");

                                // codigo do produto
                                String codProd = p.getNscu().getCodigo() + "-"
                                        + p.getNscu().getDigitoVerificador();
                                DadoString dadoCodigoProd = new DadoString();
                                dadoCodigoProd.setValor(codProd);

                                // descricao do produto
                                String descProd = p.getDescricaoCompleta();
                                DadoString dadoDescProd = new DadoString();
                                dadoDescProd.setValor(descProd);

                                // Unidade de Quantidade
                                DadoString dadoQtd = new DadoString();
                                String valor = "";
                                // A zero net unit quantity leaves the column empty, with no unit
                                // description appended.
                                if (p.getQtdeUnitariaLiquida()
                                        .equals(CSIBigDecimal.getZero()))
                                {
                                    dadoQtd.setValor(valor);
                                }
                                else
                                {
                                    // The text must contain a '.' for the split below. The integer
                                    // part and the fraction are then handled separately.
                                    valor = String
                                            .valueOf(p.getQtdeUnitariaLiquida());
                                    int qtdCasasDecimais = 3;
                                    String separadorDecimal = CSIMoney
                                            .getInternacionalizacaoDefault()
                                            .getDecimaDisplay();
                                    int indicePonto = valor.indexOf(".");
                                    String antesDoPonto = valor.substring(0,
                                            indicePonto);
                                    String depoisDoPonto = valor
                                            .substring(indicePonto + 1,
                                                    valor.length());
                                    int tamDepoisDoPonto = depoisDoPonto
                                            .length();
                                    int diferenca = tamDepoisDoPonto
                                            - qtdCasasDecimais;
                                    
                                    String depoisDoPontoFormatado;
                                    // Extra fraction digits are cut off, not rounded. For example,
                                    // "12.34567" keeps "345".
                                    if (diferenca >= 0)
                                    {
                                            depoisDoPontoFormatado = depoisDoPonto
                                                            .substring(0, qtdCasasDecimais);
                                    }
                                    else
                                    {
                                            // A short fraction is padded with '0' up to three
                                            // digits. For example, "12.5" has one digit, so
                                            // diferenca becomes 2 and two zeros are added.
                                            diferenca = qtdCasasDecimais
                                                            - tamDepoisDoPonto;
                                            depoisDoPontoFormatado = depoisDoPonto;
                                            depoisDoPontoFormatado = StringUtil
                                                            .completaString(
                                                                            depoisDoPontoFormatado,
                                                                            diferenca, '0',
                                                                            4);
                                    }
                                    
                                                                        
                                    String antesDoPontoFormatado = antesDoPonto;
                                    // The integer part is padded with spaces to width 4 so that
                                    // quantities line up in the column. The decimal separator
                                    // comes from the default internationalization, not from
                                    // parametrosInt.
                                    antesDoPontoFormatado = StringUtil
                                            .completaString(antesDoPontoFormatado,
                                                    4, ' ', 3);
                                    valor = antesDoPontoFormatado
                                            + separadorDecimal
                                            + depoisDoPontoFormatado;
                                    dadoQtd.setValor(valor + " "
                                            + p.getUnidadeQtde().getDescricao());
                                }

                                //Esta pegando o primeiro cod de automacao
                                CodAutomacao cod = (CodAutomacao)p.getCodigosAutomacao().elementos().nextElement();
                                DadoString dadoCodAutoProd = new DadoString();
                                dadoCodAutoProd.setValor(cod.getCodigo()+"-"+cod.getDigito());

								
                                // The column order here (code, description, quantity, automation
                                // code) must match the order of the formatting parameters queued
                                // below, whose widths are 10, 50, 15 and 25.
                                linha.adicionaColuna(dadoCodigoProd);
                                linha.adicionaColuna(dadoDescProd);
                                linha.adicionaColuna(dadoQtd);
                                linha.adicionaColuna(dadoCodAutoProd);

                                CSIDebug.println(
                                        "SpConsultaDados -> buscaProdutoPorCA -> produto -> 2");
                                // Adiciona a linha no ResultQueryPaginacao
                                resposta.adicionaLinha(i, linha);

                                CSIDebug.println(
                                        "SpConsultaDados -> buscaProdutoPorCA -> produto -> 3");                                    
								//A variavel permite rodar 1 vez o while
								primeira = false;
                            }
                        }
                    }
                }
            }

            // INICIALIZA OS PARAMETROS DE FORMATACAO
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();

            // Parametro para codigo do produto
            ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                    0, 0, 10, "", "", "",
                    1, 10,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                    false);
            // Each parameter takes its label from MensagensClient in the caller's locale, so the
            // headers follow parametrosInt while the number format does not.
            filaParams.incluiParametros(pCodigo);

            // Parametro para descricao
            ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                    0, 0, 50, "", "",
                    "", 1,
                    10, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pDescricao);

            // Parametro para Unidade da QTD
            ParametrosFormatacao pQtd = new ParametrosFormatacao(
                    0, 0, 15, "", "", "",
                    1, 10,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,
                            parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pQtd);

            // Parametro para CodAutomacao
            ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                    0, 0, 25,
                    "", "", "", 1,
                    10, "S",
                    MensagensClient.getDescricao(LA_COD_AUTOMACAO,
                            parametrosInt.getLocale()),
                    false);
            filaParams.incluiParametros(pCodAuto);

            // OBJETO DE PARAMETROS DE FORMATACAO
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        catch (ExcecaoCADFatal e)
        {
            // Any failure of the rollback is swallowed so that the original CAD exception is the
            // one rethrown. This also covers bd still being null if obtaining the product database
            // failed.
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            // All CAD transaction errors reach the caller wrapped in ExcecaoErroCAD, with no rows
            // and no formatting set.
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }

            // INICIALIZA OS PARAMETROS DE FORMATACAO
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // Esse try se justifica, poi a excecao jah foi tratada aqui
            try
            {
                // Parametro para codigo do produto
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodigo);

                // Parametro para descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "",
                        "", "", 1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);

                // Parametro para Unidade da QTD
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);

                // Parametro para CodAutomacao
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,
                        0, 25, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
            }
            catch (ExcecaoDadoInvalido ex)
            {
            }
            // OBJETO DE PARAMETROS DE FORMATACAO
            resposta.setFilaParametrosFormatacao(filaParams);
        }
        catch (ExcecaoDadoInvalido e)
        {
            try
            {
                bd.rollbackTransaction(); // Aborta a transacao
            }
            catch (Exception f)
            {
            }

            // INICIALIZA OS PARAMETROS DE FORMATACAO
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // Esse try se justifica, poi a excecao jah foi tratada aqui
            try
            {
                // Parametro para codigo do produto
                ParametrosFormatacao pCodigo = new ParametrosFormatacao(
                        0, 0, 10, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodigo);

                // Parametro para descricao
                ParametrosFormatacao pDescricao = new ParametrosFormatacao(
                        0, 0, 50, "",
                        "", "", 1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pDescricao);

                // Parametro para Unidade da QTD
                ParametrosFormatacao pQtd = new ParametrosFormatacao(
                        0, 0, 15, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pQtd);

                // Parametro para CodAutomacao
                ParametrosFormatacao pCodAuto = new ParametrosFormatacao(
                        0,
                        0, 25, "", "", "",
                        1,
                        10, "S",
                        MensagensClient.getDescricao(LA_COD_AUTOMACAO,
                                parametrosInt.getLocale()),
                        false);
                filaParams.incluiParametros(pCodAuto);
            }
            catch (ExcecaoDadoInvalido ex)
            {
            }
            // OBJETO DE PARAMETROS DE FORMATACAO
            resposta.setFilaParametrosFormatacao(filaParams);
        }

        // On the success path and on the two handled cases (missing object and invalid data) the
        // same response object is returned. Only its rows differ.
        return resposta;
    }

    /*
    *Sub-rotina utilizada para realizar a busca paginada de produtos normais por descricao
    * ATENCAO : Formata resposta
    */

    public ResultQuery buscaProdutosNormaisPorDescPaginada(Vector dadosBusca,ParametrosInternacionalizacao param) throws ExcecaoErroCAD
    {
        String descParam = (String)dadosBusca.firstElement();
        Vector  InfoPag                             = (Vector)dadosBusca.lastElement();
        // Positions 1 and 2 of the last vector in dadosBusca hold the page number and the page
        // size as Integer; the first element must be the description String or null.
        int numPag                                 = ((Integer)InfoPag.elementAt(1)).intValue();
        int numElementos                        = ((Integer)InfoPag.elementAt(2)).intValue();
        CADBancoProdutos bd                         = null;
        ResultQueryComPaginacao ret    = null; 
        try{
            CadastroProdutoEP cadProd    = getConcentradorCadastros().getCadastroProduto();
            bd                             = getConcentradorCadastros().getCadastroBancoProdutos();
            ret                            = new ResultQueryComPaginacao();
            // The transaction is committed before the rows are formatted, so reading the products
            // loaded in the page must not need the database.
            bd.beginTransaction(6);
            EstruturaPagina ep = null;
            // A null or blank description lists every product, paged; any other text filters by
            // description, using the locale in param.
            if ((descParam == null) || descParam.trim().equals(""))
                ep                         = cadProd.buscaPaginada(2,numElementos,numPag,3);            
            else
                ep                         = cadProd.buscaPaginadaFiltro(numElementos, descParam, numPag, param, 3);
            bd.commitTransaction();
            ret.setNumeroDePaginas(ep.getNumTotalPaginas());
            // The page number returned is the one at the second position, which is the page the
            // caller asked for; the first and third are its neighbours.
            ret.setNumPaginaBuscada(ep.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
            ret.setPosConsultaPagina(ep.getPosElementoPagina());

            // Three pages are read, from the first to the third constant of EstruturaPagina, and
            // each row is added under its page index i so the client keeps the page it came from.
            for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
                Collection colPagina         = ep.getPagina(i);
                if (colPagina != null){
                    Iterator itPagina = colPagina.iterator();
                    while (itPagina.hasNext()){ 
                        QueryLine linha             = new QueryLine();
                        boolean primeira              = true;
                        ProdutoEP prod                = (ProdutoEP)itPagina.next();
                        // Only products of type 0 become rows; other types on the page are skipped
                        // without adding anything.
                        if ( prod.tipo() == 0 ){
                            // This loop runs exactly once, because primeira is set to false at its
                            // end; it only groups the filling of a single row.
                            while (primeira){    
                                // Preenche linha da resposta
                                String codProd                 = prod.getNscu().getCodigo() + "-" + prod.getNscu().getDigitoVerificador();
                                DadoString dadoCodigoProd     = new DadoString();
                                dadoCodigoProd.setValor(codProd);
                                String descProd                = prod.getDescricaoCompleta();
                                DadoString dadoDescProd     = new DadoString();
                                dadoDescProd.setValor(descProd);
                                DadoString dadoQtd             = new DadoString();
                                String valor                 = "";
                                // A zero net unit quantity leaves the column empty and omits the
                                // unit description as well; any other value is shown with three
                                // decimals followed by the unit.
                                if (prod.getQtdeUnitariaLiquida().equals( CSIBigDecimal.getZero() )){
                                    dadoQtd.setValor(valor);
                                }else{
                                    valor                    = String.valueOf(prod.getQtdeUnitariaLiquida());
                                    int qtdCasasDecimais    = 3;
                                    String separadorDecimal    = CSIMoney.getInternacionalizacaoDefault().getDecimaDisplay();
                                    int indicePonto            = valor.indexOf(".");
                                    // The quantity is split at the first "." of its String.valueOf
                                    // text, so it must contain a point; with no point, indexOf
                                    // gives -1 and substring(0, -1) throws before any row is
                                    // added.
                                    String antesDoPonto        = valor.substring(0, indicePonto);
                                    String antesDoPontoFormatado = antesDoPonto;
                                    String depoisDoPonto    = valor.substring((indicePonto+1), valor.length());
                                    int tamDepoisDoPonto     = depoisDoPonto.length() ;
                                    int diferenca             = tamDepoisDoPonto - qtdCasasDecimais;
                                    String depoisDoPontoFormatado;
                                    // With three or more decimal digits the value is cut, not
                                    // rounded, to three: "2.34567" becomes "2" and "345". A digit
                                    // count of exactly three also takes this branch and is kept
                                    // unchanged.
                                    if (diferenca >= 0){
                                        // Trunca os dados complementares ( Considerar 3 casas decimais ). 
                                        // Qualquer valor positivo ou 0 deve ser truncado.  
                                        depoisDoPontoFormatado = depoisDoPonto.substring(0, 3);
                                    }else{
                                        // Deve ser completados os dados complementares ( Considerar 3 casas decimais ). 
                                        diferenca             = qtdCasasDecimais - tamDepoisDoPonto;
                                        depoisDoPontoFormatado = depoisDoPonto;
                                        depoisDoPontoFormatado = StringUtil.completaString(depoisDoPontoFormatado, diferenca, '0', 4);
                                    }
                                    // Completa por 4 a parte inteira antes do separador decimal. 
                                    antesDoPontoFormatado       = StringUtil.completaString(antesDoPontoFormatado, 4, ' ', 3); 
                                    // The separator comes from the default internationalization,
                                    // not from the locale in param, so two callers with different
                                    // locales still get the same decimal mark here.
                                    valor                       = antesDoPontoFormatado + separadorDecimal + depoisDoPontoFormatado;
                                    dadoQtd.setValor(valor + " " + prod.getUnidadeQtde().getDescricao());
                                }
                                // Only the first automation code is shown. nextElement on an empty
                                // enumeration throws, so every normal product must carry at least
                                // one automation code.
                                CodAutomacao cod = (CodAutomacao)prod.getCodigosAutomacao().elementos().nextElement();
                                DadoString dadoCodAutoProd     = new DadoString();
                                dadoCodAutoProd.setValor(cod.getCodigo() + "-"+ cod.getDigito());
                                // Apenas o primeiro codigo de automacao e exibido
                                linha.adicionaColuna(dadoCodigoProd);
                                linha.adicionaColuna(dadoDescProd);
                                linha.adicionaColuna(dadoQtd);
                                linha.adicionaColuna(dadoCodAutoProd);
                                ret.adicionaLinha(i, linha);
                                // Loop controlado 
                                primeira = false;
                            } // fim do while de controle 
                        }// fim if do tipo normal
                    } //Fim while que percorre os componentes da pagina
                } // FIM verificacao se pagina valida
            } // FIM for percorrendo paginas
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            // Column widths are 10 for code, 50 for description, 15 for quantity and 25 for
            // automation code. The same four headers are repeated in both error branches and must
            // stay in the same order as the columns of each row.
            ParametrosFormatacao pCodigo        = new ParametrosFormatacao(0, 0 , 10 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, param.getLocale()), false);
            filaParams.incluiParametros(pCodigo); 
            ParametrosFormatacao pDescricao        = new ParametrosFormatacao(0, 0 , 50 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, param.getLocale()), false);
            filaParams.incluiParametros(pDescricao);             
            ParametrosFormatacao pQtd            = new ParametrosFormatacao(0, 0 , 15 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, param.getLocale()), false);
            filaParams.incluiParametros(pQtd); 
            ParametrosFormatacao pCodAuto        = new ParametrosFormatacao(0, 0 , 25 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, param.getLocale()), false);
            filaParams.incluiParametros(pCodAuto); 
            ret.setFilaParametrosFormatacao(filaParams);
        }catch (ExcecaoCADFatal e){
            // bd is still null if the failure happens while obtaining the registers; the rollback
            // then fails inside the empty catch and the original error is what gets thrown.
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADTransacaoEmAndamento e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADOpcaoInvalida e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoObjetoInexistente e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Objeto pesquisado nao se encontra registrado.
            ret         = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try{
                ParametrosFormatacao pCodigo        = new ParametrosFormatacao(0, 0 , 10 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, param.getLocale()), false);
                filaParams.incluiParametros(pCodigo); 
                ParametrosFormatacao pDescricao        = new ParametrosFormatacao(0, 0 , 50 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, param.getLocale()), false);
                filaParams.incluiParametros(pDescricao);             
                ParametrosFormatacao pQtd            = new ParametrosFormatacao(0, 0 , 15 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, param.getLocale()), false);
                filaParams.incluiParametros(pQtd); 
                ParametrosFormatacao pCodAuto        = new ParametrosFormatacao(0, 0 , 25 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, param.getLocale()), false);
                filaParams.incluiParametros(pCodAuto); 
            }catch (ExcecaoDadoInvalido f2){}
            ret.setFilaParametrosFormatacao(filaParams);
        }catch (ExcecaoDadoInvalido e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Dado invalido: devolve resposta vazia apenas com cabecalho.
            ret         = new ResultQueryComPaginacao();
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            try{
                ParametrosFormatacao pCodigo        = new ParametrosFormatacao(0, 0 , 10 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, param.getLocale()), false);
                filaParams.incluiParametros(pCodigo); 
                ParametrosFormatacao pDescricao        = new ParametrosFormatacao(0, 0 , 50 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, param.getLocale()), false);
                filaParams.incluiParametros(pDescricao);             
                ParametrosFormatacao pQtd            = new ParametrosFormatacao(0, 0 , 15 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(CONSULTA_UNIDADE_QTD, param.getLocale()), false);
                filaParams.incluiParametros(pQtd); 
                ParametrosFormatacao pCodAuto        = new ParametrosFormatacao(0, 0 , 25 , "", "", "", 1, 10, "S", MensagensClient.getDescricao(LA_COD_AUTOMACAO, param.getLocale()), false);
                filaParams.incluiParametros(pCodAuto); 
            }catch (ExcecaoDadoInvalido f2){}
            ret.setFilaParametrosFormatacao(filaParams);
        }
        return ret;
    }

    /* 
     * Rotina que faz todo o trabalho para a consulta de região fiscal
     * por descricao
    */ 
    public ResultQuery buscaRegiaoFiscalPorDesc(Vector dados, ParametrosInternacionalizacao param) throws ExcecaoErroCAD
    {
        String descParam = "";
        // The description is optional: with an empty vector it stays "" and the search is made
        // with that value; a first element that is not a String is rejected.
        if (dados.size() >= 1){
            if (!(dados.elementAt(0) instanceof String))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            descParam    = (String)dados.elementAt(0);
        }
        ResultQuery resposta    = new ResultQuery();
        CSIDebug.println("Comecar banco de dados");
        CADBancoProdutos bd     = null;
        try {
            CadastroLocaisFiscais cadLocais     = getConcentradorCadastros().getCadastroLocaisFiscais();
            bd                 = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
            CSIDebug.println("Passou por criacao de bds de Locais fiscais");
            Collection colLocais  = null;
            // Only locals of the fiscal region type are searched.
            colLocais             = cadLocais.buscaPorDescricao(descParam, LocalFiscal.REGIAO_FISCAL, param);
            // The result is used as a Collection without a null check, so the search must return a
            // collection, even an empty one, or raise ExcecaoObjetoInexistente.
            CSIDebug.println("Executou query:" + colLocais.size());
            bd.commitTransaction();
            Iterator itLocais = colLocais.iterator();
            while(itLocais.hasNext()){
                QueryLine linha         = new QueryLine();
                LocalFiscal local     = (LocalFiscal)itLocais.next();
                DadoString ds1         = new DadoString();
                // Each row holds the local in the first column and its description in the second,
                // matching the order of the two headers below.
                ds1.setValor(local.getLocal());
                linha.adicionaColuna(ds1);
                CSIDebug.println("Adicionou regia");
                DadoString ds2 = new DadoString();
                ds2.setValor(local.getDescricao());
                linha.adicionaColuna(ds2);
                CSIDebug.println("Adicionou descricao");
                resposta.adicionaLinha(linha);
            }

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Column widths are 20 for the local and 80 for the description. The two error
            // branches repeat the same headers and must be kept the same.
            ParametrosFormatacao p1     = new ParametrosFormatacao(0,1,20,"",",",".",5,6,
                                                                    "S",MensagensClient.getDescricao(LOCAL_FISCAL
                                                                    , param.getLocale()),false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2     = new ParametrosFormatacao(0,1,80,"",",",".",5,6,
                                                                    "S",MensagensClient.getDescricao(CONSULTA_LA_DESC,
                                                                    param.getLocale()),false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
            
            CSIDebug.println("Terminou consulta no SpCosnultaDados");
        }catch (ExcecaoCADFatal e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADTransacaoEmAndamento e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADOpcaoInvalida e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e);
        }catch (ExcecaoCADNaoHaTransacaoEmAndamento e1){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            throw new ExcecaoErroCAD(e1);
        }catch (ExcecaoObjetoInexistente e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Quando nao ha objeto na base de dados entao
            // deve colocar apenas cabecario...
            resposta            = new ResultQuery();
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1     = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(LOCAL_FISCAL, param.getLocale()),false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,param.getLocale()),false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception f){}
        }catch (ExcecaoDadoInvalido e){
            try {bd.rollbackTransaction();
            }catch (Exception f){}
            // Dado invalido: deve colocar apenas cabecario...
            resposta            = new ResultQuery();
            try{
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1     = new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S",MensagensClient.getDescricao(LOCAL_FISCAL, param.getLocale()),false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,80,"",",",".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_DESC,param.getLocale()),false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            }catch (Exception f){}
        }
        return resposta;
    }

	/**
	 * Always returns null; callers must handle a null collection.
	 */
	public Collection buscaSituacaoComponentePorData(final Data data) throws ExcecaoErroCAD,
			ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente {

		Vector resultado = null;

		return resultado;

	}

	public ResultQuery buscaRestricoesCheque(ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

		ResultQuery resposta = null;
		System.out.println("SPConsultaDados: buscaRestricoesCheques()");
		resposta = new ResultQuery();
		CADBancoInformacoesCredito bd = null;

		try {

			CadastroRestricoesCheque cadRestricoesCheque = getConcentradorCadastros()
					.getCadastroRestricoesCheque();
			bd = getConcentradorCadastros().getCadastroBancoInformacoesCredito();
			// The read runs in a transaction on the credit-information store even though the
			// search goes through the cheque-restrictions register; commit comes only after the
			// whole collection is fetched.
			bd.beginTransaction(6);
			Collection collection = cadRestricoesCheque.busca();
			bd.commitTransaction();
			System.out.println("Executou query restrições");

			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				RestricoesCheque restricao = (RestricoesCheque) iterator.next();
				DadoString dado = new DadoString();
				CodigoPessoa codigo = restricao.getCpfCgc();
				String result = null;
				String codStr = codigo.getCodigo();
				String digito = codigo.getDigitoVerificador();
				boolean isCpf = false;

				// The code string is assumed to hold the digits without the check digits: at least
				// 9 for a CPF and 12 for any other code, or substring throws. Example: code
				// "123456789" with digit "09" gives "123.456.789-09".
				if (codigo instanceof CPF) {
					result = codStr.substring(0, 3) + '.' + codStr.substring(3, 6) + '.'
							+ codStr.substring(6, 9) + '-' + digito;
					isCpf = true;
				}
				else {
					// CNPJ: 00.000.000/0000-00
					result = codStr.substring(0, 2) + '.' + codStr.substring(2, 5) + '.'
							+ codStr.substring(5, 8) + '/' + codStr.substring(8, 12) + '-'
							+ digito;

				}

				dado.setValor(result);
				System.out.println("SpConsultaDados: buscaRestricoesCheque() -> "
						+ dado.getValor());
				linha.adicionaColuna(dado);

				DadoString dadoId = new DadoString();
				// Every non-CPF code is labelled "CGC", matching the CNPJ layout built above, so
				// the second column holds one of only two values.
				if (isCpf) {
					dadoId.setValor("CPF");
				}
				else {
					dadoId.setValor("CGC");
				}
				linha.adicionaColuna(dadoId);

				resposta.adicionaLinha(linha);
			}

			// Two columns are declared, widths 30 and 70, in the same order as the values added to
			// each row: formatted code first, then the type label.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			p = new ParametrosFormatacao(0, 1, 30, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			p = new ParametrosFormatacao(0, 1, 70, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			// bd is null if getting the store itself failed, so rollback can throw; that is
			// swallowed here and the original error is the one rethrown.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}

		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			// Any failure while building the empty-result layout is swallowed, so the method may
			// then return an empty result with no formatting queue.
			try {
				p = new ParametrosFormatacao(0, 1, 30, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 70, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 30, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 70, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}

		return resposta;
	}

	public ResultQuery buscaTelaPDVPorDesc(final Vector parametros, ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoErroCAD {

		// Parameters are positional: element 0 is the description text, element 1 the maximum row
		// count and element 2 the start offset. Missing trailing elements keep the defaults of
		// empty text, zero and zero.
		String val = "";
		int inicio = 0;
		int qtde = 0;

		// A wrong type in any present slot is reported as an invalid parameter before any
		// transaction is opened, so no rollback is needed.
		if (parametros.size() >= 1) {
			if (!(parametros.elementAt(0) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			val = (String) parametros.elementAt(0);
		}

		if (parametros.size() >= 2) {
			if (!(parametros.elementAt(1) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			qtde = ((Integer) parametros.elementAt(1)).intValue();
		}

		if (parametros.size() >= 3) {
			if (!(parametros.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
			inicio = ((Integer) parametros.elementAt(2)).intValue();
		}

		ResultQuery resposta = new ResultQuery();
		CADBancoConfComponente bd = null;
		try {

			CadastroTelaPDV cadTelaPDV = getConcentradorCadastros().getCadastroTelas();
			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);

			Collection collection;

			// With only the description given, the unpaged search is used; once a count is present
			// the paged search is used even if no offset was given, which then starts at 0.
			if (parametros.size() > 1) {
				System.out.println("Vou buscar...");
				collection = cadTelaPDV.buscaPorDescricao(val, qtde, inicio, parametrosInt);
				System.out.println("Busquei.");
			}
			else {
				collection = cadTelaPDV.buscaPorDescricao(val, parametrosInt);
			}
			bd.commitTransaction();
			System.out.println("Executou query");

			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				QueryLine linha = new QueryLine();
				TelaPDV tela = (TelaPDV) iterator.next();
				DadoString ds = new DadoString();
				ds.setValor(tela.getNome());
				linha.adicionaColuna(ds);

				ds = new DadoString();
				ds.setValor(tela.getDescricao());
				linha.adicionaColuna(ds);

				resposta.adicionaLinha(linha);
			}
			// Column widths 20 and 80 line up with the name then description added to each row.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			p = new ParametrosFormatacao(0, 1, 20, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			p = new ParametrosFormatacao(0, 1, 80, "", ",", ".",
					5, 6, "S",
					MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
					false);
			fila.incluiParametros(p);
			resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}

		catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			}
			catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p;
			try {
				p = new ParametrosFormatacao(0, 1, 20, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);

				p = new ParametrosFormatacao(0, 1, 80, "", ",", ".",
						5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
						false);
				fila.incluiParametros(p);
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;
	}

	/**
	 * Runs the lookup in its own transaction on the component-configuration store. Nothing found
	 * gives an empty Vector rather than ObjectoInexistente, even though the signature still
	 * declares it.
	 */
	public Collection buscaTelasPorComponente(final ConfComponente componente)
			throws ExcecaoErroCAD, RemoteException, ExcecaoEventoNaoAutorizado,
			ExcecaoObjetoInexistente {

		CadastroTelaPDV cadastroTelaPDV;
		try {
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		Collection resultado;
		// If opening the transaction fails, nothing was started, so these paths rethrow without a
		// rollback.
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
			resultado = null;
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			resultado = cadastroTelaPDV.buscaPorComponente(componente);
		}
		catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			return new Vector();
		}
		// Commit happens only after a successful search; the rollback paths above return or throw
		// before reaching it.
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;

	}

	/**
	 * Same transaction pattern as the lookup by component, but for a group; a not-found group also
	 * yields an empty Vector.
	 */
	public Collection buscaTelasPorGrupo(final GrupoComponente grupo) throws ExcecaoErroCAD,
			RemoteException, ExcecaoEventoNaoAutorizado {

		CadastroTelaPDV cadastroTelaPDV;
		try {
			cadastroTelaPDV = getConcentradorCadastros().getCadastroTelas();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		Collection resultado;
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente()
					.beginTransaction(6);
			resultado = null;
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e) {
			throw new ExcecaoErroCAD(e);
		}
		try {
			resultado = cadastroTelaPDV.buscaPorGrupo(grupo);
		}
		catch (ExcecaoErroCAD e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				getConcentradorCadastros().getCadastroBancoConfComponente().rollbackTransaction();
			}
			catch (Exception f) {
			}
			return new Vector();
		}
		try {
			getConcentradorCadastros().getCadastroBancoConfComponente().commitTransaction();
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}

		return resultado;

	}

  /**
   * Optional positional parameters: [0] description String, [1] Integer row count, [2] Integer
   * start offset. A wrong type at any present position raises ExcecaoErroCAD wrapping
   * ExcecaoParametroInvalido before any transaction starts. An empty vector searches with an empty
   * description.
   */
  public ResultQuery buscaTipoPrecoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    String val = "";
    int inicio = 0;
    int qtde = 0;
    if (parametros.size () >= 1)
    {
      if (parametros.elementAt(0) instanceof String)
      {
        val = (String) parametros.elementAt(0);
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    // With only two elements, inicio stays 0, so the paged search starts at the first row.
    if (parametros.size () >= 2)
    {
      if (parametros.elementAt(1) instanceof Integer)
      {
        qtde = ((Integer)parametros.elementAt(1)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }

    }
    if (parametros.size() >= 3)
    {
      if (parametros.elementAt(2) instanceof Integer)
      {
        inicio = ((Integer)parametros.elementAt(2)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    ResultQuery resposta = new ResultQuery();
    {
      System.out.println ("Comecar banco de dados");

      CADBancoProdutos bd = null;

      try
      {

        CadastroTipoPrecoVenda cadTipoPrecoVenda = getConcentradorCadastros ().getCadastroTipoPrecoVenda ();
        bd = getConcentradorCadastros ().getCadastroBancoProdutos();
        bd.beginTransaction(6);
        System.out.println ("Passou por craicao de bds");

        Collection collection;

        // Any vector of two or more elements uses the paged overload, even though inicio may still
        // be the default 0. Only a vector of size 0 or 1 uses the unpaged search.
        if (parametros.size () > 1)
        {
          System.out.println ("Vou buscar...");
          collection = cadTipoPrecoVenda.buscaPorDescricao (val, qtde, inicio, parametrosInt);
          System.out.println ("Busquei.");
        }
        else
        {
          collection = cadTipoPrecoVenda.buscaPorDescricao (val, parametrosInt);
        }

        // The commit comes before the collection is walked, so building the result rows runs
        // outside the transaction.
        bd.commitTransaction();

        System.out.println ("Executou query");

        Iterator iterator = collection.iterator ();
        while (iterator.hasNext ())
        {
          QueryLine linha = new QueryLine ();
          TipoPrecoVenda tipoPrecoVenda = (TipoPrecoVenda) iterator.next ();

          DadoString ds1 = new DadoString ();
          ds1.setValor (tipoPrecoVenda.getCodigo ());
          linha.adicionaColuna (ds1);

          DadoString ds2 = new DadoString ();
          ds2.setValor (tipoPrecoVenda.getDescricao ());
          linha.adicionaColuna (ds2);

          resposta.adicionaLinha (linha);
        }

        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        // The first column is 20 wide and the second 80 wide. The same two parameter sets are
        // rebuilt in the empty-result handlers below, so a change to width or title must be made
        // in all three places.
        ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros (p1);
        ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros (p2);

        resposta.setFilaParametrosFormatacao (fila);

      }
      catch (ExcecaoCADFatal e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADOpcaoInvalida e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        // A failure while building the headers is swallowed, so the caller can receive an empty
        // ResultQuery without a formatting queue.
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
      catch (ExcecaoDadoInvalido e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
    }
    return resposta;
  }

  /**
   * Same parameter contract and control flow as buscaTipoPrecoPorDesc, but it queries
   * CadastroTipoProduto. Rows are (codigo, descricao) of each TipoProduto.
   */
  public ResultQuery buscaTipoProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    String val = "";
    int inicio = 0;
    int qtde = 0;
    if (parametros.size () >= 1)
    {
      if (parametros.elementAt(0) instanceof String)
      {
        val = (String) parametros.elementAt(0);
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if (parametros.size () >= 2)
    {
      if (parametros.elementAt(1) instanceof Integer)
      {
        qtde = ((Integer)parametros.elementAt(1)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if (parametros.size() >= 3)
    {
      if (parametros.elementAt(2) instanceof Integer)
      {
        inicio = ((Integer)parametros.elementAt(2)).intValue();
      }
      else
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    ResultQuery resposta = new ResultQuery();
    {
      System.out.println ("Comecar banco de dados");

      CADBancoProdutos bd = null;

      try
      {

        CadastroTipoProduto cadTipoProduto = getConcentradorCadastros ().getCadastroTipoProduto ();
        bd = getConcentradorCadastros ().getCadastroBancoProdutos();
        bd.beginTransaction(6);
        System.out.println ("Passou por craicao de bds");

        Collection collection;

        // Size two or more selects the paged overload, with inicio defaulting to 0 when only the
        // count is given.
        if (parametros.size () > 1)
        {
          System.out.println ("Vou buscar...");
          collection = cadTipoProduto.buscaPorDescricao (val, qtde, inicio, parametrosInt);
          System.out.println ("Busquei.");
        }
        else
        {
          collection = cadTipoProduto.buscaPorDescricao (val, parametrosInt);
        }

        // The transaction is committed before iteration, so the rows are built from the collection
        // already returned.
        bd.commitTransaction();

        System.out.println ("Executou query");

        Iterator iterator = collection.iterator ();
        while (iterator.hasNext ())
        {
          QueryLine linha = new QueryLine ();
          TipoProduto tipoProduto = (TipoProduto) iterator.next ();

          DadoString ds1 = new DadoString ();
          ds1.setValor (tipoProduto.getCodigo ());
          linha.adicionaColuna (ds1);

          DadoString ds2 = new DadoString ();
          ds2.setValor (tipoProduto.getDescricao ());
          linha.adicionaColuna (ds2);

          resposta.adicionaLinha (linha);
        }

        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
        fila.incluiParametros (p1);
        ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
        fila.incluiParametros (p2);

        resposta.setFilaParametrosFormatacao (fila);

      }
      catch (ExcecaoCADFatal e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADOpcaoInvalida e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
      catch (ExcecaoDadoInvalido e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        try
        {
          ParametrosFormatacao p1 =
            new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
            new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
    }
    return resposta;
  }

  /**
   * Takes no search parameters and lists every fiscal category. The second column holds getTipo()
   * rather than a description, and the headers use the CATEGORIA_FISCAL and CONSULTA_LA_TIPO
   * message keys.
   */
  public ResultQuery buscaTodasCategoriasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    CSIDebug.println("Busca TodasCategoriasFiscais (SPConsulta)");

    ResultQuery resposta = new ResultQuery();
    {
      CSIDebug.println ("Comecar banco de dados");

      CADBancoProdutos bd = null;

      try
      {

        CadastroCategoriasFiscais cadCatFisc = getConcentradorCadastros ().getCadastroCategoriasFiscais ();
        bd = getConcentradorCadastros ().getCadastroBancoProdutos();
        bd.beginTransaction(6);
        CSIDebug.println ("Passou por criacao de bds");

        Collection collection;

        CSIDebug.println ("Vou buscar...");
        collection = cadCatFisc.busca ();
        // The null check only affects the debug message. A null collection still reaches
        // collection.iterator() below and throws NullPointerException, which no catch clause here
        // handles, so it propagates uncaught and without rollback, after the commit has already
        // run.
        if (collection != null)
        {
          CSIDebug.println("Busquei cat..." + collection.size());
        }
        else
        {
          CSIDebug.println("Busquei cat collection nula!!!!");
        }

        // The commit comes before the rows are read, as in the other lookups.
        bd.commitTransaction();

        CSIDebug.println ("Executou query");

        Iterator iterator = collection.iterator ();
        while (iterator.hasNext ())
        {
          QueryLine linha = new QueryLine ();
          CategoriaFiscal catFisc = (CategoriaFiscal) iterator.next ();

          DadoString ds1 = new DadoString ();
          ds1.setValor (catFisc.getCodigo ());
          linha.adicionaColuna (ds1);

          DadoString ds2 = new DadoString ();
          ds2.setValor (catFisc.getTipo ());
          linha.adicionaColuna (ds2);

          resposta.adicionaLinha (linha);
        }

        FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
        // The header keys here differ from those in the description searches, so the client shows
        // category and type titles. The same pair is repeated in both empty-result handlers below.
        ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()), false);
        fila.incluiParametros (p1);
        ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
        fila.incluiParametros (p2);

        resposta.setFilaParametrosFormatacao (fila);

        CSIDebug.println ("Termino a busca de cat. fiscais");

      }
      catch (ExcecaoCADFatal e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADOpcaoInvalida e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoCADNaoHaTransacaoEmAndamento
             e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        throw new ExcecaoErroCAD (e);
      }
      catch (ExcecaoObjetoInexistente e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        // Here the formatting queue is created inside the try, so a failure leaves the result
        // without any queue, as in the handlers above.
        try
        {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
          ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
      catch (ExcecaoDadoInvalido e)
      {
        try {
          bd.rollbackTransaction();
        }
        catch (Exception f)
        {
        }
        resposta = new ResultQuery ();
        try
        {
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao ();
          ParametrosFormatacao p1 =
          new ParametrosFormatacao (0, 1, 20, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CATEGORIA_FISCAL, parametrosInt.getLocale()), false);
          fila.incluiParametros (p1);
          ParametrosFormatacao p2 =
          new ParametrosFormatacao (0, 1, 80, "", ",", "." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
          fila.incluiParametros (p2);

          resposta.setFilaParametrosFormatacao (fila);
        }
        catch (Exception f)
        {
        }
      }
    }
    return resposta;
  }

    /*
     * Busca as categorias Fiscais de frente de loja cadastradas no banco.
     */
    public ResultQuery buscaTodasCategoriasFiscaisFrenteLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {
        ResultQuery resposta = new ResultQuery();

        CADBancoProdutos bd = null;

        try {
            CadastroCategoriasFiscais cadCatFisc = getConcentradorCadastros().getCadastroCategoriasFiscais();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The transaction covers only the fetch of the categories. It is committed before the
            // rows are built, so building and formatting run outside it.
            bd.beginTransaction(6);

            Collection collection = cadCatFisc.busca();
            bd.commitTransaction();

            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();
                CategoriaFiscal catFisc = (CategoriaFiscal) iterator.next();

                String descricao = "";
                String desc[] = null;
                String sitTrib[] = null;

                // Only front-of-store categories produce a row. Other kinds are listed by
                // buscaTodasCategoriasFiscaisOutras instead.
                if (catFisc instanceof CategoriaFiscalFrenteLoja) {
                    CategoriaFiscalFrenteLoja catFrente = (CategoriaFiscalFrenteLoja) catFisc;
                    DadoString ds1 = new DadoString();
                    ds1.setValor(catFrente.getCodigo());
                    linha.adicionaColuna(ds1);

                    DadoString ds2 = new DadoString();

                    try {

                        // The cast below depends on the type string matching the concrete class. A
                        // category whose type is neither "ICMS" nor "ISS" still gets a row, with
                        // an empty bracket, e.g. "XYZ - []".
                        if (catFrente.getTipo().equals("ICMS")) {
                            CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) catFrente;

                            ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
                            // A null or empty figure set leaves desc null, so the description
                            // bracket ends up empty.
                            if (figurasICMS != null && figurasICMS.tamanho() > 0) {
                                Enumeration enumerationFigICMS = figurasICMS.elementos();
                                sitTrib = new String[figurasICMS.tamanho()];
                                desc = new String[figurasICMS.tamanho()];

                                int i = 0;

                                String temp = "";
                                FiguraFiscalICMS figICMS = null;

                                while (enumerationFigICMS.hasMoreElements()) {
                                    figICMS = (FiguraFiscalICMS) enumerationFigICMS.nextElement();
                                    sitTrib[i] = figICMS.getSituacaoTributaria();
                                    desc[i] = figICMS.getLocalFiscal().getLocal() + " - ";

                                    if (sitTrib[i].equals("F")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("N")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("I")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
                                    } else if (figICMS.getPercentualImposto() != null
                                            && figICMS.getPercentualImposto().getPercentual() != null
                                            && figICMS.getPercentualImposto().getPercentual().getPercentual() != null) {

                                        temp = parametrosInt.formataPercentualSimples(figICMS.getPercentualImposto()
                                                .getPercentual().getPercentual());
                                    }

                                    desc[i] = desc[i] + temp;

                                    i++;
                                }
                            }

                        } else if (catFrente.getTipo().equals("ISS")) {
                            CategoriaFiscalISS catIss = (CategoriaFiscalISS) catFrente;

                            ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();

                            if (figurasISS != null && figurasISS.tamanho() > 0) {

                                Enumeration enumerationFigISS = figurasISS.elementos();
                                sitTrib = new String[figurasISS.tamanho()];
                                desc = new String[figurasISS.tamanho()];

                                int i = 0;

                                String temp = "";
                                FiguraFiscalISS figISS = null;

                                while (enumerationFigISS.hasMoreElements()) {
                                    figISS = (FiguraFiscalISS) enumerationFigISS.nextElement();
                                    sitTrib[i] = figISS.getSituacaoTributaria();
                                    desc[i] = figISS.getLocalFiscal().getLocal() + " - ";

                                    if (sitTrib[i].equals("F")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("N")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("I")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
                                    } else if (figISS.getPercentualImposto() != null
                                            && figISS.getPercentualImposto().getPercentual() != null
                                            && figISS.getPercentualImposto().getPercentual().getPercentual() != null) {

                                        temp = parametrosInt.formataPercentualSimples(figISS.getPercentualImposto()
                                                .getPercentual().getPercentual());
                                    }

                                    desc[i] = desc[i] + temp;

                                    i++;

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Joins the figure texts with ", " and no trailing separator. For example,
                    // {"SP - 18%", "RJ - F-label"} becomes "SP - 18%, F-label-text", and the
                    // second column reads "ICMS - [SP - 18%, ...]".
                    if (desc != null && desc.length > 0) {
                        int ultimo = desc.length - 1;
                        for (int k = 0; k < ultimo; k++) {
                            descricao = descricao + desc[k] + ", ";
                        }
                        descricao = descricao + desc[ultimo];
                    }

                    ds2.setValor(catFrente.getTipo() + " - [" + descricao + "]");
                    linha.adicionaColuna(ds2);

                    resposta.adicionaLinha(linha);
                }

            }

            // Two column layouts, matching the two columns added per row, with widths 30 and 70.
            // The other arguments are the same in every layout in this class.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);

            System.out.println("Termino a busca de planos de pagamentos por nome");

        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // Replaces any rows added before the failure, so a partial list is never returned.
            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        return resposta;
    }

    // Lists every category that is not front-of-store as two columns, code and type. The
    // transaction and error handling follow the same pattern as
    // buscaTodasCategoriasFiscaisFrenteLoja.
    public ResultQuery buscaTodasCategoriasFiscaisOutras(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {

        CSIDebug.println("Busca TodasCategoriasFiscais sem ser FrenteLoja( (SPConsulta)");

        ResultQuery resposta = new ResultQuery();

        CSIDebug.println("Comecar banco de dados");
        CADBancoProdutos bd = null;

        try {

            CadastroCategoriasFiscais cadCatFisc = getConcentradorCadastros().getCadastroCategoriasFiscais();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);

            CSIDebug.println("Passou por criacao de bds");

            CSIDebug.println("Vou buscar...");
            Collection collection = cadCatFisc.busca();

            if (collection != null) {
                CSIDebug.println("Busquei cat..." + collection.size());
            } else {
                CSIDebug.println("Busquei cat collection nula!!!!");
            }
            // Commit happens before iteration. A null collection is only logged above, and the
            // iterator call below then fails with a NullPointerException that none of the catch
            // blocks handle.
            bd.commitTransaction();
            CSIDebug.println("Executou query");

            Iterator iterator = collection.iterator();

            CSIDebug.println("Executou query ----- 1");

            while (iterator.hasNext()) {
                CSIDebug.println("Executou query ----- 2");

                QueryLine linha = new QueryLine();

                CSIDebug.println("Executou query ----- 3");

                CategoriaFiscal catFisc = (CategoriaFiscal) iterator.next();

                CSIDebug.println("Executou query ----- 4");

                // Inverse filter of the front-of-store listing, so each category appears in
                // exactly one of the two lists.
                if (!(catFisc instanceof CategoriaFiscalFrenteLoja)) {
                    CSIDebug.println("Achou uma categoriaFiscal sem ser FrenteLoja!");

                    DadoString ds1 = new DadoString();
                    ds1.setValor(catFisc.getCodigo());
                    linha.adicionaColuna(ds1);
                    DadoString ds2 = new DadoString();
                    ds2.setValor(catFisc.getTipo());

                    linha.adicionaColuna(ds2);

                    resposta.adicionaLinha(linha);
                }

            }

            CSIDebug.println("Executou query ----- 5");

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Widths 20 and 80 here, versus 30 and 70 in the front-of-store listing.
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);

            CSIDebug.println("Termino a busca de cat. fiscais");

        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        return resposta;

    }

    // Returns the available keyboard constants. Unlike the listings above, a not-found condition
    // is rethrown to the caller after a rollback.
    public Collection buscaTodasConstantesBDTecladosDisponiceis(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        Collection resultado = null;
        CadastroConstanteBDTecladoDisponivel cadastroConstante;
        try {
            cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDTecladoDisponivel();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            // The transaction starts before the access check, so every exit of that check must
            // roll it back, as each branch below does.
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }

        // verifica controle de acessos
        if (realizaControleAcesso) {
            String evento;
            try {
                // Event code built from fixed arguments. Failing to build it aborts with the
                // underlying original exception wrapped.
                evento = montaEvento(4, 24);
            } catch (ExcecaoNaoLocal e) {
                try {
                    getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoCADFatal e1) {
                    throw new ExcecaoErroCAD(e1);
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoErroCAD(e1);
                }
                throw new ExcecaoErroCAD(e.getExcecaoOriginal());
            }

            // Assumes the session has a user with an exercised function. Its code is the role that
            // gets authorized for the event.
            String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
            try {
                boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
                if (!aut) {

                    try {
                        getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoCADFatal e1) {
                        throw new ExcecaoErroCAD(e1);
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                        throw new ExcecaoErroCAD(e1);
                    }

                    // retorno imediato informando que a operacao nao esta autorizada.
                    throw new ExcecaoEventoNaoAutorizado("OP001");

                }

            } catch (ExcecaoObjetoInexistente e) {
                try {
                    getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoCADFatal e1) {
                    throw new ExcecaoErroCAD(e1);
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoErroCAD(e1);
                }
                // An unknown event is reported as a CAD error wrapping ExcecaoEventoInexistente,
                // not as a not-found condition.
                throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
            }
        }

        // execucao do servicos
        try {
            resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao());

        } catch (ExcecaoObjetoInexistente e) {
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal e1) {
                throw new ExcecaoErroCAD(e1);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                throw new ExcecaoErroCAD(e1);
            }
            // Rethrows the original not-found exception after the rollback, as declared in the
            // throws clause.
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If the commit fails, the result already fetched is discarded and a CAD error is
            // thrown instead.
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            // retorno do resultado.
            return resultado;
        } catch (ExcecaoCADFatal e1) {
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            throw new ExcecaoErroCAD(e1);
        }
    }

	public Collection buscaTodasConstantesBDUnidadeEmbalagem(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Collection resultado = null;
		CadastroConstanteBDUnidadeEmbalagem cadastroConstante;
		 try {
			cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDUnidadeEmbalagem();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} 
		try {
			// The transaction is opened before the access check, so every exit after this point
			// rolls back before it throws, and the transaction is never left open.
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}
		if(this.realizaControleAcesso){
			String evento;
			try {
				// The event code passed here (4,23) differs from the one in the quantity lookup
				// (4,22), so each lookup is authorized as its own event.
				evento = montaEvento(4,23);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				// Throws the wrapped original cause, not the ExcecaoNaoLocal itself.
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				// The check uses the function the session user is currently exercising, not the
				// user's identity.
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(aut==false){
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					// Rollback comes before the throw so a denied caller leaves no transaction
					// open.
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}	
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				// An event with no registration is reported as a CAD error, not as an
				// authorization denial.
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			} 
		} 
		try	{
			// ExcecaoObjetoInexistente is passed to the caller after a rollback. Any other
			// exception is printed, and the method goes on to commit and returns null.
			resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao()) ;
		} catch(ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
		}    		
		try {
			// Commit is reached only when the lookup did not throw ExcecaoObjetoInexistente.
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}    
		return resultado;
	}

	/**
	 * Follows the same begin, check, fetch and commit order as the packaging-unit lookup, using
	 * event (4,22).
	 */
	public Collection buscaTodasConstantesBDUnidadeQuantidadeProduto(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		Collection resultado = null;
		CadastroConstanteBDUnidadeQuantidadeProduto cadastroConstante;
		 try {
			cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDUnidadeQuantidadeProduto();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} 
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
		} catch (ExcecaoCADFatal ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADTransacaoEmAndamento ex) {
			throw new ExcecaoErroCAD(ex);
		} catch (ExcecaoCADOpcaoInvalida ex) {
			throw new ExcecaoErroCAD(ex);
		}
		if(this.realizaControleAcesso){
			String evento;
			try {
				// Event code for this lookup; the packaging-unit lookup uses (4,23).
				evento = montaEvento(4,22);
			} catch (ExcecaoNaoLocal e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(e.getExcecaoOriginal());
			}
			String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
			try {
				boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
				if(aut==false){
					try {
						getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						throw new ExcecaoErroCAD(e1);
					} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
						throw new ExcecaoErroCAD(e1);
					}
					throw new ExcecaoEventoNaoAutorizado("OP001");
				}	
			} catch (ExcecaoObjetoInexistente e) {
				try {
					getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (ExcecaoCADFatal e1) {
					throw new ExcecaoErroCAD(e1);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
					throw new ExcecaoErroCAD(e1);
				}
				throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
			} 
		} 
		try	{
			// As in the packaging-unit lookup, only ExcecaoObjetoInexistente reaches the caller.
			// Other exceptions are printed and lead to a commit with a null result.
			resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao()) ;
		} catch(ExcecaoObjetoInexistente e){
			try {
				getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			} catch (ExcecaoCADFatal e1) {
				throw new ExcecaoErroCAD(e1);
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				throw new ExcecaoErroCAD(e1);
			}
			throw e;
		} catch(Exception e) {
			e.printStackTrace();
		}			
		try {
			getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
		} catch (ExcecaoCADFatal e1) {
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw new ExcecaoErroCAD(e1);
		}   
		return resultado;
	}

	/**
	 * Builds a query result with code and type of every fiscal figure.
	 * 
	 * @return ResultQuery
	 * @param parametrosInt
	 */
	public ResultQuery buscaTodasFigurasFiscais(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		CSIDebug.println("Busca TodasFigurasFiscais (SPConsulta)");
		ResultQuery 	resposta = new ResultQuery();
		CSIDebug.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			// Both registries are fetched inside the try so a fatal CAD error is wrapped as
			// ExcecaoErroCAD.
			CadastroFigurasFiscais cadFig = getConcentradorCadastros().getCadastroFigurasFiscais();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// bd is assigned before beginTransaction, so the rollback calls in the handlers below
			// act on this same object.
			bd.beginTransaction(6);
			CSIDebug.println("Passou por criacao de bds");
			
			CSIDebug.println("Vou buscar...");
			Collection collection = null;
			collection = cadFig.busca();
			if ( collection != null ){
				CSIDebug.println("Busquei figuras..." + collection.size() );
			} else {
				CSIDebug.println("Busquei cat collection nula!!!!" );
			}
			// Commit happens before the rows are built. Rows come from the collection already in
			// memory, outside the transaction.
			bd.commitTransaction();
			CSIDebug.println("Executou query");
			Iterator iterator = collection.iterator();
			while (iterator.hasNext()) {
				// Each fiscal figure becomes one line with two string columns: code, then type.
				QueryLine linha = new QueryLine();
				FiguraFiscal fig = (FiguraFiscal) iterator.next();
				DadoString ds1 = new DadoString();
				ds1.setValor(fig.getCodigo());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(fig.getTipo());
				linha.adicionaColuna(ds2);
				resposta.adicionaLinha(linha);
			}
		// PARAMETROS DE FORMATACAO
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			// Formatting for the code column, width 20, with its header taken from the locale's
			// message for FIGURA_FISCAL.
			ParametrosFormatacao p1 =	new ParametrosFormatacao(
			                               	0,
			                               	1,
			                              	20,
			                               	"",
			                               	",",
			                               	".",
			                               	5,
			                               	6,
			                               	"S",
			                               	MensagensClient.getDescricao( FIGURA_FISCAL, parametrosInt.getLocale()),
			                               	false );
			
			fila.incluiParametros(p1);

			// Formatting for the type column, width 80, with its header from CONSULTA_LA_TIPO. The
			// column order must match the order the rows are filled in.
			ParametrosFormatacao p2 =	new ParametrosFormatacao(
										0,
										1,
										80,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosInt.getLocale()),
										false);
			fila.incluiParametros(p2);


			resposta.setFilaParametrosFormatacao(fila);
		
			
			CSIDebug.println("Termino a busca de fig. fiscais");
		} catch (ExcecaoCADFatal e) {
			try {
				// Rollback failures are ignored so that the exception wrapped and thrown is the
				// original one.
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e1);
		} catch (ExcecaoObjetoInexistente e){
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			// Replaces any rows added before the failure with a fresh, empty result.
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				// Must stay identical to the formats built on the success path so the empty result
				// has the same columns.
				ParametrosFormatacao p1 =	new ParametrosFormatacao(
										0,
										1,
										20,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( FIGURA_FISCAL, parametrosInt.getLocale()),
										false );
			
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 =	new ParametrosFormatacao(
										0,
										1,
										80,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosInt.getLocale()),
										false);
				fila.incluiParametros(p2);


				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f){}
		} catch (ExcecaoDadoInvalido e){
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 =	new ParametrosFormatacao(
										0,
										1,
										20,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( FIGURA_FISCAL, parametrosInt.getLocale()),
										false );
			
				fila.incluiParametros(p1);

				ParametrosFormatacao p2 =	new ParametrosFormatacao(
										0,
										1,
										80,
										"",
										",",
										".",
										5,
										6,
										"S",
										MensagensClient.getDescricao( CONSULTA_LA_TIPO, parametrosInt.getLocale()),
										false);
				fila.incluiParametros(p2);


				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f){}
		}
		return resposta;
	}

	/**
	 * Fetches all menu options.
	 * 
	 * @return Collection
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTodasOpcaoMenu() throws ExcecaoErroCAD {
		// bd stays null until the registries are fetched, so a failure before that point reaches a
		// rollback on null, which the empty catch absorbs.
		CADBancoOperacoes bd = null;
		try {
			ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
			CadastroOpcaoMenu cadOpc = concentrador.getCadastroOpcaoMenu();
			// Menu options are read under the operations database transaction, not the products
			// one used by the other lookups.
			bd = concentrador.getCadastroBancoOperacoes();
			bd.beginTransaction(6);
			System.out.println("Vou buscar...");
			Collection collection = cadOpc.busca();
			System.out.println("Busquei." );
			// Commit comes before the return, so the collection is returned only after a
			// successful commit.
			bd.commitTransaction();
			System.out.println("Executou query");
			return collection;
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
	}

	/**
	 * No transaction and no access check. The session is accepted but not used, and fatal CAD
	 * errors are the only ones wrapped.
	 */
	public Collection buscaTodosLayouts(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado{
		try	{
			CSIDebug.println("Vou recuperar agora");
			Collection c = getConcentradorCadastrosDevices().getCadastroTecladoLayout().busca();
			CSIDebug.println("Vou retornar");
			return c;
		} catch(ExcecaoCADFatal e)	{ throw new ExcecaoErroCAD(e); }
	}	

	/**
	 * Same pattern as the layout lookup: no transaction, the session is not used, and only
	 * ExcecaoCADFatal is converted.
	 */
	public Collection buscaTodosTiposPerifericos(SessaoComponente sessao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		try	{
			CSIDebug.println("Vou recuperar agora");
			Collection c = getConcentradorCadastrosDevices().getCadastroTipoPeriferico().busca();
			CSIDebug.println("Vou retornar");
			return c;
		} catch(ExcecaoCADFatal e)	{ throw new ExcecaoErroCAD(e); }	

	}

	/**
	 * Always returns null whatever the type.
	 */
	public Collection buscaTransacoesPorTipo(int tipo) throws ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
		return null;
	}

	private static String CONSULTA_LA_NUM_CUPOM = "CONSULTA_LA_NUM_CUPOM";

	/**
	 * Runs a paged search of sale transactions for one store and returns up to three pages of
	 * rows, each with a formatting queue. An empty parameter vector returns an empty result at
	 * once. Otherwise positions 0 to 3 hold the filters (date, PDV code, transaction number,
	 * store) and the last element holds the paging vector.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		Data data           = null;
		String codPDV       = null;
		Integer numTransacao = null;
		String  loja         = "";


		java.util.Vector paramsBusca    = parametros;

		 // An empty vector has no paging element either, so it must return here, before
		 // lastElement() would throw.
		 if(paramsBusca.size() == 0){
		   return new ResultQueryComPaginacao();
		  }

		// the last element carries the paging data (page number at 1, page size at 2)
		Vector paramPaginacao = (Vector) parametros.lastElement();

		// Only positions 1 and 2 of the paging vector are read; position 0 is ignored here. Both
		// must be Integer, or the cast fails before any filter is checked.
		int numPagina       = ((Integer)paramPaginacao.elementAt(1)).intValue();

		int numElementos    = ((Integer)paramPaginacao.elementAt(2)).intValue() ;

		// Each filter is optional. A null entry, or a vector too short to reach it, leaves the
		// default: null for date, PDV and number, and "" for the store. A non-null entry of the
		// wrong type is rejected as an invalid parameter.
		if(paramsBusca.size() >= 1)
		{
			if(paramsBusca.elementAt(0) != null)
			  {
		         if(! (paramsBusca.elementAt(0) instanceof com.fensaro.info.datas.Data)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
			     data = (Data)paramsBusca.elementAt(0);
			   }
		}
		if(paramsBusca.size() >= 2)
		{
			if(paramsBusca.elementAt(1) != null){
		     if(! (paramsBusca.elementAt(1) instanceof String)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
			 codPDV = (String)paramsBusca.elementAt(1);
			 // A blank or whitespace-only PDV code is treated the same as no PDV filter.
			 if(codPDV.trim().length() == 0)codPDV = null;
			}
		}
		if(paramsBusca.size() >= 3)
		{
			if(paramsBusca.elementAt(2) != null){
		     if(! (paramsBusca.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
			 numTransacao = (Integer)paramsBusca.elementAt(2);
			}
		}

		if(paramsBusca.size() >= 4)
		   {
		     if(paramsBusca.elementAt(3) != null){
				 if(! (paramsBusca.elementAt(3) instanceof String)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
				 // The store value picks which per-store registries are used below. When it is
				 // absent or null, "" is passed to those lookups.
				 loja = (String)paramsBusca.elementAt(3);
		        }
		    }

		CSIDebug.println("\tnumPagina:"+numPagina,3);
		CSIDebug.println("\tnumElementos:"+numElementos,3);

		CADBancoTransacoes bd = null;

		ResultQueryComPaginacao respostaBusca = null;

		try
		   {
			// Both registries come from the same store, so the search and the transaction that
			// brackets it refer to the same store's data.
			TLogVenda cadTransacoes              = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
			bd                                   = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			 respostaBusca = new ResultQueryComPaginacao();

			 // The transaction is committed right after the search. All row building below runs
			 // after the commit, so a later failure is not part of the transaction.
			 bd.beginTransaction(6);
			 EstruturaPagina estruturaPagina= null;
			 // The filters go through exactly as parsed, including the nulls. numElementos and
			 // numPagina come from the paging vector.
			 estruturaPagina= cadTransacoes.buscaPaginadaFiltro(10,loja,data,codPDV,numTransacao,numElementos,numPagina);

			 bd.commitTransaction();
			 CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(),3);
			 respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			 // The page number reported back is the one held in the structure's second slot, not
			 // the numPagina that was requested.
			 respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			 respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			 CSIDebug.println("\tSetou atributos do result query OK",2);


				  java.util.Collection collection = null;

				  // Walks the structure's first, second and third pages in turn. Each row is
				  // stored under its own page index, so the result can carry up to three pages. A
				  // page that comes back null is skipped.
				  for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA ; i++)
				  {

					  CSIDebug.println("\tnumero da pagina = " +i,3);
					  collection = estruturaPagina.getPagina(i);
					  if(collection != null)
					  {
						CSIDebug.println("\tcollection nao nulo:"+collection.size());
						Iterator it = collection.iterator();

						while(it.hasNext())
						{
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
						   QueryLine linha = new QueryLine();
						   TransVendaComPedido transVendaPedido = ((TransVendaComPedido)it.next());


						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");



						   // Column order is store, date, coupon number, PDV, transaction number,
						   // time. It must stay in step with the order of the formatting entries
						   // added to the queue further down.
						   DadoString dLoja = new DadoString();
						   // Every row shows the store that was requested, not a value read from
						   // the transaction.
						   dLoja.setValor(loja);
						   linha.adicionaColuna(dLoja);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);

						   DadoData dData = new DadoData();
						   dData.setValor(transVendaPedido.getData());

						   linha.adicionaColuna(dData);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+transVendaPedido.getData());

						   DadoInt dNumeroCupom = new DadoInt();
						   dNumeroCupom.setValor(transVendaPedido.getNumeroCupom());
						   linha.adicionaColuna(dNumeroCupom);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+transVendaPedido.getNumeroCupom());

						   DadoString d = new DadoString();
						   d.setValor(transVendaPedido.getNumeroPDV());
						   // The PDV column gets an empty description alongside its value.
						   d.setDescricao("");
						   linha.adicionaColuna(d);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+transVendaPedido.getNumeroPDV());

						   DadoInt d2 = new DadoInt();
						   d2.setValor(transVendaPedido.getNumero());
						   linha.adicionaColuna(d2);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+transVendaPedido.getNumero());
						   DadoHora dHora = new DadoHora();
						   // The time column is added even when the transaction has no date, so
						   // every row keeps six columns. In that case the time value is simply
						   // left unset.
						   if(transVendaPedido.getData() != null)
						   {
  				               dHora.setValor(transVendaPedido.getData().getHora());
						   }
						   linha.adicionaColuna(dHora);



						   respostaBusca.adicionaLinha(i,linha);
						   CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");

						}
					  }

				  }

          // One formatting entry per column, in row order, with types S, D, I, S, I, H. Only the
          // width and the type letter differ between entries. Date and time entries also take the
          // caller's date and time patterns.
          FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
                                                                            1,
                                                                            10,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
                                                                            false);

            fila.incluiParametros(parametroLoja);

            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");

            ParametrosFormatacao parametroData = new ParametrosFormatacao(0,
                                                                            1,
                                                                            15,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "D",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_DATA,parametrosInt.getLocale()),
                                                                            false);

           parametroData.setFormatoData(parametrosInt.getPadraoData());



           fila.incluiParametros(parametroData);
           CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");

           ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,
                                                                               1,
                                                                               30,
                                                                               "",
                                                                               ",",
                                                                               ".",
                                                                               5,
                                                                               6,
                                                                               "I",
                                                                               MensagensClient.getDescricao(this.CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
                                                                               false);

          fila.incluiParametros(parametroNumCupom);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");

          ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,
                                                                            1,
                                                                            30,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
                                                                            false);

          fila.incluiParametros(parametroNumPdv);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");


          ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,
                                                                              1,
                                                                              30,
                                                                              "",
                                                                              ",",
                                                                              ".",
                                                                              5,
                                                                              6,
                                                                              "I",
                                                                              MensagensClient.getDescricao(this.CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
                                                                              false);

          fila.incluiParametros(parametroNumTrans);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");

          ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,
                                                                          1,
                                                                          10,
                                                                          "",
                                                                          ",",
                                                                          ".",
                                                                          5,
                                                                          6,
                                                                          "H",
                                                                          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
                                                                          false);


          parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
          fila.incluiParametros(parametroHora);
          CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");


        // The same queue is set through both setters, so readers of either property see identical
        // formatting.
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);
        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");


			}
		catch (ExcecaoCADFatal efatal)
		   {
			// A failed rollback is ignored so the original CAD exception is the one that gets
			// wrapped and rethrown. If bd is still null because the registry lookup failed, the
			// resulting exception is swallowed the same way.
			try{bd.rollbackTransaction();}catch(Exception e){}
		     throw new ExcecaoErroCAD(efatal);
		   }
		catch (ExcecaoCADTransacaoEmAndamento eandamento)
		   {
			  try{bd.rollbackTransaction();}catch(Exception e){}
			  throw new ExcecaoErroCAD(eandamento);
		   }
		catch (ExcecaoCADOpcaoInvalida eopinv)
		   {
			 try{bd.rollbackTransaction();}catch(Exception e){}
			 throw new ExcecaoErroCAD(eopinv);
		   }
		catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea)
		   {
			 try{bd.rollbackTransaction();}catch(Exception e){}
			 throw new ExcecaoErroCAD(enhtea);
		   }
		catch (ExcecaoObjetoInexistente eoe)
		   {
			 try{bd.rollbackTransaction();}catch(Exception e){}


			  // A missing object is not reported as an error. The caller gets an empty result with
			  // no pages that still carries the full six-column header queue.
			  respostaBusca = new ResultQueryComPaginacao();

			  FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			  // Any failure while building the headers is swallowed. The empty result is then
			  // returned without a formatting queue.
			  try
			  {
				  ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  10,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
				                                                                                  false);

            fila.incluiParametros(parametroLoja);

            ParametrosFormatacao parametroData = new ParametrosFormatacao(0,
                                                                            1,
                                                                            15,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "D",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_DATA,parametrosInt.getLocale()),
                                                                            false);

           parametroData.setFormatoData(parametrosInt.getPadraoData());



           fila.incluiParametros(parametroData);

           ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,
                                                                               1,
                                                                               30,
                                                                               "",
                                                                               ",",
                                                                               ".",
                                                                               5,
                                                                               6,
                                                                               "I",
                                                                               MensagensClient.getDescricao(this.CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
                                                                               false);

          fila.incluiParametros(parametroNumCupom);

          ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,
                                                                            1,
                                                                            30,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
                                                                            false);

          fila.incluiParametros(parametroNumPdv);


          ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,
                                                                              1,
                                                                              30,
                                                                              "",
                                                                              ",",
                                                                              ".",
                                                                              5,
                                                                              6,
                                                                              "I",
                                                                              MensagensClient.getDescricao(this.CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
                                                                              false);

          fila.incluiParametros(parametroNumTrans);

          ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,
                                                                          1,
                                                                          10,
                                                                          "",
                                                                          ",",
                                                                          ".",
                                                                          5,
                                                                          6,
                                                                          "H",
                                                                          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
                                                                          false);


          parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
          fila.incluiParametros(parametroHora);


        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);


			  }
			  catch(Exception e)
			  {

			  }
		   }
		catch (ExcecaoDadoInvalido edi)
		   {
		  	 // Invalid data is handled like a missing object, except that it is also logged. An
		  	 // empty result with the six-column headers is returned in place of an exception.
		  	 edi.printStackTrace();
		  	 CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
		     try{bd.rollbackTransaction();}catch(Exception e){}

		   	 respostaBusca = new ResultQueryComPaginacao();

			  FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			  try
			  {
				  ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  10,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
				                                                                                  false);

				fila.incluiParametros(parametroLoja);

				ParametrosFormatacao parametroData = new ParametrosFormatacao(0,
				                                                                1,
				                                                                15,
				                                                                "",
				                                                                ",",
				                                                                ".",
				                                                                5,
				                                                                6,
				                                                                "D",
				                                                                MensagensClient.getDescricao(this.CONSULTA_LA_DATA,parametrosInt.getLocale()),
				                                                                false);

				parametroData.setFormatoData(parametrosInt.getPadraoData());



				fila.incluiParametros(parametroData);

				ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0,
				                                                                   1,
				                                                                   30,
				                                                                   "",
				                                                                   ",",
				                                                                   ".",
				                                                                   5,
				                                                                   6,
				                                                                   "I",
				                                                                   MensagensClient.getDescricao(this.CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
				                                                                   false);

			  fila.incluiParametros(parametroNumCupom);

			  ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0,
			                                                                    1,
			                                                                    30,
			                                                                    "",
			                                                                    ",",
			                                                                    ".",
			                                                                    5,
			                                                                    6,
			                                                                    "S",
			                                                                    MensagensClient.getDescricao(this.CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
			                                                                    false);

			  fila.incluiParametros(parametroNumPdv);


			  ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0,
			                                                                      1,
			                                                                      30,
			                                                                      "",
			                                                                      ",",
			                                                                      ".",
			                                                                      5,
			                                                                      6,
																				  "I",
			                                                                      MensagensClient.getDescricao(this.CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
			                                                                      false);

			  fila.incluiParametros(parametroNumTrans);

			  ParametrosFormatacao parametroHora = new ParametrosFormatacao(0,
			                                                                  1,
			                                                                  10,
			                                                                  "",
			                                                                  ",",
			                                                                  ".",
			                                                                  5,
			                                                                  6,
																			  "H",
			                                                                  MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
			                                                                  false);


			  parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
			  fila.incluiParametros(parametroHora);


		   respostaBusca.setFilaParametrosFormatacao(fila);
		   respostaBusca.setParametrosFormatacao(fila);


		 }
		catch(Exception e)
		  {

		  }
		   }
		// This can return a result with no rows. It only throws for invalid parameters or for the
		// four CAD transaction exceptions.
		return respostaBusca;
	}

	/**
	 * Searches packaging unit constants by description. Position 0 is the description, position 1
	 * the count and position 2 the start offset. Each returned row has two string columns: code
	 * and description.
	 */
	public ResultQuery buscaUnidadeEmbalagemPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		String  val           = "";
		int     qtde          = 0;
		int     inicio        = 0;

		// Unlike the transaction search, a null here fails the type check and is rejected. An
		// entry that is present therefore must be non-null and of the right type.
		if(parametros.size() >= 1)
		{
		     if(! (parametros.elementAt(0) instanceof String)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
		     val = (String)parametros.elementAt(0);
   		}
		if(parametros.size() >= 2)
		{
		     // The count and start offset default to 0 when their positions are absent.
		     if(! (parametros.elementAt(1) instanceof Integer)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
		     qtde = ((Integer)parametros.elementAt(1)).intValue();
   		}

		if(parametros.size() >= 3)
		{
		     if(! (parametros.elementAt(2) instanceof Integer)) throw new ExcecaoErroCAD( new ExcecaoParametroInvalido());
		     inicio = ((Integer)parametros.elementAt(2)).intValue();
   		}


		ResultQuery resposta;

		resposta = new ResultQuery();

		CADBancoProdutos bd = null;

		try
		{
			// The constants registry and the product database registry are taken separately. The
			// transaction opened on the product database brackets the constants search.
			CadastroConstanteBDUnidadeEmbalagem cadConstante = getConcentradorCadastros().getCadastroConstanteBDUnidadeEmbalagem();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			java.util.Collection collection;
			// The paged overload is used as soon as a count is supplied. If only the count is
			// given, the start offset defaults to 0. With the description alone, the unpaged
			// overload returns every match.
			if (parametros.size() > 1 ){
				System.out.println("Vou buscar...Constantes Unidade Quantidade");
				 collection = cadConstante.buscaPorDescricao(val,qtde,inicio,parametrosInt);
				 System.out.println("Busquei.");
			}
			else
   				 collection = cadConstante.buscaPorDescricao(val,parametrosInt);

			// Committed before iterating, so rows are built from the collection after the
			// transaction has ended.
			bd.commitTransaction();

			java.util.Iterator iterator = collection.iterator();

			while(iterator.hasNext())
			{
				com.fensaro.services.query.QueryLine linha = new QueryLine();
				ConstanteBDUnidadeEmbalagem cons = (ConstanteBDUnidadeEmbalagem)iterator.next();

				// Column order is code then description, matching the two formatting entries
				// below, which are 20 and 80 wide.
				DadoString d = new DadoString();
				d.setValor(cons.getCodigo());
				linha.adicionaColuna(d);

				DadoString d2 = new DadoString();
				d2.setValor(cons.getDescricao());
				linha.adicionaColuna(d2);






				resposta.adicionaLinha(linha);
			}


			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			 ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0,
                                                                            1,
                                                                            20,
                                                                            "",
                                                                            ",",
                                                                            ".",
                                                                            5,
                                                                            6,
                                                                            "S",
                                                                            MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO,parametrosInt.getLocale()),
                                                                            false);

            fila.incluiParametros(parametroCodigo);

      ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(0,
                                                                          1,
                                                                          80,
                                                                          "",
                                                                          ",",
                                                                          ".",
                                                                          5,
                                                                          6,
                                                                          "S",
                                                                          MensagensClient.getDescricao(this.CONSULTA_LA_DESC,parametrosInt.getLocale()),
                                                                          false);


      fila.incluiParametros(parametroDescricao);
      resposta.setFilaParametrosFormatacao(fila);

		}
		catch (ExcecaoCADFatal efatal)
		{
			// A failed rollback is ignored so the CAD exception is what reaches the caller,
			// wrapped in ExcecaoErroCAD.
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(efatal);
		}
		catch (ExcecaoCADTransacaoEmAndamento eandamento)
		{
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(eandamento);
		}
		catch (ExcecaoCADOpcaoInvalida eopinv)
		{
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(eopinv);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento enhtea)
		{
			try {
				bd.rollbackTransaction();
			}
			catch (Exception e) {}
			;
			throw new ExcecaoErroCAD(enhtea);
		}
		catch(ExcecaoObjetoInexistente eoe)
		{
			try {
				   bd.rollbackTransaction();
				  }
				 catch(Exception e){}
				 ;

				 // A missing object gives an empty ResultQuery with the two-column headers, not an
				 // error. The partly built result from the try block is replaced.
				 resposta = new ResultQuery();

				 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				 // If building the headers throws, the empty result is returned without a
				 // formatting queue.
				 try
				 {
					   // This header key is resolved with the single-argument getDescricao, while
					   // the description header below passes the locale.
					   ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  20,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO),
				                                                                                  false);

				   fila.incluiParametros(parametroCodigo);

				   ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(0,
				                                                           1,
				                                                           80,
				                                                           "",
				                                                           ",",
				                                                           ".",
				                                                           5,
				                                                           6,
				                                                           "S",
				                                                           MensagensClient.getDescricao(this.CONSULTA_LA_DESC,parametrosInt.getLocale()),
				                                                                           false);


				   fila.incluiParametros(parametroDescricao);
				   resposta.setFilaParametrosFormatacao(fila);

				 }
				 catch (Exception ee)
				 {
				 }
		}
		catch(ExcecaoDadoInvalido edi)
		{
			try {
				   bd.rollbackTransaction();
				  }
				 catch(Exception e){}
				 ;

				 // Invalid data takes the same path as a missing object: an empty result with
				 // headers and no exception, and nothing is logged here.
				 resposta = new ResultQuery();

				 FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				 try
				 {
					   ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(0,
				                                                                                  1,
				                                                                                  20,
				                                                                                  "",
				                                                                                  ",",
				                                                                                  ".",
				                                                                                  5,
				                                                                                  6,
				                                                                                  "S",
				                                                                                  MensagensClient.getDescricao(this.CONSULTA_LA_CODIGO),
				                                                                                  false);

				   fila.incluiParametros(parametroCodigo);

				   ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(0,
				                                                           1,
				                                                           80,
				                                                           "",
				                                                           ",",
				                                                           ".",
				                                                           5,
				                                                           6,
				                                                           "S",
				                                                           MensagensClient.getDescricao(this.CONSULTA_LA_DESC,parametrosInt.getLocale()),
				                                                                           false);

 				   fila.incluiParametros(parametroDescricao);
				   resposta.setFilaParametrosFormatacao(fila);

				 }
				 catch (Exception ee)
				 {
				 }
		}
		// The result is empty when a missing object or invalid data was reported. The four CAD
		// transaction exceptions are rethrown instead.
		return resposta;
	}

    /**
     * Busca unidades de quantidade de produto pela descricao.
     * 
     * @param parametros - Vector - Descricao, quantidade e inicio (opcionais)
     * @param parametrosInt -> Cliente
     * @return ResultQuery contendo os dados completos da busca.
     */
    public ResultQuery buscaUnidadeQuantidadeProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        String val = "";
        int qtde = 0;
        int inicio = 0;

        // Each optional element is type-checked before use. A wrong type throws a wrapped
        // ExcecaoParametroInvalido before any transaction is opened, so nothing needs rolling
        // back.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }

        // The count only counts when the Vector has two or more elements. With exactly two, inicio
        // stays 0, so the paged search starts from the beginning.
        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        }

        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        }

        ResultQuery resposta = new ResultQuery();

        CADBancoProdutos bd = null;

        try {
            CadastroConstanteBDUnidadeQuantidadeProduto cadConstante
                = getConcentradorCadastros().getCadastroConstanteBDUnidadeQuantidadeProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The reads run inside a transaction on the products store. Every exit path below
            // either commits it or attempts a rollback.
            bd.beginTransaction(6);
            Collection collection;

            // More than one parameter selects the paged overload. With one parameter or none, the
            // unpaged overload runs with val, which is "" when the Vector is empty.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...Constantes Unidade Quantidade");
                collection = cadConstante.buscaPorDescricao(val, qtde, inicio, parametrosInt);
                System.out.println("Busquei.");
            } else {
                collection = cadConstante.buscaPorDescricao(val, parametrosInt);
            }

            // The commit happens before the collection is walked. The loop below only reads
            // objects already returned and does not touch the store.
            bd.commitTransaction();

            // Each element is cast to ConstanteBDUnidadeQuantidadeProduto. Any other type in the
            // collection would throw ClassCastException, which none of the catches below handle.
            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                // Each row holds exactly two columns, code then description. This order must match
                // the order of the formatting entries queued below.
                QueryLine linha = new QueryLine();
                ConstanteBDUnidadeQuantidadeProduto cons = (ConstanteBDUnidadeQuantidadeProduto) iterator.next();

                //Codigo 
                DadoString d = new DadoString();
                d.setValor(cons.getCodigo());
                linha.adicionaColuna(d);
                
                //Descrição
                DadoString d2 = new DadoString();
                d2.setValor(cons.getDescricao());
                linha.adicionaColuna(d2);

                resposta.adicionaLinha(linha);
            }

            // Formatting entries are queued in column order. The first applies to column 0 (code,
            // width 20) and the second to column 1 (description, width 80). Adding a column to the
            // rows needs a matching entry here.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao p1 =
                new ParametrosFormatacao(
                    0,
                    1,
                    20,
                    "",
                    ",",
                    ".",
                    5,
                    6,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                    false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 =
                new ParametrosFormatacao(
                    0,
                    1,
                    80,
                    "",
                    ",",
                    ".",
                    5,
                    6,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                    false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // The result is replaced rather than reused. This drops any rows already added before
            // the exception.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // If building the headers fails here, the error is swallowed. The empty result is then
            // returned without a formatting queue.
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        20,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        80,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        20,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        80,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        return resposta;
    }

    /**
     * Busca por usuarios utilizando identificacao da funcao
     * 
     * @param parametros - Vector 
     * @param parametrosInt -> Cliente
     * @return ResultQuery contendo os dados completos da busca.
     */
    public ResultQuery buscaUsuariosPorFuncao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // Stays null when the Vector is empty, and null is then passed on to buscaPorFuncao as is.
        ChaveString val = null;

        ResultQuery resposta = null;
        System.out.println("cheguei");
        // Only the first element is read. Any further elements are ignored, because this search
        // has no paged overload.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof ChaveString)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (ChaveString) parametros.elementAt(0);
        }

        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");

        CADBancoProdutos bd = null;
        
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");
            System.out.println("Vou buscar...");
            Collection c = cadUsuario.buscaPorFuncao(val, parametrosInt);
            System.out.println("Busquei.");
            // The commit comes before iterating, as in the search above. Rows are built only from
            // the returned collection.
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator interacao = c.iterator();

            while (interacao.hasNext()) {
                QueryLine linha = new QueryLine();

                // Each element must be a Usuario. A different type throws ClassCastException,
                // which none of the catches below handle.
                Usuario u = (Usuario) interacao.next();

                DadoString d = new DadoString();
                d.setValor(u.getCodigo());

                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();

                d2.setValor(u.getNome());

                linha.adicionaColuna(d2);
                resposta.adicionaLinha(linha);
            }

            // Entry order must follow column order: code first, then name. The second header uses
            // CONSULTA_LA_NOME rather than the description key.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao p1 = new ParametrosFormatacao(
                                                    0,
                                                    1,
                                                    20,
                                                    "",
                                                    ",",
                                                    ".",
                                                    5,
                                                    6,
                                                    "S",
                                                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                                                    false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 = new ParametrosFormatacao(
                                                    0,
                                                    1,
                                                    80,
                                                    "",
                                                    ",",
                                                    ".",
                                                    5,
                                                    6,
                                                    "S",
                                                    MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
                                                    false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // The original CAD exception is wrapped in ExcecaoErroCAD. Any error from the rollback
            // attempt is discarded.
            throw new ExcecaoErroCAD(e);
        } catch (
            ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch ( ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(
                                                        0,
                                                        1,
                                                        20,
                                                        "",
                                                        ",",
                                                        ".",
                                                        5,
                                                        6,
                                                        "S",
                                                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                                                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 = new ParametrosFormatacao(
                                                        0,
                                                        1,
                                                        80,
                                                        "",
                                                        ",",
                                                        ".",
                                                        5,
                                                        6,
                                                        "S",
                                                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
                                                        false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // Invalid data gets the same empty-with-headers result as a missing object. A
            // formatting failure here leaves the result without headers.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(
                                0,
                                1,
                                20,
                                "",
                                ",",
                                ".",
                                5,
                                6,
                                "S",
                                MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                                false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(
                                0,
                                1,
                                80,
                                "",
                                ",",
                                ".",
                                5,
                                6,
                                "S",
                                MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
                                false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }
        return resposta;
    }

    /**
     * Busca usuarios pelo nome.
     * 
     * @param parametros - Vector - nome do Usuário
     * @param parametrosInt -> Cliente
     * @return ResultQuery contendo os dados completos da busca.
     */
    public ResultQuery buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        String val = "";
        int qtde = 0;
        int inicio = 0;

        ResultQuery resposta = null;

        // Widths for the four columns in row order. They add up to 10 + 40 + 20 + 20 = 90. All
        // three header-building paths below use the same constants, so changing a width here
        // changes all of them.
        final int TAM_COL_1 = 10;
        final int TAM_COL_2 = 40;
        final int TAM_COL_3 = 20;
        final int TAM_COL_4 = 20;
        
        System.out.println("cheguei");
        // Parameters are read by position like the unit search: name (String), then count and
        // start (Integer). A wrong type is rejected before the transaction starts.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }

        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        }

        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        }

        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");

        CADBancoProdutos bd = null;
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");

            Collection c;

            // A Vector with two or more elements uses the paged overload. With two elements, start
            // stays 0.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...");

                c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);

                System.out.println("Busquei.");
            } else {
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            }

            // The commit comes before the rows are built. The loop below only reads the returned
            // users.
            bd.commitTransaction();

            System.out.println("Executou query");

            Iterator interacao = c.iterator();

            while (interacao.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) interacao.next();

                // Codigo
                DadoString d = new DadoString();
                d.setValor(u.getCodigo());
                linha.adicionaColuna(d);

                // Nome
                DadoString d2 = new DadoString();
                d2.setValor(u.getNome());
                linha.adicionaColuna(d2);

                //Se é um funcionario, sinaliza com login
                DadoString d1 = new DadoString();

                if (u instanceof UsuarioFuncionario) {
                    d1.setValor(((UsuarioFuncionario) u).getLogin());
                } else {
                    d1.setValor("");
                }

                //Login
                linha.adicionaColuna(d1);
                
                //Se é um funcionario, sinaliza com login PDV
                DadoString d3 = new DadoString();
                if (u instanceof UsuarioFuncionario) {
                    d3.setValor(((UsuarioFuncionario) u).getLoginPDV());
                } else {
                    d3.setValor("");
                }

                //Login PDV
                linha.adicionaColuna(d3);
                
                resposta.adicionaLinha(linha);
            }
            // Four entries in column order: code, name, login, PDV login. Their widths come from
            // TAM_COL_1 to TAM_COL_4.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao p1 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_1,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_2,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p2);
            
            ParametrosFormatacao p3 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_3,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p3);
            
            
            ParametrosFormatacao p4 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_4,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p4);

            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // Database and transaction failures are wrapped in ExcecaoErroCAD after a rollback
            // attempt whose own failure is ignored.
            throw new ExcecaoErroCAD(e);
        } catch (
            ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (
            ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // No user found gives an empty result with all four headers. Any rows added before the
            // exception are dropped because a fresh ResultQuery replaces the old one.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // The headers here must stay in the same order and widths as in the success path, so
            // an empty result and a filled one look the same to the caller.
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_1,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                            0,
			                1,
			                TAM_COL_2,
			                "",
			                ",",
			                ".",
			                5,
			                6,
			                "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_NOME,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p2);

                ParametrosFormatacao p3 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_3,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_SP,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p3);
                
                ParametrosFormatacao p4 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_4,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_PDV,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p4);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // Invalid data gives the same empty four-column result as a missing object. If
            // building the headers fails, that error is swallowed and the result has no headers.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(
					                        0,
					                        1,
					                        TAM_COL_1,
					                        "",
					                        ",",
					                        ".",
					                        5,
					                        6,
					                        "S",
					                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 = new ParametrosFormatacao(
					                        0,
					                        1,
					                        TAM_COL_2,
					                        "",
					                        ",",
					                        ".",
					                        5,
					                        6,
					                        "S",
					                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
					                        false);
                fila.incluiParametros(p2);
                
                ParametrosFormatacao p3 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_3,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_SP,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p3);
                
                ParametrosFormatacao p4 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_4,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_PDV,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p4);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        // The result is either filled rows with headers, or an empty one from the two recoverable
        // cases. All other CAD failures have already been thrown as ExcecaoErroCAD.
        return resposta;
    }

	/** Busca os códigos e nomes dos vendedores
	 *
	 * @param parametrosInt Parâmetros de internacionalização
	 * @return Resultado da consulta e a ParametrosFormatacao
	 * @throws ExcecaoErroCAD Se houver erro no acesso ao CAD
	 */
	public ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
		//serao trazidos em duas colunas, <codigo> <nome>
		//a ParametrosFormatacao sera definida junto

		ResultQuery resposta = null;
		System.out.println("cheguei");
        resposta = new ResultQuery();
		System.out.println("Comecar banco de dados");
		CADBancoProdutos bd = null;
		try {
			CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			System.out.println("Passou por craicao de bds");
			Collection c = null;
			System.out.println("Vou buscar...");
			// An empty name is passed so the search can return every user; the role filter below
			// narrows that down.
			c = cadUsuario.buscaPorNome("", parametrosInt);
			System.out.println("Busquei.");
			// The commit comes right after the search because the loop below uses only the
			// returned collection and does no further database work.
			bd.commitTransaction();
			System.out.println("Executou query");
			//ok todos os usuarios estao em c; os vendedores sao filtrados abaixo

			Iterator interacao = c.iterator();
			while (interacao.hasNext())
			{
				QueryLine linha = new QueryLine();
				Usuario u = (Usuario)interacao.next();
				// Only employee users whose role code is "1" count as salespeople; every other
				// user is skipped. A QueryLine is built for each user but is added to the result
				// only when it matches.
				if (u instanceof UsuarioFuncionario && u.getFuncaoExercida().getCodigo().equals("1"))
				{
					DadoString d = new DadoString();
					d.setValor(u.getCodigo());
					linha.adicionaColuna(d);
					DadoString d2 = new DadoString();
					d2.setValor(u.getNome());
					linha.adicionaColuna(d2);
					resposta.adicionaLinha(linha);
				}
			}
			//montar ParametrosFormatacao

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			// The two entries are queued in column order, code first and name second, and must
			// stay in the order the columns were added to each line; they differ only in width (20
			// for the code, 80 for the name) and in the localized header.
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
			fila.incluiParametros( p1 );
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
			fila.incluiParametros( p2 );
			resposta.setFilaParametrosFormatacao(fila);
		}
		catch(ExcecaoCADFatal e)
		{
			// If the failure came from getting the connection, bd may still be null. The rollback
			// is best effort, and any error it raises is swallowed so the original cause is the
			// one wrapped and rethrown.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADTransacaoEmAndamento e)
		{
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADOpcaoInvalida e)
		{
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			// When no object is found, the caller gets an empty result with no formatting queue
			// instead of an exception.
			resposta = new ResultQuery();
		}
		catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();

			// For invalid data, the caller gets an empty result that still carries the column
			// formatting so the headers can be shown; if building it fails, the result is returned
			// without it.
			try {
				//montar ParametrosFormatacao
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
				fila.incluiParametros( p1 );
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
				fila.incluiParametros( p2 );
				resposta.setFilaParametrosFormatacao(fila);
			}
			catch (Exception f) {
			}
		}
		return resposta;
	}

	/**
	 * Executa a query solicitada
	 */
	public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		// The numeric argument to CSIDebug.println is the debug level. The opening and closing
		// messages use level 1, so they bracket every call, including calls whose command matched
		// no branch.
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##INICIO##", 1);

		ResultQuery resposta = null;
		// No branch below is an else-if, so every comparison runs for each call. When two branches
		// accept the same command, the later assignment is the one returned. A command that
		// matches nothing leaves resposta null, and the caller receives null rather than an
		// exception. A null comando throws NullPointerException at the first equals call.
		CSIDebug.println("Vou executar query com comando: " + comando);
		CSIDebug.println("SPConsultaDados :: executeQuery -> INICIO", 2);
		// USUARIOS: the users the users' page writes are kept in the relational register (as the
		// stores below, through FabricaDALEP), so they are searched there.
		if (comando.equals("BUSCA_USUARIOS_POR_NOME")){
			resposta = BuscadorDadosUsuario.getMyInstance().buscaUsuariosPorNome(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_USUARIOS_POR_LOGIN_ALFA")){
			resposta = BuscadorDadosUsuario.getMyInstance().buscaUsuariosPorLoginAlfa(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_USUARIOS_POR_LOGIN_NUMERICO")){
			resposta = BuscadorDadosUsuario.getMyInstance().buscaUsuariosPorLoginNumerico(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_USUARIOS_POR_FUNCAO")){
			resposta = BuscadorDadosUsuario.getMyInstance().buscaUsuariosPorFuncao(parametros,parametrosInt);
		}
		// This command is grouped under the user searches but calls buscaTodasFormas, and it still
		// passes parametros. BUSCA_FORMAS_RECEBIMENTOS below calls buscaFormas with only
		// parametrosInt.
		if (comando.equals("BUSCA_IDS_FORMAS_RECEBIMENTOS")){
			resposta = buscaTodasFormas(parametros,parametrosInt);
		}
		// FUNCOES
		if (comando.equals("BUSCA_FUNCOES_USUARIOS")){
			resposta = buscaFuncoesPorDescricao(parametros,parametrosInt);
		}
		// VENDEDORES
		if (comando.equals("BUSCA_VENDEDORES")){
			CSIDebug.println("chegueinmnsd");
			// Several searches, such as this one and the forms, cheque, currency and status
			// lookups, ignore parametros entirely. Any values the caller puts in the vector have
			// no effect on them.
			resposta = buscaVendedores(parametrosInt);
		}
		// PRODUTOS
		if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA")){
			resposta = buscaProdutosNormaisPorDescPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PRODUTO_POR_CA")) {
			resposta = buscaProdutoPorCA(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA")){
			resposta = buscaProdutosNormaisPorCA(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_TIPO_PRECO_POR_DESC")){
			resposta = buscaTipoPrecoPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC")) {
			resposta = buscaTipoProdutoPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_ITEM_GRUPO_POR_DESC")){
			resposta = buscaItemGrupoPorDesc(parametros, parametrosInt);
		}

		// PLANOS DE PAGAMENTO
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_POR_NOME")){
			resposta = buscaPlanoPagamentoPorNome(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_POR_FORMARECEBIMENTO")) {
			resposta = buscaPlanoPagamentoPorForma(parametros, parametrosInt);
		}
		
		//MERCADOLOGICOS
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_COD")) {
			resposta = buscaMercPorCodigoPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC")) {
			resposta = buscaMercPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL")) {
			// This message goes to System.out directly rather than through CSIDebug. It is printed
			// regardless of the CSIDebug level.
			System.out.println("SPConsultaDados :: query -> estou em IntComandos.BUSCA_MERCADOLOGICOS_POR_DESC_ULTIMO_NIVEL");
			resposta = buscaMercPorDescPaginadaUltimoNivel(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_NIVEL_MERCADOLOGICO_POR_DESC")) {
			resposta = buscaNivelMercPorDesc(parametros,parametrosInt);
		}
		// CATEGORIAS FISCAIS
		if (comando.equals("BUSCA_CATEGORIA_FISCAIS_ICMS_PDV")) {
			resposta = buscaTodasCategoriasFiscaisFrenteLoja(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_FISCAL_POR_DESC")) {
			resposta = buscaTodasCategoriasFiscaisOutras(parametros,parametrosInt);
		}
		// FORMAS DE RECEBIMENTO E CHEQUES
		if (comando.equals("BUSCA_FORMA_CHEQUE")) {
			resposta = buscaFormaCheque(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMA_GENERICA")) {
			resposta = buscaFormaGenerica(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMAS_RECEBIMENTOS")) {
			resposta = buscaFormas(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMA_PARCELAVEL")) {
			resposta = buscaFormasParcelaveis(parametrosInt);
		}
		if (comando.equals("BUSCA_FORMA_NAO_PARCELAVEL")) {
			resposta = buscaFormasNaoParcelaveis(parametrosInt);
		}
		if (comando.equals("BUSCA_HISTORICO_CHEQUES")) {
			resposta = buscaHistoricoCheques(parametrosInt);
		}
		if (comando.equals("BUSCA_RESTRICOES_CHEQUES")) {
			resposta = buscaRestricoesCheque(parametrosInt);
		}
		//Busca eventos po tipo
		if (comando.equals("BUSCA_EVENTOS_POR_TIPO")){
			resposta = buscaEventoPorTipo(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_STATUS")){
			CSIDebug.println("SPConsultaDados: execute() -> eventosStatus");
			resposta = buscaEventoDeStatus(parametrosInt);
		}
		if (comando.equals("BUSCA_UNIDADE_EMBALAGEM")){
			CSIDebug.println("SPConsultaDados: execute() -> BuscaUnidadeEmbalagemPorDescricao");
			resposta = buscaUnidadeEmbalagemPorDesc(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_UNIDADE_QUANTIDADE")){
			CSIDebug.println("SPConsultaDados: execute() -> BuscaUnidadeQuantidadePorDescricao");
			resposta = buscaUnidadeQuantidadeProdutoPorDesc(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_MOEDAS")){
			CSIDebug.println("SPConsultaDados: execute() -> BuscaMoedas");
			resposta = buscaMoedas(parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_A_VISTA")){
			// The numeric plan type passed here must match the one used by the
			// BUSCA_PLANO_*_POR_NOME branch for the same kind of plan. For example, 1 is used both
			// here and for BUSCA_PLANO_AVISTA_POR_NOME, and 5 both for PARC_FIXAS_FAIXA and
			// FAIXA_POR_NOME. Changing one code without the other makes the two searches return
			// different sets.
			resposta = buscaPlanoPorTipo( 1, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_VAR")){
			resposta = buscaPlanoPorTipo( 4, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS")){
			resposta = buscaPlanoPorTipo( 3, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_PAGAMENTO_PARC_FIXAS_FAIXA")){
			resposta = buscaPlanoPorTipo( 5, parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_FAIXA_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 5,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_FIXAS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 3,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_VARIAVEIS_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 4,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_PLANO_AVISTA_POR_NOME")){
			resposta = buscaPlanoPorTipoNome( 1,parametros,   parametrosInt);
		}
		if (comando.equals("BUSCA_LAYOUT_POR_DESC")) {
			resposta = buscaLayoutPorDesc(parametros,parametrosInt);
		}
		// This command is tested again further down, so a matching call runs buscaTelaPDVPorDesc
		// twice. The second result replaces this one. Keep both branches in step, or remove one,
		// before changing either.
		if (comando.equals("BUSCA_TELAPDV_POR_DESC")) {
			resposta = buscaTelaPDVPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_A_VISTA")) {
			// Each event-plan command passes a fixed event type code to the same overload of
			// buscaEventoPorTipo. BUSCA_EVENTOS_POR_TIPO instead uses the overload without a code,
			// which takes its selection from parametros.
			resposta = buscaEventoPorTipo(7,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_PARC_VAR")) {
			resposta = buscaEventoPorTipo(10,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS")) {
			resposta = buscaEventoPorTipo(9,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_PLANO_PARC_FIXAS_FAIXA")) {
			resposta = buscaEventoPorTipo(11,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_EVENTOS_FORMA_CHEQUE")) {
			resposta = buscaEventoPorTipo(14,parametros,parametrosInt);
		}
		
		if (comando.equals("BUSCA_EVENTOS_FORMA_GENERICA")) {
			resposta = buscaEventoPorTipo(12,parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_ESTADO_MACRO")){
			resposta = buscaEstadoMacroPorDescricaoMacro(parametros,parametrosInt);
		}
		
		if (comando.equals("BUSCA_ESTADO_MACRO_POR_ESTADO_INICIAL")){
			resposta = buscaEstadoMacroPorEstadoInicial(parametros,parametrosInt);
		}
		// Same command as the earlier BUSCA_TELAPDV_POR_DESC branch. This call runs after it, and
		// its result is what executeQuery returns.
		if (comando.equals("BUSCA_TELAPDV_POR_DESC")) {
			resposta = buscaTelaPDVPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_GRUPO_COMPONENTES")) {
			resposta = buscaGruposPorDescricao(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MONTADORA_POR_NOME")) {
			resposta = buscaMontadoraPorDescricao(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONF_COMPONENTES")) {
			resposta = buscaComponentePorNome(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONF_AV")) {
			// The component type is passed as a two-character string. BUSCA_CONF_PDV_POR_LOJA_NOME
			// reuses "01", the same code as BUSCA_CONF_PDV, so the two stay aligned only while
			// both literals agree.
			resposta = buscaConfComponentePorTipo("05",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONF_PDV")) {
			resposta = buscaConfComponentePorTipo("01",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_CONSULTA_PEDIDO")) {
			resposta = buscaConsultaPedido(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_MOEDA_POR_NOME")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de moeda por nome 1");
			resposta = buscaMoedasPorNome(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de moeda por nome ok");
		}

		// aqui pega qualquer percentual(IPI,ISS, etc)
		if (comando.equals("BUSCA_PERCENTUAL_POR_TIPO")){
			CSIDebug.println(" spConsultaDados. executeQuery busca de percentuais por tipo.");
			resposta = buscaPercentuaisPorTipo(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de percentuais por tipo ok");
		}
		if (comando.equals("BUSCA_NATUREZA_OPERACAO_POR_DESC")){
			CSIDebug.println(" spConsultaDados. executeQuery busca de natureza");
			resposta = buscaNaturezaOperacaoPorDesc(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de natureza ... OK");
		}
		if (comando.equals("BUSCA_TRANS_FECHAMENTOX_PAGINADA")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de fechamentoX");
			resposta = buscaTransacoesFechamentoXPaginada(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de fechamentoX ... OK");
		}
		if (comando.equals("BUSCA_TRANS_FECHAMENTOZ_PAGINADA")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de FechamentoZ");
			resposta = buscaTransacoesFechamentoZPaginada(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de FechamentoZ ... OK");
		}
		if (comando.equals("BUSCA_TRANS_VENDA_PAGINADA")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de venda");
			resposta = buscaTransacoesVendaPaginada(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de transações de venda ... OK");
		}
		if (comando.equals("BUSCA_LOCAL_FISCAL_POR_DESC")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de local fiscal");
			resposta = buscaLocalFiscalPorDesc(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de local fiscal ... OK");
		}

		if (comando.equals("BUSCA_REGIAO_FISCAL_POR_DESC")) {
			CSIDebug.println(" spConsultaDados. executeQuery busca de regiao fiscal");
			resposta = buscaRegiaoFiscalPorDesc(parametros,parametrosInt);
			CSIDebug.println(" spConsultaDados. executeQuery busca de regiao fiscal ... OK");
		}

		if (comando.equals("BUSCA_PERCENTUAL_ISS")) {
			resposta = buscaPercentuaisPorTipo("ISS",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PERCENTUAL_ICMS")) {
			resposta = buscaPercentuaisPorTipo("ICMS",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ISS")) {
			resposta = buscaFigurasFiscaisPorTipo("ISS",parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_IPI")) {
			resposta = buscaFigurasFiscaisPorTipo("IPI",parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ICMS")) {
			resposta = buscaFigurasFiscaisPorTipo("ICMS",parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ICMS_PAGINADA")) {
			CSIDebug.println("\tbusca paginada de figura fiscal",2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ICMS",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_IPI_PAGINADA")) {
			CSIDebug.println("\tbusca paginada de figura fiscal",2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("IPI",parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_FIGURA_ISS_PAGINADA")) {
			CSIDebug.println("\tbusca paginada de figura fiscal",2);
			resposta = buscaFigurasFiscaisPorTipoPaginada("ISS",parametros,parametrosInt);
		}

		if (comando.equals("BUSCA_CATEGORIA_ISS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("ISS",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_ICMS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("ICMS",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_IPI")) {
			  resposta = buscaCategoriasFiscaisPorTipo("IPI",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_IPMF")) {
			  resposta = buscaCategoriasFiscaisPorTipo("IPMF",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_PIS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("PIS",parametrosInt);
		}
		if (comando.equals("BUSCA_CATEGORIA_COFINS")) {
			  resposta = buscaCategoriasFiscaisPorTipo("COFINS",parametrosInt);
		}
		if (comando.equals("BUSCA_TODAS_CATEGORIAS")) {
			resposta = buscaTodasCategoriasFiscais(parametrosInt);
		}
		if (comando.equals("BUSCA_TODAS_FIGURAS")) {
			  resposta = buscaTodasFigurasFiscais(parametrosInt);
		}

		// The paged and unpaged searches for the same entity are separate commands, each with its
		// own method. Adding paging to one does not change the other.
		if (comando.equals("BUSCA_MERCADOLOGICOS_POR_DESC_PAGINADA")) {
			resposta = buscaMercPorDescPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA")) {
			resposta = buscaProdutoPorDescPaginada(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_LOJAS")) {
			resposta = buscaLojas(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_OPCAOMENU_POR_DESC")){
			resposta = buscaOpcaoMenuPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_OPCAOMENU_NAO_FINAL_POR_DESC")){
			resposta = buscaOpcaoMenuNaoFinalPorDesc(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_LOJA_POR_NOME")) {
			resposta = buscaLojaPorNome(parametros,parametrosInt);
		}
		if (comando.equals("BUSCA_GRUPO_COMPONENTES_POR_NOME_LOJA")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaGrupoComponentePorNomeLoja(parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}
		if (comando.equals("BUSCA_CONF_COMPONENTES_POR_LOJA")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaComponentePorNomeLoja(parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}
		if (comando.equals("BUSCA_CONF_PDV_POR_LOJA_NOME")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaConfComponentePorTipoNomeLoja("01", parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}
		if (comando.equals("BUSCA_VENDEDORES_POR_NOME")) {
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Encontrei " + comando, 1);
			resposta =  buscaVendedoresPorNome(parametros, parametrosInt);
			CSIDebug.println("#### SpBuscaDadosGerais :: executeQuery -> Busquei resposta " + comando, 1);
		}

		if (comando.equals("BUSCA_TRANS_VENDA_NAO_EXCLUIDAS_NAO_CANCELADAS_PAGINADA")) {
			resposta = buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(parametros, parametrosInt);
		}
		if (comando.equals("BUSCA_TRANS_CANC_VENDA_PAGINADA")) {
			resposta = buscaTransacoesCancelamentoVendaPaginada(parametros, parametrosInt);
		}

		if (comando.equals("BUSCA_TRANSACOES_PAGINADA")) {

			resposta = buscaTransacoesGerais(parametros, parametrosInt);

		}
		if (comando.equals("BUSCA_TRANSACOES_FECHAMENTO_DIA")) {

			resposta = buscaTransacoesFechamentoDia(parametros, parametrosInt);

		}
		if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS")){
			resposta = buscaSituacaoFechamentoLojas(parametros, parametrosInt);
		}		
		if(comando.equals("BUSCA_SITUACAO_FECHAMENTO_LOJAS_R")){
			resposta = buscaSituacaoFechamentoLojasR(parametros, parametrosInt);
		}
		
		if (comando.equals("MONITOR_INTEGRACAO")) {
		    resposta = monitoraIntegracao(parametros, parametrosInt);
		}

		if (comando.equals("RELATORIO_BYPASS_INTEGRACAO_SAP")) {
			 resposta = buscaTransacoesNaoEnviadas(parametros,parametrosInt);
		}
		
		if (comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA")){
			resposta = buscaProdutoSerialNumberPorDescPaginada(parametros,parametrosInt);
		}

		if (comando.equals("BUSCA_TRANS_PAGAMENTO_PAGINADA")) {
			resposta = buscaTransacoesPagamentoPaginada(parametros, parametrosInt);
		}
		if(comando.equals("BUSCA_TRANS_VENDA_PAGINADA_HTML")) {
			CSIDebug.println("SpBuscaDadosGerais -> executeQuery -> vai buscar trans de venda paginada HTML");
			resposta = buscaTransacoesVendaPaginadaVersaoHTML(parametros, parametrosInt);
			CSIDebug.println("SpBuscaDadosGerais -> executeQuery -> vai buscar trans de venda paginada HTML...OK");
		}

		// The result is returned as-is. Exceptions from the search methods propagate as
		// ExcecaoErroCAD, so this closing message is not logged when a search fails.
		CSIDebug.println("#### SpBuscaDadosGerais.executeQuery(...) ##FIM##", 1);
		return resposta;
	}

	public SpControleEventos getControleEventos() {
		return controleEventos;
	}

	/**
	 * Builds an event code from the component type, the operation and the register type. Both
	 * numbers must be in the lists from IntConstantesLote, otherwise the call throws before
	 * anything is built.
	 */
	public String montaEvento(int tipoOperacao, int tipoCadastro) throws ExcecaoNaoLocal {

		String evento = null;

		Vector op = IntConstantesLote.getTiposOperacao();
		Vector cad = IntConstantesLote.getTiposCadastro();

		if (op.contains(new Integer(tipoOperacao))) {
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoTipoOperacaoInvalido());
		}

		if (cad.contains(new Integer(tipoCadastro))) {
		} else {
			throw new ExcecaoNaoLocal(new ExcecaoTipoCadastroInvalido());
		}

		// Each part is padded with '0' up to 4 characters. Longer parts are kept whole, so the
		// code is 17 characters (4+2+4+3+4) only when every part is at most 4 long.
		int maxComp = 4;
		int maxOp = 4;
		int maxCad = 4;

		String componente = getTipoComponente();

		if (componente.length() < maxComp) {
			componente = StringUtil.completaString(componente, maxComp, '0', true);

		}
		String operacao = new Integer(tipoOperacao).toString();

		if (operacao.length() < maxOp) {
			operacao = StringUtil.completaString(operacao, maxOp, '0', true);

		}
		String cadastro = new Integer(tipoCadastro).toString();

		if (cadastro.length() < maxCad) {
			cadastro = StringUtil.completaString(cadastro, maxCad, '0', true);
		}

		// The fixed pieces "01" and "000" separate the parts. For example, parts "0001", "0003"
		// and "0007" give "0001010003000" followed by "0007".
		evento = new StringBuffer().append(componente).append("01").append(operacao).append("000").append(cadastro)
		        .toString();

		return evento;
	}

	/**
	 * Runs a paged search of transactions for one store and returns rows plus the column
	 * formatting. Filters are positional: 0 is a Data, 1 is the PDV code, 2 is the transaction
	 * number and 3 is the store. The last element is always the pagination Vector.
	 */
	public ResultQueryComPaginacao buscaTransacoesFechamentoXPaginada(Vector parametros,
	        ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";

		Vector paramsBusca = parametros;

		// An empty parameter Vector gives an empty result with no formatting queue. It is returned
		// before any database access.
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}

		// the last element holds the pagination data
		Vector paramPaginacao = (Vector) parametros.lastElement();

		// Only indexes 1 and 2 of the pagination Vector are read: the page number and the number
		// of elements per page. Index 0 is ignored here.
		int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

		// Position checks count the pagination Vector too. With fewer than five elements it lands
		// in one of the filter slots and fails the type check. For example, a size-2 Vector puts
		// it at index 1, which is not a String, so ExcecaoParametroInvalido is thrown.
		if ((paramsBusca.size() >= 1) && (paramsBusca.elementAt(0) != null)) {
			if (paramsBusca.elementAt(0) instanceof Data) {
				data = (Data) paramsBusca.elementAt(0);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		if ((paramsBusca.size() >= 2) && (paramsBusca.elementAt(1) != null)) {
			if (paramsBusca.elementAt(1) instanceof String) {
				codPDV = (String) paramsBusca.elementAt(1);
				// A blank or whitespace-only PDV code becomes null, so it is passed to the search
				// as no filter rather than as an empty code.
				if (codPDV.trim().length() == 0) {
					codPDV = null;
				}
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		if ((paramsBusca.size() >= 3) && (paramsBusca.elementAt(2) != null)) {
			if (paramsBusca.elementAt(2) instanceof Integer) {
				numTransacao = (Integer) paramsBusca.elementAt(2);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		// When no store is given, the store stays as the empty string. The same value selects both
		// the transaction register and its database, so these two always match.
		if ((paramsBusca.size() >= 4) && (paramsBusca.elementAt(3) != null)) {
			if (paramsBusca.elementAt(3) instanceof String) {
				loja = (String) paramsBusca.elementAt(3);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}

		CSIDebug.println(new StringBuffer().append("\tnumPagina:").append(numPagina).toString(), 3);
		CSIDebug.println(new StringBuffer().append("\tnumElementos:").append(numElementos).toString(), 3);

		CADBancoTransacoes bd = null;
		ResultQueryComPaginacao respostaBusca = null;

		try {

			TLog cadTransacoes = this.getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
			bd = this.getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();

			// The transaction covers only the fetch. It is committed before the rows are built, so
			// a failure while building rows does not roll the search back.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(25, loja, data, codPDV, numTransacao, numElementos,
			        numPagina);
			bd.commitTransaction();

			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page reported as searched is taken from the middle slot of the page structure.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			// All three page slots are copied, each under its own index, so the client receives
			// the pages next to the searched one as well. A null slot is skipped.
			for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {

				Collection collection = estruturaPagina.getPagina(i);

				if (collection != null) {

					Iterator iterator = collection.iterator();

					while (iterator.hasNext()) {

						QueryLine linha = new QueryLine();
						// Every element of a page must be a TransSaidaOperador; anything else
						// throws ClassCastException, which none of the catch clauses below handle.
						TransSaidaOperador trans = (TransSaidaOperador) iterator.next();

						// Column order here is store, date, PDV, number. It must stay in step with
						// the order of the formatting queue built below.
						DadoString dLoja = new DadoString();
						// The store column repeats the requested store for every row, not a value
						// read from the transaction.
						dLoja.setValor(loja);
						linha.adicionaColuna(dLoja);

						DadoData dData = new DadoData();
						dData.setValor(trans.getData());
						linha.adicionaColuna(dData);

						DadoString d = new DadoString();
						d.setValor(trans.getNumeroPDV());
						// The PDV column is given an empty description, so only its value is
						// shown.
						d.setDescricao("");
						linha.adicionaColuna(d);

						DadoInt d2 = new DadoInt();
						d2.setValor(trans.getNumero());
						linha.adicionaColuna(d2);

						respostaBusca.adicionaLinha(i, linha);
					}
				}
			}

			// Formatting entries are consumed in insertion order, one per column. Their widths are
			// 10, 20, 30 and 30, and their types are S, D, S and I.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			int comp = 1;
			int tamanho = 10;
			int corte = 0;
			String fillChar = "";
			String decimal = ",";
			String milhar = ".";
			int negativo = 5;
			int columSeparator = 6;
			String tipoObjeto = "S";
			String descricao = MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale());
			boolean forcarCorte = false;

			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroLoja);

			comp = 1;
			tamanho = 20;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "D";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroData = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			// The date column alone takes the date pattern from the internationalisation
			// parameters.
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);

			comp = 1;
			tamanho = 30;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroNumPdv);

			comp = 1;
			tamanho = 30;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "I";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroNumTrans);

			respostaBusca.setFilaParametrosFormatacao(fila);
			// The same queue object is handed to both setters, so changing it through one also
			// affects the other.
			respostaBusca.setParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				// A failed rollback is ignored so that the original database error is the one
				// wrapped and rethrown. The catch of Exception also absorbs a bd that was never
				// assigned.
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {

				int comp = 1;
				int tamanho = 10;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroLoja);

				comp = 1;
				tamanho = 20;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "D";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroData = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumPdv);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "I";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumTrans);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
			}

		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			respostaBusca = new ResultQueryComPaginacao();

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			try {

				int comp = 1;
				int tamanho = 10;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroLoja = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroLoja);

				comp = 1;
				tamanho = 20;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "D";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroData = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumPdv);

				comp = 1;
				tamanho = 30;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "I";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroNumTrans);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);

			} catch (Exception f) {
			}

		}

		return respostaBusca;
	}

	/**
	 * Lists every payment form. The parameters Vector is not read. Each row has four string
	 * columns: key, id, type and description.
	 */
	public ResultQuery buscaTodasFormas(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	        throws ExcecaoErroCAD {

		ResultQuery resposta = new ResultQuery();
		CADBancoProdutos bd = null;

		try {

			CadastroFormasRecebimento cadForma = this.getConcentradorCadastros().getCadastroFormasRecebimento();
			bd = this.getConcentradorCadastros().getCadastroBancoProdutos();

			// As in the paged search, the transaction wraps only the read and is committed before
			// rows are built.
			bd.beginTransaction(6);
			Collection collection = cadForma.busca();
			bd.commitTransaction();

			Iterator iterator = collection.iterator();

			while (iterator.hasNext()) {

				QueryLine linha = new QueryLine();
				FormasRecebimento forma = (FormasRecebimento) iterator.next();

				DadoString ds1 = new DadoString();
				ds1.setValor(forma.getChaveString());
				linha.adicionaColuna(ds1);

				DadoString ds2 = new DadoString();
				ds2.setValor(forma.getIdForma());
				linha.adicionaColuna(ds2);

				DadoString ds3 = new DadoString();
				// The type is turned into text by appending an empty string, so the column is a
				// DadoString whatever type getTipo returns.
				ds3.setValor(new StringBuffer().append(forma.getTipo()).append("").toString());
				linha.adicionaColuna(ds3);

				DadoString ds4 = new DadoString();
				ds4.setValor(forma.getDescricao());
				linha.adicionaColuna(ds4);

				resposta.adicionaLinha(linha);
			}

			// Four headers are created to match the four row columns, in order: code, description,
			// type and description again. The first has width 30 and the other three have width
			// 70.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			int comp = 1;
			int tamanho = 30;
			int corte = 0;
			String fillChar = "";
			String decimal = ",";
			String milhar = ".";
			int negativo = 5;
			int columSeparator = 6;
			String tipoObjeto = "S";
			String descricao = MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale());
			boolean forcarCorte = false;

			ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroCodigo);

			comp = 1;
			tamanho = 70;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
			        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroDescricao);

			comp = 1;
			tamanho = 70;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			descricao = MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroTipo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal, milhar,
			        negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroTipo);

			comp = 1;
			tamanho = 70;
			corte = 0;
			fillChar = "";
			decimal = ",";
			milhar = ".";
			negativo = 5;
			columSeparator = 6;
			tipoObjeto = "S";
			// The fourth header reuses the description message key, so two columns carry the same
			// title.
			descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
			forcarCorte = false;

			ParametrosFormatacao parametroDescricaoAdicional = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
			        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
			fila.incluiParametros(parametroDescricaoAdicional);

			resposta.setFilaParametrosFormatacao(fila);

		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			resposta = new ResultQuery();

			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				int comp = 1;
				int tamanho = 30;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroCodigo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricao);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroTipo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroTipo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricaoAdicional = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricaoAdicional);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {

			}

		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}

			resposta = new ResultQuery();

			try {

				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

				int comp = 1;
				int tamanho = 30;
				int corte = 0;
				String fillChar = "";
				String decimal = ",";
				String milhar = ".";
				int negativo = 5;
				int columSeparator = 6;
				String tipoObjeto = "S";
				String descricao = MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale());
				boolean forcarCorte = false;

				ParametrosFormatacao parametroCodigo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroCodigo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricao = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricao);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroTipo = new ParametrosFormatacao(corte, comp, tamanho, fillChar, decimal,
				        milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroTipo);

				comp = 1;
				tamanho = 70;
				corte = 0;
				fillChar = "";
				decimal = ",";
				milhar = ".";
				negativo = 5;
				columSeparator = 6;
				tipoObjeto = "S";
				descricao = MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale());
				forcarCorte = false;

				ParametrosFormatacao parametroDescricaoAdicional = new ParametrosFormatacao(corte, comp, tamanho, fillChar,
				        decimal, milhar, negativo, columSeparator, tipoObjeto, descricao, forcarCorte);
				fila.incluiParametros(parametroDescricaoAdicional);

				resposta.setFilaParametrosFormatacao(fila);

			} catch (Exception f) {

			}

		}

		return resposta;
	}

	/**
	 * Reads up to four optional positional parameters: name (String), store (String), quantity
	 * (Integer) and start (Integer). An absent position keeps its default ("" or 0). A present one
	 * of the wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido before any
	 * database work.
	 */
	public ResultQuery buscaComponentePorNomeLoja(Vector parametros,
			ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		String val = "";
		String loja = "";
		int qtde = 0, inicio = 0;

		ResultQuery resposta = null;

		CSIDebug
		.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> INICIO*",
				1);
		CSIDebug
		.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> #parametros = "+parametros.size(),
				1);

		// A parameter at a given index is only read when the vector is long enough, so any
		// trailing parameters may be left out.
		if (parametros.size() >= 1) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1"+parametros.elementAt(0),
					1);
			if (parametros.elementAt(0) instanceof String) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1 pegar",
						1);
				val = (String) parametros.elementAt(0);
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 1 nao eh String",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 1 OK",
				1);
		if (parametros.size() >= 2) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 2"+parametros.elementAt(1),
					1);
			if (parametros.elementAt(1) instanceof String) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 2 pegar",
						1);
				loja = (String) parametros.elementAt(1);
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 2 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 2 nao eh String",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		if (parametros.size() >= 3) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3"+parametros.elementAt(2),
					1);
			if (parametros.elementAt(2) instanceof Integer) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3 pegar",
						1);
				qtde = ((Integer) parametros.elementAt(2)).intValue();
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 3 nao eh integer",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}

		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 3 OK",
				1);
		if (parametros.size() >= 4) {
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 4"+parametros.elementAt(3),
					1);
			if (parametros.elementAt(3) instanceof Integer) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 4 pegar",
						1);
				inicio = ((Integer) parametros.elementAt(3)).intValue();
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> parametro 4 peguei",
						1);
			} else {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> EXCECAO: parametro 4 nao eh integer",
						1);
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		resposta = new ResultQuery();
		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> resposta OK",
				1);

		// Stays null until the lookup succeeds. If getting the cadastros throws first, the
		// rollback in the handlers hits null, and that is swallowed along with any other rollback
		// error.
		CADBancoConfComponente bd = null;
		try {
			CadastroConfComponentes cadComponentes = getConcentradorCadastros()
			.getCadastroComponentes();

			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			Collection c;
			// Two or more parameters select the store search. With exactly two, quantity and start
			// are still 0 when passed on. With one or none, only the name search runs, and it
			// receives the locale.
			if (parametros.size() > 1) {
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> vou buscar grupo, loja = "
						+ loja,
						1);
				// This call takes start before quantity, while the vector holds quantity at index
				// 2 and start at index 3.
				c = cadComponentes.buscaPorLojaNome(val,
						new ChaveString(loja), inicio, qtde);
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Busquei",
						1);
			} else {
				c = cadComponentes.buscaPorNome(val, parametrosInt);
			}
			// Commits before the rows are built. The collection is read after the transaction has
			// closed.
			bd.commitTransaction();

			Iterator interacao = c.iterator();
			ConfComponente f;
			QueryLine linha;
			DadoString d;
			CSIDebug
			.println(
					"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Vou Montar result query...",
					1);
			Object proximo;
			int i = 0;
			while (interacao.hasNext() == true) {
				linha = new QueryLine();
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Vou pegar " + i,
						1);
				proximo = interacao.next();
				CSIDebug
				.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Tipo = "
						+ proximo.getClass().getName(),
						1);
				// Each element must be a ConfComponente. Any other type raises ClassCastException,
				// which none of the handlers catch, so it reaches the caller.
				f = (ConfComponente) proximo;
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Vou pegar " + i
						+ " OK", 1);
				d = new DadoString();
				// Appending "" turns the component number into its text form, so "42" is stored
				// for 42.
				d.setValor(f.getNumeroComponente() + "");
				linha.adicionaColuna(d);
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Codigo OK",
						1);
				d = new DadoString();
				d.setValor(f.getNomeComponente());
				linha.adicionaColuna(d);
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Nome OK",
						1);
				resposta.adicionaLinha(linha);
				CSIDebug.println(
						"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> Adicionei " + i,
						1);
				i++;
			}
			// Header layout matches the row layout: width 20 for the code column, then width 80
			// for the name column. This order must follow the order of adicionaColuna calls.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_DESC, parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);



		} catch (ExcecaoCADFatal e) {
			// Rollback failures are ignored so that the original CAD exception is the one wrapped
			// and thrown.
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try {
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_NOME,
								parametrosInt.getLocale()),
								false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		}
		CSIDebug.println(
				"#### SPBuscaDadosGerais :: buscaComponentePorLoja  -> FIM", 1);
		return resposta;

	}

	/**
	 * Same positional parameters as the name/store lookup, plus a component type passed in
	 * directly.
	 */
	public ResultQuery buscaConfComponentePorTipoNomeLoja(String tipo,
			Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
		
		CSIDebug.println("SpBuscaDadosGerais -> Busca componente por tipo nome Loja - INICIO");
				
		String val = "";
		String loja = "";
		int inicio = 0;
		int qtde = 0;

		CSIDebug.println("Busca componente por tipo");


		if (parametros.size() >= 1) {
			if (parametros.elementAt(0) instanceof String) {
				val = (String) parametros.elementAt(0);
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		if (parametros.size() >= 2) {
			if (parametros.elementAt(1) instanceof String) {
				loja = (String) parametros.elementAt(1);
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		if (parametros.size() >= 3) {
			if (parametros.elementAt(2) instanceof Integer) {
				qtde = ((Integer) parametros.elementAt(2)).intValue();
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}

		if (parametros.size() >= 4) {
			if (parametros.elementAt(3) instanceof Integer) {
				inicio = ((Integer) parametros.elementAt(3)).intValue();
			} else {

				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}

		}
		ResultQuery resposta = new ResultQuery();

		CSIDebug.println("Comecar banco de dados");
		CADBancoConfComponente bd = null;
		try {
			CadastroConfComponentes cadComp = getConcentradorCadastros()
			.getCadastroComponentes();

			bd = getConcentradorCadastros().getCadastroBancoConfComponente();
			bd.beginTransaction(6);
			CSIDebug.println("Passou por criacao de bds");

			Collection collection = null;
			// Three or more parameters select the paged search, which takes quantity before start,
			// the reverse of the other method. Otherwise the unpaged search runs with the store
			// and name, which default to "" when not supplied.
			if (parametros.size() > 2) {
				CSIDebug.println("Vai buscar todos os componentes - loja:"+loja);
				CSIDebug.println("Vai buscar todos os componentes - nome:"+val);
				CSIDebug.println("Vai buscar todos os componentes - tipo:"+tipo);
				CSIDebug.println("Vai buscar todos os componentes - qtde:"+qtde);
				CSIDebug.println("Vai buscar todos os componentes - inicio:"+inicio);								
				collection = cadComp.buscaPorLojaNomeTipoPagina(loja, val, tipo, qtde,inicio, parametrosInt);
				CSIDebug.println("Busquei.");				
			} else {
				CSIDebug.println("Vai buscar todos os componentes "+tipo);				
				collection = cadComp.buscaPorLojaNomeTipo(loja, val, tipo, parametrosInt);
				// The unpaged search may return null. The iterator call below then throws, and
				// that falls through to the final catch-all.
				if(collection!=null){
					CSIDebug.println("Busquei todos..."+collection.size());
				}else{
					CSIDebug.println("Busquei todos... collection nula!!!");					
				}
			}
			bd.commitTransaction();
			CSIDebug.println("Executou query");
			Iterator iterator = collection.iterator();
			CSIDebug.println("Executou query ----- 1");
			while (iterator.hasNext()) {
				CSIDebug.println("Executou query ----- 2");
				QueryLine linha = new QueryLine();
				CSIDebug.println("Executou query ----- 3");
				ConfComponente confComp = (ConfComponente) iterator.next();
				CSIDebug.println("Executou query ----- 4");
				DadoString ds1 = new DadoString();
				// Passes the component number to setValor directly, without the string conversion
				// used in the other method.
				ds1.setValor(confComp.getNumeroComponente());
				linha.adicionaColuna(ds1);
				DadoString ds2 = new DadoString();
				ds2.setValor(confComp.getNomeComponente());
				linha.adicionaColuna(ds2);

				resposta.adicionaLinha(linha);
			}
			CSIDebug.println("Executou query ----- 5");
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "",
					",", ".", 5, 6, "S", MensagensClient
					.getDescricao(CONSULTA_LA_NOME, parametrosInt
							.getLocale()), false);
			fila.incluiParametros(p2);
			resposta.setFilaParametrosFormatacao(fila);
			CSIDebug.println("Termino a busca de componentes por tipo");
		} catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_NOME,parametrosInt
								.getLocale()),false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}
		} catch (ExcecaoDadoInvalido e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			resposta = new ResultQuery();
			try {
				FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
				ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
						"", ",", ".", 5, 6, "S", MensagensClient
						.getDescricao(CONSULTA_LA_CODIGO,parametrosInt
								.getLocale()), false);
				fila.incluiParametros(p1);
				ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
						"", ",", ".", 5, 6, "S",
						MensagensClient.getDescricao(CONSULTA_LA_NOME,parametrosInt
								.getLocale()),				
						false);
				fila.incluiParametros(p2);
				resposta.setFilaParametrosFormatacao(fila);
			} catch (Exception f) {
			}

		} 
		catch (Exception e){
			CSIDebug.println(e);
		}
		return resposta;
	}

    /**
     * Implementacao do ponto de acesso
     *
     */
    
     public ResultQuery buscaVendedoresPorNome(Vector parametros, 
                         ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

        String val = "";
        int qtde = 0;
        int inicio = 0;
        
        ResultQuery resposta = null;
        resposta = new ResultQuery();        

        // Positional parameters are all optional: index 0 is the name filter, index 1 the maximum
        // count, index 2 the start offset. Each present element must have the expected type,
        // otherwise ExcecaoParametroInvalido is raised wrapped in ExcecaoErroCAD.
        if(parametros.size() >= 1)
        {
            if (!(parametros.elementAt(0) instanceof String) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
            }
            val = (String) parametros.elementAt(0);
        }
        if(parametros.size() >= 2)
        {
            if (!(parametros.elementAt(1) instanceof Integer) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
            }
            qtde = ((Integer)parametros.elementAt(1)).intValue();
        }
        if(parametros.size() >= 3)
        {
            if (!(parametros.elementAt(2) instanceof Integer) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
            }
            inicio = ((Integer)parametros.elementAt(2)).intValue();
        }
        
        CADBancoProdutos bd = null;
        
        try{
            // Both cadUsuario and bd come from getConcentradorCadastros(). If either call throws
            // one of the caught CAD exceptions, bd may still be null, and the rollback's
            // NullPointerException is swallowed by the inner catch.
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios(); 
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
                        
            //prepara resposta
            Collection c = null;
            // The paged overload is used as soon as a count is supplied. If only the count is
            // given, inicio stays 0, so the call becomes buscaPorNome(val, qtde, 0, ...).
            if(parametros.size() > 1)
            {
                c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);
            }
            else
            {
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            }
            
            // The commit comes before the iteration, so the collection returned by buscaPorNome is
            // read after the transaction is closed.
            bd.commitTransaction();
            
            Iterator interacao = c.iterator();
            while(interacao.hasNext()){
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario)interacao.next();
                 // Only UsuarioFuncionario entries whose function code equals "1" become rows.
                 // Every other user returned by the name search is dropped, so the row count can
                 // be lower than qtde.
                 if((u instanceof UsuarioFuncionario) 
                   && (u.getFuncaoExercida().getCodigo().equals("1")))
                 {
                    //codigo
                    DadoString d = new DadoString();
                    d.setValor(u.getCodigo());
                    linha.adicionaColuna(d);
                
                    //nome
                    DadoString d2 = new DadoString();
                    d2.setValor(u.getNome());
                    linha.adicionaColuna(d2);

                    resposta.adicionaLinha(linha);
                }
            }
            
            // The formatting queue must follow column order: p1 describes column 0 (code, width
            // 20) and p2 describes column 1 (name, width 80). Adding or reordering a column
            // requires the same change here.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao(CONSULTA_LA_CODIGO
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao(CONSULTA_LA_NOME
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);

      }     catch(ExcecaoCADFatal e){
                // A rollback failure is deliberately ignored so the original cause, not the
                // rollback error, is what gets wrapped and rethrown.
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
                throw new ExcecaoErroCAD(e);
        }     catch(ExcecaoCADTransacaoEmAndamento e){
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
        throw new ExcecaoErroCAD(e);
        }     catch(ExcecaoCADOpcaoInvalida e){
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
            throw new ExcecaoErroCAD(e);
        }     catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoObjetoInexistente e){
                try{
                        bd.rollbackTransaction();                
                }catch(Exception f){
                }
                resposta= new ResultQuery();                     
            // Em caso de erro, retornar um resultQuery vazio.
        }catch( ExcecaoDadoInvalido e){
                try{
                        bd.rollbackTransaction();                
                }catch(Exception f){
                }
                resposta= new ResultQuery();                   
                try{
                    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p1);
                    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_NOME
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p2);
                    resposta.setFilaParametrosFormatacao(fila);

                }catch(Exception f){
                 }
            }

     return resposta ;
    }

    public ResultQueryComPaginacao buscaTransacoesFechamentoZPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD
    {
        Data data =  null;
        String codPDV = null;
        Integer numTransacao = null;
        String loja = "";
        
        Vector paramsBusca = parametros;
        // The last element of parametros is always treated as the paging vector, with index 1 as
        // the page number and index 2 as the page size. This is read before the empty-size check,
        // so an empty vector throws NoSuchElementException from lastElement() instead of reaching
        // the early return.
        Vector paramPaginacao = (Vector)((Vector)parametros).lastElement();
        
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
        
        // paramsBusca is the same vector that holds the paging vector, so its size counts that
        // element too. Filter positions 0 to 3 are therefore read from a vector whose last slot is
        // the paging data.
        if(paramsBusca.size() == 0)
            return new ResultQueryComPaginacao();
        
        // Each filter is optional: a null element or a missing position leaves the default. The
        // defaults are null for data, PDV and transaction number, and the empty string for loja.
        if(paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
        {
            if (!(paramsBusca.elementAt(0) instanceof Data))
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            data = (Data)paramsBusca.elementAt(0);
        }
        if(paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
        {
            if (!(paramsBusca.elementAt(1) instanceof String) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            codPDV = (String)paramsBusca.elementAt(1);
            
            // A blank or whitespace-only PDV code is treated as no PDV filter.
            if(codPDV.trim().length() == 0)
                codPDV = null;
        }
        if(paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
        {
            if (!(paramsBusca.elementAt(2) instanceof Integer)  )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            numTransacao = (Integer)paramsBusca.elementAt(2);
        }
        if(paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
        {
            if (!(paramsBusca.elementAt(3) instanceof String) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            loja = (String)paramsBusca.elementAt(3);
        }

        CADBancoTransacoes bd = null;
        ResultQueryComPaginacao respostaBusca = null;

        try {
         
            // Both the transaction registry and the transaction database are chosen per store, so
            // loja decides which store's data is searched. An empty loja is passed through
            // unchanged.
            TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
            bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
            respostaBusca = new ResultQueryComPaginacao();
            
            bd.beginTransaction(6);
            
           /**
            * Prepara para pagar a pagina necessaria
            */
            EstruturaPagina estruturaPagina = null;
            
            // The page structure holds up to three cached pages. The page actually requested is
            // reported through SEGUNDA_PAGINA, which is the middle one.
            estruturaPagina = cadTransacoes.buscaPaginadaFiltro(24, loja, data, codPDV, numTransacao, numElementos, numPagina);

            bd.commitTransaction();
                
                   /**
                    * Seta parâmetros de controle da pesquisa com páginas
                    */
                    respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
                    respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
                    respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
                CSIDebug.println("\tSetou atributos do result query OK",2);
                    /**
                     * Recupera todas as paginas no cache e preenche o resultado da pesquisa
                     */
                    for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA ; i++)
                    {
                        CSIDebug.println("\tnumero da pagina = " + i,3);
                        Collection collection = estruturaPagina.getPagina(i);
                        if (collection != null){
                        CSIDebug.println("\tcollection nao nulo:"+collection.size());

                        Iterator iterator = collection.iterator();
                            while(iterator.hasNext()){
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
                                QueryLine linha = new QueryLine();
                                // Every element of the page is cast to TransFechamentoZ, and a
                                // different transaction type would raise ClassCastException.
                                // Column order per row is store, date, PDV number, transaction
                                // number.
                                TransFechamentoZ trans = (TransFechamentoZ)iterator.next();
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
                                
                                DadoString dLoja = new DadoString();
                                dLoja.setValor(loja);
                                linha.adicionaColuna(dLoja);
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);
                                
                                DadoData dData = new DadoData();
                                dData.setValor(trans.getData());
                                linha.adicionaColuna(dData);
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+trans.getData());

                                DadoString d = new DadoString();
                                d.setValor(trans.getNumeroPDV());
                                d.setDescricao("");

                                linha.adicionaColuna(d);
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+trans.getNumeroPDV());
                               
                                DadoInt d2 = new DadoInt();
                                d2.setValor(trans.getNumero());
                                
                                linha.adicionaColuna(d2);
                                respostaBusca.adicionaLinha(i, linha);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
                            }
                        }
                   }    
                        // The formatting entries line up with the four row columns: store width
                        // 10, date width 20 using the locale date pattern, PDV width 30, and
                        // transaction number width 30 typed "I".
                        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                        ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10,
                                        "", ",", ".", 5, 6, "S", 
                                        MensagensClient.getDescricao("CONSULTA_LA_LOJA"
                                        ,parametrosInt.getLocale()),false);
                        fila.incluiParametros(p0);
                        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
                        ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                                        "", ",", ".", 5, 6, "D", 
                                                        MensagensClient.getDescricao(CONSULTA_LA_DATA
                                                       ,parametrosInt.getLocale()),false);
                        p1.setFormatoData(parametrosInt.getPadraoData());
                        fila.incluiParametros(p1);
                        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1" );
                        ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30,
                                                        "", ",", ".", 5, 6, "S", 
                                                        MensagensClient.getDescricao(CONSULTA_LA_NUMPDV
                                                        ,parametrosInt.getLocale()),false);
                        fila.incluiParametros(p2);
                        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2"); 
                        ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30,
                                                        "", ",", ".", 5, 6, "I", 
                                                        MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS
                                                        ,parametrosInt.getLocale()),false);
                        fila.incluiParametros(p3);

                        respostaBusca.setFilaParametrosFormatacao(fila);

                        // The same queue is set through both setters. The client may read either
                        // one, so both must stay in step.
                        respostaBusca.setParametrosFormatacao(fila);
      
      }  catch(ExcecaoCADFatal e){
            try{
                    bd.rollbackTransaction();
            }catch(Exception f){
            }
            throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoCADTransacaoEmAndamento e){
        try{
                    bd.rollbackTransaction();
        }catch(Exception f){
        }
        throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoCADOpcaoInvalida e){
        try{
                    bd.rollbackTransaction();
        }catch(Exception f){
        }
        throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
        try{
            bd.rollbackTransaction();
        }catch(Exception f){
        }
        throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoObjetoInexistente e){
        try{
            bd.rollbackTransaction();                
        }catch(Exception f){
        }
        respostaBusca = new ResultQueryComPaginacao();                     

        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        try{
            ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao("CONSULTA_LA_LOJA"
                                            ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p0);
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                            "", ",", ".", 5, 6, "D", 
                                            MensagensClient.getDescricao(CONSULTA_LA_DATA
                                           ,parametrosInt.getLocale()),false);
            p1.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao(CONSULTA_LA_NUMPDV
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p2);
            ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30,
                                            "", ",", ".", 5, 6, "I", 
                                            MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p3);

            respostaBusca.setFilaParametrosFormatacao(fila);

            respostaBusca.setParametrosFormatacao(fila);
        }catch(Exception f){
        }

    }   catch(ExcecaoDadoInvalido e){
        e.printStackTrace();
                try{
                    bd.rollbackTransaction();                
                }catch(Exception f){
                }
                respostaBusca= new ResultQueryComPaginacao(); 
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                try{
                    ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao("CONSULTA_LA_LOJA"
                                                    ,parametrosInt.getLocale()),false);
                            fila.incluiParametros(p0);
                    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                                    "", ",", ".", 5, 6, "D", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_DATA
                                                   ,parametrosInt.getLocale()),false);
                    p1.setFormatoData(parametrosInt.getPadraoData());
                    fila.incluiParametros(p1);
                    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_NUMPDV
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p2);
                    ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30,
                                                    "", ",", ".", 5, 6, "I", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p3);

                    respostaBusca.setFilaParametrosFormatacao(fila);

                    respostaBusca.setParametrosFormatacao(fila);
                }catch(Exception f){
                 }
    }
        
     return respostaBusca ;
    }

    public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data data, SessaoComponente sessao)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
       CADBancoTransacoes bd = null;
       Collection novaColecao = null;
       ConcentradorCadastrosPorLoja ccpl = null;
        
       try{
            CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Inicio checkOut Pool Loja  "+loja);
           // A store-specific registry bundle is checked out of the pool. The finally block always
           // checks it back in, even on failure. If checkOut itself throws, ccpl is still null and
           // null is handed back to checkIn.
           ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
           CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Fim checkOut Pool Loja  "+loja);
           
           TLog cadTransacoes = ccpl.getCadastroTransacoes();
           bd = ccpl.getCadastroBancoTransacoes();
            
           bd.beginTransaction(6);
  
           // buscaTransacoesPorDataInferior is called with the data argument as its date bound for
           // that store and PDV. ExcecaoObjetoInexistente is not caught here and reaches the
           // caller without a rollback.
           Collection collection = cadTransacoes.buscaTransacoesPorDataInferior(loja, numPDV, data);
           
           bd.commitTransaction();
                      
           Iterator iterator = collection.iterator(); 
           // The result holds only each transaction's getDados() payload, in the order the
           // registry returned them, not the Transacao objects themselves.
           novaColecao = new CSIVector();
            
           while (iterator.hasNext()){
                           
                Transacao trans = (Transacao)iterator.next();
                novaColecao.add(trans.getDados());
           }             
        }       
       catch(ExcecaoCADFatal e){
           try{
                   bd.rollbackTransaction();
           }catch(Exception f){
           }
           throw new ExcecaoErroCAD(e);
       }     catch(ExcecaoCADTransacaoEmAndamento e){
                   try{
                           bd.rollbackTransaction();
                   }catch(Exception f){
                   }
           throw new ExcecaoErroCAD(e);
       }     catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
                   try{
                           bd.rollbackTransaction();
                   }catch(Exception f){
                   }
           throw new ExcecaoErroCAD(e);
       }     catch(ExcecaoCADOpcaoInvalida e){
                   try{
                           bd.rollbackTransaction();
                   }catch(Exception f){
                   }
           throw new ExcecaoErroCAD(e);
       }finally{
            CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Inicio checkIn Pool Loja  "+loja);
           getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
            CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Fim checkIn Pool Loja  "+loja);
       }
       return novaColecao;        
    }

  /**
   * Returns the getDados() of each transaction of the given store, date and PDV, read inside a
   * transaction of kind 6 on the store's concentrator, which is taken from the pool and always
   * given back.
   */
  public Collection buscaFechamentoZ(String loja, Data dataFechamento, String codPDV, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
    CADBancoTransacoes bd = null;
    Collection novaColecao = null;
    ConcentradorCadastrosPorLoja ccpl = null;
    try {
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Inicio checkOut Pool Loja  " + loja);
      ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Fim checkOut Pool Loja  " + loja);

      TLog cadTransacoes = ccpl.getCadastroTransacoes();
      bd = ccpl.getCadastroBancoTransacoes();
      // The read happens between begin and commit, so any CAD failure from here on is rolled back
      // before being rethrown as ExcecaoErroCAD.
      bd.beginTransaction(6);
      Collection col = cadTransacoes.buscaTransacoesPorData(loja, dataFechamento, codPDV);
      bd.commitTransaction();
      Iterator it = col.iterator();
      novaColecao = new CSIVector();
      // Only the data objects are returned, not the Transacao instances, in the order the log
      // returns them.
      while (it.hasNext()) {
        Transacao trans = (Transacao) it.next();
        novaColecao.add(trans.getDados());
      }
    } catch (ExcecaoCADFatal e) {
      try {
        // bd is null if the failure came before getCadastroBancoTransacoes; the resulting
        // exception is swallowed here, so the original CAD exception is the one rethrown.
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } finally {
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Inicio checkIn Pool Loja  " + loja);
      // Runs on every exit, including a failed checkOut, so the pool receives ccpl even when it is
      // still null.
      getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
      CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoZ -> Fim checkIn Pool Loja  " + loja);
    }
    return novaColecao;
  }

  /**
   * Paged search for cancellation transactions. Filters by position: [0] Data, [1] PDV code, [2]
   * transaction number as Integer, [3] store. A null at any position leaves that filter unset; a
   * wrong type raises ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
   */
  public ResultQueryComPaginacao buscaTransacoesCancelamentoVendaPaginada(Vector parametros,ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    Data data = null;
    String codPDV = null;
    Integer numTransacao = null;
    // The store defaults to "" when no store is given, and that value is used both for the pool
    // key and for the store column.
    String loja = "";
    Vector paramsBusca = parametros;

    // An empty parameter Vector gives an empty result with no paging data and no pool checkout.
    if (paramsBusca.size() == 0) {
      return new ResultQueryComPaginacao();
    }
    // the last element holds the paging data: [1] page number, [2] elements per page
    Vector paramPaginacao = (Vector) parametros.lastElement();
    int numPagina = ((Integer) paramPaginacao.elementAt(1)).intValue();
    int numElementos = ((Integer) paramPaginacao.elementAt(2)).intValue();

    if ((paramsBusca.size() >= 1) && (paramsBusca.elementAt(0) != null)) {
      if (paramsBusca.elementAt(0) instanceof Data) {
        data = (Data) paramsBusca.elementAt(0);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if ((paramsBusca.size() >= 2) && (paramsBusca.elementAt(1) != null)) {
      if (paramsBusca.elementAt(1) instanceof String) {
        codPDV = (String) paramsBusca.elementAt(1);
        // A blank or whitespace-only PDV code counts as no PDV filter.
        if (codPDV.trim().length() == 0) {
          codPDV = null;
        }
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if ((paramsBusca.size() >= 3) && (paramsBusca.elementAt(2) != null)) {
      if (paramsBusca.elementAt(2) instanceof Integer) {
        numTransacao = (Integer) paramsBusca.elementAt(2);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    if ((paramsBusca.size() >= 4) && (paramsBusca.elementAt(3) != null)) {
      if (paramsBusca.elementAt(3) instanceof String) {
        loja = (String) paramsBusca.elementAt(3);
      } else {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }
    CSIDebug.println("\tnumPagina:" + numPagina, 3);
    CSIDebug.println("\tnumElementos:" + numElementos, 3);
    CADBancoTransacoes bd = null;
    ConcentradorCadastrosPorLoja ccpl = null;
    ResultQueryComPaginacao respostaBusca = null;
    try {
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Inicio checkOut Pool Loja  " + loja);
      ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Fim checkOut Pool Loja  " + loja);

      TLog cadTransacoes = ccpl.getCadastroTransacoes();
      bd = ccpl.getCadastroBancoTransacoes();

      respostaBusca = new ResultQueryComPaginacao();
      bd.beginTransaction(6);
      EstruturaPagina estruturaPagina = null;
      // The up to three pages returned here (first, second, third) are all copied into the result,
      // and the second page's number is reported as the page searched.
      estruturaPagina = cadTransacoes.buscaPaginadaFiltro(12, loja, data, codPDV, numTransacao, numElementos, numPagina);
      bd.commitTransaction();
      CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);
      respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
      respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
      respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
      CSIDebug.println("\tSetou atributos do result query OK", 2);
      for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++) {
        CSIDebug.println("\tnumero da pagina = " + i, 3);
        Collection collection = estruturaPagina.getPagina(i);
        if (collection != null) {
          CSIDebug.println("\tcollection nao nulo:" + collection.size());
          Iterator iterator = collection.iterator();
          while (iterator.hasNext()) {
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
            QueryLine linha = new QueryLine();
            // Each row has six columns in this order: store, date, coupon number, PDV, transaction
            // number, time; the formatting queue built below must keep the same order and count.
            TransCancComReceb trans = (TransCancComReceb) iterator.next();
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
            DadoString dLoja = new DadoString();
            dLoja.setValor(loja);
            linha.adicionaColuna(dLoja);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:" + loja);
            DadoData dData = new DadoData();
            dData.setValor(trans.getData());
            linha.adicionaColuna(dData);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:" + trans.getData());
            DadoInt dNumeroCupom = new DadoInt();
            dNumeroCupom.setValor(trans.getNumeroCupom());
            linha.adicionaColuna(dNumeroCupom);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:" + trans.getNumeroCupom());
            DadoString d = new DadoString();
            d.setValor(trans.getNumeroPDV());
            d.setDescricao("");
            linha.adicionaColuna(d);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:" + trans.getNumeroPDV());
            DadoInt d2 = new DadoInt();
            d2.setValor(trans.getNumero());
            linha.adicionaColuna(d2);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:" + trans.getNumero());
            DadoHora dHora = new DadoHora();
            // A transaction without a date still gets an empty time column so the row keeps six
            // columns.
            if (trans.getData() != null) {
              dHora.setValor(trans.getData().getHora());
            }
            linha.adicionaColuna(dHora);
            respostaBusca.adicionaLinha(i, linha);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
          }
        }
      }
      //    Criacao dos parametros das colunas.
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // One formatting entry per column, in row order; the type letters S, D, I, H match the
      // column data types and the titles come from the request locale.
      ParametrosFormatacao paramLoja = new ParametrosFormatacao(
        0,
        1,
        10,
        "",
        ",",
        ".",
        5,
        6,
        "S",
        MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramLoja);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
      ParametrosFormatacao paramData = new ParametrosFormatacao(
        0,
        1,
        15,
        "",
        ",",
        ".",
        5,
        6,
        "D",
        MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
        false);

      // Date and time columns take their display pattern from the internationalization parameters,
      // so they follow the caller's locale.
      paramData.setFormatoData(parametrosInt.getPadraoData());
      fila.incluiParametros(paramData);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
      ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(
        0,
        1,
        30,
        "",
        ",",
        ".",
        5,
        6,
        "I",
        MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramNumCupom);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
      ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(
        0,
        1,
        30,
        "",
        ",",
        ".",
        5,
        6,
        "S",
        MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramNumPdv);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
      ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(
        0,
        1,
        30,
        "",
        ",",
        ".",
        5,
        6,
        "I",
        MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
        false);
      fila.incluiParametros(paramNumTrans);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
      ParametrosFormatacao paramHora = new ParametrosFormatacao(
        0,
        1,
        10,
        "",
        ",",
        ".",
        5,
        6,
        "H",
        MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
        false);

      paramHora.setFormatoHora(parametrosInt.getPadraoHora());
      fila.incluiParametros(paramHora);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");
      respostaBusca.setFilaParametrosFormatacao(fila);
      // The same queue is set through both setters.
      respostaBusca.setParametrosFormatacao(fila);
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");
    } catch (ExcecaoCADFatal e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADOpcaoInvalida e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {

      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      // Any rows already added are discarded by starting a new result.
      respostaBusca = new ResultQueryComPaginacao();

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        ParametrosFormatacao paramLoja = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramLoja);

        ParametrosFormatacao paramData = new ParametrosFormatacao(
          0,
          1,
          15,
          "",
          ",",
          ".",
          5,
          6,
          "D",
          MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
          false);
        paramData.setFormatoData(parametrosInt.getPadraoData());
        fila.incluiParametros(paramData);
        ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumCupom);
        ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumPdv);

        ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumTrans);

        ParametrosFormatacao paramHora = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "H",
          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
          false);
        paramHora.setFormatoHora(parametrosInt.getPadraoHora());
        fila.incluiParametros(paramHora);
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);
      } catch (Exception f) {
      }

      return respostaBusca;
    }catch (ExcecaoDadoInvalido e) {
      e.printStackTrace();
      CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {
      }
      respostaBusca = new ResultQueryComPaginacao();

      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        ParametrosFormatacao paramLoja = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramLoja);

        ParametrosFormatacao paramData = new ParametrosFormatacao(
          0,
          1,
          15,
          "",
          ",",
          ".",
          5,
          6,
          "D",
          MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
          false);
        paramData.setFormatoData(parametrosInt.getPadraoData());
        fila.incluiParametros(paramData);
        ParametrosFormatacao paramNumCupom = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumCupom);
        ParametrosFormatacao paramNumPdv = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "S",
          MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumPdv);

        ParametrosFormatacao paramNumTrans = new ParametrosFormatacao(
          0,
          1,
          30,
          "",
          ",",
          ".",
          5,
          6,
          "I",
          MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
          false);
        fila.incluiParametros(paramNumTrans);

        ParametrosFormatacao paramHora = new ParametrosFormatacao(
          0,
          1,
          10,
          "",
          ",",
          ".",
          5,
          6,
          "H",
          MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
          false);
        paramHora.setFormatoHora(parametrosInt.getPadraoHora());
        fila.incluiParametros(paramHora);
        respostaBusca.setFilaParametrosFormatacao(fila);
        respostaBusca.setParametrosFormatacao(fila);
      } catch (Exception f) {
      }

      return respostaBusca;
    } finally {
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Inicio checkIn Pool Loja  " + loja);
      // Runs after either early return too, so the concentrator is always given back, keyed by the
      // same store string used for checkOut.
      getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
      CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesCancelamentoVendaPaginada -> Fim checkIn Pool Loja  " + loja);
    }
    return respostaBusca;
  }

	private static String CONSULTA_LA_HORA = "CONSULTA_LA_HORA";

	/**
	 * Busca paginada das transações de venda não excluídas e não canceladas,
	 * filtrando por data, PDV, número da transação e loja. O último elemento
	 * de parametros é um Vector com o número da página (posição 1) e o número
	 * de elementos por página (posição 2).
	 * 
	 * Cada linha do resultado contém: loja, data, número do cupom, PDV,
	 * NSU e hora.
	 * 
	 * @throws ExcecaoErroCAD Quando ocorre algum problema no acesso ao cadastro
	 * ou um parâmetro é inválido.
	 */
	public ResultQueryComPaginacao buscaTransacoesVendaNaoExcluidasNaoCanceladasPaginada(
			Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		// Variaveis da consulta
		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		// An empty string, not null, is the default store. It is passed as is to both cadastro
		// lookups and to the search when element 3 is absent or null.
		String loja = "";
		
		// Parâmetros
		Vector paramsBusca = parametros;
		// The last element of parametros is both the paging Vector and part of paramsBusca, so
		// positions 0 to 3 are read from the same Vector. Only indexes 1 and 2 of the paging
		// Vector are read; index 0 is not used here.
		Vector paramPaginacao = (Vector)parametros.lastElement();
		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
		int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		
		// Reached only after lastElement and the two paging casts above have already run on
		// parametros.
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();		
		}

		// Trata parâmetro data
		if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null) {
			// For each position, a null element is accepted and leaves its filter at the default.
			// A non-null element of the wrong type fails the whole call with
			// ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
			if (!(paramsBusca.elementAt(0) instanceof Data)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
			} else {
				data = (Data) paramsBusca.elementAt(0);
			}
		}
		
		// Trata parâmetro codPDV
		if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if (!(paramsBusca.elementAt(1) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
			} else {
				codPDV = (String) paramsBusca.elementAt(1);
				// A blank or whitespace-only PDV code is turned into null, so the search receives
				// the same value as when the PDV is not given.
				if (codPDV.trim().length() == 0) {
					codPDV = null;
				}
			}
		}
		
		// Trata parâmetro numTransacao
		if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			if (!(paramsBusca.elementAt(2) instanceof Integer)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());				
			} else {
				numTransacao = (Integer) paramsBusca.elementAt(2);
			}
		}
		
		// Trata parâmetro loja
		if (paramsBusca.size() >= 4 
				&& paramsBusca.elementAt(3) != null) {
			if (!(paramsBusca.elementAt(3) instanceof String)) {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			} else {
				// Element 3 is read as the store only if it is a String. When parametros has
				// exactly four elements, element 3 is the paging Vector, which fails this check
				// and raises ExcecaoParametroInvalido. A store filter therefore needs at least
				// five elements.
				loja = (String) paramsBusca.elementAt(3);
			}
		}
		CSIDebug.println("\tnumPagina:" + numPagina,3);
		CSIDebug.println("\tnumElementos:" + numElementos,3);
		
		// Montando as variáveis para recuperação dos dados
		TLog cadTransacoes = null;
		CADBancoTransacoes bd = null; 
		ResultQueryComPaginacao respostaBusca = null;
		try {
			cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);				
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			
			respostaBusca = new ResultQueryComPaginacao();
			
			// The transaction covers only the paged search. It is committed before the result is
			// built, so the building loop below runs outside it.
			bd.beginTransaction(6);
			EstruturaPagina estruturaPagina = null;
			CSIDebug.println("Loja:"+loja+"#");
			CSIDebug.println("Data:"+data+"#");
			CSIDebug.println("PDV:"+codPDV+"#");
			CSIDebug.println("NSU:"+numTransacao+"#");
			CSIDebug.println("Num elementos:"+numElementos+"#");
			CSIDebug.println("Pagina:"+numPagina+"#");
			estruturaPagina = cadTransacoes.buscaPaginadaTransacoesVendaNaoCanceladas(loja, data, codPDV,
					numTransacao,numElementos,numPagina);					
			bd.commitTransaction();
			
			// Monta a estrutura com paginação para a resposta da consulta
		    // ----- INICIO --------
			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(),3);
	      	respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());	      	
	      	// The requested page number is taken from the SEGUNDA_PAGINA slot of the page
	      	// structure.
	      	respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));	      	
	      	respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
	      	CSIDebug.println("\tSetou atributos do result query OK",2);
	      	// Rows are collected from every slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA. Each row
	      	// is stored under its own slot index i, and a slot with a null collection adds no
	      	// rows.
	      	for (int i = EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++) {
	      		CSIDebug.println("\tnumero da pagina = " + i,3);
	      		Collection collection = estruturaPagina.getPagina(i);
	      		if (collection!= null) {
	      			CSIDebug.println("\tcollection nao nulo:" + collection.size());
	      			Iterator iterator = collection.iterator();
	      			while(iterator.hasNext()) {
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
	      				QueryLine linha = new QueryLine();
	      				// The cast requires every element returned by the search to be a
	      				// TransVendaComPedido; any other element type raises ClassCastException,
	      				// which none of the catch blocks below handle.
	      				TransVendaComPedido trans = (TransVendaComPedido)iterator.next();	      						      			
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
	      				DadoString dLoja = new DadoString();
	      				// The store column repeats the requested store for every row, not a value
	      				// read from the transaction.
	      				dLoja.setValor(loja);
	      				linha.adicionaColuna(dLoja);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);
	      				
	      				DadoData dData = new DadoData();
	      				dData.setValor(trans.getData());
	      				linha.adicionaColuna(dData);	      				
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+trans.getData());
	      				
	      				DadoInt dNumeroCupom = new DadoInt();
	      				dNumeroCupom.setValor(trans.getNumeroCupom());
	      				linha.adicionaColuna(dNumeroCupom);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+trans.getNumeroCupom());
	      				
	      				DadoString d = new DadoString();
	      				d.setValor(trans.getNumeroPDV());
	      				d.setDescricao("");
	      				linha.adicionaColuna(d);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+trans.getNumeroPDV());
	      				
	      				DadoInt d2 = new DadoInt();
	      				d2.setValor(trans.getNumero());
	      				linha.adicionaColuna(d2);	      				
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+trans.getNumero());	      				
	      				DadoHora dHora = new DadoHora();
	      				// When the transaction has no date, the hour column is still added, empty,
	      				// so every row keeps six columns.
	      				if (trans.getData() != null) {
	      					dHora.setValor(trans.getData().getHora());	      					
	      				}
	      				linha.adicionaColuna(dHora);
	      				
	      				// Column order in each row is store, date, coupon, PDV, NSU, hour. It must
	      				// stay aligned with the order of the formatting parameters added to fila
	      				// below.
	      				respostaBusca.adicionaLinha(i, linha);
	      				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
	      			}
	      		}
	      	}
			//setando as linhas de parâmetros para a coleção
	      	FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
	      	
			// Six formatting entries are queued, one per row column and in the same order. Their
			// types are S, D, I, S, I, H, and their widths are 10, 15, 30, 30, 30, 10.
			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, //horiz 
			        																1, //vert
			        																10, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"S",
			        																MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
			        																false);
			fila.incluiParametros(parametroLoja);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
			
			ParametrosFormatacao parametroData = new ParametrosFormatacao(0, //horiz 
			        																1, //vert
			        																15, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"D",
			        																MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
			        																false);
			// Dates are formatted with the locale's date pattern from parametrosInt, and the hour
			// column below with its hour pattern.
			parametroData.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroData);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
			
			ParametrosFormatacao parametroCupom = new ParametrosFormatacao(	0, //horiz 
			        																1, //vert
			        																30, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"I",
			        																MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
			        																false);
			fila.incluiParametros(parametroCupom);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
			
			ParametrosFormatacao parametroPdv = new ParametrosFormatacao(	0, //horiz 
		        																1, //vert
		        																30, //largura
		        																"", //prefixo
		        																",", //sep decimal
		        																".", //sep milhar
		        																5, //precisão
		        																6, // escala
		        																"S",
		        																MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
		        																false);
			fila.incluiParametros(parametroPdv);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
			
			ParametrosFormatacao parametroNsu = new ParametrosFormatacao(	0, //horiz 
		        																1, //vert
		        																30, //largura
		        																"", //prefixo
		        																",", //sep decimal
		        																".", //sep milhar
		        																5, //precisão
		        																6, // escala
		        																"I",
		        																MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
		        																false);
			fila.incluiParametros(parametroNsu);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
			
			ParametrosFormatacao parametroHora = new ParametrosFormatacao(	0, //horiz 
			        																1, //vert
			        																10, //largura
			        																"", //prefixo
			        																",", //sep decimal
			        																".", //sep milhar
			        																5, //precisão
			        																6, // escala
			        																"H",
			        																MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
			        																false);
			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(parametroHora);CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");
			
			// The same queue object is set both as the formatting queue and as the formatting
			// parameters of the result.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");
	      	// ----- FIM --------
		} catch (ExcecaoCADFatal e) {
			// A rollback failure is swallowed, so the caller always receives the original CAD
			// exception wrapped in ExcecaoErroCAD. If the failure happened before bd was assigned,
			// bd is still null here, and the resulting exception is swallowed as well.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// A missing object is not reported as an error. The caller gets an empty result that
			// still carries the full six-column header, so a client can render an empty table.
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			// The partially filled respostaBusca is discarded. Rows added before the exception are
			// not returned.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    // Any failure while building the header is ignored, and the empty result is returned
		    // without a formatting queue.
		    try {
		    	ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroLoja);
				
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																15, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"D",
	        																MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
	        																false);
		    	parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				
				ParametrosFormatacao parametroCupom = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroCupom);
				
				ParametrosFormatacao parametroPdv = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroPdv);
				
				ParametrosFormatacao parametroNsu = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroNsu);
				
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"H",
	        																MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
	        																false);
		    	parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
		    } catch (Exception e1) {
			}
			
		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
			try {
				bd.rollbackTransaction();
			} catch (Exception e1) {
			}
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    try {
		    	ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao("CONSULTA_LA_LOJA",parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroLoja);
				
				ParametrosFormatacao parametroData = new ParametrosFormatacao(0, //horiz 
	        																1, //vert
	        																15, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"D",
	        																MensagensClient.getDescricao(CONSULTA_LA_DATA,parametrosInt.getLocale()),
	        																false);
		    	parametroData.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroData);
				
				ParametrosFormatacao parametroCupom = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroCupom);
				
				ParametrosFormatacao parametroPdv = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"S",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMPDV,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroPdv);
				
				ParametrosFormatacao parametroNsu = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																30, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"I",
	        																MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS,parametrosInt.getLocale()),
	        																false);
				fila.incluiParametros(parametroNsu);
				
				ParametrosFormatacao parametroHora = new ParametrosFormatacao(	0, //horiz 
	        																1, //vert
	        																10, //largura
	        																"", //prefixo
	        																",", //sep decimal
	        																".", //sep milhar
	        																5, //precisão
	        																6, // escala
	        																"H",
	        																MensagensClient.getDescricao("CONSULTA_LA_HORA",parametrosInt.getLocale()),
	        																false);
		    	parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(parametroHora);
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
		    } catch (Exception e1) {
			}
		}
		// The result here is either the filled one or an empty one from the two recovering catch
		// blocks. All other listed CAD exceptions leave the method by throwing.
		return respostaBusca;
		
	}

	private static String CONSULTA_LA_LOJA = "CONSULTA_LA_LOJA";

	private static String CONSULTA_LA_STATUS_EXECUCAO = "CONSULTA_LA_STATUS_EXECUCAO";

	private static String CONSULTA_LA_NUMTRANS_VENDA = "CONSULTA_LA_NUMTRANS_VENDA";

	private static String CONSULTA_LA_VALOR_TOTAL = "CONSULTA_LA_VALOR_TOTAL";

	private static String CONSULTA_LA_RECEBIMENTOS = "CONSULTA_LA_RECEBIMENTOS";

	private static String CONSULTA_LA_TROCO = "CONSULTA_LA_TROCO";

	private static String CONSULTA_LA_PROCESSADA = "CONSULTA_LA_PROCESSADA";

	private static String CONSULTA_LA_STATUS = "CONSULTA_LA_STATUS";

    /**
     * Positional filters are index 0 data, 1 component code, 2 transaction number, 3 store code
     * and 4 transaction type. A null or absent slot leaves that filter unset, a slot of the wrong
     * type throws ExcecaoErroCAD, and an empty vector returns an empty result before anything is
     * read.
     */
    public ResultQueryComPaginacao buscaTransacoesGerais(
            Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    throws ExcecaoErroCAD
    {
		Data data = null; 
		String codComponente = null;
		Integer numTransacao = null;
		Integer tipoTransacao = null;
        String loja = null;
        Vector paramsBusca = parametros;
        
        // Rotina segura para o caso de nao se ter mandado parametro 
        if ( paramsBusca.size() == 0 )
        {
            // Nao se mandou parametro algum! 
            // Nao ha o que fazer.
        	return new ResultQueryComPaginacao();
        }

        // Ultimo elemento foi definido como parametro de paginacao.
        Vector paramPaginacao = (Vector) parametros.lastElement();
        // The last element of the parameter vector is always read as the paging vector, with the
        // page number at index 1 and the page size at index 2. It is read before the positional
        // filters, so a caller who sends only filters and no paging vector gets a
        // ClassCastException here.
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// Parametro 0: data
		if ( ( paramsBusca.size() >= 1 ) && ( paramsBusca.elementAt(0) != null ) )
		{
			if ( !( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			data = (Data)paramsBusca.elementAt(0);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: data => " + data);
		}
		
		// Parametro 1: codigo do componente
		if ( ( paramsBusca.size() >= 2 ) && ( paramsBusca.elementAt(1) != null ) )
		{
			if ( !( paramsBusca.elementAt(1) instanceof String ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			codComponente = (String)paramsBusca.elementAt(1);
			
			// A blank or all-space component code counts as no filter, the same as null.
			if(codComponente.trim().length()==0)
				codComponente = null;
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: codComponente => " + codComponente);
		}

		// Parametro 2: numero da transacao
		if ( ( paramsBusca.size() >= 3 ) && ( paramsBusca.elementAt(2) != null ) )
		{
			if ( !( paramsBusca.elementAt(2) instanceof Integer ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			numTransacao = (Integer)paramsBusca.elementAt(2);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: numTransacao => " + numTransacao);
		}
	
		// Parametro 3: Codigo da loja
		if ( ( paramsBusca.size() >= 4 ) && ( paramsBusca.elementAt(3) != null ) )
		{
			if ( !( paramsBusca.elementAt(3) instanceof String ) )
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			loja = (String)paramsBusca.elementAt(3);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: loja => " + loja);
		}
		
		// Parametro 4: tipo de transacao
		if ( ( paramsBusca.size() >= 5 ) && ( paramsBusca.elementAt(4) != null ) )
		{
			if ( !( paramsBusca.elementAt(4) instanceof Integer ) )
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			tipoTransacao = (Integer)paramsBusca.elementAt(4);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: tipoTransacao => " + tipoTransacao);
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);
        
        CADBancoTransacoes bd = null;
        ResultQueryComPaginacao respostaBusca = null;
     
        try
        {
            // Definicao do cadastro no concentrador de cadastros
        	TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
            bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
            
            respostaBusca = new ResultQueryComPaginacao();
            
            // The search runs inside a database transaction that is committed right after the page
            // is fetched. Every catch below rolls it back, and if the failure came before bd was
            // set, the resulting NullPointerException is swallowed by the empty catch.
            bd.beginTransaction(6);

            EstruturaPagina estruturaPagina = null;

            estruturaPagina = 
            	cadTransacoes.
            	buscaPaginadaFiltro(tipoTransacao, loja, data, codComponente, numTransacao, numElementos, numPagina);
            
            bd.commitTransaction();

            respostaBusca.setNumeroDePaginas(
                    estruturaPagina.getNumTotalPaginas());
                    
            respostaBusca.setNumPaginaBuscada(
                    estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));	
            			
            respostaBusca.setPosConsultaPagina(
                    estruturaPagina.getPosElementoPagina());
     
            // Insere cada elemento da estrutura em uma resposta
            
            for(int i=EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++)
            {
                Collection collection =
                    estruturaPagina.getPagina(i);
    
                if(collection != null)
                {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext())
                    {
                         Transacao trans = (Transacao)iterator.next();

                         // The line's columns depend on the transaction type filter, so the
                         // formatting queue built below must be created with the same
                         // tipoTransacao to stay in step with it.
                         QueryLine linha = createQueryLine(trans, tipoTransacao);
                    
                         respostaBusca.adicionaLinha(i,linha);
                    }
                }
            }

            // Adiciona informacoes sobre tipos dos parametros.
            
            //Obtem a fila com parametros de formatacao de acordo com o tipo de transacao
            FilaParametrosFormatacao fila = 
            	createFilaParametrosFormatacao(tipoTransacao, parametrosInt);
            
            respostaBusca.setFilaParametrosFormatacao(fila);
            // The same queue is set through both setters, so either accessor returns identical
            // formatting.
            respostaBusca.setParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            // No matching records is not an error. The client gets an empty result that still
            // carries the column formatting, and if building that formatting fails, the result is
            // returned without it rather than throwing.
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Nao existem transacionais para a consulta
            respostaBusca = new ResultQueryComPaginacao();
            
            try
            {
                FilaParametrosFormatacao fila =
                	createFilaParametrosFormatacao(tipoTransacao, parametrosInt);
                
                respostaBusca.setFilaParametrosFormatacao(fila); 
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        catch (ExcecaoDadoInvalido e)
        {
        	// Invalid data is also downgraded to an empty result. Only the stack trace is left as
        	// a record of it.
        	e.printStackTrace();
        	
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Devolve uma resposta vazia
            respostaBusca = new ResultQueryComPaginacao();
            
            try
            {
                FilaParametrosFormatacao fila =
                	createFilaParametrosFormatacao(tipoTransacao, parametrosInt);

                respostaBusca.setFilaParametrosFormatacao(fila);
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        
        return respostaBusca;
    }

    /**
     * Day-closing search. Only the data (index 0) and the store code (index 3) filters are read,
     * and indexes 1, 2 and 4 are ignored, but the store code still has to sit at index 3, so a
     * vector with at least four slots is expected.
     */
    public ResultQueryComPaginacao buscaTransacoesFechamentoDia(
            Vector parametros, ParametrosInternacionalizacao parametrosInt) 
    throws ExcecaoErroCAD
    {
		Data data = null; 
        String loja = null;
        Vector paramsBusca = parametros;
        
        // Rotina segura para o caso de nao se ter mandado parametro 
        if ( paramsBusca.size() == 0 )
        {
            // Nao se mandou parametro algum! 
            // Nao ha o que fazer.
        	return new ResultQueryComPaginacao();
        }

        // Ultimo elemento foi definido como parametro de paginacao.
        Vector paramPaginacao = (Vector) parametros.lastElement();
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// Parametro 0: data
		if ( ( paramsBusca.size() >= 1 ) && ( paramsBusca.elementAt(0) != null ) )
		{
			if ( !( paramsBusca.elementAt(0) instanceof Data ) )
				throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			data = (Data)paramsBusca.elementAt(0);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: data => " + data);
		}


		// Parametro 3: Codigo da loja
		if ( ( paramsBusca.size() >= 4 ) && ( paramsBusca.elementAt(3) != null ) )
		{
			if ( !( paramsBusca.elementAt(3) instanceof String ) )
			throw new ExcecaoErroCAD( new ExcecaoParametroInvalido() );
			
			loja = (String)paramsBusca.elementAt(3);
			
			CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: loja => " + loja);
		}

		CSIDebug.println("\tnumPagina:" + numPagina, 3);
		CSIDebug.println("\tnumElementos:" + numElementos, 3);
        
        CADBancoTransacoes bd = null;
        ConcentradorCadastrosPorLoja ccpl = null;
        ResultQueryComPaginacao respostaBusca = null;
     
        try
        {
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Inicio checkOut Pool Loja  " + loja);
        	
            // Definicao do cadastro no concentrador de cadastros
            ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Fim checkOut Pool Loja  " + loja);
        	TLog cadTransacoes = ccpl.getCadastroTransacoes();
            bd = ccpl.getCadastroBancoTransacoes();
            
            respostaBusca = new ResultQueryComPaginacao();
            
            // The meaning of the argument 6 is not shown; it is passed the same way in
            // buscaTransacoesGerais, so the two searches should be kept in step if it changes.
            bd.beginTransaction(6);

            EstruturaPagina estruturaPagina = null;

            estruturaPagina = 
            	cadTransacoes.
            	buscaPaginadaFiltro(66, loja, data, null, null, numElementos, numPagina);
            
            bd.commitTransaction();

            respostaBusca.setNumeroDePaginas(
                    estruturaPagina.getNumTotalPaginas());
                    
            respostaBusca.setNumPaginaBuscada(
                    estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));	
            			
            respostaBusca.setPosConsultaPagina(
                    estruturaPagina.getPosElementoPagina());
     
            // Insere cada elemento da estrutura em uma resposta
            
            for(int i=EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++)
            {
                Collection collection =
                    estruturaPagina.getPagina(i);
    
                if(collection != null)
                {
                    Iterator iterator = collection.iterator();
                    while (iterator.hasNext())
                    {
                         // Each line has exactly two string columns, store code and then execution
                         // status. The two ParametrosFormatacao entries below must stay in this
                         // same order and count.
                         QueryLine linha = new QueryLine();
                        
                         TransFechamentoDia trans = (TransFechamentoDia)iterator.next();
                         
                         DadoString dCodLoja = new DadoString();
                         dCodLoja.setValor(trans.getCodigoLoja());
                         
                         linha.adicionaColuna(dCodLoja);
                         
                         CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: dCodLoja.getValor() => " + dCodLoja.getValor());

                         DadoString dStatusLoja = new DadoString();
                         dStatusLoja.setValor(trans.getStatusExecucao());
                         
                         linha.adicionaColuna(dStatusLoja);
                         
                         CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: dStatusLoja.getValor() => " + dStatusLoja.getValor());
                         CSIDebug.println("@@@@@ SpBuscaDadosGerais :: buscaTransacoesGerais :: linha => " + i);
                         respostaBusca.adicionaLinha(i,linha);
                    }
                }
            }

            // Adiciona informacoes sobre tipos dos parametros.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // Both columns share the same formatting arguments and differ only in the header text
            // looked up for the client's locale.
            ParametrosFormatacao paramLoja = new ParametrosFormatacao(
                    0, 1, 30, "",",", ".", 5,
                    6,
                    "S",
                    MensagensClient.getDescricao(
                    		"LOJA",
                    		parametrosInt.getLocale()),
                    false);

            fila.incluiParametros(paramLoja);
            
            ParametrosFormatacao paramStatus = new ParametrosFormatacao(
                    0, 1, 30, "",",", ".", 5,
                    6,
                    "S",
                    MensagensClient.getDescricao(
                    		"TELAIMPORTACAO_TABLE_HEADER_STATUS",
                    		parametrosInt.getLocale()),
                    false);

            fila.incluiParametros(paramStatus);

            respostaBusca.setFilaParametrosFormatacao(fila);
            respostaBusca.setParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADOpcaoInvalida e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            throw new ExcecaoErroCAD(e);
        }
        catch (ExcecaoObjetoInexistente e)
        {
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Nao existem transacionais para a consulta
            respostaBusca = new ResultQueryComPaginacao();
            
            // The queue is created outside the try, so if building a header fails partway, the
            // result still comes back, possibly with no formatting attached.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao paramLoja = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"LOJA",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramLoja);
                
                ParametrosFormatacao paramStatus = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"TELAIMPORTACAO_TABLE_HEADER_STATUS",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramStatus);

                respostaBusca.setFilaParametrosFormatacao(fila);
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        catch (ExcecaoDadoInvalido e)
        {
        	e.printStackTrace();
        	
            try { bd.rollbackTransaction(); } catch (Exception f) { }
            
            // Devolve uma resposta vazia
            respostaBusca = new ResultQueryComPaginacao();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            try
            {
                ParametrosFormatacao paramLoja = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"LOJA",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramLoja);
                
                ParametrosFormatacao paramStatus = new ParametrosFormatacao(
                        0, 1, 30, "",",", ".", 5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                        		"TELAIMPORTACAO_TABLE_HEADER_STATUS",
                        		parametrosInt.getLocale()),
                        false);

                fila.incluiParametros(paramStatus);

                respostaBusca.setFilaParametrosFormatacao(fila);
                respostaBusca.setParametrosFormatacao(fila);
            }
            catch (Exception f) {  }
        }
        finally
        {
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Inicio checkIn Pool Loja  " + loja);
            // If checkOut threw, ccpl is still null and null is checked back in under that store
            // key.
            getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
            CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesFechamentoDia -> Fim checkIn Pool Loja  " + loja);
        }
        
        return respostaBusca;
    }

	private static String CONSULTA_LA_NUM_CONTA			= "CONSULTA_LA_NUM_CONTA";

	private static String CONSULTA_LA_NUM_DOCUMENTO		= "CONSULTA_LA_NUM_DOCUMENTO";

	private static String CONSULTA_LA_NUM_CLIENTE		= "CONSULTA_LA_NUM_CLIENTE";

	private static String CONSULTA_LA_NUM_ORDEM_VENDA		= "CONSULTA_LA_NUM_ORDEM_VENDA";

	private static String CONSULTA_LA_PAGAMENTOS     	= "CONSULTA_LA_PAGAMENTOS";

	/**
	 * Metodo publico para retornar um objeto do tipo FilaParametrosFormatacao a
	 * partir do tipo de transacao, e parametros de internacionalizacao passados
	 * como parametros de entrada.
	 * 
	 * @param int tipoTransacao - Tipo de Transacao
	 * @param ParametrosInternacionalizacao parametrosInt - Parametros de localidade do Sistema
	 * @return		FilaParametrosFormatacao - Fila de Parametros para Formatacao
	 * @throws	ExcecaoDadoInvalido
	 */
	public FilaParametrosFormatacao createFilaParametrosFormatacao(
			int tipoTransacao,
			ParametrosInternacionalizacao parametrosInt)
			throws ExcecaoDadoInvalido {

		// The queue keeps insertion order, so the order of the incluiParametros calls is the order
		// of the columns. A consumer that reads values by position must change together with any
		// reordering here.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		// campos especificos de cada tipo de transacao
		if (tipoTransacao == 66) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// For type 66 the status column is 50 wide, wider than the usual 30.
			fila.incluiParametros(numeroComponente);

			// status da execucao
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,
							1,
							50,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_STATUS_EXECUCAO,
									parametrosInt.getLocale()), false);

			fila.incluiParametros(statusExecucao);
		} else if (tipoTransacao == 24){
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);
			// For type 24 every column after the component number uses type "F". Values placed in
			// these columns must match that type.
			fila.incluiParametros(numeroComponente);
			
			//valor total
			ParametrosFormatacao valorTotal = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_VALOR_TOTAL,
							parametrosInt.getLocale()), false);
			// Valor total, grande total, fundo de troco and sangrias must stay in this order,
			// because they line up by position with the data row.
			fila.incluiParametros(valorTotal);
			
			//Grande Total
			ParametrosFormatacao gt = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							"CONSULTA_LA_GRANDE_TOTAL",
							parametrosInt.getLocale()), false);	
			
			// The label key is given as a literal here, not through a class field.
			fila.incluiParametros(gt);
			
			//Fundo de troco
			ParametrosFormatacao fundoTroco = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_TROCO,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(fundoTroco);
			
			//Sangrias
			ParametrosFormatacao sangrado = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							"FECHAMENTOZ_PANEL_SANGRIAS",
							parametrosInt.getLocale()), false);
			
			// The label is taken from the FECHAMENTOZ_PANEL_SANGRIAS key, so renaming that key
			// affects this column too.
			fila.incluiParametros(sangrado);
			
			
		}else if (tipoTransacao == 65) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 65 has the same two specific columns as type 66: component number and a 50-wide
			// execution status.
			fila.incluiParametros(numeroComponente);

			// status da transacao
			ParametrosFormatacao statusExecucao = new ParametrosFormatacao(0,
							1,
							50,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_STATUS_EXECUCAO,
									parametrosInt.getLocale()), false);

			fila.incluiParametros(statusExecucao);
		}

		else if (tipoTransacao == 22) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			fila.incluiParametros(numeroComponente);

			// tipo de sangria
			ParametrosFormatacao tipoSangria = new ParametrosFormatacao(0,
							1,
							20,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									"TELA_CONS_LOG_LABEL_TRANSACAO",
									parametrosInt.getLocale()), false);

			// For type 22 the second column is 20 wide and uses the generic
			// TELA_CONS_LOG_LABEL_TRANSACAO key, even though the variable is named tipoSangria.
			fila.incluiParametros(tipoSangria);
		}
		else if (tipoTransacao == 10){
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			fila.incluiParametros(numeroComponente);

			// numero do cupom
			ParametrosFormatacao numeroCupom = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"I",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_NUM_CUPOM,
					 				parametrosInt.getLocale()), false);

	 		// For type 10 the coupon number uses type "I", not "S".
	 		fila.incluiParametros(numeroCupom);

			//Lista de recebimentos
			ParametrosFormatacao pRecebimentos = new ParametrosFormatacao(0,
					1,
					90,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							CONSULTA_LA_RECEBIMENTOS,
							parametrosInt.getLocale()), false);

			// The receipts column is 90 wide, the widest in this method, because it holds a list
			// of receipts.
			fila.incluiParametros(pRecebimentos);

			// valor total
			ParametrosFormatacao pTotal = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_VALOR_TOTAL,
							parametrosInt.getLocale()), false);

			// Total, change and status follow the receipts in that order.
			fila.incluiParametros(pTotal);
			
			// troco
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"F",
					MensagensClient.getDescricao(
							CONSULTA_LA_TROCO,
							parametrosInt.getLocale()), false);

			fila.incluiParametros(pTroco);

			// status
			ParametrosFormatacao pStatus  = new ParametrosFormatacao(0,
					1,
					30,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							CONSULTA_LA_STATUS,
							parametrosInt.getLocale()), false);

			fila.incluiParametros(pStatus);
		}

		
		else if (tipoTransacao == 12) {
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 12 builds four specific columns. The component number appears twice: as the
			// first column and again after the sale transaction. Removing either one shifts every
			// later column.
			fila.incluiParametros(numeroComponente);

			// numero do cupom
			ParametrosFormatacao pNumOV = new ParametrosFormatacao(0,
					 1,
					 10,
					 "",
					 ",",
					 ".",
					 5,
					 6,
					 "I",
					 MensagensClient.getDescricao(
							 CONSULTA_LA_NUM_CUPOM,
							 parametrosInt.getLocale()), false);

	 		// This column is labelled with the coupon key and is only 10 wide.
	 		fila.incluiParametros(pNumOV);

			// transacao da venda
			ParametrosFormatacao pTrasVenda = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"I",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_NUMTRANS_VENDA,
					 				parametrosInt.getLocale()), false);

			// The sale transaction number uses type "I".
			fila.incluiParametros(pTrasVenda);

			// numero do componente
			ParametrosFormatacao numeroComponente2 = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// This is the second component-number column. It is a separate object with the same
			// settings as the first.
			fila.incluiParametros(numeroComponente2);


		}
		
		//	 numero do componente
			else if (tipoTransacao == 20){
				// Type 20 builds only the component number and the change value.
				ParametrosFormatacao pNumPDV = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"S",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_NUMPDV,
					 				parametrosInt.getLocale()), false);
				// The change column's first constructor argument is 2, while most columns use 0.
				// The width here is 20.
				fila.incluiParametros(pNumPDV);
			
					// troco
					ParametrosFormatacao troco = new ParametrosFormatacao(2,
							1,
							20,
							"",
							",",
							".",
							5,
							6,
							"F",
							MensagensClient.getDescricao(
									CONSULTA_LA_TROCO,
					 				parametrosInt.getLocale()), false);

					// The other 30-wide "F" columns elsewhere in this method use 0 as their first
					// argument instead of 2.
					fila.incluiParametros(troco);
			}
			
		
		else if (tipoTransacao == 67)
		{
		
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);

			// Type 67 has the largest layout: component number, payments, receipts, change,
			// account, sales order, customer, document and status.
			fila.incluiParametros(numeroComponente);
			

			// Informacoes sobre os pagamentos.
			ParametrosFormatacao pInfoPgtos = new ParametrosFormatacao(0,
								1,
							       50,
							       "",
							       ",",
							       ".",
							       5,
							       6,
							       "S",
							       MensagensClient.getDescricao(
								   CONSULTA_LA_PAGAMENTOS,
								   parametrosInt.getLocale()), false);
			
			// Payments are 50 wide and receipts are 90 wide.
			fila.incluiParametros(pInfoPgtos);
			
			//Lista de recebimentos
				ParametrosFormatacao pInfoRecebimentos = new ParametrosFormatacao(0,
					 		1,
					 		90,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"S",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_RECEBIMENTOS,
					 				parametrosInt.getLocale()), false);

				fila.incluiParametros(pInfoRecebimentos);

			// troco
			ParametrosFormatacao pTroco = new ParametrosFormatacao(0,
					 		1,
					 		30,
					 		"",
					 		",",
					 		".",
					 		5,
					 		6,
					 		"F",
					 		MensagensClient.getDescricao(
					 				CONSULTA_LA_TROCO,
					 				parametrosInt.getLocale()), false);

	 		// Account, sales order, customer and document below pass 1 as the first argument. The
	 		// columns around them pass 0.
	 		fila.incluiParametros(pTroco);

	 		       // Número da Conta
			ParametrosFormatacao pNumConta = new ParametrosFormatacao(1,
								1,
							       30,
							       "",
							       ",",
							       ".",
							       5,
							       6,
							       "S",
							       MensagensClient.getDescricao(
								   CONSULTA_LA_NUM_CONTA,
								   parametrosInt.getLocale()), false);
			
			fila.incluiParametros(pNumConta);
			
			
			
			// numero ordem venda
					ParametrosFormatacao pNumOV = new ParametrosFormatacao(1,
							 1,
							 30,
							 "",
							 ",",
							 ".",
							 5,
							 6,
							 "S",
							 MensagensClient.getDescricao(
									 CONSULTA_LA_NUM_ORDEM_VENDA,
									 parametrosInt.getLocale()), false);

			 		fila.incluiParametros(pNumOV);

		 		// Numero  do cliente
			ParametrosFormatacao pNumCliente =  new ParametrosFormatacao(1,
				 		1,
				 		30,
				 		"",
				 		",",
				 		".",
				 		5,
				 		6,
				 		"S",
				 		MensagensClient.getDescricao(
				 		CONSULTA_LA_NUM_CLIENTE,
							parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumCliente);

			// Numero Documento
			ParametrosFormatacao pNumDocumento = new ParametrosFormatacao(1,
							1,
						       30,
						       "",
						       ",",
						       ".",
						       5,
						       6,
						       "S",
						       MensagensClient.getDescricao(
							   CONSULTA_LA_NUM_DOCUMENTO,
							   parametrosInt.getLocale()), false);
			fila.incluiParametros(pNumDocumento);

			
			 // status
	 	ParametrosFormatacao pStatus = new ParametrosFormatacao(0,
		       1,
		       30,
		       "",
		       ",",
		       ".",
		       5,
		       6,
		       "S",
		       MensagensClient.getDescricao(
					   CONSULTA_LA_STATUS,
					   parametrosInt.getLocale()), false);
	 		// Status closes the type-specific block for type 67. The common block follows.
	 		fila.incluiParametros(pStatus);
		}

		/**********Outras transacoes******************/
		
		else{
			// numero do componente
			ParametrosFormatacao numeroComponente = new ParametrosFormatacao(0,
							1,
							30,
							"",
							",",
							".",
							5,
							6,
							"S",
							MensagensClient.getDescricao(
									CONSULTA_LA_NUMPDV,
									parametrosInt.getLocale()), false);
	
			// Any type not tested above falls back to this branch, so an unknown or unexpected
			// code still gets a layout of component number plus transaction name. No error is
			// raised for an unrecognised type.
			fila.incluiParametros(numeroComponente);

			//Nome da transacao
			ParametrosFormatacao transacao = new ParametrosFormatacao(0,
					1,
					50,
					"",
					",",
					".",
					5,
					6,
					"S",
					MensagensClient.getDescricao(
							"TELA_CONS_LOG_LABEL_TRANSACAO",
							parametrosInt.getLocale()), false);

			// The fallback transaction-name column is 50 wide, while type 22 uses the same key
			// with width 20.
			fila.incluiParametros(transacao);
		}

		// campos comuns a todos os tipos de transacao

		// numero da LOJA
		ParametrosFormatacao pLoja = new ParametrosFormatacao(0,
				 		1,
				 		20,
				 		"",
				 		",",
				 		".",
				 		5,
				 		6,
				 		"S",
				 		MensagensClient.getDescricao(
				 				CONSULTA_LA_LOJA,
				 				parametrosInt.getLocale()), false);

		// From here on, every type gets the same columns in the same order: store, date, time,
		// transaction number and processed. They always come after the type-specific ones.
		fila.incluiParametros(pLoja);

		// data
		ParametrosFormatacao pData = new ParametrosFormatacao(0,
					1,
					20,
					"",
					",",
					".",
					5,
					6,
					"D",
					MensagensClient.getDescricao(
							CONSULTA_LA_DATA,
							parametrosInt.getLocale()), false);
		// The date column takes its pattern from the caller's internationalization settings. That
		// pattern is set after construction and before the column is queued.
		pData.setFormatoData(parametrosInt.getPadraoData());

		fila.incluiParametros(pData);

		// hora
		ParametrosFormatacao pHora = new ParametrosFormatacao(0,
				 	1,
				 	20,
				 	"",
				 	",",
				 	".",
				 	5,
				 	6,
				 	"H",
				 	MensagensClient.getDescricao(
				 			CONSULTA_LA_HORA,
			 				parametrosInt.getLocale()), false);
		// The time pattern is applied the same way, from parametrosInt.getPadraoHora.
		pHora.setFormatoHora(parametrosInt.getPadraoHora());

		fila.incluiParametros(pHora);

		// numero da transacao
		ParametrosFormatacao numTransacao = new ParametrosFormatacao(0,
			1,
			30,
			"",
			",",
			".",
			5,
			6,
			"I",
			MensagensClient.getDescricao(
					CONSULTA_LA_NUMTRANS,
					parametrosInt.getLocale()), false);

		 // The transaction number uses type "I".
		 fila.incluiParametros(numTransacao);

		// Processada
		ParametrosFormatacao pProcessada = new ParametrosFormatacao(0,
	 			1,
	 			20,
	 			"",
	 			",",
	 			".",
	 			5,
	 			6,
	 			"S",
	 			MensagensClient.getDescricao(
	 			CONSULTA_LA_PROCESSADA,
				parametrosInt.getLocale()), false);
		fila.incluiParametros(pProcessada);

		// The queue is never empty: every branch adds at least two columns, and five common
		// columns are always appended after them.
		return fila;
	}

	/**
	 * Builds the query line for a transaction, choosing the columns
	 * by transaction type and then appending the common general columns.
	 */
	@SuppressWarnings("unchecked")
	public QueryLine createQueryLine(Transacao trans, int tipoTrans ) throws ExcecaoObjetoInexistente {
        QueryLine linha = new QueryLine();
        // The type codes are compared as literals. 66 and 65 emit the same PDV and status columns,
        // and any code not listed falls through to the generic PDV and description columns.
        if (tipoTrans == 66) {
            TransFechamentoDia transFechamento = (TransFechamentoDia) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transFechamento.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoString statusTransacao = new DadoString();
            statusTransacao.setValor(transFechamento.getStatusExecucao().toString());
            linha.adicionaColuna(statusTransacao);
        } else if (tipoTrans == 24) {
            TransFechamentoZ transFechamento = (TransFechamentoZ) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transFechamento.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoCSIBigDecimal vendaTotal = new DadoCSIBigDecimal();
            // The fiscal data may be absent. In that case the gross sale and daily GT columns are
            // still added without a value, which keeps the column positions fixed.
            if (transFechamento.getDadosFiscais() != null) {
                vendaTotal.setValor(transFechamento.getDadosFiscais().getVendaBruta());
            }
            linha.adicionaColuna(vendaTotal);
            DadoCSIBigDecimal gt = new DadoCSIBigDecimal();
            if (transFechamento.getDadosFiscais() != null) {
                gt.setValor(transFechamento.getDadosFiscais().getGtDia());
            }
            linha.adicionaColuna(gt);
            DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
            fundoTroco.setValor(transFechamento.getFundoTroco());
            linha.adicionaColuna(fundoTroco);
            DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
            dTotal.setValor(transFechamento.calculaValorTotalSangrado());
            linha.adicionaColuna(dTotal);
        } else if (tipoTrans == 65) {
            TransAberturaDia transAbertura = (TransAberturaDia) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transAbertura.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoString statusTransacao = new DadoString();
            statusTransacao.setValor(transAbertura.getStatusExecucao().toString());
            linha.adicionaColuna(statusTransacao);
        } else if (tipoTrans == 22) {
            TransacaoSangriaRessuprimento transSangria = (TransacaoSangriaRessuprimento) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transSangria.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoString dTipo = new DadoString();
            dTipo.setValor(transSangria.getTipo().toString());
            linha.adicionaColuna(dTipo);
        } else if (tipoTrans == 12) {
            TransCancComReceb transCanc = (TransCancComReceb) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transCanc.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoInt dNumCupom = new DadoInt();
            dNumCupom.setValor(transCanc.getNumeroCupom());
            linha.adicionaColuna(dNumCupom);
            DadoInt dNumTransVenda = new DadoInt();
            // getTransacaoCancelada() is cast to ChaveTransacao. When it is null, the sale-number
            // column is still added, just left empty.
            ChaveTransacao chaveTrans = (ChaveTransacao) transCanc.getTransacaoCancelada();
            if (chaveTrans != null) {
                dNumTransVenda.setValor(chaveTrans.getNumero());
            }
            linha.adicionaColuna(dNumTransVenda);
            DadoString dcodComponente = new DadoString();
            // This is the same PDV number already added above, now added again as a separate
            // trailing column through toString().
            dcodComponente.setValor(trans.getNumeroPDV().toString());
            linha.adicionaColuna(dcodComponente);
        } else if (tipoTrans == 10) {
            TransVendaComPedido transVenda = (TransVendaComPedido) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transVenda.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoInt numCupom = new DadoInt();
            numCupom.setValor(transVenda.getNumeroCupom());
            linha.adicionaColuna(numCupom);
            DadoString dRecebimentos = new DadoString();
            // The 3000 figures are only starting capacities. StringBuffer grows as needed.
            StringBuffer dados = new StringBuffer(3000);
            StringBuffer cabecalhoItem = new StringBuffer(3000);
            StringBuffer linhasItem = new StringBuffer(3000);
            StringBuffer cabecalhoProd = new StringBuffer(3000);
            StringBuffer linhasProd = new StringBuffer(3000);
            cabecalhoItem.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>");
            cabecalhoProd.append("<table> <tr> <td>Ordem</td><td>Cód. Externo</td><td>EAN</td><td>Status</td><td>Qtde</td>");
            cabecalhoProd.append("<td>Seq.</td><td>Pedido</td><td>Imposto</td><td>Alíquota Imposto</td><td>Bruto</td>");
            cabecalhoProd.append("<td>Desconto</td><td>Líquido</td><td>Número Pedido</td><td>ON/OFF</td></tr>");
            // If the sale has no event set, neither "</table>" is appended. The product and
            // payment headers are still emitted, leaving both tables open in the column value.
            if (transVenda.getConjuntoEventoTransacoes() != null) {
                Enumeration enumeration = transVenda.getConjuntoEventoTransacoes().elementos();
                ArrayList al = new ArrayList();
                while (enumeration.hasMoreElements()) {
                    al.add(enumeration.nextElement());
                }
                // The events are copied into a list so ordenaCollection can sort them. Both the
                // product table and the payment table follow that sorted order. The payment branch
                // below does not sort its events.
                Iterator it = ordenaCollection(al).iterator();
                while (it.hasNext()) {
                    Object obj = it.next();
                    if (obj instanceof ItemPagamento) {
                        ItemPagamento ipgto = (ItemPagamento) obj;
                        if (ipgto.getRecebimento() != null) {
                        	linhasItem.append("<tr>");
                        	String idForma = ipgto.getRecebimento().getIdFormaImpressora();
                        	linhasItem.append("<td>");
                        	linhasItem.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString()
                        					  + "-" + idForma);
                        	linhasItem.append("</td>");
                        	linhasItem.append("<td>");
                        	linhasItem.append(ipgto.getRecebimento().getPlanoUtilizado());
                        	linhasItem.append("</td>");
                        	linhasItem.append("<td>");
                        	linhasItem.append(ipgto.getRecebimento().getValorRecebimento().toString());
                        	linhasItem.append("</td></tr>");
                        }
                    } else if (obj instanceof ItemRegistrado) {
                        ItemRegistrado iReg = (ItemRegistrado) obj;
                        linhasProd.append("<tr>");
                        // A registered item without getItem() still produces a row, but it is an
                        // empty "<tr></tr>".
                        if (iReg.getItem() != null) {
                        	linhasProd.append("<td>");
                        	// A missing product leaves the order, external-code, EAN and rate
                        	// cells empty, but the row keeps its cell count.
                        	if (iReg.getItem().getProduto() != null) {
                        		linhasProd.append(iReg.getNsu());
                        	}
                        	linhasProd.append("</td>");
                        	linhasProd.append("<td>");
                        	if (iReg.getItem().getProduto() != null) {
                                linhasProd.append(iReg.getItem().getProduto().getCodigoExterno());
                            }
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            if (iReg.getItem().getProduto() != null) {
                                linhasProd.append(iReg.getItem().getProduto().getCodigoAutomacao());
                            }
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getStatus());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getQuantidade());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getNumeroSequencial());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // The order number is printed twice, under "Pedido" and again under
                            // "Número Pedido", because the header has both columns.
                            linhasProd.append(iReg.getItem().getNumeroPedido());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getValorTributado());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            if (iReg.getItem().getProduto() != null && iReg.getItem().getProduto().getPercentualTributacao() != null) {
                                linhasProd.append(iReg.getItem().getProduto().getPercentualTributacao() + "%");
                            }
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getValorTotal());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getDescontoAbsoluto());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // Net value is gross total minus absolute discount, for example 10.00
                            // - 1.50 = 8.50. It assumes both values are non-null.
                            linhasProd.append(iReg.getItem().getValorTotal().subtract(iReg.getItem().getDescontoAbsoluto()));
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            linhasProd.append(iReg.getItem().getNumeroPedido());
                            linhasProd.append("</td>");
                            linhasProd.append("<td>");
                            // Only "ON" or "OFF" are shown, matched without regard to case and
                            // printed as stored. A null or any other value is shown as "N/I".
                            String fonteQuant = iReg.getFonteQuantidade() != null ? iReg.getFonteQuantidade() : "N/I";
                            if (fonteQuant.equalsIgnoreCase("ON") || fonteQuant.equalsIgnoreCase("OFF")){
                            	linhasProd.append(fonteQuant);
                            }
                            else{
                            	linhasProd.append("N/I");
                            }
                            linhasProd.append("</td>");
                        }
                        linhasProd.append("</tr>\n");
                    } else if (obj instanceof ItemNaoCadastrado) {
                        ItemNaoCadastrado iNaoCad = (ItemNaoCadastrado) obj;
                        linhasProd.append("<tr>");
                        linhasProd.append("<td>");
                        if (iNaoCad.getCodigoItem() != null) {
                            linhasProd.append(iNaoCad.getCodigoItem());
                        }
                        linhasProd.append("</td>");
                        // Unregistered items have no EAN column and no column between sequence and
                        // order. Their cells therefore do not line up one-to-one with the product
                        // header.
                        linhasProd.append("<td>");
                        linhasProd.append("---");
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append(iNaoCad.getStatus());
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append(iNaoCad.getQuantidade());
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append("---");
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append("---");
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append(iNaoCad.getValorTributado());
                        linhasProd.append("</td>");
                        // The rate cell is added only when a section exists, so rows without a
                        // section are one cell shorter.
                        if (iNaoCad.getSecao() != null) {
                        	linhasProd.append("<td>");
                        	if (iNaoCad.getSecao().getTributacaoTransacao() != null && iNaoCad.getSecao().getTributacaoTransacao().getPercentual() != null) {
                                linhasProd.append(iNaoCad.getSecao().getTributacaoTransacao().getPercentual() + "%");
                            }
                            linhasProd.append("</td>");
                        }
                        linhasProd.append("<td>");
                        linhasProd.append("---");
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append("---");
                        linhasProd.append("</td>");
                        linhasProd.append("<td>");
                        linhasProd.append(iNaoCad.getPrecoPraticado());
                        linhasProd.append("</td></tr>");
                    }
                }
                linhasProd.append("</table>");
                linhasItem.append("</table>");
            }
            // The product table comes first and the payment table second, both in one string
            // column.
            dados.append(cabecalhoProd);
            dados.append(linhasProd);
            dados.append(cabecalhoItem);
            dados.append(linhasItem);
            dRecebimentos.setValor(dados.toString());
            linha.adicionaColuna(dRecebimentos);
            DadoCSIBigDecimal dTotal = new DadoCSIBigDecimal();
            dTotal.setValor(transVenda.getValorTotalCupom());
            linha.adicionaColuna(dTotal);
            DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
            // If there is no change object, the change column is added empty.
            if (transVenda.getTroco() != null) {
                dTroco.setValor(transVenda.getTroco().getValor());
            }
            linha.adicionaColuna(dTroco);
            DadoString dStatus = new DadoString();
            // The status is converted with toString(), so a sale with a null status throws. The
            // payment branch passes getStatus() directly.
            dStatus.setValor(transVenda.getStatus().toString());
            linha.adicionaColuna(dStatus);
        } else if (tipoTrans == 20) {
            TransEntradaOperador transOperador = (TransEntradaOperador) trans;
            DadoString numeroPdv = new DadoString();
            numeroPdv.setValor(transOperador.getNumeroPDV());
            linha.adicionaColuna(numeroPdv);
            DadoCSIBigDecimal fundoTroco = new DadoCSIBigDecimal();
            fundoTroco.setValor(transOperador.getFundoTroco());
            linha.adicionaColuna(fundoTroco);
        } else if(tipoTrans == 67) {
        	TransacaoPagamento transPgto = (TransacaoPagamento) trans;
        	DadoString numeroPdv = new DadoString();
        	numeroPdv.setValor(transPgto.getNumeroPDV());
        	linha.adicionaColuna(numeroPdv);
        	DadoString dInfoPgtos = new DadoString();
        	StringBuffer infoPgtoStr = new StringBuffer(2000);
        	infoPgtoStr.append("<table> <tr> ");
        	infoPgtoStr.append("<td>Tipo Pgto</td>");
        	infoPgtoStr.append("</tr>");
        	// getInfoPagamentos() is used without a null check, so a payment transaction with no
        	// payment info set throws here. The receipts block below does check its collection.
        	Enumeration enumeration = transPgto.getInfoPagamentos().elementos();
        	// These two keep only the last payment entry's values once the loop ends. With several
        	// entries, the document-number columns below show the last entry's document and type.
        	// With no entries, tipoPagamento stays -1 and every document column gets "-".
        	String numDocumento = "";
        	int tipoPagamento = -1;
	        while (enumeration.hasMoreElements()){
	        	InformacoesPagamento infoPgto = (InformacoesPagamento) enumeration.nextElement();
	            tipoPagamento = infoPgto.getTipoPagamento();
	            numDocumento = infoPgto.getNumeroDoc();
	            infoPgtoStr.append("<tr>");
	            infoPgtoStr.append("<td>");
	            // Codes other than 1 to 5 still produce a row, but its cell is empty.
	            if (infoPgto.getTipoPagamento() == 1){
	        		infoPgtoStr.append("Conta Negoc.");
	        	}
	        	else if(infoPgto.getTipoPagamento() == 3){
	        		infoPgtoStr.append("Reembolso");
	        	}else if(infoPgto.getTipoPagamento() == 2){
	        		infoPgtoStr.append("Conta Normal");
	        	}else if(infoPgto.getTipoPagamento() == 4){
	        		infoPgtoStr.append("Televenda");
	        	}else if(infoPgto.getTipoPagamento() == 5){
	        		infoPgtoStr.append("Pré-Pago");
	        	}
            	infoPgtoStr.append("</td>");
            	infoPgtoStr.append("</tr>\n");
	        }
        	infoPgtoStr.append("</table>\n");
        	dInfoPgtos.setValor(infoPgtoStr.toString());
        	linha.adicionaColuna(dInfoPgtos);

        	DadoString dInfoRecebimentos = new DadoString();
        	StringBuffer infoRecebStr = new StringBuffer(2000);
            infoRecebStr.append("<table> <tr> <td>Forma</td><td>Plano</td><td>Valor</td></tr>\n");
            if (transPgto.getConjuntoEventoTransacoes() != null) {
                Enumeration enumerationEventos = transPgto.getConjuntoEventoTransacoes().elementos();
                while (enumerationEventos.hasMoreElements()) {
                	Object obj = enumerationEventos.nextElement();
                	if (obj instanceof ItemPagamento) {
                        ItemPagamento ipgto = (ItemPagamento) obj;
                        if (ipgto.getRecebimento() != null) {
                            String idForma = ipgto.getRecebimento().getIdFormaImpressora();
                            infoRecebStr.append("<tr><td>");
                            infoRecebStr.append(ipgto.getRecebimento().getFormaRecebimentoAssociada().toString() + "-" + idForma);
                            infoRecebStr.append("</td>");
                            infoRecebStr.append("<td>");
                            infoRecebStr.append(ipgto.getRecebimento().getPlanoUtilizado());
                            infoRecebStr.append("</td>");
                            infoRecebStr.append("<td>");
                            infoRecebStr.append(ipgto.getRecebimento().getValorRecebimento().toString());
                            infoRecebStr.append("</td></tr>\n");
                        }
                	}
                }
            }
            infoRecebStr.append("</table>");
            dInfoRecebimentos.setValor(infoRecebStr.toString());
            linha.adicionaColuna(dInfoRecebimentos);

            DadoCSIBigDecimal dTroco = new DadoCSIBigDecimal();
            if (transPgto.getTroco() != null) {
                dTroco.setValor(transPgto.getTroco().getValor());
            }
            linha.adicionaColuna(dTroco);

            DadoString dNumConta = new DadoString();
            // The type code decides which one of the four document columns gets numDocumento. 2
            // goes to the account column, 4 to the order column, 1 to the customer column, and 3
            // or 5 to the generic document column. The other three columns get "-".
            if(tipoPagamento == 2){
            	dNumConta.setValor(numDocumento);
            }
            else{
            	dNumConta.setValor("-");
            }
            linha.adicionaColuna(dNumConta);

            DadoString dNumOV = new DadoString();
            if(tipoPagamento == 4){
            	dNumOV.setValor(numDocumento);
            }
            else{
            	dNumOV.setValor("-");
            }
            linha.adicionaColuna(dNumOV);

            DadoString dNumCliente = new DadoString();
            if(tipoPagamento == 1){
            	dNumCliente.setValor(numDocumento);
            }
            else{
            	dNumCliente.setValor("-");
            }
            linha.adicionaColuna(dNumCliente);

            DadoString dNumDoc = new DadoString();
            if(tipoPagamento == 3){
            	dNumDoc.setValor(numDocumento);
            }
            else if (tipoPagamento == 5) {
            	dNumDoc.setValor(numDocumento);
            }
            else{
            	dNumDoc.setValor("-");
            }
            linha.adicionaColuna(dNumDoc);

            DadoString dStatus = new DadoString();
            dStatus.setValor(transPgto.getStatus());
            linha.adicionaColuna(dStatus);
        } else {
            DadoString dcodComponente = new DadoString();
            dcodComponente.setValor(trans.getNumeroPDV());
            linha.adicionaColuna(dcodComponente);
            DadoString ddescTransacao = new DadoString();
            // The description is looked up using the numeric type converted to a string.
            // toString() on the result throws if the lookup returns null.
            ddescTransacao.setValor(TiposTransacao.getDescricao("" + trans.getTipoTransacao()).toString());
            linha.adicionaColuna(ddescTransacao);
        }
        DadoString loja = new DadoString();
        // The store code must be non-null for every type, because toString() is called on it.
        loja.setValor(trans.getCodigoLoja().toString());
        linha.adicionaColuna(loja);
        DadoData dData = new DadoData();
        dData.setValor(trans.getData());
        linha.adicionaColuna(dData);
        DadoHora dHora = new DadoHora();
        // The time comes from the date. With no date, both the date and time columns are still
        // added, just without values.
        if (trans.getData() != null) {
            dHora.setValor(trans.getData().getHora());
        }
        linha.adicionaColuna(dHora);
        DadoInt d2 = new DadoInt();
        d2.setValor(trans.getNumero());
        linha.adicionaColuna(d2);
        DadoString dProcessada = new DadoString();
        // The processed flag is stored as the text "true" or "false".
        dProcessada.setValor(trans.isProcessadoSP() + "");
        linha.adicionaColuna(dProcessada);
        return linha;
    }

	public ResultQuery buscaSituacaoFechamentoLojas(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
	{
		Data dataInicial = null;
		Data dataFinal = null;
		String[] lojas	= null;
		int statusParaBusca = 4;
		Vector paramsBusca = parametros;
		CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->INICIO.");
		// An empty parameter vector yields an empty result before the store repository is checked.
		if (paramsBusca.size() == 0)
		{
			return new ResultQuery();
		}
		if (this.cadLojas == null)
		{
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		}
		// Optional positional parameters: 0 start date, 1 end date (both Data), 2 Vector of store
		// codes, 3 status option as a numeric string. A null entry keeps the default for that
		// position.
		if (paramsBusca.size() >= 1)
		{
			if (paramsBusca.elementAt(0) != null)
			{
				if (!(paramsBusca.elementAt(0) instanceof Data))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				dataInicial = (Data)paramsBusca.elementAt(0);
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: dataInicial => " + dataInicial);
			}
		}
		if (paramsBusca.size() >= 2)
		{
			if (paramsBusca.elementAt(1) != null)
			{
				if (!(paramsBusca.elementAt(1) instanceof Data))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				dataFinal = (Data)paramsBusca.elementAt(1);
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: dataFinal => " + dataFinal);
			}
		}
		if (paramsBusca.size() >= 3)
		{
			if (paramsBusca.elementAt(2) != null)
			{
				if (!(paramsBusca.elementAt(2) instanceof Vector))
				{
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
				Vector vLojas = (Vector)paramsBusca.elementAt(2);
				lojas = new String[vLojas.size()];
				for (int i=0; i<vLojas.size(); i++)
				{
					// Each element must be a String; any other type throws ClassCastException
					// here.
					lojas[i] = (String)vLojas.get(i);
				}
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: lojas => " + lojas);
				CSIDebug.println("SpBuscaDadosGerais :: buscaTransacoesGerais :: lojas.length => " + lojas.length);
			}
		}
		if (paramsBusca.size() >= 4)
		{
			if (paramsBusca.elementAt(3) != null)
			{
				String opcString = (String)paramsBusca.elementAt(3);
				CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->parametro 4 = "+opcString);

				try
				{
					statusParaBusca = Integer.parseInt(opcString);
				}
				catch (NumberFormatException nfe)
				{
					CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas-> ERRO - parametro 4 = " + opcString);
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				}
			}
		}

		//pegar a lista de todas as lojas se não foi mandado na busca.
		if (lojas == null)
		{
			try
			{
				Collection lCol = cadLojas.busca();
				Iterator lIte = lCol.iterator();
				lojas = new String[lCol.size()];
				int counter = 0;
				while (lIte.hasNext())
				{
					Loja bLoja = (Loja)lIte.next();
					lojas[counter++] = bLoja.getCodigo();
				}
			}
			catch (ExcecaoErroCAD e)
			{
				throw e;
			}
			catch (ExcecaoObjetoInexistente e)
			{
				throw new ExcecaoErroCAD(e);
			}
		}

		CADBancoLogFechamento bd = null;
		Collection trs = null;
		String templateAcaoFechamentoDia;
		String templateAcaoConsistenciaVendas;

		try
		{
			CadastroLogFechamento cadTransacoes = getConcentradorCadastros().getCadastroLogFechamento();
			bd = getConcentradorCadastros().getCadastroBancoLogFechamento();
			// The lookup runs inside a data-layer transaction; each checked data-layer failure
			// rolls it back, ignoring rollback errors, and is rethrown wrapped in ExcecaoErroCAD.
			bd.beginTransaction(6);

			try
			{
				trs = cadTransacoes.buscaPorLojasDatasStatus(lojas, dataInicial, dataFinal, null);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada");
				trs = new ArrayList();
			}

			bd.commitTransaction();

			// Set here only so both templates are definitely assigned after the try; the real
			// values are loaded below, and stay empty if the constants are missing.
			templateAcaoFechamentoDia = "";
			templateAcaoConsistenciaVendas = "";
		}
		catch (ExcecaoCADFatal e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADTransacaoEmAndamento e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADOpcaoInvalida e)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e1)
		{
			try
			{
				bd.rollbackTransaction();
			}
			catch (Exception f){}
			throw new ExcecaoErroCAD(e1);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			throw e;
		}

		try {
		templateAcaoFechamentoDia = ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
		templateAcaoConsistenciaVendas = ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		}
		

		String statusFechado	= MensagensClient.getDescricao("STATUS_LOJA_FECHADA",parametrosInt.getLocale());
		String statusAberto		= MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO",parametrosInt.getLocale());
		String statusSemMovto	= MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO",parametrosInt.getLocale());
		String statusProb		= MensagensClient.getDescricao("STATUS_PROB",parametrosInt.getLocale());
		String detalhes			= MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO",parametrosInt.getLocale());

		// Options 1, 2 and 3 each select a single status; 4, the default, lists every status. Any
		// other number returns an empty result.
		if ((statusParaBusca == 1) ||
			(statusParaBusca == 2) ||
			(statusParaBusca == 3))
		{
			CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->antes de retornar resultquery - 1 2 ou 3");
			return defineResultQueryStatusAbertoFechadoProblema(lojas, dataInicial, dataFinal, trs,
																		 statusParaBusca, parametrosInt, detalhes,
																		 templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
		}
		else if (statusParaBusca == 4)
		{
			CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->antes de retornar resultquery - 4");
			return defineResultQueryStatusTodos(lojas, dataInicial, dataFinal, trs,
												parametrosInt, statusAberto, statusFechado, statusProb, statusSemMovto, detalhes,
												templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
		}

		CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas->retornando resultquery vazia... - PROBLEMA.");
		return new ResultQuery(); // retorna uma resultquery vazia
	}

	public String criarAcao(String template, String[] parametros) {
		
		StringBuffer retorno = new StringBuffer();
		int indexEnd = -1;
		int indexIni = 0;
		int count = 0;
		
		// Placeholders are substituted strictly in order #PARAM_0#, #PARAM_1#, ...; the first
		// missing index ends the scan, so a template with #PARAM_0# and #PARAM_2# but no #PARAM_1#
		// keeps "#PARAM_2#" literally. Each indexOf starts from position 0, so only the first
		// occurrence of each placeholder is replaced.
		while ((indexEnd = template.indexOf("#PARAM_"+count+"#")) != -1) {
			// When the template has more placeholders than parameters, substitution stops and the
			// rest of the template, placeholders included, is copied unchanged by the tail append
			// below.
			if (count < parametros.length) {
			retorno.append(template.substring(indexIni, indexEnd));
			retorno.append(parametros[count]);
			// Advance past the placeholder just replaced; e.g. "#PARAM_0#" is 9 characters, so a
			// match at 5 moves indexIni to 14.
			indexIni = indexEnd + ("#PARAM_"+count+"#").length();
			} else {
				break;
			}
			count++;
		}
		
		// Copies whatever follows the last replaced placeholder, or the whole template when none
		// was found.
		if (indexIni < template.length())
			retorno.append(template.substring(indexIni));
			return retorno.toString();
		}

	private static String CONSULTA_LA_DATATRBYPASS 	= "CONSULTA_LA_DATATRBYPASS";

	private static String CONSULTA_LA_COMPONENTETRBYPASS= "CONSULTA_LA_COMPONENTETRBYPASS";

	private static String CONSULTA_LA_NSUTRBYPASS = "CONSULTA_LA_NSUTRBYPASS";

	private static String CONSULTA_LA_LOJATRBYPASS = "CONSULTA_LA_LOJATRBYPASS";

	private static String CONSULTA_LA_ERRORCODETRBYPASS = "CONSULTA_LA_ERRORCODETRBYPASS";

	private static String CONSULTA_LA_HRPENDENCIA  = "CONSULTA_LA_HRPENDENCIA";

	private static String CONSULTA_LA_DTPENDENCIA  = "CONSULTA_LA_DTPENDENCIA";

	private static String CONSULTA_LA_QTDPENDENTES = "CONSULTA_LA_QTDPENDENTES";	

	public ResultQuery buscaTransacoesNaoEnviadas(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	{
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");
		ResultQuery retorno = null;
		
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a quantidade de transações não enviadas");
		int qtdNaoEnviadas = -1;
		// Only the first element is used and it must be a Data; otherwise no file is read and an
		// empty result with column formatting is returned.
		if( parametros != null && parametros.firstElement() != null && parametros.firstElement() instanceof Data )
		{
			File dirBypass = null;
			if( LayoutsExportacaoCadastros.existeConstante("DIRETORIO_BYPASS") )
			{
				try
				{
					String nomeDirBypass = LayoutsExportacaoCadastros.getDescricao("DIRETORIO_BYPASS");
					dirBypass = new File(nomeDirBypass);
					if( !dirBypass.exists() || !dirBypass.isDirectory() )
					{
						dirBypass = null;
					}
				}
				catch ( ExcecaoObjetoInexistente e){}
			}
			String nomeLogNaoEnviadas = "";
			if( dirBypass != null )
			{
				// A backslash separator is appended; without a valid bypass directory the file
				// name is relative to the working directory.
				nomeLogNaoEnviadas = dirBypass.getAbsolutePath() + "\\";
			}
			Data dtMonitorada = (Data)parametros.firstElement();
			// The log file is named "bypass" followed by the monitored date's dataToString() and
			// ".log".
			nomeLogNaoEnviadas += "bypass" + dtMonitorada.dataToString() + ".log"; 
			FileReader log;
			try {
				log = new FileReader(nomeLogNaoEnviadas);
				BufferedReader reader = new BufferedReader(log); 
				try 
				{
					String linha = reader.readLine();
					// The count starts at 0 only once the file is open; it stays -1 when the date
					// is missing or the file cannot be read. Every line starting with '#' is
					// counted, whether or not it yields a row.
					qtdNaoEnviadas = 0;
					while( linha != null ) 
					{
						if( linha.startsWith("#") )
						{
							qtdNaoEnviadas++;
						}
						// Delimiters '#', '=' and ';' split a line like
						// "#DATA=...;COMPONENTE=...;..." into alternating name and value tokens;
						// exactly 10 tokens means five name/value pairs, which is the only shape
						// turned into a result row.
						StringTokenizer strTk = new StringTokenizer(linha, "#=;", false);
						if( strTk.countTokens() == 10 )
						{
							String strDataTr = "";
							Data dataTr = null;
							String componenteTr = "";
							String nsuTr = "";
							String lojaTr = "";
							String errorCodeTr = "";
							CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - strTk.countTokens() = " + strTk.countTokens());

							int qtdTokens = strTk.countTokens();
							// Steps by 2 because each iteration consumes the name token here and,
							// for known names, its value token inside the branch.
							for(int i = 0 ; i < qtdTokens ; i += 2) 
							{
								String tkTemp = strTk.nextToken().trim();
								CSIDebug.println("TOKEN = " + tkTemp);
								if( tkTemp.equals("DATA") )
								{
									try
									{
										strDataTr = strTk.nextToken().trim();
										// The date value is read as yyyyMMdd; e.g. "20240131"
										// gives ano 2024, mes 1, dia 31. A value of any other
										// length leaves dataTr null and the row gets an empty date
										// column.
										if( strDataTr.length() == 8 )
										{
											int ano = Integer.parseInt(strDataTr.substring(0,4));
											int mes = Integer.parseInt(strDataTr.substring(4,6));
											int dia = Integer.parseInt(strDataTr.substring(6,8));
											dataTr = new Data(dia, mes, ano);
										}
									}catch( Exception e )
									{
										e.printStackTrace();
										// A malformed date stops reading the rest of the line, but
										// the row is still added with whatever fields were parsed
										// before it.
										break;
									}
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - dataTr = " + dataTr);
								}
								else if( tkTemp.equals("COMPONENTE") )
								{
									componenteTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - componenteTr = " + componenteTr);
								}
								else if( tkTemp.equals("NSU") )
								{
									nsuTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - nsuTr = " + nsuTr);
								}
								else if( tkTemp.equals("LOJA") )
								{
									lojaTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - lojaTr = " + lojaTr);
								}
								else if( tkTemp.equals("ERROR_CODE") )
								{
									errorCodeTr = strTk.nextToken().trim();
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - errorCodeTr = " + errorCodeTr);
								}
								else
								{ 
									CSIDebug.println("SpBuscaDadosGerais::buscaTransacoesNaoEnviadas - BREAK");
									// An unknown name leaves its value unread, so the remaining
									// pairs of this line are skipped; the row is still added with
									// the fields seen so far.
									break; //token inesperado: para de ler a linha
								}   
							}              
							// The result is created lazily so that, when no line matches, the
							// empty ResultQuery built after the loop is returned instead.
							if( retorno == null )
							{
								retorno = new ResultQuery();
							}
							QueryLine qLine = new QueryLine();
							// Each row always has five columns in the fixed order date, component,
							// NSU, store, error code, matching the five formatting entries queued
							// below.
							if( dataTr != null )
							{
								DadoData dadoDataTr = new DadoData();
								dadoDataTr.setValor(dataTr);
								qLine.adicionaColuna(dadoDataTr);
							}
							else
							{
								DadoData dadoDataTr = new DadoData();
								qLine.adicionaColuna(dadoDataTr);
							}
							DadoString dadoComponenteTr = new DadoString();
							if( componenteTr != null )
							{
								dadoComponenteTr.setValor(componenteTr);
							}
							else
							{
								dadoComponenteTr.setValor("");
							}
							qLine.adicionaColuna(dadoComponenteTr);
							DadoString dadoNsuTr = new DadoString();
							if( nsuTr != null )
							{
								dadoNsuTr.setValor(nsuTr);
							}
							else
							{
								dadoNsuTr.setValor("");
							}
							qLine.adicionaColuna(dadoNsuTr);
							DadoString dadoLojaTr = new DadoString();
							if( lojaTr != null )
							{
								dadoLojaTr.setValor(lojaTr);
							}
							else
							{
								dadoLojaTr.setValor("");
							}
							qLine.adicionaColuna(dadoLojaTr);
							DadoString dadoErrorCodeTr = new DadoString();
							if( errorCodeTr != null )
							{
								dadoErrorCodeTr.setValor(errorCodeTr);
							}
							else
							{
								dadoErrorCodeTr.setValor("");
							}
							qLine.adicionaColuna(dadoErrorCodeTr);
							retorno.adicionaLinha(qLine);
						}
						linha = reader.readLine();
					}
				} 
				catch (IOException e) {} 
			} 
			catch (FileNotFoundException e) {}
		}       
		
		if( retorno == null )
		{
			retorno = new ResultQuery();
		}
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try
		{
			// The five formatting entries must stay in the same order as the columns added per
			// row; only the type ("D" for date, "S" for string) and the localized header differ.
			ParametrosFormatacao p1 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "D", 
					MensagensClient.getDescricao(CONSULTA_LA_DATATRBYPASS,parametrosInt.getLocale()),false);
			fila.incluiParametros(p1);
			ParametrosFormatacao p2 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_COMPONENTETRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p2);
			ParametrosFormatacao p3 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_NSUTRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p3);		
			ParametrosFormatacao p4 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_LOJATRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p4);
			ParametrosFormatacao p5 = new ParametrosFormatacao( 1, 0, 20, "", ",", ".", 9, 6, "S", 
					MensagensClient.getDescricao(CONSULTA_LA_ERRORCODETRBYPASS,parametrosInt.getLocale()),false );
			fila.incluiParametros(p5);
		}catch( ExcecaoDadoInvalido e ){}
		retorno.setFilaParametrosFormatacao(fila);
		return retorno;
	}

	/**
	* @param parametros 
	* @param parametrosInt Parâmetros de Internacionalização para o Locale em uso no Proxy.
	* Quando nulo os defaults do servidor serão utilizados.
	* @return com.fensaro.services.query.ResultQuery
	*/
	public ResultQuery monitoraIntegracao(Vector parametros, ParametrosInternacionalizacao parametrosInt)
	{
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - INICIO");
		ResultQuery retorno = null;
		
		File dirTrPendentes = null;
		// -1 means the count is unknown; the count column then shows "-".
		int qtdPendentes = -1;		
		
		//Validando se as constantes existem
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a quantidade de transações pendentes");		
		
		// Without the DIRETORIOBUFFER constant, nothing is counted and no date is looked up.
		if (LayoutsExportacaoCadastros.existeConstante(
			"DIRETORIOBUFFER")) {
			try {
				String nomeDirPendentes = LayoutsExportacaoCadastros.getDescricao("DIRETORIOBUFFER");
				//Verificando se o diretório é válido				
				dirTrPendentes = new File(nomeDirPendentes);		
				if (dirTrPendentes.exists() && dirTrPendentes.isDirectory())
				{		
					// Counts every entry in the directory, subdirectories included, so an empty
					// directory gives 0 rather than -1.
					qtdPendentes = dirTrPendentes.listFiles().length;										
				 }//fim-se o diretório for válido
				 else
				 {
					// A null directory makes the date search below skip straight to empty date and
					// time columns.
					dirTrPendentes = null;
					}
				} catch (ExcecaoObjetoInexistente e) {}	 													
		 }//fim-se a constante existe
		
		//Buscando a data da pendência
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - Buscando a data da pendência");	
				
		// -1 means no pending file was found; dtPendencia then stays null.
		long tempoPendencia = -1;		
		if (dirTrPendentes != null)
		{
			File[] arquivos = dirTrPendentes.listFiles();
			if (arquivos != null && arquivos.length != 0)
			{
				// Starts from the first entry and keeps the one with the smallest lastModified,
				// which is the oldest pending file.
				File primeiro = arquivos[0];
				if (primeiro != null)
				{
					for (int i = 0; i < arquivos.length; i++)
					{
						if (arquivos[i] != null)									
						{					
							
							// Strict less-than keeps the earlier entry when two files share the
							// same timestamp.
							if ((primeiro != null) && (arquivos[i].lastModified() < primeiro.lastModified()) )
							{
								primeiro = arquivos[i];
								}
							}//fim-se o arquivo não for nulo							
						}//fim-se percorre os arquivos			
					tempoPendencia = primeiro.lastModified();
					CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - tempoPendencia = " +
						tempoPendencia);
					}//fim-se o primeiro arquivo não for nulo				
				}//fim-se existem arquivos pendentes
			}//fim-se o diretório de transações pendentes for válido
			
			
			Data dtPendencia = null;			
			if (tempoPendencia != -1)
			{
				Date dtPendTemp = new Date(tempoPendencia);
				
				GregorianCalendar cal = null;			
				// Uses the caller's locale when given, otherwise the server default locale and
				// time zone.
				if (parametrosInt != null && parametrosInt.getLocale() != null)
				{
					cal = new GregorianCalendar(parametrosInt.getLocale());
					}
				 else
				 {
					cal = new GregorianCalendar();
					}
			 	cal.setTime(dtPendTemp);
				
			 	int ano = cal.get(Calendar.YEAR);
			 	// Calendar.MONTH is zero-based (January is 0), and the value is passed on as is.
			 	int mes = cal.get(Calendar.MONTH);
			 	int dia = cal.get(Calendar.DATE);
				int hora = cal.get(Calendar.HOUR_OF_DAY);
			 	int minuto = cal.get(Calendar.MINUTE);
			 	int segundo = cal.get(Calendar.SECOND);				
				
				// If any field is rejected, dtPendencia stays null and the date and time columns
				// are sent empty.
				try
				{
					Hora hrPendencia = new Hora(hora, minuto, segundo);
					dtPendencia = new Data(dia, mes, ano, hrPendencia);
					CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - dtPendencia = " +
						dtPendencia);					
				}
				catch (ExcecaoMinutosInvalido e) {}			
				catch (ExcecaoSegundosInvalido e) {}			
				catch (ExcecaoHoraInvalida e) {}			
				catch (ExcecaoHorasInvalida e) {}			
				catch (ExcecaoAnoInvalido e) {}			
				catch (ExcecaoDiaInvalido e) {}			
				catch (ExcecaoMesInvalido e) {}							
				
				}


			//Criando a filaParametros
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();					
			
			//Criando uma linha
			QueryLine linha = new QueryLine();
			

			// The count column gets its formatting before its value, so both queues stay in step.
			if (qtdPendentes != -1)
			{
				//Criando os parâmetros de formatação da coluna
				try
				{
		            ParametrosFormatacao p1 = new ParametrosFormatacao(
						 2,
						 0,
						 20,
						 "",
						 ",",
						 ".",
						 9,
						 6,
						 "S",
						 MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES, parametrosInt.getLocale())
						 ,false);
					fila.incluiParametros(p1);	
				}
				catch (ExcecaoDadoInvalido ex) {}
				
				//Dado
				DadoString dadoQtdPendentes = new DadoString();
				dadoQtdPendentes.setValor(qtdPendentes + "");
				linha.adicionaColuna(dadoQtdPendentes);
				}
			 else
			 {
				//Criando os parâmetros de formatação da coluna
				try
				{
		            ParametrosFormatacao p1 = new ParametrosFormatacao(
						 1,
						 0,
						 20,
						 "",
						 ",",
						 ".",
						 9,
						 6,
						 "S",
						 MensagensClient.getDescricao(CONSULTA_LA_QTDPENDENTES, parametrosInt.getLocale())
						 ,false);
					fila.incluiParametros(p1);	
				}
				catch (ExcecaoDadoInvalido ex) {}
				
				//Dado
				DadoString dadoQtdPendentes = new DadoString();
				// Shown when the buffer directory is missing, unreadable or not configured.
				dadoQtdPendentes.setValor("-");
				linha.adicionaColuna(dadoQtdPendentes);
				}


			try
			{
	            ParametrosFormatacao p2 = new ParametrosFormatacao(
					 1,
					 0,
					 20,
					 "",
					 ",",
					 ".",
					 9,
					 6,
					 "D",
					 MensagensClient.getDescricao(CONSULTA_LA_DTPENDENCIA, parametrosInt.getLocale())
					 ,false);
				fila.incluiParametros(p2);	
			}
			catch (ExcecaoDadoInvalido ex) {}
			
			// An empty DadoData is still added so the line keeps three columns matching the three
			// formatting entries.
			if (dtPendencia != null)
			{
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A data da pendência NAO eh nula");
				//Dado
				DadoData dadoDtPendencia = new DadoData();
				dadoDtPendencia.setValor(dtPendencia);
				linha.adicionaColuna(dadoDtPendencia);				
				}
			 else
			 {
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A data da pendência EH nula");			
				//Dado
				DadoData dadoDtPendencia = new DadoData();
				linha.adicionaColuna(dadoDtPendencia);				
				}
				
			try
			{
	            ParametrosFormatacao p3 = new ParametrosFormatacao(
					 1,
					 0,
					 20,
					 "",
					 ",",
					 ".",
					 9,
					 6,
					 "H",
					 MensagensClient.getDescricao(CONSULTA_LA_HRPENDENCIA, parametrosInt.getLocale())
					 ,false);
				fila.incluiParametros(p3);	
			}
			catch (ExcecaoDadoInvalido ex) {}

			
			// The time column comes from dtPendencia's Hora, so it is empty whenever the date is.
			if (dtPendencia != null && dtPendencia.getHora() != null)
			{
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A hora da pendência NAO eh nula");
				
				//Dado
				DadoHora dadoHrPendencia = new DadoHora();
				dadoHrPendencia.setValor(dtPendencia.getHora());
				linha.adicionaColuna(dadoHrPendencia);
				}
			 else
			 {
				CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - A hora da pendência EH nula");		
				
				//Dado
				DadoHora dadoHrPendencia = new DadoHora();
				linha.adicionaColuna(dadoHrPendencia);
				}
				
			//Retorno
			retorno = new ResultQuery();
			retorno.adicionaLinha(linha);					
			retorno.setFilaParametrosFormatacao(fila);
		 			
		
		CSIDebug.println("SpBuscaDadosGerais::monitoraIntegracao - FIM");			
		return retorno;
	}

	/**
	 * Builds a DadoAcao with the given description. A null, empty or whitespace-only acao is
	 * stored as null; any other acao is stored unchanged, spaces included.
	 */
	public DadoAcao criarDadoAcao(String descricao, String acao)
	{
		//Criando o dado action
		DadoAcao dado = new DadoAcao();
		dado.setDescricao(descricao);
		//Se o parâmetro não for nulo setando no dado a string acao
		if (acao != null && !acao.trim().equals(""))
		{
			dado.setAcao(acao);
			}//fim-se o parâmetro não for nulo
		 else
		 {
			dado.setAcao(null);
			}//senão setando na ação o valor nulo
			
		//Retornando o dado
		return dado;
		
		}//fim-criarDadoAcao(String descricao, String acao)					

	/*-----------------------Pesquisa Produtos Serial Number-------------------*/

    public ResultQuery buscaProdutoSerialNumberPorDescPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
		throws ExcecaoErroCAD {
	//----------------------------------------------------------- Visão

		String produto					= null;
		String serial					= null;
		String loja 					= "";

		Vector paramsBusca				= parametros;
		// The last element of parametros is itself a Vector of paging data: index 1 holds the page
		// number and index 2 the page size, both as Integer. It is read before the size check, so
		// even an otherwise empty call must end with that Vector.
		Vector paramPaginacao			= (Vector)parametros.lastElement();
		
		int numPagina 					= ((Integer) paramPaginacao.elementAt(1)).intValue();
		int numElementos				= ((Integer) paramPaginacao.elementAt(2)).intValue();
		
		// Because the paging Vector is the last element, a size of 0 is only reached if
		// lastElement did not throw first.
		if (paramsBusca.size() == 0) {
			return new ResultQueryComPaginacao();
		}
			
		if((paramsBusca.size() >= 1) && paramsBusca.elementAt(0) != null){
			if(paramsBusca.elementAt(0) instanceof String){
				//-----------------------------
				// Caso o código interno for passado buscando o produto somente
				// pelo código interno
				//-----------------------------
				
				CADBancoProdutos bd	= null;

				String produtoEp = null;
				produtoEp = (String) paramsBusca.elementAt(0);

				//Verifica se o código passado é um código Interno
				if (produtoEp.length() < 5){
					produto = produtoEp;
					CSIDebug.println("***************codigo Interno" + produto);
				}
				else{ //Caso seja um código Externo, o produtoEp será transformado
				// em um produto EP, para depois fazer a busca pelo código interno
				try{
					CadastroProdutoEP	cadProd = null;

					cadProd = getConcentradorCadastros(

								).getCadastroProduto();
					bd = getConcentradorCadastros().getCadastroBancoProdutos();
					// The external-code lookup runs in its own transaction, separate from the
					// later paged search, and is committed before the search begins.
					bd.beginTransaction(6);

					CSIDebug.println("***************codigo Externo" + produtoEp);

					ProdutoEP prod = cadProd.buscaPorCodigoExterno(produtoEp);
					bd.commitTransaction();

					produto = prod.getNscu().toString();
					//Retira o ultimo dígito do código Interno
					produto = produto.substring(0, produto.length() -1);
				    CSIDebug.println("***************codigo Interno Consultado" + produto );

				} catch (ExcecaoCADFatal e) {
					// Every CAD failure during the lookup, including a missing external code, is
					// rolled back and rethrown as ExcecaoErroCAD; here a missing product is an
					// error, unlike in the main search below.
					try{bd.rollbackTransaction();}catch(Exception ex){}

		            throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADTransacaoEmAndamento e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADOpcaoInvalida e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoObjetoInexistente e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
					try{bd.rollbackTransaction();}catch(Exception ex){}

					throw new ExcecaoErroCAD(e);
				}
			} //Fecha  o else do comparador do código interno ou externo.
			}
			else{
				// A non-null first parameter that is not a String is rejected. A null first
				// parameter leaves produto null, so no product filter is applied.
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		// Positions 1 and 2 are optional serial and store, each String or null. When parametros
		// also holds the paging Vector at one of these positions, the instanceof check fails and
		// the call is rejected with ExcecaoParametroInvalido.
		if(paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null) {
			if(paramsBusca.elementAt(1) instanceof String) {
				serial = (String) paramsBusca.elementAt(1);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		if(paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null) {
			if(paramsBusca.elementAt(2) instanceof String) {
				// loja starts as "" rather than null, so an absent store is still passed on as ""
				// to pick the store-specific registry and DAL.
				loja = (String) paramsBusca.elementAt(2);
			} else {
				throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
			}
		}
		
		CSIDebug.println("\tnumPagina:"+numPagina,3);
		CSIDebug.println("\tnumElementos:"+numElementos,3);
		

		CADBancoProdutoSerialNumber bd = null;
		ResultQueryComPaginacao respostaBusca = null;
		try{

			//----------------------------------------------------------- Modelo

			CadastroProdutoSerialNumber cadProd = null;

			cadProd = getConcentradorCadastros(
								).getCadastroProdutoSerialNumberPorLoja(loja);
			bd = getConcentradorCadastros()
			.getCadastroBancoProdutoSerialNumberPorLoja(loja);

			respostaBusca = new ResultQueryComPaginacao();

			bd.beginTransaction(6);
			
			EstruturaPagina estruturaPagina = null;

			// Blank product or serial strings become null so the search treats them as absent
			// filters instead of matching on empty text.
			if(produto != null && produto.trim().length() == 0)
				produto = null;
			
			if(serial != null && serial.trim().length() == 0)
				serial = null;
			
			//Carrega páginas baseadas nos parametros passados
			estruturaPagina = cadProd.buscaProdutos(loja, produto, serial,
			        numPagina, numElementos);

			bd.commitTransaction();

			//Alimenta o resultado das páginas para ser enviado ao client
			CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(),3);
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The reported current page is the second of the three pages held in EstruturaPagina,
			// so the client's page sits between a previous and a next page.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());

			CSIDebug.println("\tSetou atributos do result query OK",2);			
			
			// Rows for all three held pages are added, each under its own page index, so the
			// client can move one page either way without a new query.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA;i<=EstruturaPagina.TERCEIRA_PAGINA;i++){
			    CSIDebug.println("\tnumero da pagina = "+i,3);
			    Collection collection = estruturaPagina.getPagina(i);
			    if(collection != null){
				CSIDebug.println("\tcollection nao nulo:"+collection.size());
				Iterator iterator = collection.iterator();

				while(iterator.hasNext()){
				    CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");

				    QueryLine linha = new QueryLine();

				    ProdutoSerialNumber prod = (ProdutoSerialNumber)iterator.next();
				    //Guarda o produto como um dado genérico string

				    //-------Cod Loja
				    DadoString dLoja = new DadoString();
				    dLoja.setValor(loja);
				    linha.adicionaColuna(dLoja);
				    //-------Codigo do Produto
				    DadoString dCodigo = new DadoString();
				    // The product code is shown as code and check digit joined by "-", for example
				    // 12345-7.
				    dCodigo.setValor(prod.getCodigoProduto().getCodigo()+"-"+prod.getCodigoProduto().getDigitoVerificador());
				    linha.adicionaColuna(dCodigo);
				    //-------Numero Serial.
				    DadoString dSerial = new DadoString();
				    dSerial.setValor(prod.getSerialNumber());
				    linha.adicionaColuna(dSerial);
				    //-------StatusSerial Number
				    DadoString dStatus = new DadoString();
				    byte status = prod.getStatusSerialNumber();
				    String statusString = "";
				    
				    // Status 0 maps to available and 1 to reserved; any other value is shown as
				    // used.
				    if (status == 0) {
				    	statusString = MensagensClient.getDescricao("SERIAL_NUMBER_DISPONIVEL", 
				    			parametrosInt.getLocale());
				    }
				    else {
				    	if (status == 1) {
				    		statusString = MensagensClient.getDescricao("SERIAL_NUMBER_RESERVADO", 
					    			parametrosInt.getLocale());
				    	}
				    	else {
				    		statusString = MensagensClient.getDescricao("SERIAL_NUMBER_USADO", 
					    			parametrosInt.getLocale());
				    	}
				    }
				    
				    dStatus.setValor(statusString);
				    linha.adicionaColuna(dStatus);
				    
					// Row columns must stay in the order store, code, serial, status to match the
					// four formatting entries built below.
					respostaBusca.adicionaLinha(i,linha);
				}

			    }

			}
			//Cria a Fila de parâmetros de formatação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			//Coluna 0
			ParametrosFormatacao parametroLoja =
			        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false); 
					
			fila.incluiParametros(parametroLoja);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");			

			//Coluna 1
			ParametrosFormatacao parametroCadastro =
		        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),false); 
			// The product column also carries the client's date pattern.
			parametroCadastro.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(parametroCadastro);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
			
			//Coluna 2
			ParametrosFormatacao parametroSerial =
		        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
		        		false); 
			fila.incluiParametros(parametroSerial);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
			
			//Coluna 3
			ParametrosFormatacao parametroStatus =
		        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
		        		false); 
			
			fila.incluiParametros(parametroStatus);			
			
			// The same queue is set both as the formatting queue and as the formatting parameters
			// of the result.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			
		} catch (ExcecaoCADFatal e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

                        throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try{bd.rollbackTransaction();}catch(Exception ex){}

			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			// When nothing is found the search does not fail: it returns an empty result that
			// still has the column headers, so the client can draw an empty table.
			try{bd.rollbackTransaction();}catch(Exception ex){}

			respostaBusca = new ResultQueryComPaginacao();		
			//Cria a Fila de parâmetros de formatação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

			//Coluna 0
			try {
				ParametrosFormatacao parametroLoja =
				        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false); 
						
				fila.incluiParametros(parametroLoja);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");			

				//Coluna 1
				ParametrosFormatacao parametroCadastro =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),false); 
				parametroCadastro.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroCadastro);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				
				//Coluna 2
				ParametrosFormatacao parametroSerial =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
			        		false); 
				fila.incluiParametros(parametroSerial);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				
				//Coluna 3
				ParametrosFormatacao parametroStatus =
			        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
			        		false); 
				
				fila.incluiParametros(parametroStatus);			
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
				}catch(Exception ex) {					
				}
		} catch(ExcecaoDadoInvalido e) {
			e.printStackTrace();
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
			try{bd.rollbackTransaction();}catch(Exception ex){}

			respostaBusca = new ResultQueryComPaginacao();
			//Cria a Fila de parâmetros de formatação.
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			//Coluna 0
			try {
				ParametrosFormatacao parametroLoja =
				        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()),false); 
						
				fila.incluiParametros(parametroLoja);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");			

				//Coluna 1
				ParametrosFormatacao parametroCadastro =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("CADASTRO_PROD", parametrosInt.getLocale()),false); 
				parametroCadastro.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(parametroCadastro);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				
				//Coluna 2
				ParametrosFormatacao parametroSerial =
			        new ParametrosFormatacao(0,1,30,"",",",".",5,6,"S", MensagensClient.getDescricao("PRODUTO_SERIAL_LB_TIT_NUM_SERIAL", parametrosInt.getLocale()),
			        		false); 
				fila.incluiParametros(parametroSerial);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				
				//Coluna 3
				ParametrosFormatacao parametroStatus =
			        new ParametrosFormatacao(0,1,20,"",",",".",5,6,"S", MensagensClient.getDescricao("TELAIMPORTACAO_TABLE_HEADER_STATUS", parametrosInt.getLocale()),
			        false); 
				fila.incluiParametros(parametroStatus);			
				
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			}catch(Exception ex) {
				
			} 
		}
			// Reached after success or after a not-found or invalid-data outcome; all other CAD
			// failures have already been thrown.
			return respostaBusca;
		}

	/*-----------------------Pesquisa Produtos Serial Number-------------------*/

  /**
   * Esse serviço realiza a busca da transações de pagamento pelos critérios sinalizados
   * e da página sinalizada
   * @param params contém:
   * params.elementAt(0) = data: (opcional) dado do tipo Data
   * params.elementAt(1) = codPdv: (opcional) dado do tipo String
   * params.elementAt(2) = numTrans: (opcional) dado do tipo Integer
   * params.elementAt(3) = loja: String - código da loja referente a transação
   * Último elemento = Vector
   * Paginação = 
   * Vector[1] = Número da Página a ser buscada: Integer
   * Vector[2] = Número de Elementos/Linhas por Página: Integer
   * @param parametrosInt parâmetros de internacionalização
   * @return ResultQueryComPaginacao: resultado da query paginada
   */
  public ResultQueryComPaginacao buscaTransacoesPagamentoPaginada(Vector parametros,  ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD
  {
    Data data = null;
    String codPDV = null;
    Integer numTransacao = null;
    // An absent or null store slot leaves the store as the empty string, and that empty code is
    // what is passed to the store lookups and written into every result row.
    String loja = "";
    
    Vector paramsBusca  = parametros;
    
    //Sem parâmetros, retorna um resultado de query vazio mas válido. 
    if (paramsBusca.size() == 0)
    {
      return new ResultQueryComPaginacao();
    }

    // The last element is always read as the paging vector, even when fewer than four filters come
    // before it; index 0 of it is ignored, page number is at 1 and page size at 2. A missing or
    // non-Integer entry throws ClassCastException or ArrayIndexOutOfBoundsException, not
    // ExcecaoErroCAD.
    Vector paramPaginacao = (Vector)parametros.lastElement();
    int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
    int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

    // Because the paging vector is the last element, with fewer than four filters it lands in a
    // filter slot and fails the instanceof check there, so callers should pass all four filter
    // slots (null where unused) plus the paging vector.
    if (paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
    {
      if (!(paramsBusca.elementAt(0) instanceof Data))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      data = (Data)paramsBusca.elementAt(0);
    }
    if (paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
    {
      if (!(paramsBusca.elementAt(1) instanceof String))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      codPDV = (String)paramsBusca.elementAt(1);
      // A blank or whitespace-only PDV code is treated as no PDV filter, the same as null.
      if (codPDV.trim().length() == 0)
      {
      	codPDV = null;
      }
    }
    if (paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
    {
      if (!(paramsBusca.elementAt(2) instanceof Integer))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      numTransacao = (Integer)paramsBusca.elementAt(2);
    }
    if (paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
    {
      if (!(paramsBusca.elementAt(3) instanceof String))
      {
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      loja = (String)paramsBusca.elementAt(3);
    }
   //Imprime os parâmetros de paginação passados
   CSIDebug.println("\tnumPagina:" + numPagina, 3);
   CSIDebug.println("\tnumElementos:" + numElementos, 3);
    
    //Faz a busca das transações de pagamento:
    CADBancoTransacoes bd = null; 
    TLog cadTransacoes;
    ResultQueryComPaginacao respostaBusca = null;
	  try {
		cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
        bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
        
        //Cria resultQuery de saida
	    	respostaBusca = new ResultQueryComPaginacao();
	    	
	    	//Começando uma transação 
	    	bd.beginTransaction(6);
	    	
				EstruturaPagina estruturaPagina = null;
				    
				// Filters left null are passed through as null; the page size goes before the page
				// number in this call, the reverse of the order in the input vector.
				estruturaPagina = cadTransacoes.buscaPaginadaFiltro(67, loja, data, codPDV, numTransacao, numElementos, numPagina);   
			
				bd.commitTransaction();
				// The commit happens before the page structure is read, so failures while filling
				// rows below no longer have an open transaction to roll back.
				CSIDebug.println("\testruturaPagina.getNumTotalPaginas() = " + estruturaPagina.getNumTotalPaginas(), 3);
		    respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
		    // The page number reported back is the one held in the middle of the three pages the
		    // structure returns.
		    respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
		    respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
				CSIDebug.println("\tSetou atributos do result query OK", 2);
		    //Preenche o vetor de blocos:
		    for (int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++)
		    {
		    	CSIDebug.println("\tnumero da pagina = "+i, 3);
		    	Collection collection = estruturaPagina.getPagina(i);
			    if (collection != null)
			    {
			    	CSIDebug.println("\tcollection nao nulo:"+collection.size());
			    	Iterator iterator = collection.iterator();
			    	while(iterator.hasNext()){
			    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
			    		// Each row has six columns in a fixed order (store, date, coupon number,
			    		// PDV, transaction number, time) that must match the order of the
			    		// formatting parameters added to the queue below.
			    		QueryLine linha = new QueryLine();
			    		TransacaoPagamento trans =(TransacaoPagamento)iterator.next();
			    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
			    		
			    				// loja
			    				DadoString dLoja = new DadoString();
		    					// The store column is the requested store code, not a value read
		    					// from the transaction.
		    					dLoja.setValor(loja);
			    				linha.adicionaColuna(dLoja);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);
			    				
			    				//data
			    				DadoData dData = new DadoData();
			    				dData.setValor(trans.getData());
			    				linha.adicionaColuna(dData);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+trans.getData());
	    				
			    				//Número do cupom
			    				DadoInt dNumeroCupom = new DadoInt(); 
			    				dNumeroCupom.setValor(trans.getNumeroCupom());
			    				linha.adicionaColuna(dNumeroCupom);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+trans.getNumeroCupom());
			    				
			    				// PDV
			    				DadoString dPdv = new DadoString();
			    				dPdv.setValor(trans.getNumeroPDV());
			    				dPdv.setDescricao("");
			    				linha.adicionaColuna(dPdv);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+trans.getNumeroPDV());
			    				
			    				// Número da transação
			    				DadoInt dNumero = new DadoInt();
			    				dNumero.setValor(trans.getNumero());
			    				linha.adicionaColuna(dNumero);
			    				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+trans.getNumero());
			    				
			    				//hora
		    					DadoHora dHora = new DadoHora();
			    				// With no date on the transaction the time column is still added,
			    				// with its value unset, so the row keeps all six columns.
			    				if (trans.getData() != null)
			    				{
			    					dHora.setValor(trans.getData().getHora());
			    				}
			    				linha.adicionaColuna(dHora);
			    				
			    // ADD
		    	respostaBusca.adicionaLinha(i, linha);
		    			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");				    		
		    		}//fim do while
				    }//FIM do IF
		    }//fim do FOR
		    //SETA NA RESPOSTA A FILAO COM OS PARAMETROS && Setta FILA de parametros
    		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
    		// loja
    		ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, 1, 10, "", ",",".",
    		                                                            		5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroLoja);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
    		// data
    		ParametrosFormatacao parametroData = new ParametrosFormatacao(0, 1, 15, "", ",","." ,
    		                                                                  5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);	
    		// Date and time formats come from the caller's internationalization parameters, so
    		// output follows the caller's locale.
    		parametroData.setFormatoData(parametrosInt.getPadraoData());
    		fila.incluiParametros(parametroData);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
    		// Número de cupom
    		ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",",".",
    		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroNumCupom);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
    		// id do PDV
    		ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    		                                                                  5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroNumPdv);    		
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
    		// número de transação
    		ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
    		fila.incluiParametros(parametroNumTrans);    		
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
    		// hora
    		ParametrosFormatacao parametroHora = new ParametrosFormatacao(0, 1, 10, "", ",","." ,
    		                                                                  5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
    		parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
    		fila.incluiParametros(parametroHora);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");
    		
    		// The same queue is set through both setters.
    		respostaBusca.setFilaParametrosFormatacao(fila);
    		respostaBusca.setParametrosFormatacao(fila);
    		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");
	  	}//fim do TRY
	  	catch (ExcecaoCADFatal e) 
	  	{
	  		// Rollback failures are swallowed so the original CAD exception is the one wrapped and
	  		// thrown.
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
	  		throw new ExcecaoErroCAD(e);
	  	}
    	catch (ExcecaoCADTransacaoEmAndamento e) 
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
        throw new ExcecaoErroCAD(e);
	  	}
    	catch (ExcecaoCADOpcaoInvalida e) 
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
        throw new ExcecaoErroCAD(e);
	  	}
    	catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
        throw new ExcecaoErroCAD(e);
	  	}
	  	catch (ExcecaoObjetoInexistente e) //Não encontrou resultado para a pesquisa
	  	{
	  		try { bd.rollbackTransaction(); } catch (Exception f) {}
	  		//Retorna uma coleção vazia:
	  		respostaBusca = new ResultQueryComPaginacao();
            //SETA NA RESPOSTA A FILAO COM OS PARAMETROS && Setta FILA de parametros
    		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
    		// Any failure while building the formatting queue here is swallowed, which can leave
    		// the empty result without formatting parameters.
    		try 
    		{
    			// loja
    			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, 1, 10, "", ",",".",
    			                                                            		5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroLoja);
    			// data
    			ParametrosFormatacao parametroData = new ParametrosFormatacao(0, 1, 15, "", ",","." ,
    			                                                                  5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);	
    			parametroData.setFormatoData(parametrosInt.getPadraoData());
    			fila.incluiParametros(parametroData);
    			// número do cupom
        		ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",",".",
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumCupom);    			
        		// id do PDV
    			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    			                                                                  5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroNumPdv);    		
    			// número da transação
        		ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumTrans);    		
        		// hora da transação
    			ParametrosFormatacao parametroHora = new ParametrosFormatacao(0, 1, 10, "", ",","." ,
    			                                                                  5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
    			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
    			fila.incluiParametros(parametroHora);
    			respostaBusca.setFilaParametrosFormatacao(fila);
    			respostaBusca.setParametrosFormatacao(fila);
    		}
    		catch (Exception f) {}
	  	}
	  	catch (ExcecaoDadoInvalido e) 
	  	{
	  		// The stack trace is printed because this path returns normally and does not otherwise
	  		// report the failure to the caller.
	  		e.printStackTrace();
	  		CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
		  	try { bd.rollbackTransaction(); } catch (Exception f) {}
	  		//Retorna uma coleção vazia:
	  		respostaBusca = new ResultQueryComPaginacao();
            //SETA NA RESPOSTA A FILAO COM OS PARAMETROS && Setta FILA de parametros
    		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
    		// As in the empty-search path, a failure here is swallowed and the result may lack
    		// formatting parameters.
    		try 
    		{
    			// loja
    			ParametrosFormatacao parametroLoja = new ParametrosFormatacao(0, 1, 10, "", ",",".",
    			                                                            		5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroLoja);
    			// data
    			ParametrosFormatacao parametroData = new ParametrosFormatacao(0, 1, 15, "", ",","." ,
    			                                                                  5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);	
    			parametroData.setFormatoData(parametrosInt.getPadraoData());
    			fila.incluiParametros(parametroData);
    			// número do cupom
        		ParametrosFormatacao parametroNumCupom = new ParametrosFormatacao(0, 1, 30, "", ",",".",
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumCupom);    			
        		// id do PDV
    			ParametrosFormatacao parametroNumPdv = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
    			                                                                  5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
    			fila.incluiParametros(parametroNumPdv);    		
    			// número da transação
        		ParametrosFormatacao parametroNumTrans = new ParametrosFormatacao(0, 1, 30, "", ",","." ,
        		                                                            		5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
        		fila.incluiParametros(parametroNumTrans);    		
        		// hora da transação
    			ParametrosFormatacao parametroHora = new ParametrosFormatacao(0, 1, 10, "", ",","." ,
    			                                                                  5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
    			parametroHora.setFormatoHora(parametrosInt.getPadraoHora());
    			fila.incluiParametros(parametroHora);
    			respostaBusca.setFilaParametrosFormatacao(fila);
    			respostaBusca.setParametrosFormatacao(fila);
    		}
    		catch (Exception f) {}
	  	}
    // Null is never returned: every path that gets here has replaced the initial null with a
    // result object.
    return respostaBusca;
  }

		private static String CONSULTA_LA_CLIENTE = "CB_LBL_NOME_CLIENTE"; 	

		/**
		 * statusInt selects which days become columns: 1 for "Aberto", 2 for "Fechado", 3 for
		 * "Problema". Any other value adds no columns and only logs a message.
		 */
		public ResultQuery defineResultQueryStatusAbertoFechadoProblema(String[] lojas,
																		Data dataInicial,
																		Data dataFinal,
																		Collection dadosBuscados,
																		int statusInt, // (1- Aberto; 2 -  Fechado; 3 - Problema)
																		ParametrosInternacionalizacao parametrosInt,
																		String detalhes,
																		String templateAcaoFechamentoDia,
																		String templateAcaoConsistenciaVendas){

		    CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->INICIO");
		    // This is the two-column layout (action, details) for the nested table shown in a
		    // "Problema" cell. The same queue object is set on every nested ResultQuery.
		    FilaParametrosFormatacao fila2 = new FilaParametrosFormatacao();
		    try {
		        ParametrosFormatacao pfAcao = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfAcao);
		        ParametrosFormatacao pfDetalhes = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfDetalhes);
		    }
		    catch(ExcecaoDadoInvalido e){
		        // A formatting error is only printed and processing continues, so fila2 may hold
		        // fewer than two entries.
		        e.printStackTrace();
		    }

		    String codLoja = null;

		    DadoAcao da = null;
		    TransLogFechamento transLogFechamento = null;

		    DadoResultQuery dRQ = new DadoResultQuery ();
		    ResultQuery rq = new ResultQuery();

		    Data dataAtual = null;
		    DadoDecorator dDec = null;

		    int tamanhoLinhaMaximoNumeroColunas =0;

		    boolean lojaIgual = false;
		    boolean dataIgual = false;
		   
		    ResultQuery respostaBusca = new ResultQuery();
		
		    Vector todasLinhas = new Vector();
		    QueryLine linha = null;
		            
		    // dataFinal is moved one day forward, and each day loop below compares only the day
		    // part against this shifted value.
		    dataFinal = dataFinal.somaDias(1);
		    for(int i = 0; i<lojas.length;i++){
		        linha = new QueryLine();
		        codLoja = lojas[i];
		        Data dataAux = dataInicial;
		        DadoString loja = new DadoString();
		        loja.setValor(codLoja);
		        linha.adicionaColuna(loja);
		        while(!dataAux.antesSemHora(dataFinal)){
		            Iterator it = dadosBuscados.iterator();
		            // A fresh decorator is created for every day, so no two columns share one
		            // object. When the status does not match statusInt, nothing is added and the
		            // row stays shorter.
		            dDec = new DadoDecorator();
		            while(it.hasNext()){
		                transLogFechamento = (TransLogFechamento)it.next();
		                lojaIgual = transLogFechamento.getCodigoLoja().equals(codLoja);
		                dataIgual = transLogFechamento.getData().equalsSemHora(dataAux);
		                if(lojaIgual && dataIgual){
		                	
		                    String status = transLogFechamento.getStatusFechamento();
		                    dataAtual = transLogFechamento.getData();
		                    String dataAtualString = parametrosInt.dataToString(dataAtual);
		                    //Opcao de listar dias em aberto
		                    if(statusInt==1){
		                        if(status.equals("Aberto")){
		                            // Parameters are passed to the templates in the order date,
		                            // then store code.
		                            String[] params = {dataAtualString,codLoja};
		                            da = criarDadoAcao(dataAtualString ,criarAcao(templateAcaoFechamentoDia,params));
		                            dDec.setDado(da);
		                            // Highlight codes used in this class are 0 for closed or
		                            // neutral, 1 for open and 2 for problem.
		                            dDec.setCorDestaque(1);
		                            // Type "A" marks an action cell and "Q" marks a cell holding a
		                            // nested ResultQuery.
		                            dDec.setTipoDado("A");
		                            linha.adicionaColuna(dDec);
		                        }
		                    }
		                    //Opcao de listar dias fechados
		                    else if(statusInt ==2){
		                        if (status.equals("Fechado")){
		                            da = criarDadoAcao(dataAtualString,null);
		                            dDec.setCorDestaque(0);
		                            dDec.setDado(da);
		                            dDec.setTipoDado("A");
		                            linha.adicionaColuna(dDec);
		                        }
		                    }
		                    else if(statusInt == 3){
		                        if(status.equals("Problema")){
		                            // The same params array feeds both the closing-day template
		                            // and the sales-consistency template.
		                            String[] params = {parametrosInt.dataToString(dataAtual),codLoja};
		                            da = criarDadoAcao(dataAtualString,criarAcao(templateAcaoFechamentoDia,params));
		                            dRQ = new DadoResultQuery();
		                            rq = new ResultQuery();
		                            rq.setFilaParametrosFormatacao(fila2);
		                            QueryLine ql = new QueryLine();
		                            ql.adicionaColuna(da);
		                            DadoAcao daDetalhes = criarDadoAcao(detalhes,criarAcao(templateAcaoConsistenciaVendas,params));
		                            ql.adicionaColuna(daDetalhes);
		                            rq.adicionaLinha(ql);
		                            dRQ.setValor(rq);
		                            dDec.setDado(dRQ);
		                             dDec.setCorDestaque(2);
		                             dDec.setTipoDado("Q");
		                            linha.adicionaColuna(dDec);
		                        }
		                    }
		                    else {
		                        CSIDebug.println("SPBuscaDadosGerais:defineResultQueryStatusAbertoFechadoProblema->ERRO:Parâmetro que indica tipo de consulta nao está OK.");
		                    }
		                    // The widest row is tracked so every row can be padded to the same
		                    // width and the header can be sized from it.
		                    if (tamanhoLinhaMaximoNumeroColunas <linha.getQtdeColunas())
		                        tamanhoLinhaMaximoNumeroColunas = linha.getQtdeColunas();

		                    // Only the first transaction matching this store and day is used.
		                    // Later duplicates for the same pair are ignored, so each day adds at
		                    // most one column.
		                    break;

		                }
		            }//fim while dadosBuscados
		            dataAux = dataAux.somaDias(1);
		        }//Fim while data...loop de dentro
		        todasLinhas.add(linha);
		    }//Fim for lojas

		    Iterator linhasIterator = todasLinhas.iterator();
		    while(linhasIterator.hasNext()){
		        QueryLine linhaAux = (QueryLine)linhasIterator.next();
		        int qtdColunas = linhaAux.getQtdeColunas();
		        // Rows are padded with empty, uncoloured action cells until they reach the widest
		        // row's column count. The header queue below assumes this equal width.
		        while(qtdColunas<tamanhoLinhaMaximoNumeroColunas){
		            dDec = new DadoDecorator();
		            da = criarDadoAcao("",null);
		            dDec.setCorDestaque(0);
		            dDec.setDado(da);
		            dDec.setTipoDado("A");
		            linhaAux.adicionaColuna(dDec);
		            qtdColunas ++;
		        }
		        // A row holding only its store column had no day with the requested status, so it
		        // is left out of the result.
		        if (linhaAux.getQtdeColunas()>1)
		        respostaBusca.adicionaLinha(linhaAux);
		    }
		    
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    try{
		       ParametrosFormatacao pLoja = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_LOJA,parametrosInt.getLocale()),false);
		       fila.incluiParametros(pLoja);
		       // The loop runs one less than the widest row because column 0 is the store. For
		       // example, a widest row of 4 columns yields 3 date columns with empty titles. If no
		       // store matched anything, only the store header is built.
		       for (int i = 0 ; i <tamanhoLinhaMaximoNumeroColunas-1;i++){
		           ParametrosFormatacao pData = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"T","",false);
		           fila.incluiParametros(pData);
		       }
		    }
		    catch(ExcecaoDadoInvalido e){
		        e.printStackTrace();
		    }
		    respostaBusca.setFilaParametrosFormatacao(fila);
		    CSIDebug.println("SpBuscaDadosGerais::defineResultQueryStatusAbertoFechadoProblema->FIM");
		    return respostaBusca;
		}

		/**
		 * Unlike the filtered variant, every day in the loop yields exactly one column per store,
		 * so rows need no padding and the header can list the dates directly.
		 */
		public ResultQuery defineResultQueryStatusTodos(String[] lojas,
														Data dataInicial,
														Data dataFinal,
														Collection dadosBuscados,
														ParametrosInternacionalizacao parametrosInt,
														String statusAberto,
														String statusFechado,
														String statusProb,
														String statusSemMovto,
														String detalhes,
														String templateAcaoFechamentoDia,
														String templateAcaoConsistenciaVendas){
		    // Shifted one day forward, as in the filtered variant, before both the header loop and
		    // the day loop compare against it.
		    dataFinal = dataFinal.somaDias(1);
		    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		    try{
		        ParametrosFormatacao pLoja = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"S",MensagensClient.getDescricao(CONSULTA_LA_LOJA,parametrosInt.getLocale()),false);
		        fila.incluiParametros(pLoja);
		        // One titled date column is built for each value produced by this loop. Its title
		        // is the date formatted for the locale in parametrosInt.
		        for (Data dataTemp = dataInicial; dataTemp.depoisSemHora(dataFinal);dataTemp = dataTemp.somaDias(1)){
		            ParametrosFormatacao pData = new ParametrosFormatacao(1,1,20, "", ",", ".",5,6,"T",parametrosInt.dataToString(dataTemp),false);
		            fila.incluiParametros(pData);
		        }
		    }
		    catch(ExcecaoDadoInvalido e){
		        // A formatting error is only printed. The result is still returned with whatever
		        // header entries were added before the failure.
		        e.printStackTrace();
		    }
		    ResultQuery respostaBusca = new ResultQuery();

		    FilaParametrosFormatacao fila2 = new FilaParametrosFormatacao();
		    try {
		        ParametrosFormatacao pfAcao = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfAcao);
		        ParametrosFormatacao pfDetalhes = new ParametrosFormatacao (1,1,20,"",",",".",5,6,"A","",false);
		        fila2.incluiParametros(pfDetalhes);
		    }
		    catch(ExcecaoDadoInvalido e){
		        e.printStackTrace();
		    }

		    String codLoja = null;

		    DadoAcao da = null;

		    Data dataAtual = null;
		    TransLogFechamento transFechamento =null;
		    DadoResultQuery dRQ = null;
		    ResultQuery rq = null;
		    boolean transacaoEncontrada = false;
		    boolean lojaIgual = false;
		    boolean dataIgual = false;
		    QueryLine linha = null;
		    // These are replaced with fresh objects for every "Problema" cell, so the initial
		    // instances are never placed in the result.
		    dRQ = new DadoResultQuery();
		    rq = new ResultQuery();
		    for(int i = 0 ; i < lojas.length ; i++){
		        linha = new QueryLine();
		        codLoja = lojas[i];
		        Data dataAux = dataInicial;
		        DadoString loja = new DadoString();
		        loja.setValor(codLoja);
		        linha.adicionaColuna(loja);
		        while(!dataAux.antesSemHora(dataFinal)){
		            Iterator it = dadosBuscados.iterator();
		            // This must be reset for every day, or one found transaction would suppress
		            // the no-movement cell on all later days.
		            transacaoEncontrada= false;
		            DadoDecorator dDec = new DadoDecorator();
		            while(it.hasNext()){
		                transFechamento= (TransLogFechamento)it.next();
		                lojaIgual = transFechamento.getCodigoLoja().equals(codLoja);
		                dataIgual = transFechamento.getData().equalsSemHora(dataAux);
		                if (lojaIgual && dataIgual) {
		                    transacaoEncontrada = true;
		                    String status = transFechamento.getStatusFechamento();
		                    dataAtual = transFechamento.getData();
		                    // A status other than the three known strings still adds the decorator
		                    // below, but with no data, colour or type set on it.
		                    if(status.equals("Fechado")){
		                        da = criarDadoAcao(statusFechado,null);
		                        dDec.setCorDestaque(0);
		                        dDec.setDado(da);
		                        dDec.setTipoDado("A");
		                    }

		                    else if (status.equals("Aberto")){
		                        String[] params = {parametrosInt.dataToString(dataAtual),codLoja};

		                        da = criarDadoAcao(statusAberto,criarAcao(templateAcaoFechamentoDia,params));
		                        dDec.setDado(da);
		                        dDec.setCorDestaque(1);
		                        dDec.setTipoDado("A");
		                    }
		                    else if(status.equals("Problema")) {
		                        String[] params = {parametrosInt.dataToString(dataAtual),codLoja};
		                        da = criarDadoAcao(statusProb,criarAcao(templateAcaoFechamentoDia,params));
		                        dRQ = new DadoResultQuery();
		                        rq = new ResultQuery();
		                        rq.setFilaParametrosFormatacao(fila2);
		                        QueryLine ql = new QueryLine();
		                        ql.adicionaColuna(da);
		                        DadoAcao daDetalhes = criarDadoAcao(detalhes,criarAcao(templateAcaoConsistenciaVendas,params));
		                        ql.adicionaColuna(daDetalhes);
		                        rq.adicionaLinha(ql);
		                        dRQ.setValor(rq);
		                        dDec.setDado(dRQ);
		                        dDec.setCorDestaque(2);
		                        dDec.setTipoDado("Q");
		                    }
		                    // The cell is added once per matched transaction, after the status
		                    // branch has filled it in.
		                    linha.adicionaColuna(dDec);
		                    // Only the first matching transaction for this store and day is used.
		                    break;
		                }
		            }
		            // A day with no transaction for this store gets the statusSemMovto text with
		            // neutral highlight. This keeps the row aligned with the date header.
		            if(!transacaoEncontrada) {
		            	DadoDecorator dDec2 = new DadoDecorator();
		                da= criarDadoAcao(statusSemMovto,null);
		                dDec2.setDado(da);
		                dDec2.setTipoDado("A");
		                dDec2.setCorDestaque(0);
		                linha.adicionaColuna(dDec2);
		            }
		            dataAux = dataAux.somaDias(1);
		                
		        }
		        respostaBusca.adicionaLinha(linha);
		    }

		    respostaBusca.setFilaParametrosFormatacao(fila);

		    return respostaBusca;
		}

	public ResultQueryComPaginacao buscaTransacoesVendaPaginadaVersaoHTML(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

		Data data = null;
		String codPDV = null;
		Integer numTransacao = null;
		String loja = "";



		Vector paramsBusca 	= parametros;
		// The last element of parametros is the pagination vector. Index 1 holds the page number
		// and index 2 the number of elements per page.
		Vector paramPaginacao = (Vector) parametros.lastElement();

		int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
    	int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();

		// Verifica o tamanho do vetor de parâmetros.
		if (paramsBusca.size() == 0)
			return new ResultQueryComPaginacao();

		// Valida a data
		if (paramsBusca.size() >= 1){
			// A null entry leaves that filter unset, so the search runs without it. The same holds
			// for the other three positions.
			if (paramsBusca.elementAt(0) != null){
				if (!(paramsBusca.elementAt(0) instanceof Data))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				data = (Data) paramsBusca.elementAt(0);
			}
		}

		// Valida o código do PDV
		if (paramsBusca.size() >= 2){
			if (paramsBusca.elementAt(1) != null){
				if (!(paramsBusca.elementAt(1) instanceof String))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				codPDV =  (String) paramsBusca.elementAt(1);
				// A PDV code that is blank after trimming counts as no PDV filter at all.
				if (codPDV.trim().length() == 0)
					codPDV = null;
			}
		}

		// Valida o número da transação
		if (paramsBusca.size() >= 3){
			if (paramsBusca.elementAt(2) != null){
				if (!(paramsBusca.elementAt(2) instanceof Integer))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				numTransacao =  (Integer) paramsBusca.elementAt(2);
			}
		}

		// Valida a loja
		if (paramsBusca.size() >= 4){
			if (paramsBusca.elementAt(3) != null){
				if (!(paramsBusca.elementAt(3) instanceof String))
					throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
				// If no store is given, loja stays "" and that empty string goes to both
				// repository lookups and the search.
				loja = (String) paramsBusca.elementAt(3);
			}
		}


		CSIDebug.println("	numPagina:"+numPagina, 3);
		CSIDebug.println("	numElementos:"+numElementos, 3);


		QueryLine linha = null;
		TransVendaComPedido transVendaPedido = null;
		TLogVenda cadTransacoes = null;
		EstruturaPagina estruturaPagina = null;
		CADBancoTransacoes bd = null;
		Collection collection = null;
		Iterator iterator = null;
		ResultQueryComPaginacao respostaBusca = null;

		try{
			cadTransacoes = getConcentradorCadastros().getCadastroTransacoesVendaPorLoja(loja);
			bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
			respostaBusca = new ResultQueryComPaginacao();

			// The search runs inside a transaction so that every catch below can roll it back. The
			// commit comes right after the read, before any row is built.
			bd.beginTransaction(6);

			// Data, PDV and transaction number may each be null here, meaning "not filtered".
			estruturaPagina = cadTransacoes.buscaPaginadaFiltro(10, loja,  data, codPDV, numTransacao, numElementos, numPagina);

			bd.commitTransaction();


			CSIDebug.println("	estruturaPagina.getNumTotalPaginas() = "+estruturaPagina.getNumTotalPaginas(), 3);
			respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
			// The page reported as the one searched is the number of the SEGUNDA_PAGINA slot, not
			// the numPagina that was passed in.
			respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
			respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
			CSIDebug.println("	Setou atributos do result query OK", 2);

			// Every slot from PRIMEIRA_PAGINA to TERCEIRA_PAGINA is copied, and each row is filed
			// under its own slot index i. A null slot adds no rows.
			for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA; i++){
				CSIDebug.println("	numero da pagina = "+i, 3);
				collection = estruturaPagina.getPagina(i);
				if(collection != null){
					CSIDebug.println("	collection nao nulo:" + collection.size());
					iterator = collection.iterator();
					while (iterator.hasNext()) {
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
						linha = new QueryLine();
						transVendaPedido = (TransVendaComPedido) iterator.next(); //pega o bean
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");

						//celulas da linha
						// botão de seleção com loja#data#PDV#número da transação
						DadoString d0 = new DadoString();
						String acesso = "";
						// The radio value joins the store, date, PDV and number with '#'. For
						// example, store "01", PDV "003" and number 125 give "01#<date>#003#125".
						// A '#' inside any field would shift the split.
						String valorRadio = loja + "#" + transVendaPedido.getData() + "#" + transVendaPedido.getNumeroPDV() + "#" + transVendaPedido.getNumero();
						// Both the store and the joined value go inside double-quoted HTML
						// attributes, so both are escaped first. A quote in either would otherwise
						// end the attribute early.
						acesso = "<input name=\"" + codificaAtributoHtml(loja) + "\" type=radio value=\"" + codificaAtributoHtml(valorRadio) + "\" onClick=transSelec(this.value)>";
						d0.setValor(acesso);
						linha.adicionaColuna(d0);


						DadoString d1 = new DadoString();
						d1.setValor(loja);
						linha.adicionaColuna(d1);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+ loja);

						DadoData d2 = new DadoData();
						d2.setValor(transVendaPedido.getData());
						linha.adicionaColuna(d2);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+ transVendaPedido.getData());

						DadoInt d3 = new DadoInt();
						d3.setValor(transVendaPedido.getNumeroCupom());
						linha.adicionaColuna(d3);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> numCupom:"+ transVendaPedido.getNumeroCupom());

						DadoString d4 = new DadoString();
						d4.setValor(transVendaPedido.getNumeroPDV());
						d4.setDescricao("");
						linha.adicionaColuna(d4);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+ transVendaPedido.getNumeroPDV());

						DadoInt d5 = new DadoInt();
						d5.setValor(transVendaPedido.getNumero());
						linha.adicionaColuna(d5);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> NSU:"+ transVendaPedido.getNumero());

						DadoHora d6 = new DadoHora();
						// The hour comes from the transaction date. The cell is still added when
						// the date is null, so every row keeps nine columns.
						if(transVendaPedido.getData() != null){
							d6.setValor(transVendaPedido.getData().getHora());
						}
						linha.adicionaColuna(d6);

						DadoString d7 = new DadoString();
						// The client cell starts as "" so that a missing client, or a client
						// without a name, still yields a non-null string cell.
						d7.setValor("");
						if(transVendaPedido.getClienteTransacao() != null){
							if(transVendaPedido.getClienteTransacao().getNome()!= null){
								d7.setValor(transVendaPedido.getClienteTransacao().getNome());
							}
						}
						linha.adicionaColuna(d7);

						DadoCSIBigDecimal d8 = new DadoCSIBigDecimal();
						// A null total leaves the decimal cell unset, but the cell is still added
						// to keep the column count.
						if(transVendaPedido.getValorTotalCupom() != null){
							d8.setValor(transVendaPedido.getValorTotalCupom());
						}
						linha.adicionaColuna(d8);

						respostaBusca.adicionaLinha(i, linha);
						CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
					}
				}
			}

			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			ParametrosFormatacao p0 = null;
			ParametrosFormatacao p1 = null;
			ParametrosFormatacao p2 = null;
			ParametrosFormatacao p3 = null;
			ParametrosFormatacao p4 = null;
			ParametrosFormatacao p5 = null;
			ParametrosFormatacao p6 = null;
			ParametrosFormatacao p7 = null;
			ParametrosFormatacao pRadio = null;

			// The radio column has an empty header. The widths across the queue are 10, 10, 15,
			// 20, 20, 25, 10, 30 and 15, one per cell in row order.
			pRadio = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", "", false);
			fila.incluiParametros(pRadio);

			p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
			fila.incluiParametros(p0);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");


			p1 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
			// Only the date and hour columns take locale patterns from parametrosInt. The other
			// columns use the fixed "," and "." separators given in the constructor.
			p1.setFormatoData(parametrosInt.getPadraoData());
			fila.incluiParametros(p1);

			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");

			p2 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
			fila.incluiParametros(p2);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");

			p3 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
			fila.incluiParametros(p3);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");

			p4 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
			fila.incluiParametros(p4);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");

			p5 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
			p5.setFormatoHora(parametrosInt.getPadraoHora());
			fila.incluiParametros(p5);

			p6 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, parametrosInt.getLocale()), false);
			fila.incluiParametros(p6);

			p7 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "F", MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
			fila.incluiParametros(p7);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 5");

			// The same queue is set through both setters, so either accessor returns these column
			// definitions.
			respostaBusca.setFilaParametrosFormatacao(fila);
			respostaBusca.setParametrosFormatacao(fila);
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> setou FILA");

		}catch (ExcecaoCADFatal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADOpcaoInvalida e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoObjetoInexistente e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}


			// The result is replaced rather than reused, which drops any rows added before the
			// exception.
			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao p0 = null;
				ParametrosFormatacao p1 = null;
				ParametrosFormatacao p2 = null;
				ParametrosFormatacao p3 = null;
				ParametrosFormatacao p4 = null;
				ParametrosFormatacao p5 = null;
				ParametrosFormatacao p6 = null;
				ParametrosFormatacao p7 = null;
				ParametrosFormatacao pRadio = null;

				pRadio = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", "", false);
				fila.incluiParametros(pRadio);

				p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
				p1 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				p2 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				p3 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
				p4 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
				p5 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				p5.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(p5);
				p6 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, parametrosInt.getLocale()), false);
				fila.incluiParametros(p6);
				p7 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "F", MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p7);

				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			}catch(Exception t){}


		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> DadoInvalida");
			try {
				bd.rollbackTransaction();
			} catch (Exception f) {
			}


			respostaBusca = new ResultQueryComPaginacao();
			FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
			try{
				ParametrosFormatacao p0 = null;
				ParametrosFormatacao p1 = null;
				ParametrosFormatacao p2 = null;
				ParametrosFormatacao p3 = null;
				ParametrosFormatacao p4 = null;
				ParametrosFormatacao p5 = null;
				ParametrosFormatacao p6 = null;
				ParametrosFormatacao p7 = null;
				ParametrosFormatacao pRadio = null;

				pRadio = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", "", false);
				fila.incluiParametros(pRadio);

				p0 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao("CONSULTA_LA_LOJA", parametrosInt.getLocale()), false);
				fila.incluiParametros(p0);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
				p1 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "D", MensagensClient.getDescricao(CONSULTA_LA_DATA, parametrosInt.getLocale()), false);
				p1.setFormatoData(parametrosInt.getPadraoData());
				fila.incluiParametros(p1);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1");
				p2 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUM_CUPOM, parametrosInt.getLocale()), false);
				fila.incluiParametros(p2);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2");
				p3 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_NUMPDV, parametrosInt.getLocale()), false);
				fila.incluiParametros(p3);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 3");
				p4 = new ParametrosFormatacao(0, 1, 25, "", ",", ".", 5, 6, "I", MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS, parametrosInt.getLocale()), false);
				fila.incluiParametros(p4);
				CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 4");
				p5 = new ParametrosFormatacao(0, 1, 10, "", ",", ".", 5, 6, "H", MensagensClient.getDescricao("CONSULTA_LA_HORA", parametrosInt.getLocale()), false);
				p5.setFormatoHora(parametrosInt.getPadraoHora());
				fila.incluiParametros(p5);
				p6 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CLIENTE, parametrosInt.getLocale()), false);
				fila.incluiParametros(p6);
				p7 = new ParametrosFormatacao(0, 1, 15, "", ",", ".", 5, 6, "F", MensagensClient.getDescricao(CONSULTA_LA_VALOR_TOTAL, parametrosInt.getLocale()), false);
				fila.incluiParametros(p7);
				respostaBusca.setFilaParametrosFormatacao(fila);
				respostaBusca.setParametrosFormatacao(fila);
			}catch(Exception t){}

		}
		// On the two recoverable paths this is an empty paginated result. Otherwise it holds the
		// rows of up to three pages plus the formatting queue.
		return respostaBusca;
	}

	/**
	 * Busca as informações básicas das lojas com as contas bancárias
	 * @param codigosLojas Uma lista com os códigos das lojas(parceiros) onde desejamos obter as informações bancárias
	 * @return resultado da query
	 * @exception ExcecaoErroCAD Indica erro ao conectar com o banco
	 * @exception ExcecaoObjetoInexistente Indica que não existem objetos em função do filtro selecionado
	 */
	public ResultQueryLight buscaInfoBancariasDasLojas(String[] codigosLojas) throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		// cadLojas is never assigned in this class, so the check turns a missing repository into
		// an ExcecaoErroCAD instead of a NullPointerException.
		if (cadLojas == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		return cadLojas.buscaInfoBancariasDasLojas(codigosLojas);
	}

	/**
	 * Este metodo busca todas as siglas e Nomes das UF cadastradas no sistema
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */

	public List buscaListaUFs() throws ExcecaoErroCAD,ExcecaoObjetoInexistente{
		// This has the same guard as above before the UF lookup is delegated.
		if (cadLojas == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Error initialization cadLojas"));
		return cadLojas.buscaListaSiglasNomeUF();
	}

	/**
	 * Escapes text so it can go inside a double- or single-quoted HTML attribute. For example,
	 * a"b<c becomes a&quot;b&lt;c.
	 */
	private static String codificaAtributoHtml(String texto) {
		// A null input gives the literal "null", the same text that string concatenation would
		// produce for that value.
		if (texto == null)
			return "null";
		StringBuffer sb = new StringBuffer(texto.length());
		// The text is scanned one character at a time, and only the input is examined, so an '&'
		// that was already escaped is escaped again. For example, &amp; becomes &amp;amp;.
		for (int i = 0; i < texto.length(); i++) {
			char c = texto.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

  /**
   * Lists users whose login matches the given text as four string columns: code, name, login and
   * PDV login, the last two empty for users that are not UsuarioFuncionario.
   */
  public ResultQuery buscaUsuariosPorLoginAlfa (Vector parametros, ParametrosInternacionalizacao parametrosInt) 
                                  throws ExcecaoErroCAD {
    
    String loginAlfa = "";
    int qtde = 0;
    int inicio = 0;
    ResultQuery resposta = null;
    //Tamanhos que devem ser colocados nos parâmetros de formatação
    int TAM_COL_1 = 10;
    int TAM_COL_2 = 40;
    int TAM_COL_3 = 20;
    int TAM_COL_4 = 20;
    
    CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginAlfa [INICIO]");
    
    // Parameters are positional: 0 is the login text, 1 the quantity, 2 the start offset; a
    // missing one keeps its default ("", 0, 0).
    if (parametros.size()>=1) {
      if (!(parametros.elementAt(0) instanceof String))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      loginAlfa = (String)parametros.elementAt(0);
    }
    
    if (parametros.size()>=2) {
      if (!(parametros.elementAt(1) instanceof Integer))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      qtde = ((Integer)parametros.elementAt(1)).intValue();
    }

    if (parametros.size()>=3) {
      if (!(parametros.elementAt(2) instanceof Integer))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      inicio = ((Integer)parametros.elementAt(2)).intValue();
    }
    
    resposta = new ResultQuery();

    
    CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Comecar banco de dados]");
    
    CADBancoProdutos bd = null;
    try {
      CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);      
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Vou buscar...]");
      Collection c = null;
      // Paging values are used whenever a second parameter exists, even if the third is absent, in
      // which case inicio stays 0.
      if (parametros.size()>1) {
        System.out.println("Vou buscar...");
        c = cadUsuario.buscaPorLogin(loginAlfa,qtde,inicio,parametrosInt);
        System.out.println("Busquei.");
      } else
        c = cadUsuario.buscaPorLogin(loginAlfa,parametrosInt);
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Busquei]");
      
      // Commit comes before the rows are built, so the transaction only wraps the lookup itself.
      bd.commitTransaction();

      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginAlfa [Executou query]");
     
      Iterator interacao = c.iterator();
      while (interacao.hasNext()) {
        QueryLine linha = new QueryLine();        
        
        Usuario u = (Usuario)interacao.next();
        
        DadoString d = new DadoString();
        d.setValor(u.getCodigo());
        linha.adicionaColuna(d);
        
        DadoString d2 = new DadoString();
        d2.setValor(u.getNome());
        linha.adicionaColuna(d2);
        
        DadoString d1 = new DadoString();
        if (u instanceof UsuarioFuncionario)
          d1.setValor(((UsuarioFuncionario)u).getLogin());
        else 
          d1.setValor("");
        linha.adicionaColuna(d1);
        
        DadoString d3 = new DadoString();
        if (u instanceof UsuarioFuncionario)
          d3.setValor(((UsuarioFuncionario)u).getLoginPDV());
        else 
          d3.setValor("");
        linha.adicionaColuna(d3);
        
        
        resposta.adicionaLinha(linha);
      }
      
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      // Column order here must match the order in which columns were added to each line above.
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_1, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_2, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_4, "", ",", ".", 5, 6, "S",
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
      
                                                       
      resposta.setFilaParametrosFormatacao(fila);      
      
    } catch (ExcecaoCAD e){
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    } catch (ExcecaoDadoInvalido e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    }
      
    return resposta;
   
  }

  /**
   * Finds the single user whose PDV login equals the first parameter and returns it as one row
   * with the same four columns as the alphabetic search.
   */
  public ResultQuery buscaUsuariosPorLoginNumerico(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
    String loginNumerico = "";
    ResultQuery resposta = null;
    //Tamanhos que devem ser colocados nos parâmetros de formatação
    int TAM_COL_1 = 10;
    int TAM_COL_2 = 40;
    int TAM_COL_3 = 20;
    int TAM_COL_4 = 20;
    
    CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginNumerico [INICIO]");    
    
    if (parametros.size()>=1) {
      if (!(parametros.elementAt(0) instanceof String))
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      loginNumerico = (String)parametros.elementAt(0);
    }
       
    resposta = new ResultQuery();
    
    CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Comecar banco de dados]");
    
    CADBancoProdutos bd = null;
    try {
      CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
      bd = getConcentradorCadastros().getCadastroBancoProdutos();
      bd.beginTransaction(6);      
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Vou buscar...]");
 
      // The lookup returns one UsuarioFuncionario, so the result always has at most one line.
      UsuarioFuncionario usuarioFunc = cadUsuario.buscaPorLoginPDV(loginNumerico);
      
      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Busquei]");
      
      bd.commitTransaction();

      CSIDebug.println("SpBuscaDadosGerais::buscaUsuariosPorLoginNumerico [Executou query]");
     
      QueryLine linha = new QueryLine();        
        
      DadoString d = new DadoString();
      d.setValor(usuarioFunc.getCodigo());
      linha.adicionaColuna(d);
        
      DadoString d2 = new DadoString();
      d2.setValor(usuarioFunc.getNome());
      linha.adicionaColuna(d2);
        
      DadoString d1 = new DadoString();
      d1.setValor(usuarioFunc.getLogin());
      linha.adicionaColuna(d1);
        
      DadoString d3 = new DadoString();
      d3.setValor(usuarioFunc.getLoginPDV());
      linha.adicionaColuna(d3);
        
        
      resposta.adicionaLinha(linha);

      
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_3, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false));
      fila.incluiParametros(new ParametrosFormatacao(0, 
                                                     1,
                                                     TAM_COL_4, "", ",", ".", 5, 6, "S", 
                                                     MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
      
                                                       
      resposta.setFilaParametrosFormatacao(fila);      
    } catch (ExcecaoCAD e){
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      throw new ExcecaoErroCAD(e);
    } catch (ExcecaoObjetoInexistente e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false)); 
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false));
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    } catch (ExcecaoDadoInvalido e) {
      try {
        bd.rollbackTransaction();
      } catch (Exception f) {}
      resposta = new ResultQuery();
      FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
      try {
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_1, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_2, "", ",", ".", 5, 6, "S", 
                                                       MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false));
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_3, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false)); 
        fila.incluiParametros(new ParametrosFormatacao(0, 
                                                       1,
                                                       TAM_COL_4, "", ",", ".", 5, 6, "S",
                                                       MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false)); 
        resposta.setFilaParametrosFormatacao(fila);
      } catch (Exception f) {};
    }
      
    CSIDebug.println("SpBuscaDadosGerais.buscaUsuariosPorLoginNumerico [FIM]");    
    return resposta;
  }

  /**
   * Orders EventoTransacao objects by NSU read as an integer; every element passed in must be an
   * EventoTransacao or the cast fails.
   */
  class Ordenador implements Comparator {
    public int compare(Object parc1, Object parc2){
        // Both NSUs are parsed as decimal ints, so a null or non-numeric NSU throws
        // NumberFormatException and stops the whole sort.
        int l1 = Integer.parseInt(((EventoTransacao) parc1).getNsu());
        int l2 = Integer.parseInt(((EventoTransacao) parc2).getNsu());
        // Subtraction gives ascending NSU order, e.g. 12 and 30 give -18, so 12 sorts first;
        // values far apart with opposite signs can overflow and flip the sign.
        return l1 - l2;
    }
  
    public boolean equals(Object dados2){
        return super.equals(dados2);
    }
  }

  /**
   * Returns a new sorted ArrayList holding the same elements; the collection passed in is left in
   * its original order.
   */
  public Collection ordenaCollection (Collection col) {
    
    
    ArrayList al = new ArrayList(col);  
    Collections.sort(al, new Ordenador());
    
    return al;

  }

  /**
   * Parameters are positional: 0 start Data, 1 end Data, 2 Vector of store codes or null for no
   * store filter, 3 status text; an empty Vector returns an empty result at once.
   */
  public ResultQuery buscaSituacaoFechamentoLojasR(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

    Data dataInicial = null;
    Data dataFinal = null;
    String[] lojas = null;
    // Status 4 is the default when no fourth parameter is given and selects the all-statuses view.
    int statusParaBusca=4;
    Vector paramsBusca=parametros;
    
    IntRepositorioTransacoes repTransacoes =
      FabricaDALEP.getCadastroTransacoes();

    CSIDebug.println(
      "SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::INICIO");
      
    if (paramsBusca.isEmpty())     
       return new ResultQuery();

    if (paramsBusca.size() >= 1) {
      if (!(paramsBusca.get(0) instanceof Data)) { //Inicial
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataInicial = (Data) paramsBusca.get(0);
      CSIDebug.println(
        "SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::" + 
        "dataInicial => " +
        dataInicial);
    }

    if (paramsBusca.size() >= 2) {
      if (!(paramsBusca.get(1) instanceof Data)) { //Final
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
      dataFinal = (Data) paramsBusca.get(1);
      CSIDebug.println(
        "SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR()::" +
        "dataFinal => " + 
        dataFinal);
    }
    if (paramsBusca.size() >= 3) {
      // A null third parameter is allowed and leaves lojas null.
      if (paramsBusca.get(2) != null) { // Se for Vector
        if (!(paramsBusca.get(2) instanceof Vector)) {
          throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        Vector vLojas = (Vector) paramsBusca.get(2);
        lojas = new String[vLojas.size()]; // Converter para String []
        // Every element of the Vector must be a String, or toArray throws ArrayStoreException.
        lojas = (String[]) vLojas.toArray(lojas);
      }
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::lojas => "+lojas);
    }
    if (paramsBusca.size() >= 4 && (paramsBusca.elementAt(3)!=null) ) {
      // The fourth parameter is cast without a type check, so a non-String value throws
      // ClassCastException, not ExcecaoParametroInvalido.
      String opcString = (String) paramsBusca.elementAt(3);
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::parametro 4 = "+opcString);
      try {
        // Text that is not a number is reported as an invalid parameter.
        statusParaBusca = Integer.parseInt(opcString);
      } catch (NumberFormatException nfe) {
        CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::ERRO::parametro 4 = "+opcString);
        throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
      }
    }

    String statusStr = null;
    // Only 1, 2 and 3 map to a status filter; 4 and any other value search without one.
    switch (statusParaBusca){
    case 1: statusStr = "Aberto"; break;
    case 2: statusStr = "Fechado"; break;
    case 3: statusStr = "Problema"; break;      
    default: statusStr = null;
    }
    
    Collection trs = null;
    try {
      trs = repTransacoes.buscaTransacoesLogFechamento(lojas, dataInicial, dataFinal, statusStr);
    } catch (ExcecaoObjetoInexistente e) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada");
      trs = new ArrayList();   
    }

    // These stay empty if the templates are not configured; the error is only printed and the
    // query goes on.
    String templateAcaoFechamentoDia = ""; String templateAcaoConsistenciaVendas = "";

    try {
      templateAcaoFechamentoDia = 
            ConstantesGenericaJScript.getDescricao("ACAO_FECHAMENTO_DIA");
      templateAcaoConsistenciaVendas =
            ConstantesGenericaJScript.getDescricao("ACAO_CONSISTENCIA_VENDAS");
    } catch (ExcecaoObjetoInexistente e) {
      e.printStackTrace();
    }
     
    String statusFechado = MensagensClient.getDescricao("STATUS_LOJA_FECHADA",parametrosInt.getLocale());
    String statusAberto = MensagensClient.getDescricao("STATUS_LOJA_EM_ABERTO",parametrosInt.getLocale());
    String statusSemMovto = MensagensClient.getDescricao("STATUS_LOJA_SEM_MOVTO",parametrosInt.getLocale());
    String statusProb = MensagensClient.getDescricao("STATUS_PROB",parametrosInt.getLocale());
    String detalhes = MensagensClient.getDescricao("DETALHES_TRANSACAO_FECHAMENTO",parametrosInt.getLocale());

    // 1, 2 and 3 return only stores in that status; 4 returns every status including stores with
    // no movement.
    if ((statusParaBusca==1) ||
        (statusParaBusca==2) ||
        (statusParaBusca==3)) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::antes de retornar resultquery - 1 2 ou 3");
      return defineResultQueryStatusAbertoFechadoProblema(lojas, dataInicial, dataFinal,trs,statusParaBusca,parametrosInt,detalhes, 
                                   templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
    } else if (statusParaBusca==4) {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::antes de retornar resultquery - 4");      
      return defineResultQueryStatusTodos(lojas, dataInicial, dataFinal,trs,parametrosInt,statusAberto,statusFechado,statusProb,statusSemMovto,detalhes, 
                                  templateAcaoFechamentoDia, templateAcaoConsistenciaVendas);
    } else {
      CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojasR::retornando resultquery vazia... - PROBLEMA.");            
      return new ResultQuery();
    }
  }  

  /**
   * Always returns two empty rows; no data is read.
   */
  public String[][] buscaAutorizadorasCombo() throws ExcecaoErroCAD {
    return new String[][]{{}, {}};
  }  

	/*
	 * Returns a list of {codigo, tipo} pairs, one per fiscal category.
	 */
	public List buscaListaCodsTiposCatFiscal() throws ExcecaoErroCAD {
		List resposta;
		resposta = new Vector();
		CadastroCategoriasFiscais cadCategorias;

		Iterator interacao;
		CategoriaFiscal cat;
		CADBancoProdutos bd = null;

		try {
			cadCategorias = getConcentradorCadastros()
					.getCadastroCategoriasFiscais();

			bd = getConcentradorCadastros().getCadastroBancoProdutos();
			// The transaction spans only the category lookup; it is committed before the results
			// are copied, so the loop below runs outside it.
			bd.beginTransaction(6);

			interacao = cadCategorias.busca().iterator();
			bd.commitTransaction();

			while (interacao.hasNext()) {
				cat = (CategoriaFiscal) interacao.next();
				// Each element is a two-item String array: index 0 holds the code, index 1 the
				// type.
				resposta.add(new String[] { cat.getCodigo(), cat.getTipo() });
			}
		} catch (ExcecaoObjetoInexistente e) {
			// no categories found: the empty list is returned
			try {
				// Rollback failures are swallowed so the original exception, or the empty list, is
				// what the caller sees.
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
		} catch (ExcecaoErroCAD e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			throw e;
		} catch (ExcecaoLocal e) {
			try {
				bd.rollbackTransaction();
			} catch (Exception per) {
			}
			// ExcecaoLocal is wrapped so callers only need to handle ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		return resposta;
	}

	public Collection buscaTodasOperacoesPDV()
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// Always returns null, never an empty collection.
		return null;
	}

	public Collection buscaTiposEvento() throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		return null;
	}

	public String[][] buscaTiposCartaoCombo() throws ExcecaoErroCAD {
		return null;
	}
}

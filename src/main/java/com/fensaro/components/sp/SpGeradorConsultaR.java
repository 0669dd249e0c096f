package com.fensaro.components.sp;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.parametrizacoes.ExcecaoConfiguracaoInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.ConstantesConsultas;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.recebimentos.IntRepositorioRecebimentosRelacional;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioDetalhamentoSaldo;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLineLigth;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.constantes.ParametrosFechamento;
import com.fensaro.info.constantes.TiposComponente;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalPagamento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalPagamento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.situacoes.SituacaoComponente;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.fechamentoDiaRelacional.FechamentoDiaR;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import com.fensaro.info.constantes.TiposPagamento;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.query.ResultQueryLight;
import inetsoft.report.PDFPrinter;
import inetsoft.report.StyleSheet;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;
import com.fensaro.services.consultas.ConversorConsultaStyleReport;
import com.fensaro.services.consultas.ExcecaoTipoConsultaInvalido;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.ResumoMapaResumoECF;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoCodigoInvalido;
import com.fensaro.info.tiposGerais.ExcecaoEnderecoInvalido;
import com.fensaro.info.transacoes.operacional.DadosFiscais;
import com.fensaro.info.transacoes.operacional.TotalImposto;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import inetsoft.report.TableLens;
import inetsoft.report.XStyleSheet;
import inetsoft.report.io.Builder;
import inetsoft.report.lens.AttributeTableLens;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.io.InputStream;
import java.util.Hashtable;
import com.fensaro.info.consultas.Vigencia;
import com.fensaro.info.consultas.VigenciaMensal;
import com.fensaro.info.consultas.VigenciaSemanal;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.consultas.ExcecaoFaixaHorariaInvalida;
import com.fensaro.info.consultas.FaixaHoraria;
import com.fensaro.info.consultas.ResumoVendasFaixaHoraria;
import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.usuarios.Usuario;
import inetsoft.report.Size;
import java.util.Iterator;
import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.bordero.DadosEstruturaTitulo;
import com.fensaro.info.bordero.DadosTitulo;
import com.fensaro.info.bordero.ExcecaoConsultaBordero;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import java.util.Collection;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosRelatorioSaldoFinanceiro;
import com.fensaro.info.consultas.DetalheResumoRecebimento;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.totalizadores.SaldoMovimento;
import java.awt.Color;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import com.fensaro.info.parametrizacoes.ChaveConfComponente;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.constantes.MesesAno;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.consultas.CalculadorDeLucro;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.services.fechamentoDiaRelacional.ConsistenciaColetadoRegistradoR;

/**
 * Gerador de consultas de resumos: monta o relatorio ABC de vendas por
 * produtos e envia por e-mail um relatorio gerado.
 */
public class SpGeradorConsultaR extends SP
{

	//REPOSITORIOS
	IntRepositorioDetalhamentoSaldo    repDetsSaldos;	
	IntRepositorioMovimentos           repMovimentos;
	IntRepositorioMercadologico        repMerc;
	IntRepositorioRecebimentosRelacional repReceb;
	private IntRepositorioResumos resumos;
	
	public static final int NAO_SECAO = 0;
	public static final int SECAO = 1;

	/*constantes utilizadas para retornar mensagem ao cliente*/
	public static final String CONS02 = "CONS02";
	public static final String CONS03 = "CONS03";
	public static final String CONS10 = "CONS10";
	public static final String CONS11 = "CONS11";
	public static final String CONS12 = "CONS12";
	public static final String CONS13 = "CONS13";
	public static final String CONS14 = "CONS14";
	public static final String CONS15 = "CONS15";
	public static final String CONS16 = "CONS16";
	public static final String CONS17 = "CONS17";
	public static final String CONS18 = "CONS18";
	public static final String CONS42 = "CONS42";
	public static final String EX19 = "EX19";
	public static final String EX21 = "EX21";
	public static final String DA12 = "DA12";
	private static final String MSG_DATA_NAO_INFORMADA  = "CONS28";
	
	private static final String MSG_ERRO_BUSCA_BORDEROS_CONFIRMADOS = "CONS30";
	private static final String MSG_ERRO_GERACAO_SALDO_FINANCEIRO   = "CONS29";
	
	private static final String MSG_LOJA_NAO_INFORMADA = "CONS27"; 
	private static final String MSG_MAPA_RESUMO_FECHAMENTO_FISCAL_NAO_REALIZADO = "MPR006";
	private static final String MSG_DESC = "_DESC";
	private static final String MSG_SOL = "_SOL";
	
	/**Descricao para a forma de pagamento de cancelamento via TEF */
	private static String COD_FORMA_CANC_TEF;
	IntRepositorioSaldoMovimento       repSaldos;
	private static final String MSG_ERRO_GERACAO_PRESTACAO_CONTAS   = "CONS33";	
	/**
	 * Cria uma componente tipo Gerador de Consultas de Resumos, obtendo os
	 * repositorios do DAL.
	 * @param conf configuracao da componente
	 */
	public SpGeradorConsultaR(ConfComponente conf)
	throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido
	{
		super(conf);
	 	
		// A failure getting any repository is only printed, so the component is still built and
		// every repository not yet assigned stays null until first use.
		try {
			resumos = FabricaDALEP.getCadastroResumo();
			repSaldos = FabricaDALEP.getCadastroSaldoMovimento();
			repDetsSaldos = FabricaDALEP.getCadastroDetalhamentoSaldo();
			repMovimentos = FabricaDALEP.getCadastroMovimento();
			repReceb = FabricaDALEP.getCadastroRecebimentos();
			repMerc = FabricaDALEP.getCadastroMercadologico();

		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
		}
	}

	/**
	 * Envia por email o arquivo do relatório gerado e retorna true quando o
	 * envio foi feito; erros no envio geram ExcecaoLocal
	 * @param tipo tipo de consulta
	 * @param usuarioFrom String de origem
	 * @param usuarios	usuários que terão a consulta encaminhada
	 * @param assunto String de assunto do email
	 * @param mensagem corpo do email
	 * @param IdSessao	id da sessao
	 * @return retorno
	 * @throws ExcecaoLocal
	 */
	public boolean enviaRelatEmail(int tipo,String usuarioFrom,String[] usuarios, String assunto, String mensagem, String IdSessao) throws ExcecaoLocal
	{
		boolean retorno = false;
		boolean debug = false;
		String caminho = "";
		String path = "";
		String nomeArquivo = "";
		
		
		CSIDebug.println("Entrei no metodo enviaRelatMail()...............",2);
		// Setup mail server
		Properties propriedades = new Properties();
		try
		{
			// A missing CONS_IP_SMTP_SERVER parameter raises ExcecaoObjetoInexistente, reported as
			// SRVEMAIL01. Session.getDefaultInstance returns a shared session, so the host set on
			// the first call may stay in effect for later calls.
			propriedades.put("mail.smtp.host", ParametrosGerais.getDescricao("CONS_IP_SMTP_SERVER"));
			// Get session
			Session sessaoMail = Session.getDefaultInstance(propriedades, null);
			sessaoMail.setDebug(debug);
			
			// Define message
			Message email = new MimeMessage(sessaoMail);
			
			//De:
			InternetAddress from = new InternetAddress(usuarioFrom);
			
			email.setFrom(from);
			
			//Para:
			InternetAddress addresses[] = new InternetAddress[usuarios.length];
			
			// Each recipient is parsed separately, so one badly formed address aborts the whole
			// send with SRVEMAIL02. An empty array produces a message with no To recipients.
			for(int i = 0; i < usuarios.length; i++)
			{
				addresses[i] = new InternetAddress(usuarios[i]);
			}
			email.setRecipients(Message.RecipientType.TO,addresses);
			
			
			//Assunto
			email.setSubject(assunto);
			
			//Mensagem
			// create and fill the first message part
			MimeBodyPart mimeBodyTextPart = new MimeBodyPart();
			mimeBodyTextPart.setContent(mensagem, "text/plain");
			
			//Anexo
			// anexa o arquivo ao e-mail
			MimeBodyPart mimeBodyAttachPart = new MimeBodyPart();
			CSIDebug.println("_________Atachando o arquivo",2);
			
			path = ((ConfSpServers) this.getConfiguracao()).getDiretorioReport();
			caminho = path + File.separator;
			// The attachment path is the report directory plus the name registered for tipo plus
			// the session id plus ".pdf". For example, a name of "abc" with session "42" gives
			// "abc42.pdf". The file must already exist when the message is sent; FileDataSource
			// does not check that it exists when it is created.
			nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new
					Integer(tipo)) + IdSessao + ".pdf";
			CSIDebug.println("Arquivo encontrado  ===> "+ caminho + nomeArquivo, 2);
			FileDataSource fds = new FileDataSource(caminho + nomeArquivo);	

			mimeBodyAttachPart.setDataHandler(new DataHandler(fds));
			mimeBodyAttachPart.setFileName(fds.getName());
			
			// create the Multipart and add its parts to it
			Multipart mp = new MimeMultipart();
			mp.addBodyPart(mimeBodyTextPart);
			mp.addBodyPart(mimeBodyAttachPart);
			// add the Multipart to the message
			email.setContent(mp);
			
			// Send message
			Transport.send(email);
			// The method returns true only after Transport.send succeeds; every failure path
			// throws instead, so it never returns false.
			retorno = true;
			
			CSIDebug.println("_________e-Mail enviado",2);
		} catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoLocal("SRVEMAIL01","parametrosGerais.properties","");			//se o parâmetro não estiver preenchido
		}catch (AddressException e){
			throw new ExcecaoLocal("SRVEMAIL02","Erro em endereço de e-mail","");
		}catch (MessagingException e) {
			throw new ExcecaoLocal("SRVEMAIL03","","");
		}
		
		CSIDebug.println("Retornei do metodo enviaRelatMail()...............",2);
		return retorno;
	}

	/**
	 * Gera um conjunto de cabecalhos, rodape e linhas analíticas de um relatorio ABC de vendas por produtos.
	 * @param parametros parametros da consulta (lojas, periodo, mercadologico, quebra, classificacao, ordem)
	 * @param sessao sessao da componente
	 * @return consulta com cabecalho, rodape e corpo do relatorio
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraABCVendasProdutos
	(ParametrosConsultas parametros, SessaoComponente sessao
			)
	throws ExcecaoNaoLocal
	{	
		CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [INICIO]");

		//o retorno é um tipo consulta
		Consulta retorno = new Consulta();
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		
		CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() -> Antes do GRUPOS DE LOJAS");
		
		String[] codsLojas = parametros.getLojas();
		
		// At least one store is required; null or empty fails at once with MSG_LOJA_NAO_INFORMADA
		// before any repository call.
		if(codsLojas==null || codsLojas.length == 0)
			throw new ExcecaoNaoLocal( new ExcecaoStringInvalido(), MSG_LOJA_NAO_INFORMADA );
		
		String nomeLoja[] = new String [codsLojas.length];
		String nomeFantasiaLoja[] = new String [codsLojas.length];
		
		try{
			// The name arrays stay parallel to codsLojas, with null names replaced by "" so the
			// header never holds null. A store that is not found aborts the whole report.
			for (int i = 0; i < codsLojas.length; i++) {
				Loja lj = getLoja( codsLojas[i] );
				nomeLoja[i] = (lj.getNome()!=null) ? lj.getNome() : "";
				nomeFantasiaLoja[i] = (lj.getNomeFantasia()!=null) ? lj.getNomeFantasia() : "";
			}
		}catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() -> Depois do GRUPOS DE LOJAS");
		
		
		
		//CRIA O CABECALHO
		CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [cria as primeiras linhas do cabecalho]");
		
		
		// recupera as datas
		Data dataIni = parametros.getPeriodo().getInicio();
		Data dataFim = parametros.getPeriodo().getFim();

		// recupera o mercadologico
		String mercIni = parametros.getMercadologicoInicio();
		String mercFim = parametros.getMercadologicoFim();
		String loja = codsLojas[0];
		
		int nivelQuebra = parametros.getNivelQuebra();
		int classificacao = parametros.getClassificacao();
		int ordem = parametros.getOrdenacao();		
		
		
		try
		{
			
			// o corpo e composto por um grupo de linhas	
			
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos()::CHAMA::mercIni: "+mercIni);
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos()::CHAMA::mercFim: "+mercFim);

			String[][] parCodDescMerc = null;
			
			// Chamar o metodo buscaMaxMinCodMercDesc
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos()::CHAMA::resumos.buscaMaxMinCodMercDesc(" 
					+ codsLojas + "," + dataIni + "," + dataFim + "," + mercIni + "," + mercFim + "," 
					+ (nivelQuebra == 0 ? 9 : nivelQuebra) + ")");

			// so busca os mercadologicos quando o inicio ou o fim foi informado
			if( (mercIni != null && !mercIni.equals("")) || (mercFim != null && !mercFim.equals("")) ) 
				parCodDescMerc = resumos.buscaMaxMinCodMercDesc(loja, dataIni, dataFim, mercIni, mercFim, (nivelQuebra == 0 ? 9 : nivelQuebra));

			// The mercadologico lookup only ran when mercIni or mercFim is non-empty, and index
			// [0] is read only when mercIni is set (index [1] only when mercFim is set), so an
			// empty side never touches parCodDescMerc. The guard at the call tests equals("")
			// while these lines test trim(), so a blank-only value still triggers the lookup but
			// yields "" here.
			String codMercIni = (mercIni==null || mercIni.trim().length() == 0) ? "" : parCodDescMerc[0][0];
			String descMercIni = (mercIni==null || mercIni.trim().length() == 0) ? "" : parCodDescMerc[0][1];
			String codMercFim = (mercFim==null || mercFim.trim().length() == 0) ? "" : parCodDescMerc[1][0];
			String descMercFim  = (mercFim==null || mercFim.trim().length() == 0) ? "" : parCodDescMerc[1][1];

			// quando inicio e fim sao o mesmo mercadologico, o fim recebe o codigo e a descricao do inicio
			if(mercIni != null && !mercIni.equals("") && mercFim != null && !mercFim.equals("")) {
				// When both ends name the same mercadologico, the end takes the start's code and
				// description, so the header shows one consistent pair even if the lookup returned
				// different rows for [0] and [1].
				if(mercIni.equals(mercFim)) {
					codMercFim = codMercIni;
					descMercFim = descMercIni;
				}
			}

			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos()::CHAMA::codMercIni: "+codMercIni);
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos()::CHAMA::codMercFim: "+codMercFim);
			geraABCVendasProdutosCriaCabecalho(parametros, sessao,nomeLoja,nomeFantasiaLoja, retorno, codMercIni, codMercFim, descMercIni, descMercFim);
			
			
			//Carrega o Rodape
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [cria o rodape]");
			
			
			// converte os parametrosConsultas em argumentos de consultas ao DAL
			CSIBigDecimal qtdMax = new CSIBigDecimal(String.valueOf(parametros.getQuantidade()));

			CSIBigDecimal percentualMax = parametros.getPercentual();
			
			// A quantity or percentage of zero means no limit: it is replaced by null before
			// reaching buscaABCLinhasMercProd. For example, getQuantidade() of 0 becomes new
			// CSIBigDecimal("0"), equals ZERO, and becomes null. percentualMax must not be null
			// here, or equals throws and the catch-all reports CONS10.
			qtdMax = qtdMax.equals(CSIBigDecimal.ZERO)?null:qtdMax;
			percentualMax = percentualMax.equals(CSIBigDecimal.ZERO)?null:percentualMax;
			
			
			// cria o rodape do relatorio
			
			// faz a chamada ao rodape passando os totais das lojas
			QueryLineLigth linhaRodape = resumos.buscaABCTotaisLojaRodape(codsLojas,dataIni,dataFim,mercIni,mercFim);
			// The footer must be built before the body because its return value, the stores' sales
			// total, is the base the body query uses for the ABC classification. Elements 0 to 3
			// of the footer row are cast to CSIBigDecimal, so the query must return them in that
			// order and type.
			CSIBigDecimal vendasLojas = geraABCVendasProdutosCriaRodape(parametros, sessao, retorno,
					(CSIBigDecimal)linhaRodape.getElemento(0),
					(CSIBigDecimal)linhaRodape.getElemento(1),
					(CSIBigDecimal)linhaRodape.getElemento(2),
					(CSIBigDecimal)linhaRodape.getElemento(3));
			
	        // cria o corpo do relatorio

			// cria os grupo de linhas de acordo com os parametros descritos
			GrupoConsulta grupoCorpoConsulta = resumos.buscaABCLinhasMercProd(vendasLojas,codsLojas,dataIni,dataFim,mercIni,mercFim,nivelQuebra,classificacao,ordem,qtdMax,percentualMax,paramInt);
			
			CSIDebug.println("SpGeradorConsultaR::grupoCorpoConsulta.getNumeroElementosCorpo(): "+grupoCorpoConsulta.getNumeroElementosCorpo());
			
	        // coloca o grupo de linhas,  iterando o tipo consulta
			for(int i=0; i<grupoCorpoConsulta.getNumeroElementosCorpo();i++)
			{			
				retorno.incluiElementoCorpoConsulta(grupoCorpoConsulta.getElementoCorpo(i));
			}
		}	 
		catch (ArithmeticException e) {
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [ArithmeticException Stack Trace]");
			e.printStackTrace();
			throw new ExcecaoNaoLocal( new ExcecaoLocal(CONS10,e), CONS10,"","" );
		}
		catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos()::Nao ha dados para o relatorio");
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS19","","" );
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal( new ExcecaoLocal(CONS10,e), CONS10,"","" );
		}	
			
		CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [FIM]");
		
		return retorno;		
	}

    /**
     * This builds the sales consistency report for one store and movement date. It has a page
     * header, one line per register comparing Z, X and log sales, a footer with totals and an
     * overall situation, and then the day closing restrictions. Formatting errors become
     * ExcecaoNaoLocal with code CONS11.
     */
    public Consulta geraConsistenciaVendas
	(ParametrosConsultas par, SessaoComponente sessao) throws ExcecaoNaoLocal {
		Consulta retorno = new Consulta();		
		// Escrever - "inicio" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->inicio",3);
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		String codLoja = "";
		try {
			// Only the starting store of the parameters is reported. A missing store is turned
			// into ExcecaoNaoLocal before any other work.
			Loja lj = this.getLoja(par.getLojaInicio());
			codLoja = lj.getCodigo() ;
			if(lj.getNome() != null) {
				nomeLoja = lj.getNome() ;
			}
			if(lj.getNomeFantasia() != null) {
				nomeFantasiaLoja = lj.getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		// Popula o Array componentes com os componentes do tipo "01" da loja
		ArrayList componentes = new ArrayList();
		// Only configured components of type "01" (compared case-insensitively) are kept for the
		// report body. A missing configuration for the store ends the query with SIT013.
		try {		
			ArrayList componentesBanco = new ArrayList(FabricaDALEP.getCadastroConfComponente().buscaPorLoja(codLoja));
			for(int i=0;i<componentesBanco.size();i++) {
				ConfComponente confComp = (ConfComponente)componentesBanco.get(i);
				if(confComp.getTipo()!=null &&
						confComp.getTipo().equalsIgnoreCase("01")) {
					componentes.add(confComp);
				}
			}
		}catch (ExcecaoObjetoInexistente e) { 
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("SIT013",e),"SIT013");
		}
		
		// Escrever - "Inicializa a transação no banco de resumos" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
		"Inicializa a transação no banco de resumos",3);
		
		// Escrever - "Inicializa Acumuladores" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
		"Inicializa totais",3);		
				
		// inicializa os totais de fechamento Z, X, diferença e log vendas		
				CSIBigDecimal totalZ = CSIBigDecimal.getZero();
				CSIBigDecimal totalX = CSIBigDecimal.getZero();
				CSIBigDecimal totalDiferenca1 = CSIBigDecimal.getZero();
				CSIBigDecimal totalDiferenca2 = CSIBigDecimal.getZero();
				CSIBigDecimal totalLogVendas = CSIBigDecimal.getZero();
				
	try {			
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			" Recupera data de movimento",3);
			//Recupera o valor da data
			Data dataMovimento = ((VigenciaDiaria) par.getPeriodicidade()).getData();
			
			// Escrever - "Busca Resumos Consistência" no log
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			"Busca Resumos Consistência",3);
					
			// Recupera todos os ResumosConsitencias para todos os componentes de uma determinada loja e data
			List listaResumos = new ArrayList();
			// A missing set of summaries is not an error. The list stays empty, and every
			// component then gets the no-movement line.
			try {
					
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"busca resumoConsistencia",3);			
				listaResumos = FabricaDALEP.getCadastroResumo().buscaConsistenciaVendas(dataMovimento, codLoja);
			}
			catch(ExcecaoObjetoInexistente e) { 
				//ok
			}
			
			// Escrever - "cria cabecalho" no log
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			"cria cabecalho",3);

			//Código e nome da Loja, data e hora atuais
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_019",
							sessao.getParametrosInternacionalizacao().getLocale()));
					
			linhaCabecalho1.incluiElemento(codLoja+" - "+nomeLoja);
			// The header shows the current date and time, which is when the report was generated,
			// not the movement date.
			String data = sessao.getParametrosInternacionalizacao().dataToString(new Data());
			String hora = sessao.getParametrosInternacionalizacao().horaToString(new Data().getHora());
			linhaCabecalho1.incluiElemento(data+" - "+hora);
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
				
					
			//Nome fantasia da Loja
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_020",
							sessao.getParametrosInternacionalizacao().getLocale()));
			
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

			//Data de Movimento
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_002",
							sessao.getParametrosInternacionalizacao().getLocale()));
			String dataMov = sessao.getParametrosInternacionalizacao().dataToString((dataMovimento));
			linhaCabecalho3.incluiElemento(dataMov);
			// The column headers and each body line must keep the same order: component, Z, X,
			// difference 1, sales, difference 2, situation. The footer reuses this order with a
			// label in place of the component.
			linhaCabecalho3.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_004",
							sessao.getParametrosInternacionalizacao().getLocale()));
			
			linhaCabecalho3.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_005",
							sessao.getParametrosInternacionalizacao().getLocale()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			
			//Nome do Relatório: Consistencia de Vendas
			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_001",
							sessao.getParametrosInternacionalizacao().getLocale()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
				
		
			
			
			CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
			"OK",3);			
//********************************************************************************************************			
//*********************************Cria Corpo do relatório************************************************			
//********************************************************************************************************			
			
			//Cria o Objeto GrupoConsulta que contem dados de todo o corpo da Consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			//Cabecalho do corpo da consulta (titulo das colunas)
			LinhaConsulta linhaCabCorpo = new LinhaConsulta();		
			//Linha do corpo da consulta.				
			LinhaConsulta linhaCorpo = new LinhaConsulta();			
			//Inclui o nome das colunas
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_002",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_003",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_004",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_015",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_006",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_016",
							sessao.getParametrosInternacionalizacao().getLocale()));
			linhaCabCorpo.incluiElemento(
				MensagensConsultas.getDescricao(
							"REL_CONS_VENDAS_009",
							sessao.getParametrosInternacionalizacao().getLocale()));
			//Inclui a linha no objeto da consulta
			corpoConsulta.incluiLinhaCabecalho(linhaCabCorpo);

			// This holds the codes of components whose situation on the movement date is technical
			// intervention. It is filled before the body loop because every body line and every
			// total looks it up.
			ConjuntoString compEmIntervencaoTecnica = new ConjuntoString();

	      	//Busca os componentes que estão na situação de Intervenção Técnica
			CSIDebug.println("Busca os componentes que estão na situação de intervenção técnica");
	      	ArrayList compIntTecnica = new ArrayList(FechamentoDiaR.buscaSituacaoComponentePorData(codLoja,dataMovimento));
	    	for(int i=0; i<compIntTecnica.size(); i++) 
	        {
	    		SituacaoComponente situacao = (SituacaoComponente)compIntTecnica.get(i);
				// Only an exact match with "INTERVENCAO_TECNICA" marks a component. Any other
				// situation leaves it counted normally.
				if(situacao.getSituacao().equals("INTERVENCAO_TECNICA")){				
				  String numComponente = situacao.getCodigoComponente();
				  CSIDebug.println("Componentes em intervenção técnica: "+numComponente);
				  compEmIntervencaoTecnica.inclui(numComponente);
			  	}
	         }	      

			
	         	//inicializa
				boolean consistido = true;
				
				// Início do Loop principal do objeto
				
				// para cada componente cria uma linha de consulta e
				// armzeana no conjunto de Linhas de Consulta que será a
				// grade da Consulta
				
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"cria corpo ",3);
				
				
				// Para cada Componente
				for(int j=0;j<componentes.size();j++) {
					ConfComponente confComp = (ConfComponente)componentes.get(j);
					// Only types 01, 05 and 10 produce body lines. This comparison is
					// case-sensitive, unlike the filter above.
					if(confComp.getTipo().equals("01")||
							confComp.getTipo().equals("05")||
							confComp.getTipo().equals("10")) {
						//Flag para ver se achou ou não o Comp. na lista de ResumosConsitenciaS
						boolean achouResumoComponente = false;
						// The summary list is scanned in full for every component, so several
						// summaries for the same component each produce their own line. Each of
						// them also adds to the totals and to the consistency check.
						for(int i = 0; i<listaResumos.size(); i++){
							CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
							"Para cada resumo consistencia, inclui uma linha no corpo da consulta",3);
							
							ResumoConsistencia resConsistencia = (ResumoConsistencia) listaResumos.get(i);
							if(resConsistencia.getComponente().equals(confComp.getNumeroComponente())){
								achouResumoComponente = true;
								linhaCorpo = new LinhaConsulta();
								
								// inicializa os totais da linha
								CSIBigDecimal totalLinhaZ = CSIBigDecimal.getZero();
								CSIBigDecimal totalLinhaX = CSIBigDecimal.getZero();			
								CSIBigDecimal totalLinhaDiferenca1 = CSIBigDecimal.getZero(); //total Z e total X.Deve ser 0
								CSIBigDecimal totalLinhaDiferenca2 = CSIBigDecimal.getZero(); //total Z e total Vendas.Deve ser 0.
								CSIBigDecimal totalLinhaLogVendas = CSIBigDecimal.getZero();	
								CSIBigDecimal totalLinhaLogPagamentos = CSIBigDecimal.getZero();
										
								// Escrever - "Calcula o total de vendas Z." no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas de Fz.");		
								// With no Fz total, Z stays at zero. That null also feeds the
								// missing Z closing check further down.
								if(resConsistencia.getTotalFz() != null)
								{ totalLinhaZ = resConsistencia.getTotalFz().calculaValorTotalRecebimentos();}
						
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Fz: "+totalLinhaZ.toString());
								
								// Escrever - "Calcula o total de vendas X." no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas Fx.");
								ConjuntoTotalFx conjTotalFx = resConsistencia.getTotalFx();
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Recuperou o conjunto.");								
								// X is the sum of received values over every Fx total of the
								// summary. A null or empty set leaves it at zero.
								if(conjTotalFx != null){
									Enumeration elTotalFx = conjTotalFx.elementos();									
										while(elTotalFx.hasMoreElements()) {
											TotalFx totalFx = (TotalFx)elTotalFx.nextElement();									
											totalLinhaX = totalLinhaX.add(totalFx.calculaValorTotalRecebimentos());
										}
								}
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Fx: "+totalLinhaX.toString());
									
								//Escrever - " Calcula o total de vendas " no LOG
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas.");
								ConjuntoTotalVenda conjTotalVenda = resConsistencia.getTotalVenda();
								if(conjTotalVenda != null){
								Enumeration elTotalVenda = conjTotalVenda.elementos();
									while(elTotalVenda.hasMoreElements()) {
										TotalVenda totalVenda = (TotalVenda)elTotalVenda.nextElement();
										totalLinhaLogVendas = totalLinhaLogVendas.add(totalVenda.getTotalLogVendas());
									}
								}
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Vendas: "+totalLinhaLogVendas.toString());
								
								//Escrever - " Calcula o total de pagamentos " no LOG
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de pagamentos.");
								ConjuntoTotalPagamento conjTotalPagamento = resConsistencia.getTotalPagamento();
								if(conjTotalPagamento != null){
								Enumeration elTotalPagamento = conjTotalPagamento.elementos();
									while(elTotalPagamento.hasMoreElements()) {
										TotalPagamento totalPagamento = (TotalPagamento) elTotalPagamento.nextElement();
										totalLinhaLogPagamentos = totalLinhaLogPagamentos.add(totalPagamento.getTotalLogPagamentos());
									}
								}
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Pagamentos: "+totalLinhaLogPagamentos.toString());
								
								//Escrever - " Soma o total de pagamentos ao total de vendas " no LOG
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas-> Soma o total de pagamentos ao total de vendas.");
								
								//Soma o total de pagamentos ao total de vendas
									totalLinhaLogVendas = totalLinhaLogVendas.add(totalLinhaLogPagamentos);
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Pagamentos: "+totalLinhaLogVendas.toString());
		
								// Escrever - "Calcula a diferenca 1" no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula a diferenca 1.");
								// calcula total diferenca 1
								totalLinhaDiferenca1 = totalLinhaZ.subtract(totalLinhaX).abs();
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Diferença 1: "+ totalLinhaDiferenca1.toString());
		
								// Escrever - "Calcula o total de vendas fiscais " no log
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Calcula o total de vendas fiscais .");
								// calcula total diferenca 2
								totalLinhaDiferenca2 = totalLinhaZ.subtract(totalLinhaLogVendas).abs();
								
								CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
								"Diferença : "+ totalLinhaDiferenca2.toString());
								
								//Coloca a desrição do tipo do objeto
								String descTipoComp= "";
								// If the component type has no description, the line starts with
								// just a space before the number.
								try{
									descTipoComp = TiposComponente.getDescricao(confComp.getTipo(),
															sessao.getParametrosInternacionalizacao().getLocale());
								}catch (ExcecaoObjetoInexistente e) {
									//ok
								}
								//Tipo do Componete + Numero do Componente
								linhaCorpo.incluiElemento(
										descTipoComp+" "+StringUtil.completeStringZERO(resConsistencia.getComponente(),3));
								//Número do Total Z
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaZ));
								//Número do Total X
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaX));
								//Número do Total da Diferença 1
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaDiferenca1));
								//Número do Total de Vendas Log
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaLogVendas));
								//Número do Total da Diferença 2
								linhaCorpo.incluiElemento
								(sessao.getParametrosInternacionalizacao().numeroToString(totalLinhaDiferenca2));
								//Situação do Componente
								if(!(compEmIntervencaoTecnica.consulta(resConsistencia.getComponente()))) 
								{
									CSIDebug.println("########################################################################");
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalZ: "+ totalLinhaZ.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalX: "+ totalLinhaX.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalV: "+ totalLogVendas.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"FechaZ: "+ resConsistencia.getTotalFz());
									
									
									// A cash register is flagged as lacking a Z closing only when
									// Z, X and sales are all zero and no Fz total exists at all. A
									// zero Fz total that is present is not enough, and any nonzero
									// value shows the stored situation instead. This flag also
									// clears the overall consistency.
									if (totalLinhaZ.equals(CSIBigDecimal.ZERO) && totalLinhaX.equals(CSIBigDecimal.ZERO) && totalLinhaLogVendas.equals(CSIBigDecimal.ZERO) && resConsistencia.getTotalFz() == null)
									{
										linhaCorpo.incluiElemento
										
										(MensagensConsultas.getDescricao("CAIXA_SEM_FECHZ",
															sessao.getParametrosInternacionalizacao().getLocale()));								
	
										consistido=false;
										
									}else
									{
										linhaCorpo.incluiElemento
										(MensagensConsultas.getDescricao(resConsistencia.getSituacao(),
															sessao.getParametrosInternacionalizacao().getLocale()));
									}
								}
								else 
								{
									linhaCorpo.incluiElemento
									(MensagensConsultas.getDescricao("INTERVENCAO_TECNICA",
														sessao.getParametrosInternacionalizacao().getLocale()));
								}
		
								// imprime no log a linha
								CSIDebug.println(linhaCorpo.toString());
								
								//Adiciona a linha ao conjunto de linhas que darão o corpo da consulta
								corpoConsulta.incluiElementoCorpo(linhaCorpo);
								
		
								// Components in technical intervention still get a body line but
								// are left out of the footer totals. For example, with registers
								// 001 (Z 100) and 002 (Z 50) where 002 is in intervention, the
								// footer Z is 100.
								if(!(compEmIntervencaoTecnica.consulta(resConsistencia.getComponente())))
								{
									// atualiza os totais
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"Incrementa os totais.");
									totalZ = totalZ.add(totalLinhaZ);
									totalX = totalX.add(totalLinhaX);
									totalDiferenca1 = totalDiferenca1.add(totalLinhaDiferenca1);
									totalDiferenca2 = totalDiferenca2.add(totalLinhaDiferenca2);
									totalLogVendas = totalLogVendas.add(totalLinhaLogVendas);;
									
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalZ: "+ totalZ.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalX: "+ totalX.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalDiferenca1: "+ totalDiferenca1.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalDiferenca2: "+ totalDiferenca2.toString());
									CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
									"totalLogVendas: "+ totalLogVendas.toString());
								}
		
								// quando é detectada a presença de uma condição de
								// divergente fica desativada a flag de consistido
								if(!(compEmIntervencaoTecnica.consulta(resConsistencia.getComponente())))
								{
									consistido = consistido && resConsistencia.isConsistido();
								}
							}
						}
						// A component with no consistency summary for the date still gets a line,
						// with all totals at zero. Unless it is in technical intervention, this
						// absence counts as an inconsistency.
						if(!achouResumoComponente){
							//Coloca a desrição do tipo do objeto
							String descTipoComp= "";
							try{
								descTipoComp = TiposComponente.getDescricao(confComp.getTipo(),
																sessao.getParametrosInternacionalizacao().getLocale());
							}catch (ExcecaoObjetoInexistente e) {
								//ok
							}
							linhaCorpo = new LinhaConsulta();
							//Tipo do Componete + Numero do Componente
							linhaCorpo.incluiElemento(
									descTipoComp+" "+StringUtil.completeStringZERO(confComp.getNumeroComponente(),3));
							//Número do Total Z
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total X
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total da Diferença 1
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total de Vendas Log
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Número do Total da Diferença 2
							linhaCorpo.incluiElemento
							(sessao.getParametrosInternacionalizacao().numeroToString(CSIBigDecimal.getZero()));
							//Situação do Componente

							if(!(compEmIntervencaoTecnica.consulta(confComp.getNumeroComponente())))
							{
								linhaCorpo.incluiElemento
									(MensagensConsultas.getDescricao("CAIXA_SEM_MOVIMENTO",
													sessao.getParametrosInternacionalizacao().getLocale()));															
							}
							else
							{
								linhaCorpo.incluiElemento
									(MensagensConsultas.getDescricao("INTERVENCAO_TECNICA",
													sessao.getParametrosInternacionalizacao().getLocale()));
							}
							
							CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->"+
							"Adiciona a linha no corpo."); 
							corpoConsulta.incluiElementoCorpo(linhaCorpo);	
							
							if(!(compEmIntervencaoTecnica.consulta(confComp.getNumeroComponente())))
							{
								consistido = false;
							}
						}
					}
				}// Fim do Loop de Monta Gride da Consulta
				
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"OK",3);			
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"cria rodape",3);
							
				//Cria Objeto que vai conter o resumo dos valores.
				LinhaConsulta linhaRodape = new LinhaConsulta();
				//Texto do Resumo
				linhaRodape.incluiElemento
				(MensagensConsultas.getDescricao("REL_CONS_VENDAS_010",
									sessao.getParametrosInternacionalizacao().getLocale()));
				//Numero do Total Z
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalZ));		
				//Numero do Total X					
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalX));
				//Numero do Total da Diferença 1
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalDiferenca1));
				//Numero do Total de Vendas Log
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalLogVendas));
				//Numero do Total da Diferença 2
				linhaRodape.incluiElemento
				(sessao.getParametrosInternacionalizacao().numeroToString(totalDiferenca2));
				//Situação Final
				String situacaoFinal;
				// The final situation message depends only on the consistency flag, not on the
				// size of the summed differences.
				if(consistido){
					situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_011",
								sessao.getParametrosInternacionalizacao().getLocale());
				}else{
					situacaoFinal = MensagensConsultas.getDescricao("REL_CONS_VENDAS_012",
							sessao.getParametrosInternacionalizacao().getLocale());				
				}
				linhaRodape.incluiElemento(situacaoFinal);
				
				corpoConsulta.incluiLinhaRodape(linhaRodape);
				
				CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
				"OK",3);								
				
				//Adiciona o corpo da consulta à consulta			
				retorno.incluiElementoCorpoConsulta(corpoConsulta);
				
				
				
//********************************************************************************************************			
//*******************************Cria Rodape do relatório*************************************************			
//********************************************************************************************************			
				
						LinhaConsulta rodapeConsulta = new LinhaConsulta();
						
						try{
						
							TransFechamentoDia transFechamento = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja,dataMovimento);
									
							// Define o sucesso de execucao do fechamento
							boolean sucessoFechamentoDia = true;
									
							// verifica se o processamento do fechamento falhou
							if(!transFechamento.getStatusExecucao().equals("sucesso"))
							{
								sucessoFechamentoDia = false;
							}
									
								// Busca o conjunto de restricoes para listagem...
								ConjuntoRestricoesFechamento conjRestricoes = transFechamento.getRestricoesFechamento();
									
								// With no restrictions, a single blank footer line is added and no
								// parameter or status check happens.
								if (conjRestricoes.tamanho()==0)
								{
									// se não houver restrição, insere uma linha em branco e termina
									rodapeConsulta.incluiElemento(" ");
									retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
								}
								else
								{
									boolean exibirRestricoes = false;
									
									try
									{
										// The restrictions parameter is read as a boolean, so any
										// text other than "true", ignoring case, gives false.
										exibirRestricoes = (new Boolean(ParametrosFechamento.getDescricao("CONSIDERAR_RESTRICOES")));
									}
									catch(Exception e)
									{
										e.printStackTrace();
									}
									
									// Restrictions are listed when the day closing failed, or when
									// the CONSIDERAR_RESTRICOES parameter is true. If that
									// parameter cannot be read or parsed, it counts as false, so
									// restrictions then show only when the closing failed.
									if((!exibirRestricoes)&&(sucessoFechamentoDia))
									{
										rodapeConsulta.incluiElemento(" ");
										retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
									}
									else
									{
										CSIDebug.println("\n\n\n  NÜMERO DE RESTRICÕES: "+conjRestricoes.tamanho());
										
										Enumeration elementos = conjRestricoes.elementos();
										// Each footer line is a fresh LinhaConsulta, because an
										// object already added to the report must not take further
										// elements.
										rodapeConsulta = new LinhaConsulta();
		                                Vector linhasOBS = new Vector();
		                               
										
											// se não houver, o loop não ocorre...
											while(elementos.hasMoreElements()) 
											{
												RestricaoFechamento restricao = (RestricaoFechamento)elementos.nextElement();
												CSIDebug.println("\n\n\n  LOJA DA RESTRIÇÃO : "+restricao.getLoja());
												CSIDebug.println("\n\n\n  COMPONENTE DA RESTRIÇÃO : "+restricao.getComponente());
												CSIDebug.println("\n\n\n  TIPO DA RESTRIÇÃO : "+restricao.getTipoRestricao()+" :: "+"REPROCESSAMENTO");

												// REPROCESSAMENTO and TRANSACOES_NAO_PROCESSADAS
												// restrictions are not listed with problem and
												// solution. They are collected and printed later
												// under the observations heading.
												if((!restricao.getTipoRestricao().equals("REPROCESSAMENTO")) && (!restricao.getTipoRestricao().equals("TRANSACOES_NAO_PROCESSADAS")))
												{
														rodapeConsulta = new LinhaConsulta();
														CSIDebug.println(new StringBuffer().append("geraConsistenciaVendas : Entrou no Else : restricao.getComponente() ")
														.append(restricao.getComponente()).toString());
	                		                                 
	                		                                 //Inclui componente
														if(!restricao.getComponente().equals("SP"))
														{
                                                       
																rodapeConsulta.incluiElemento
																(new StringBuffer().append(MensagensConsultas.getDescricao("REL_CONS_VENDAS_013",
																								sessao.getParametrosInternacionalizacao().getLocale()))
																.append(": ")
																.append(StringUtil.completeStringZERO(restricao.getComponente(),3))
																.toString());
																// Exibe Problemas e soluções.
																retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																
																rodapeConsulta = new LinhaConsulta();
																rodapeConsulta.incluiElemento
																(new StringBuffer().append("   Problema: ")
																.append(MensagensConsultas.getDescricao(restricao.getTipoRestricao()+"_DESC",
																							sessao.getParametrosInternacionalizacao().getLocale()))
																.toString());
																
																retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																rodapeConsulta = new LinhaConsulta();
																rodapeConsulta.incluiElemento
																(new StringBuffer().append("   Solução : ")
																.append(MensagensConsultas.getDescricao(restricao.getTipoRestricao()+"_SOL",
																						sessao.getParametrosInternacionalizacao().getLocale()))
																.toString());
																retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																
																//Inclui problemas.
																ConjuntoString problemasRestricoes = restricao.getProblemasRestricoes();
																// The detail of the problems is printed only when
																// there is at least one problem and the
																// restriction's component differs from its store,
																// comparing both after trimming. The problem strings
																// are joined with no separator.
																if(problemasRestricoes.tamanho()>0
																	&& 
																	!StringUtil.allTrim(restricao.getComponente()).equals(StringUtil.allTrim(restricao.getLoja())))
																{
																	rodapeConsulta = new LinhaConsulta();
																	String linhaProblema = "";
																	Enumeration probls = problemasRestricoes.elementos();
																	while(probls.hasMoreElements()){
																		linhaProblema = linhaProblema + ((String)probls.nextElement());
																		CSIDebug.println("\n  Problemas : "+linhaProblema);
																	}									
																	rodapeConsulta.incluiElemento(linhaProblema);								
																	retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																	rodapeConsulta = new LinhaConsulta();
																	rodapeConsulta.incluiElemento("");
																	retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
																}
														}
												}
												else
												{
														CSIDebug.println("Entrou no IF ");
														linhasOBS.add(restricao.getTipoRestricao());
												}
											}//fim do while	
										
										//Adiciona 4 linhas em branco
										for (int i=0; i<4; i++)
										{
											rodapeConsulta = new LinhaConsulta();
											rodapeConsulta.incluiElemento("");								
											retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
										}	 
		                                	// The observations heading is fixed text and is not
		                                	// looked up for the session locale.
		                                	if(linhasOBS.size() > 0)
		                                	{
		                                		rodapeConsulta = new LinhaConsulta();
		                                		rodapeConsulta.incluiElemento("Observações :");
												retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
		                                		
		                                } 
		                                	for(int i=0; i< linhasOBS.size();i++)
		                                	{
		                                		rodapeConsulta = new LinhaConsulta();
		                                		rodapeConsulta.incluiElemento
		                                		("  "+MensagensConsultas.getDescricao((String)linhasOBS.elementAt(i),
																			sessao.getParametrosInternacionalizacao().getLocale()));
		                                		retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
		                                	}
									}
								}
							}catch(ExcecaoObjetoInexistente e) {
								rodapeConsulta.incluiElemento(" ");
								retorno.incluiLinhaRodapeConsulta(rodapeConsulta);
							}

				
				
				
		} catch(ExcecaoStringInvalido e) {
			//Erro no formato da String na construção de LinhaConsulta
            CSIDebug.println(e);
            throw new ExcecaoNaoLocal(e, "CONS11");
        }
		
		//Escrever - "fim" no log
		CSIDebug.println("SpGeradorConsultaR::geraConsistenciaVendas->" +
		"fim",3);

		return retorno;
	}

	/**
	 * Builds the store movement consolidation report for one store (parametros.getLojaInicio())
	 * over the given period: a header, one body row per day from buscaConsolidacaoMovtoLoja, and a
	 * footer with totals. Any exception, including the ExcecaoNaoLocal thrown inside, is caught at
	 * the end, and the method then returns null instead of throwing.
	 */
	public com.fensaro.services.consultas.Consulta geraConsolidacaoMovimentoLoja(com.fensaro.info.consultas.ParametrosConsultas parametros,com.fensaro.services.accessControl.SessaoComponente sessao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal {
		try 
		{
			//inicializando as variaveis de apoio 
			com.fensaro.services.query.ResultQueryLight resQuery 						= null;
			com.fensaro.services.query.ResultQueryLight resQueryOperacoes 				= null;
			com.fensaro.services.query.ResultQueryLight resQueryRecAPrazo 				= null;

			com.fensaro.util.CSIBigDecimal somatorioValoresOperacoes 	= com.fensaro.util.CSIBigDecimal.getZero();
			com.fensaro.util.CSIBigDecimal somatorioValoresTotais 		= com.fensaro.util.CSIBigDecimal.getZero();
			com.fensaro.util.CSIBigDecimal somatorioValoresSangrias 	= com.fensaro.util.CSIBigDecimal.getZero();
			com.fensaro.util.CSIBigDecimal participacao 				= com.fensaro.util.CSIBigDecimal.getZero();
			
			com.fensaro.services.consultas.Consulta consulta   		= new com.fensaro.services.consultas.Consulta();
			com.fensaro.services.consultas.GrupoConsulta grupo 		= null;
			com.fensaro.services.consultas.LinhaConsulta linhaTemp  = null;

			com.fensaro.info.datas.Hora horaAtual 				= null;
			com.fensaro.info.datas.Data dataAtual 				= null;
			ParametrosInternacionalizacao paramIntern        = sessao.getParametrosInternacionalizacao();
			Locale locale									= paramIntern.getLocale();

			CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> INICIO");
			
			//Testando preliminares
			if (parametros.getPeriodo() == null)
			{
				CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Periodo nulo");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período nulo"), "CONS13");							
			}	
			
			if(parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim()))
			{
				CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Periodo invalido");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período inválido."),"CONS13");	
			}
			
			// recuperando o nome da loja cadastrada
			String nomeLoja = "";
			String nomeFantasiaLoja = "";
			String codLoja = parametros.getLojaInicio();

			try
			{
				CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> parametros.getLojaInicio()="+parametros.getLojaInicio());
				Loja lj = getLoja(codLoja);
				nomeLoja = lj.getNome();
				nomeFantasiaLoja = lj.getNomeFantasia();
			} catch (ExcecaoObjetoInexistente e){
				throw new ExcecaoNaoLocal(e);
			}

			//Pegando dados da Query
			try
			{
				resQuery = FabricaDALEP.getCadastroResumo().buscaConsolidacaoMovtoLoja(parametros.getPeriodo().getInicio(),parametros.getPeriodo().getFim(),codLoja);
			} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoNaoLocal(e,"CONS19","","");				
			} 
			CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Número de registros retornados :"+resQuery.getQtdeLines());
			
			//Pegando dados da Query - Totais das operacoes
			try
			{
				
				resQueryOperacoes = FabricaDALEP.getCadastroResumo().buscaTotaisOperacaoPorDataLoja(parametros.getPeriodo().getInicio(),parametros.getPeriodo().getFim(),codLoja);
				
			} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoNaoLocal(e,"CONS19","","");				
			} 
			CSIDebug.println("::SpGeradorConsultaR::geraConsolidacaoMovimentoLoja -> Número de registros retornados :"+resQueryOperacoes.getQtdeLines());
			
			//Pegando dados da Query - Percentual A prazo dos totais dos Recebimentos
			try
			{
				
				resQueryRecAPrazo = FabricaDALEP.getCadastroResumo().buscaPercentualAPrazoRecebimentos(parametros.getPeriodo().getInicio(),parametros.getPeriodo().getFim(),codLoja);
				
			} catch (ExcecaoObjetoInexistente e) {
					throw new ExcecaoNaoLocal(e,"CONS19","","");				
			} 
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaMovtoLoja -> resQuery.getQtdeLines =" + resQuery.getQtdeLines());

			// The receipt and bleed totals must be summed before the body is built, because each
			// row's participation is its receipt total divided by the full receipt total. Null
			// cells count as zero.
			for(int j=0;j<resQuery.getQtdeLines();j++) 
			{
				com.fensaro.services.query.QueryLineLigth linha = resQuery.getLine(j);
				//Totais de recebimento
				if (linha.getElemento(1) != null) {
					somatorioValoresTotais = somatorioValoresTotais.add((com.fensaro.util.CSIBigDecimal)linha.getElemento(1));
				}
				//Totais de sangria
				if (linha.getElemento(2) != null) {
					somatorioValoresSangrias = somatorioValoresSangrias.add((com.fensaro.util.CSIBigDecimal)linha.getElemento(2));
				}
			}

			CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::resQueryRecAPrazo.getLine(0).getElemento(0):"+resQueryRecAPrazo.getLine(0).getElemento(0));
		
			// Reads only the first line of the on-credit query, so that query must return at least
			// one line. The cell itself may be null; the footer checks for that.
			com.fensaro.util.CSIBigDecimal valorTotalAPrazo = (CSIBigDecimal)resQueryRecAPrazo.getLine(0).getElemento(0);

			CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::valorTotalAPrazo:"+valorTotalAPrazo);
			
			CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::Iniciando geração do relatório");

			// montando o relatório

			// montando o cabecalho do relatório

			try {
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_001",locale));
				linhaTemp.incluiElemento(nomeLoja);
				dataAtual = new com.fensaro.info.datas.Data();
				horaAtual = dataAtual.getHora();
				linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual)+" - "+paramIntern.horaToString(horaAtual));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
				linhaTemp.incluiElemento("999");
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
				linhaTemp.incluiElemento("999");
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);

				// montando o cabeçalho da pagina no macro relatorio correspondente
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_001",locale));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_002",locale));
				linhaTemp.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio())+" "+com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale)+" "+paramIntern.dataToString(parametros.getPeriodo().getFim()));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
				linhaTemp.incluiElemento(nomeFantasiaLoja);
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				
				CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQueryRecAPrazo::Corpo da Consulta ");

				//Iniciando o Grupo - 1 Grupo / cabeçalho/ corpo, rodape)
				grupo = new com.fensaro.services.consultas.GrupoConsulta();
				//montando o cabeçalho do grupo 
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_003",locale));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_004",locale));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_005",locale));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_006",locale));
				grupo.incluiLinhaCabecalho(linhaTemp);

				//montando o parte principal do grupo (Corpo)
				CSIBigDecimal percentual = CSIBigDecimal.getZero();
			
				int i;
				int size = resQuery.getQtdeLines();
			   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::size: " + size);
	
				for (i=0; i < resQuery.getQtdeLines(); i++){
					com.fensaro.services.query.QueryLineLigth queryLine = resQuery.getLine(i);
				   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::linha: "+i);

					CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQuery::queryLine.getElemento(0):"+queryLine.getElemento(0));
					CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQuery::queryLine.getElemento(1):"+queryLine.getElemento(1));
					CSIDebug.println("SpGeradorConsultaR::geraConsultaMovtoLoja->resQuery::queryLine.getElemento(2):"+queryLine.getElemento(2));

					linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
					// adiciona o dia
					linhaTemp.incluiElemento((String) queryLine.getElemento(0));
					
					// adiciona o total de recebimentos
					CSIBigDecimal totalRecb = (CSIBigDecimal) (queryLine.getElemento(1) == null?CSIBigDecimal.ZERO:queryLine.getElemento(1));

					CSIBigDecimal valorSangria = (CSIBigDecimal) (queryLine.getElemento(2) == null?CSIBigDecimal.ZERO:queryLine.getElemento(2));
					
					linhaTemp.incluiElemento(paramIntern.numeroToString( paramIntern.arredonda(totalRecb)));
					
					// adiciona a participação - calculando
					try{
						// Participation is the row total over the grand total, to 4 decimal
						// places, then moved two places right to give a percentage. For example,
						// 250 / 1000 = 0.2500, which becomes 25.00. A zero grand total raises
						// ArithmeticException, which is rethrown as CONS13.
						participacao = totalRecb.divide(somatorioValoresTotais,4,2).movePointRight(2);
						percentual  = percentual.add(participacao);
					}
					catch (ArithmeticException e){
						e.printStackTrace();
						throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13",e),"CONS13","","Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
					}
				   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::participacao: " + participacao);
				   	CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::percentual: " + percentual);
					// ajustando o potencial erro de arredondamento
					if(i == size-1){
						CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
						if((participacao.add(diferenca)).lesserOrEquals(CSIBigDecimal.getCem()) && (participacao.add(diferenca)).greater(CSIBigDecimal.getZero()))
							participacao = participacao.add(diferenca);
						else
						{
							// procura, da última para a primeira, uma linha já incluída que comporte a diferença
							int indice = grupo.getNumeroElementosCorpo() - 1;
							LinhaConsulta linha;
							// The loop ends only when some earlier row can take the gap. The index
							// keeps decreasing until then.
							do
							{
								linha = (LinhaConsulta) grupo.getElementoCorpo(indice--);
								CSIBigDecimal percentualTemp = new CSIBigDecimal((String) linha.getElemento(linha.getNumeroElementos()-1));
								if(percentualTemp.add(diferenca).lesser(CSIBigDecimal.getCem()) && (percentualTemp.add(diferenca)).greater(CSIBigDecimal.getZero()))
								{
									linha.setElemento(linha.getNumeroElementos()-1, percentualTemp.add(diferenca).toString());
									break;
								}
							}
							while(true);
						}
					}
					
					linhaTemp.incluiElemento(paramIntern.numeroToString(participacao));
					// adiciona o total de sangria 
					linhaTemp.incluiElemento(paramIntern.numeroToString(valorSangria));
					
					grupo.incluiElementoCorpo(linhaTemp);
				}
	
				//montando o Rodapé do Grupo, onde aparecem os totais.
				consulta.incluiElementoCorpoConsulta(grupo);
				
				CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::Rodapé da Consulta ");
				//inicializando o "Grupo" Rodape
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_007",locale));
				linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresTotais));
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_008",locale));
				linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresSangrias));
				grupo.incluiLinhaRodape(linhaTemp);     
	
				// obtendo a constante que informa a necessidade de se exibir os totais das operacoes de recebimentos
				String param = "";
				if(ParametrosGerais.existeConstante("EXIBIR_OPERA_REL_CONSOL_LOJAS"))
					param = (String)ParametrosGerais.getDescricao("EXIBIR_OPERA_REL_CONSOL_LOJAS");
			
				// Boolean parsing is true only for "true", ignoring case. An absent constant
				// leaves param empty, which gives false and hides the on-credit and per-operation
				// footer lines.
				if(new Boolean(param).booleanValue()){
				
					// adicionando a participação dos recebimentos a prazo
					linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
					linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_009",locale));
					// somente será calculado e exibido o percentual dos recebimentos a prazo caso o valor de operação seja maior que zero
					if(somatorioValoresTotais.greater(CSIBigDecimal.getZero()) && (valorTotalAPrazo != null)){
						linhaTemp.incluiElemento(paramIntern.numeroToString(
							valorTotalAPrazo.divide(somatorioValoresTotais,4,2).movePointRight(2)
							));
					}
					else
						linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getZero()));
					
					grupo.incluiLinhaRodape(linhaTemp);
	
					// montando a parte principal do rodapé - total por operação
					for(i=0;i<resQueryOperacoes.getQtdeLines();i++)
					{
						linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
						CSIDebug.println("SpGeradorConsultaR.geraConsolidacaoMovimentoLoja::OPERACAO (resQueryOperacoes.getLine(i).getElemento(0)): "+ resQueryOperacoes.getLine(i).getElemento(0));
						// transformando o código da operação em descrição
						linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_010",locale)+" "+
													com.fensaro.info.constantes.TiposPagamento.getDescricao((String)resQueryOperacoes.getLine(i).getElemento(0),locale));		

						// Operation totals are cast without a null check, so every operation line
						// must carry a value in column 1.
						somatorioValoresOperacoes = somatorioValoresOperacoes.add(((com.fensaro.util.CSIBigDecimal)resQueryOperacoes.getLine(i).getElemento(1)));
						linhaTemp.incluiElemento(paramIntern.numeroToString(((com.fensaro.util.CSIBigDecimal)resQueryOperacoes.getLine(i).getElemento(1))));
						//adicionando a linha no rodape
						grupo.incluiLinhaRodape(linhaTemp);
					}

					//Totalizando o total de operações
					linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
					linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_011",locale));
					linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresOperacoes));
					grupo.incluiLinhaRodape(linhaTemp);
				
				}//fim do 'if'
				
				//adicionando a linha de Total Geral de recebimentos
				linhaTemp = new com.fensaro.services.consultas.LinhaConsulta();
				linhaTemp.incluiElemento(com.fensaro.info.constantes.MensagensConsultas.getDescricao("REL_CONSOL_MOV_LOJAS_012",locale));
				// Grand total is receipts minus bleeds. For example, 1000 - 150 = 850.
				linhaTemp.incluiElemento(paramIntern.numeroToString(somatorioValoresTotais.subtract(somatorioValoresSangrias)));
				grupo.incluiLinhaRodape(linhaTemp);
	
				// adicionando o rodapé ao relatório			
				consulta.incluiElementoCorpoConsulta(grupo);
				return consulta;
			} 
			catch (ExcecaoStringInvalido e) {
				throw new ExcecaoNaoLocal(e,"CONS13");
			}
		}catch (Exception e)
			{
				CSIDebug.println(e);
				return null;
			}
	}

	public byte[] geraConsultaByte (int tipo, ParametrosConsultas paramConsulta, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal
	 {
		CSIDebug.println("===> SpGeradorConsultaR -> geraConsultaByte -> inicio(new)", 3);
		
		String caminho 			= "";
		String nomeArquivo  	= "";
		String path				= "";
		PDFPrinter pdf 		= null;
		File file 				= null;

		byte [] arquivo = null;

		CSIDebug.println("===> SpGeradorConsultaR -> geraConsultaByte -> sessao = "+sessao);
		
		try {

		// pegar o diretorio de report
			path = ((com.fensaro.info.parametrizacoes.ConfSpServers)getConfiguracao()).getDiretorioReport();
		// montar o path
			caminho = path + File.separator;
		// montar o nome do arquivo
		 	nomeArquivo = ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(tipo))+ sessao.getIdSessao() +".pdf";			

		 	CSIDebug.println("SpGeradorConsultaR -> geraConsultaByte -> caminho: "+caminho);
		 	CSIDebug.println("SpGeradorConsultaR -> geraConsultaByte -> FILE: "+caminho+nomeArquivo);

		 	file = new File(caminho+nomeArquivo);
		 	
		 	CSIDebug.println("SpGeradorConsultaR -> geraConsultaByte -> file.getAbsolutePath(): "+file.getAbsolutePath());
		 	// primeiro testar o arquivo
		 	if(!file.exists()){
			 	File temp = new File(caminho);
			 	temp.mkdir();
		 	}
			StyleSheet report = geraConsultaStyleReport(tipo, paramConsulta, sessao);

		 	// The PDF is written and closed before it is read back. Reading before close() could
		 	// return an incomplete file.
		 	pdf = new PDFPrinter(new File(caminho+nomeArquivo));
		 	pdf.setPageSize(getSize(report));
		 	report.print(pdf.getPrintJob());
		 	pdf.close();

		  	java.io.FileInputStream fileInput  = new java.io.FileInputStream(file);
	        java.io.DataInputStream dataInput  = new java.io.DataInputStream(fileInput);

			// The buffer is sized from the file length cast to int. readFully fills exactly that
			// many bytes or throws EOFException, an IOException.
			arquivo = new byte [(int)file.length()];
	        dataInput.readFully(arquivo);
		}
		catch(FileNotFoundException e){
			CSIDebug.println(e.getMessage());
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new  ExcecaoLocal("Arquivo Inexistente"));
		}
		catch(IOException e){
			CSIDebug.println(e.getMessage());
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("Erro de IO"));
		}
		
		CSIDebug.println("====> SpGeradorConsultaR -> geraConsultaByte -> fim", 3);
		return arquivo;
	}

	/**
	 * Returns a fixed sample report with no data access: two header lines, 20 body rows of 5 cells
	 * labelled with their row and column, and two footer lines. An ExcecaoStringInvalido is only
	 * logged, and the possibly partial group is still added.
	 */
	public static Consulta geraConsultaEstatica() {
		Consulta cons = new Consulta();
		GrupoConsulta search = new GrupoConsulta();
		try {
			LinhaConsulta linha = new LinhaConsulta();
			linha.incluiElemento("CSI - Teste de Relatorio");
			search.incluiLinhaCabecalho(linha);
			linha = new LinhaConsulta();
			linha.incluiElemento("Realizado por Marcos");
			search.incluiLinhaCabecalho(linha);

			for (int j = 0; j < 20; j++) {
				linha = new LinhaConsulta();
				for (int i = 0; i < 5; i++) {
					String elemento = "Elemento (" + j + "," + i + ")";
					linha.incluiElemento(elemento);
				} 

				search.incluiElementoCorpo(linha);
			} 

			linha = new LinhaConsulta();
			linha.incluiElemento("CSI - Fim do Teste de Relatorio");
			search.incluiLinhaRodape(linha);
			linha = new LinhaConsulta();
			linha.incluiElemento("Terminado");
			search.incluiLinhaRodape(linha);
		} catch (ExcecaoStringInvalido e) {
			CSIDebug.println("String invalida");
		} 
		cons.incluiElementoCorpoConsulta(search);
		return cons;
	}

  /**
   * Builds a fixed sample query with no data access: a page header, two groups ("PDV 1" with 5
   * body lines numbered 0 to 4, "PDV 2" with 6 numbered 0 to 5), each with its own footer, and a
   * query footer.
   */
  public static Consulta geraConsultaEstatica2() {
    Consulta cons = new Consulta();
    GrupoConsulta grupo = new GrupoConsulta();
    try {
      LinhaConsulta linha = new LinhaConsulta();
      linha.incluiElemento("Empresa: XXXXX      Data: 99/99/9999");
      cons.incluiLinhaCabecalhoPagina(linha);
      linha = new LinhaConsulta();
      linha.incluiElemento("PDV 1");
      grupo.incluiLinhaCabecalho(linha);
      int j;
      for (j=0; j<5;j++) {
        linha = new LinhaConsulta();
        linha.incluiElemento("Linha " + j);
        grupo.incluiElementoCorpo(linha);
      }
      linha = new LinhaConsulta();
      linha.incluiElemento("CSI - Fim do GRUPO");
      grupo.incluiLinhaRodape(linha);
      cons.incluiElementoCorpoConsulta(grupo);
      grupo = new GrupoConsulta();
      linha = new LinhaConsulta();
      linha.incluiElemento("PDV 2");
      grupo.incluiLinhaCabecalho(linha);
      for (j=0; j<6;j++) {
        linha = new LinhaConsulta();
        linha.incluiElemento("Linha " + j);
        grupo.incluiElementoCorpo(linha);
      }
      linha = new LinhaConsulta();
      linha.incluiElemento("CSI - Fim do GRUPO");
      grupo.incluiLinhaRodape(linha);
      cons.incluiElementoCorpoConsulta(grupo);
      linha = new LinhaConsulta();
      linha.incluiElemento("Terminado o Teste");
      cons.incluiLinhaRodapeConsulta(linha);
    } catch (ExcecaoStringInvalido e) {
      CSIDebug.println("String invalida");
    }
    return cons;
  }

  /**
   * Gera a consulta gerencial de recebimentos por tipo, no período e nas lojas dos parâmetros.
   * @param parametros
   * @param sessao
   * @param geracaoRelatorio
   * @return
   * @throws ExcecaoNaoLocal 
   */
  public Consulta geraConsultaGerencialRecebimentos(ParametrosConsultas parametros, SessaoComponente sessao, boolean geracaoRelatorio) throws ExcecaoNaoLocal {
		
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> INICIO");
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> parametros ="+parametros);
		CSIBigDecimal participacao = CSIBigDecimal.getZero();
		Consulta consulta = new Consulta();
		Data dataAtual = null;
		GrupoConsulta grupo = null;
		Hora horaAtual = null;
		LinhaConsulta linhaTemp = null;
		ResultQueryLight resumosRecebimentos = null;
		ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();
	
			//verifica se o periodo esta correto
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Verificando o período passado nos parametros da consulta, periodo="+parametros.getPeriodo());
			// Checked before any use of getInicio or getFim, which would otherwise dereference
			// null.
			if (parametros.getPeriodo() == null) {
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo nulo");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período nulo"), "CONS13");
			}	

			if(parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim())){
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo invalido");
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03", "", "Período inválido."), "CONS13");
			}

			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Grupo de Lojas INICIO");
			//define se o grupo de lojas é válido					
			if(parametros.getLojas() == null){
				// A null store list is rejected here; an empty array passes and yields empty name
				// lists.
				throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
			}

			String[] codsLoja = parametros.getLojas();
			String[] nomesLoja = new String[codsLoja.length];
			String[] nomesFantasiaLoja = new String[codsLoja.length];
			String sep = "";
			String nomeLoja = "";
			String nomeFantasiaLoja = "";
			
			Loja[] ljs = new Loja[codsLoja.length];
			try {
				// Names are looked up per code, and a null name or trade name becomes "" so the
				// join below never prints "null".
				for (int j=0;j<codsLoja.length;j++){
					ljs[j] = getLoja(codsLoja[j]);
					nomesLoja[j] = (ljs[j].getNome() == null ? "" : ljs[j].getNome());
					nomesFantasiaLoja[j] = (ljs[j].getNomeFantasia() == null ? "" : ljs[j].getNomeFantasia());
				}
				// Joins the names with ", " only between entries, e.g. "A, B, C".
				for (int j=0;j<nomesLoja.length;j++){
					nomeLoja = nomeLoja + sep + nomesLoja[j];
					nomeFantasiaLoja = nomeFantasiaLoja + sep + nomesFantasiaLoja[j];
					sep = ", ";
				}
			}catch (ExcecaoObjetoInexistente e) {
			}
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Grupo de Lojas FIM");

			try {
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> buscaResumosRecebimentosNoPeriodoSinteticoRelatorio");
				// The same code array drives both the data query and the header, so the stores
				// listed match the stores summed.
				resumosRecebimentos = FabricaDALEP.getCadastroResumo().buscaResumosRecebimentosNoPeriodoSinteticoRelatorio(parametros.getPeriodo().getInicio(), parametros.getPeriodo().getFim(), codsLoja);
			}
			catch (ExcecaoObjetoInexistente e) {
				throw new ExcecaoNaoLocal(e, "CONS19", "", "");
			}
	
			try {
	
				//cria a primeira linha do cabecalho
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",  locale));
				linhaTemp.incluiElemento(nomeLoja);
				dataAtual = new Data();
				horaAtual = dataAtual.getHora();
				linhaTemp.incluiElemento(paramIntern.dataToString(dataAtual) + " - " + paramIntern.horaToString(horaAtual));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	
				//cria a segunda linha do cabecalho
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",  locale));
				linhaTemp.incluiElemento(nomeFantasiaLoja);
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",  locale));
				// The two "999" values fill the elements after the REL_GERAL_CAB_PAG_004 and
				// REL_GERAL_CAB_PAG_005 labels with a fixed value.
				linhaTemp.incluiElemento("999");
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",  locale));
				linhaTemp.incluiElemento("999");
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
				
				//cria a terceira linha do cabecalho
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_001",  locale));
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	
				//cria quarta linha de cabecalho (periodo)
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Periodo");					
				linhaTemp = new LinhaConsulta();				
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_002",  locale));
				linhaTemp.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio()) + " " + MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",  locale) + " " + paramIntern.dataToString(parametros.getPeriodo().getFim())); 
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);	
		
				//cria quinta linha de cabecalho (lojas)
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Lojas");					
				linhaTemp = new LinhaConsulta();
				try {
					CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> codsLoja.length="+codsLoja.length);					
					// A single store gets the REL_GERAL_CAB_PAG_009 label; several stores get
					// REL_GERAL_CAB_PAG_010.
					if (codsLoja.length == 1) {
						linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009",  locale));
						linhaTemp.incluiElemento(codsLoja[0] + formataDescLoja(getLoja(codsLoja[0]).getNome()));
					}
				  else {	  
						CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> vai inclui Elemento="+MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010",  locale));					
						linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010",  locale));
						CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> LojaFim="+parametros.getLojaFim());					
				  	// Each store becomes its own element, with a trailing ", " on every entry but
				  	// the last.
				  	for (int w=0; w<codsLoja.length; w++) {
						  String linha = codsLoja[w] + formataDescLoja(getLoja(codsLoja[w]).getNome());
						  if (w<(codsLoja.length-1))
							linha += ", ";
						  linhaTemp.incluiElemento(linha);
					  }
				  }	
				}
				catch (ExcecaoObjetoInexistente e) {
					// Stores are looked up again here, and a missing one now ends the query
					// instead of being ignored as in the name loop above.
					throw new ExcecaoNaoLocal(e, "IDDAD02");
				} catch (ExcecaoErroCAD e) {
					throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13"), "CONS13", "", "Erro no acesso ao Banco de Componentes");
				}
				consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	
				//cria a primeira linha do grupo
				grupo = new GrupoConsulta();
				linhaTemp = new LinhaConsulta();
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_003",  locale));
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_004",  locale));
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_005",  locale));
				linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GER_RESUMO_RECEB_006",  locale));
				
				grupo.incluiLinhaCabecalho(linhaTemp);
				
				//cria o corpo do grupo (a ultima linha do resultado e o rodape)
				QueryLineLigth ql;
				String nomeTipoRec;
				int qtde;
				CSIBigDecimal vTotal;
				CSIBigDecimal percentual = CSIBigDecimal.getZero();
				// The last line of the result holds the totals used for the footer, so the body
				// loop covers every line except the last.
				int size = resumosRecebimentos.getQtdeLines(); 
				// With a single result line this loop does not run and only the footer is built.
				for (int i=0; i<resumosRecebimentos.getQtdeLines()-1; i++) {
						ql = resumosRecebimentos.getLine(i);
						linhaTemp = new LinhaConsulta();
						nomeTipoRec = (String) ql.getElemento(0);
						linhaTemp.incluiElemento(nomeTipoRec);
						
						// Report output formats the rounded value with the locale's number format;
						// screen output uses the raw rounded value's string form.
						if(geracaoRelatorio){
							vTotal = (CSIBigDecimal) ql.getElemento(1);
							linhaTemp.incluiElemento(paramIntern.numeroToString(paramIntern.arredonda(vTotal)));
						}else{
							linhaTemp.incluiElemento(String.valueOf(paramIntern.arredonda((CSIBigDecimal) ql.getElemento(1))));
						}
						// Column 2 of each result line is an Integer count; column 1 is a
						// CSIBigDecimal value.
						qtde = (int) ((Integer)ql.getElemento(2)).intValue();
						linhaTemp.incluiElemento(new Integer(qtde).toString());
						try{	
							// The share arrives as a fraction and is scaled by moving the point
							// two places, e.g. 0.2537 becomes 25.37; the running sum feeds the
							// closing adjustment.
							participacao = ((CSIBigDecimal) ql.getElemento(3)).movePointRight(2);
							percentual = percentual.add(participacao);
						}catch(ArithmeticException e){
							e.printStackTrace();
							throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13", e), "CONS13", "", "Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
						}
						//na ultima linha do corpo ajusta a diferenca para que a soma dos percentuais feche em 100
						if (i == size - 2) {
							int indice;
							LinhaConsulta linha;
							CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> percentual= " + percentual);
							CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
							// The remainder is applied here only if the result stays above 0 and
							// at most 100; otherwise an earlier body line takes it.
							if(participacao.add(diferenca).lesserOrEquals(CSIBigDecimal.getCem()) &&
									participacao.add(diferenca).greater(CSIBigDecimal.getZero()))
								participacao = participacao.add(diferenca);
								else{
									
								//Pega a quantidade de linhas no corpo do grupo atual para pegar no indice
								indice = grupo.getNumeroElementosCorpo() - 2;
								// The only exit is the break, taken when the adjusted value lies
								// strictly between 0 and 100.
								do{
									//Pega a linha com o indice
									linha = (LinhaConsulta)  grupo.getElementoCorpo(indice--);
									CSIBigDecimal percentualTemp = (CSIBigDecimal) ql.getElemento(3);
									if(percentualTemp.add(diferenca).lesser(CSIBigDecimal.getCem()) &&
											percentualTemp.add(diferenca).greater(CSIBigDecimal.getZero())){
										//Altera o percentual na linha
										linha.setElemento((linha.getNumeroElementos() - 1), percentualTemp.add(diferenca).toString());
										break;
									}
								}while(true);
								
							}
						}
						// The share is stored as a plain decimal string so it can be adjusted and
						// parsed back below; locale formatting is applied only afterwards.
						linhaTemp.incluiElemento(participacao.toString());
						grupo.incluiElementoCorpo(linhaTemp);
				} // for (loop de elemento do CORPO do grupo)
				LinhaConsulta linha;
				// This runs after the whole body is built, so values changed by the remainder walk
				// are formatted too. Each last element must be a plain decimal string that new
				// CSIBigDecimal can parse.
				for(int j = 0; j < grupo.getNumeroElementosCorpo(); j++){
					linha = (LinhaConsulta) grupo.getElementoCorpo(j);
					linha.setElemento((linha.getNumeroElementos() - 1), paramIntern.numeroToString(new CSIBigDecimal((String)linha.getElemento(linha.getNumeroElementos() - 1))));
				}
				//adiciona o grupo em consulta
				consulta.incluiElementoCorpoConsulta(grupo);
				
				//obtem a ultima linha do resultado que contem o rodape			
				QueryLineLigth qlineRodape = resumosRecebimentos.getLine(resumosRecebimentos.getQtdeLines()-1);
				
				//montando o rodape
				linhaTemp = new LinhaConsulta();
				// The footer label depends on whether the output is a report.
				if(geracaoRelatorio)
					linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002",  locale));			
				else
					linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001",  locale));
				linhaTemp.incluiElemento(paramIntern.numeroToString((CSIBigDecimal) qlineRodape.getElemento(1)));
				linhaTemp.incluiElemento(new Integer((int) ((Integer) qlineRodape.getElemento(2)).intValue()).toString());
				// The footer share is always shown as 100, matching the adjusted body column
				// rather than a computed sum.
				linhaTemp.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getCem()));
				consulta.incluiLinhaRodapeConsulta(linhaTemp);
			} catch (ExcecaoStringInvalido e) {
				// Any invalid string while building lines is reported under CONS13, like the other
				// build errors.
				throw new ExcecaoNaoLocal(e, "CONS13");
			} 
			return consulta;
  }

    /** Gera a consulta gerencial de créditos de lista de casamento.
     * @param ParametrosConsultas parametros
     * @param sessao
     * @param boolean geracaoRelatorio Caso seja verdadeiro, os valores são formatados para a geração de relatório.
     * @throws ExcecaoNaoLocal
     * @return Consulta 
     */
	public Consulta geraConsultaGerencialLC(ParametrosConsultas parametros, SessaoComponente sessao, boolean geracaoRelatorio) throws ExcecaoNaoLocal {        
		final String SINALIZACAO = "CONS13";
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> INICIO");

    	CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> parametros =" + parametros);
		CSIBigDecimal participacao = CSIBigDecimal.getZero();
		Consulta consulta = new Consulta();
		LinhaConsulta linhaConsulta = null;
		GrupoConsulta grupoConsulta = null;
		
		Data dataAtual = null;
		Hora horaAtual = null;
		ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
		Locale locale = paramIntern.getLocale();
		ResultQueryLight resumosRecebimentos = null;
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Verificando o período passado nos parametros da consulta, periodo=" + parametros.getPeriodo());
		// The period is read many times below, so it must be non-null before any of that.
		if (parametros.getPeriodo() == null) {
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo nulo");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período nulo"), SINALIZACAO);
		}
		// The start and end are compared by date only, ignoring time. This comparison decides
		// whether the report goes ahead or fails with CONS03.
		if (parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim())) {
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos ->Periodo invalido");
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS03","","Período inválido."), SINALIZACAO);
		}
		
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Grupo de Lojas INICIO");
		// The store is both a query filter and a header element, so a null value stops here with
		// CONS27.
		if (parametros.getLojaInicio() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");

		try{
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> buscaResumosRecebimentosNoPeriodoSinteticoRelatorio");
			
		    // The query is filtered by the period start and the first store only. The period end
		    // appears only in the header text at line 102.
		    resumosRecebimentos = FabricaDALEP.getCadastroTransacoes()
				.buscaCreditoListaCasamento(parametros.getPeriodo().getInicio(), parametros.getLojaInicio());

		} catch (ExcecaoObjetoInexistente e) {
			// Only a missing-object failure from the query is remapped, under code CONS19. Other
			// exceptions from the data layer propagate unchanged.
			throw new ExcecaoNaoLocal(e, "CONS19", "", "");
		}
		try{
			linhaConsulta = new LinhaConsulta();
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaConsulta.incluiElemento(parametros.getLojaInicio());
			dataAtual = new Data();
			horaAtual = dataAtual.getHora();
			linhaConsulta.incluiElemento(paramIntern.dataToString(dataAtual) + " - " + paramIntern.horaToString(horaAtual));
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);
	
			linhaConsulta = new LinhaConsulta();
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
			linhaConsulta.incluiElemento("999");
			linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
			linhaConsulta.incluiElemento("999");
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);

		    linhaConsulta = new LinhaConsulta();
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_001",locale));
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);

			// IMPRESSÃO DO PERÍODO
		    CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Periodo");
		    linhaConsulta = new LinhaConsulta();
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_002",locale));
		    linhaConsulta.incluiElemento(paramIntern.dataToString(parametros.getPeriodo().getInicio())+ " " +
		    		MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale)+ " " +
					paramIntern.dataToString(parametros.getPeriodo().getFim()));
		    consulta.incluiLinhaCabecalhoPagina(linhaConsulta);
			
			// IMPRESSÃO DAS LOJAS
			CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> Lojas");
			// An empty line added to the page header as a spacer before the detail group.
			linhaConsulta = new LinhaConsulta();
			consulta.incluiLinhaCabecalhoPagina(linhaConsulta);

			grupoConsulta = new GrupoConsulta();
			linhaConsulta = new LinhaConsulta();
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_003",locale));
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_004",locale));
		    linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_005",locale));
		    grupoConsulta.incluiLinhaCabecalho(linhaConsulta);
		    percentual = CSIBigDecimal.getZero();
		    // The row count is captured once so the last detail row (size - 2) can be recognized.
		    // The final result line holds the totals and is kept out of the body.
		    int size = resumosRecebimentos.getQtdeLines();
		    // a última linha do resultado traz os totais e vai para o rodapé
		    for(int i = 0; i < resumosRecebimentos.getQtdeLines() - 1; i++)
		    {
		    	linhaConsulta = new LinhaConsulta();
		    	QueryLineLigth ql = resumosRecebimentos.getLine(i);
		    	
		    	linhaConsulta.incluiElemento((String)ql.getElemento(0));
		    	// In report mode the amount is rounded and formatted for the locale. Otherwise it
		    	// is rounded and written with String.valueOf, as raw numeric text.
		    	if(geracaoRelatorio)
					linhaConsulta.incluiElemento(paramIntern.numeroToString(paramIntern.arredonda((CSIBigDecimal)ql.getElemento(1))));
				else 
					linhaConsulta.incluiElemento(String.valueOf(paramIntern.arredonda((CSIBigDecimal)ql.getElemento(1))));
		    	// Element 2 is expected to be an Integer count. Any other type fails the cast.
		    	linhaConsulta.incluiElemento(((Integer)ql.getElemento(2)).toString());
		    	try{
		    		
		    		// Element 3 is a fraction of the total. movePointRight(2) turns it into a
		    		// percentage, so 0.2534 becomes 25.34, and this is added to the running total
		    		// used for the rounding adjustment.
		    		participacao = ((CSIBigDecimal)ql.getElemento(3)).movePointRight(2);
	    			percentual = percentual.add(participacao);
	    		}
		    	catch(ArithmeticException e){
		    		e.printStackTrace();
		    		// A zero total behind the share values surfaces here as an arithmetic error.
		    		// It is reported under CONS13 with a message about an all-zero total.
		    		throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS13", e), "CONS13", "", "Erro no cálculo da participação. O somatório dos valores totais dos recebimentos está zerado.");
		    	}
		    	// na última linha de detalhe, ajusta a diferença de arredondamento para que a soma seja 100
		    	if(i == (size - 2)){
			    	 
		    		CSIDebug.println("::SpGeradorConsultaR::geraConsultaGerencialRecebimentos -> percentual= " + percentual);
			    	CSIBigDecimal diferenca = CSIBigDecimal.getCem().subtract(percentual);
			    	// The adjusted share is kept only if it stays above 0 and no greater than 100.
			    	// Otherwise the gap is applied to an earlier row already in the group body.
			    	if((participacao.add(diferenca)).lesserOrEquals(CSIBigDecimal.getCem()) && (participacao.add(diferenca)).greater(CSIBigDecimal.getZero()))
				    	participacao = participacao.add(diferenca);
			    	else{
			    		int indice = grupoConsulta.getNumeroElementosCorpo() - 2;
			    		do{
			    			LinhaConsulta linha = (LinhaConsulta)grupoConsulta.getElementoCorpo(indice--);
			    			CSIBigDecimal percentualTemp = (CSIBigDecimal)ql.getElemento(3);
			    			if((percentualTemp.add(diferenca)).lesser(CSIBigDecimal.getCem()) && (percentualTemp.add(diferenca)).greater(CSIBigDecimal.getZero()))
			    			{	
 				    			linha.setElemento(linha.getNumeroElementos() - 1, (percentualTemp.add(diferenca)).toString());
								break;
			    			}
			    		}
			    		while(true);

			    	}
		    	}
		    	// The share is stored as a plain decimal string on purpose. The loop at line 167
		    	// parses it back with new CSIBigDecimal(String), which a locale-formatted number
		    	// could break.
		    	linhaConsulta.incluiElemento(participacao.toString());
		    	grupoConsulta.incluiElementoCorpo(linhaConsulta);
		    }
		    
		    // Second pass that localizes the last column of every body row. It runs only after the
		    // rounding adjustment, because that adjustment may rewrite the last column of earlier
		    // rows as plain strings.
		    for(int j = 0; j < grupoConsulta.getNumeroElementosCorpo(); j++){
		    	LinhaConsulta linha = ((LinhaConsulta)grupoConsulta.getElementoCorpo(j));
		    	linha.setElemento(linha.getNumeroElementos() - 1, paramIntern.numeroToString(new CSIBigDecimal(linha.getElemento(linha.getNumeroElementos() - 1))));
		    }
		    consulta.incluiElementoCorpoConsulta(grupoConsulta);
		    // The totals row is always the last result line, and its column order matches the
		    // detail rows.
		    QueryLineLigth qlineRodape = (QueryLineLigth)resumosRecebimentos.getLine(resumosRecebimentos.getQtdeLines() - 1);
			linhaConsulta = new LinhaConsulta();
			if(geracaoRelatorio)
				linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002",locale));
			else
				linhaConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001",locale));
			// The footer amount is formatted for the locale in both modes, unlike the detail
			// amounts.
			linhaConsulta.incluiElemento(paramIntern.numeroToString((CSIBigDecimal)qlineRodape.getElemento(1)));
			linhaConsulta.incluiElemento(((Integer)qlineRodape.getElemento(2)).toString());
			// The footer share is always shown as 100, because the detail shares were adjusted to
			// add up to it.
			linhaConsulta.incluiElemento(paramIntern.numeroToString(CSIBigDecimal.getCem()));
			consulta.incluiLinhaRodapeConsulta(linhaConsulta);
		}
		catch(ExcecaoStringInvalido e){
			// String validation errors raised while building the lines are rethrown under this
			// method's CONS13 code.
			throw new ExcecaoNaoLocal(e, SINALIZACAO);
		}
		return consulta;
	}

	/** Gera um componente StyleSheet de acordo com o tipo (int) informado.
	 * @param int tipo O tipo de Relatório.
	 * @param ParametrosConsultas paramConsulta
	 * @param sessao
	 * @return StyleSheet 
	 * @throws ExcecaoNaoLocal
	 */
	public StyleSheet geraConsultaStyleReport(int tipo, ParametrosConsultas paramConsulta, SessaoComponente sessao) throws ExcecaoNaoLocal{
		CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> Inicio");
		StyleSheet relatorio=null;		
		String templatePath = null;

		// The template directory comes from this component's configuration, which must be a
		// ConfSpServers for the cast to succeed.
		templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();

		CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> template path: " + templatePath);

		CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> geraConsultaStyleReport -> tipo = " + tipo);
		// The type numbers are fixed report identifiers. Any number without a case, such as 8, 11,
		// 13, 20 or 29, falls to the default and raises the invalid query type exception.
		switch (tipo) {
			case 1:
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> VENDAS_FAIXA_HORARIA");
				relatorio = ConversorConsultaStyleReport.converteVendasFaixaHoraria(geraVendasFaixaHoraria(paramConsulta, sessao), templatePath);
				break;
			case 2:
				relatorio = ConversorConsultaStyleReport.converteABCVendasProdutos(sessao.getParametrosInternacionalizacao(),
						geraABCVendasProdutos(paramConsulta, sessao), templatePath);
				break;
			case 3:
				// Cases 3, 10, 15 and 16 return a StyleSheet built directly by their generator,
				// without the converter or the template directory.
				relatorio = geraSinteticoVendasProdutos(paramConsulta, sessao);
				break;
			case 4:
				relatorio = ConversorConsultaStyleReport.converteDemonstrativoGeralVendas(geraDemonstrativoGeralVendas(paramConsulta, sessao), templatePath);
				break;
			case 5:
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaStyleReport -> CONSOLIDACAO_MOVTO_LOJA");
				relatorio = ConversorConsultaStyleReport.converteConsolidacaoMovtoLoja(geraConsolidacaoMovimentoLoja(paramConsulta, sessao), templatePath);
				break;
			case 6:
				relatorio = ConversorConsultaStyleReport.converteConsistenciaVendas(geraConsistenciaVendas(paramConsulta, sessao), templatePath);
				break;
			case 7:
				relatorio = ConversorConsultaStyleReport.converteListagemPorComponente(geraListagemPorComponente(paramConsulta, sessao), templatePath);
				break;
			case 9:
				CSIDebug.println("::SpGeradorConsultaR::geraConsultaStylereport -> Vai chamar geraConsultaGerencialRecebimentos");
				relatorio = ConversorConsultaStyleReport.converteConsultaGerencialRecebimentos(
						geraConsultaGerencialRecebimentos(paramConsulta, sessao, true), templatePath);
				break;
			case 10:
				CSIDebug.println("===> geraConsultaStylereport -> Vai gerar o StyleSheet");
				relatorio = geraMapaResumoECF(paramConsulta, sessao);
				CSIDebug.println("===> geraConsultaStylereport -> Gerou");
				break;
			case 12:
				relatorio = ConversorConsultaStyleReport.converteGraficoGerencialRecebimentos(geraConsultaGerencialRecebimentos(paramConsulta, sessao, false), templatePath);
				break;
			case 14:
				relatorio = ConversorConsultaStyleReport.converteConsultaBorderoRecebDeposito(geraConsultaBorderoRecebDeposito(paramConsulta, sessao), templatePath);
				break;
			case 15:
				relatorio = geraConsultaSaldoFinanceiro(paramConsulta, sessao);
				break;
			case 16:
				relatorio = geraConsultaPrestacaoContas(paramConsulta, sessao);
				break;
			case 17:
				relatorio = ConversorConsultaStyleReport.converteProdutosPrecosAlterados(sessao.getParametrosInternacionalizacao(), geraConsultaProdPrecosAlterados(paramConsulta, sessao), templatePath);
				break;
			case 18:
				relatorio = ConversorConsultaStyleReport.converteVendasVendedor(geraDemonstrativoVendasVendedor(paramConsulta, sessao), templatePath);
				break;
			case 19:
				relatorio = ConversorConsultaStyleReport.converteCreditoDigital(geraCreditoDigital(paramConsulta, sessao), templatePath);
				break;
			case 21: 
				relatorio = ConversorConsultaStyleReport.converteLogsCaixaCaixa(geraConsultaLogsCaixaCaixa(paramConsulta, sessao), templatePath);
				break;
			case 22:
				relatorio = ConversorConsultaStyleReport.convertePerformanceOperador(geraConsultaPerformanceOperador(paramConsulta, sessao), templatePath);
				break;
			case 23:
				relatorio = ConversorConsultaStyleReport.converteAcompanhamentoProdutividade(geraConsultaAcompanhamentoProdutividade(paramConsulta, sessao), templatePath);
				break;
			case 24:
				relatorio = ConversorConsultaStyleReport.converteCancelamentosVenda(geraConsultaCancelamentoVendas(paramConsulta, sessao), templatePath);
				break;
			case 25:
				relatorio = ConversorConsultaStyleReport.converteProdutosPesoVariavel(geraConsultaProdutosPesoVariavel(paramConsulta, sessao), templatePath);
				break;
			case 26:
				relatorio = ConversorConsultaStyleReport.converteRegistrosIndevidos(geraConsultaRegistrosIndevidos(paramConsulta, sessao), templatePath);
				break;
			case 27:
				relatorio = ConversorConsultaStyleReport.converteRelatorioDifsRegistradoColetado(geraConsultaDifsRegistradoColetado(paramConsulta, sessao), templatePath);
				break;
			case 28:
				relatorio = ConversorConsultaStyleReport.converteNetLock(geraConsultaNetLock(paramConsulta, sessao), templatePath);
				break;
			case 30:
				relatorio = ConversorConsultaStyleReport.converteListaCasamento(geraConsultaListaCasamento(paramConsulta, sessao), templatePath);
				break;
			case 31:
				relatorio = ConversorConsultaStyleReport.converteCadastroECF(geraCadastroECF(paramConsulta, sessao), templatePath);
				break;
			default:
				throw new ExcecaoNaoLocal(new ExcecaoTipoConsultaInvalido());
		}
		CSIDebug.println("===> geraConsultaStylereport -> Vai retornar relatorio");

		return relatorio;
	}

	public Consulta geraDemonstrativoGeralVendas(
		ParametrosConsultas parametros,
		SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal {

		CSIDebug.println(
			"SpGeradorConsultaR::geraDemonstrativoGeralVendas::INICIO");

		Consulta retorno = new Consulta();
		// Having no stores at all is rejected with CONS27 before any work is done. An empty array
		// is allowed and produces empty names.
		if (parametros.getLojas() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		}

		String[] codsLoja = parametros.getLojas();
		String nomesLoja[] = new String[codsLoja.length];
		String nomesFantasiaLoja[] = new String[codsLoja.length];
		Loja ljs[] = new Loja[codsLoja.length];
		try {
			for (int i = 0; i < codsLoja.length; i++) {
				ljs[i] = getLoja(codsLoja[i]);
				nomesLoja[i] = ljs[i].getNome() == null ? "" : ljs[i].getNome();
				nomesFantasiaLoja[i] =
					ljs[i].getNomeFantasia() == null
						? ""
						: ljs[i].getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente exc) {
			//loja inexistente: segue com as lojas já carregadas
		}

		// This iterates over all of ljs, including slots left null by a missing store, not just
		// the ones that were loaded.
		for (int i = 0; i < ljs.length; i++) {
			CSIDebug
				.println(
					"SpGeradorConsultaR::geraDemonstrativoGeralVendas:: -> Loja: ("
						+ ljs[i].getCodigo()
						+ ")"
						+ ljs[i].getNome());
		}

		try {
			long t1 = System.currentTimeMillis();

			Data dataFim = parametros.getPeriodo().getFim();
			String mercInicio = parametros.getMercadologicoInicio();
			String mercFim = parametros.getMercadologicoFim();
			int nivelQuebra = parametros.getNivelQuebra();
			int classificacao = parametros.getClassificacao();

			//Verifica se foi digitado o mercadológico final e não digitou o inicial
			if (mercInicio.trim().equals("") && !mercFim.trim().equals("")) {
				throw new ExcecaoNaoLocal(null, "CONS14");
			}

			//Número de dias úteis do mês
			int numeroDiasUteisMes = getNumeroDiasUteis(dataFim);

			String qtdClientesLoja = "0";
			CSIBigDecimal qtdItensLoja = CSIBigDecimal.getZero();
			CSIBigDecimal vendaLiquidaLoja = CSIBigDecimal.getZero();
			CSIBigDecimal porcentagemTotalLoja = CSIBigDecimal.getCem();
			CSIBigDecimal margemLoja = CSIBigDecimal.getZero();
			String totalQtdClientesLoja = "0";
			CSIBigDecimal totalQtdItensLoja = CSIBigDecimal.getZero();
			CSIBigDecimal totalVendaLiquidaLoja = CSIBigDecimal.getZero();
			CSIBigDecimal totalPorcentagemTotalLoja = CSIBigDecimal.getCem();
			CSIBigDecimal totalMargemLoja = CSIBigDecimal.getZero();
			CSIBigDecimal tendenciaLoja = CSIBigDecimal.getZero();

			// Each accumulator array is sized by nivelQuebra. A negative level throws
			// NegativeArraySizeException, which is caught as Throwable and reported as CONS14. A
			// level of zero gives empty arrays and nothing fails here.
			CSIBigDecimal[] vendaLiquidaNaDataGrp = new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcTotalNaData =
				new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcGrupoNaData =
				new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] totalVendaLiquidaGrp = new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcTotalNoMes =
				new CSIBigDecimal[nivelQuebra];
			CSIBigDecimal[] acumuladoPorcGrupoNoMes =
				new CSIBigDecimal[nivelQuebra];

			for (int i = 0; i < nivelQuebra; i++) {
				vendaLiquidaNaDataGrp[i] = CSIBigDecimal.getZero();
				acumuladoPorcTotalNaData[i] = CSIBigDecimal.getZero();
				acumuladoPorcGrupoNaData[i] = CSIBigDecimal.getZero();
				totalVendaLiquidaGrp[i] = CSIBigDecimal.getZero();
				acumuladoPorcTotalNoMes[i] = CSIBigDecimal.getZero();
				acumuladoPorcGrupoNoMes[i] = CSIBigDecimal.getZero();
			}

			String descricaoMerc = "";
			boolean temAcesso = false;
			ParametrosInternacionalizacao paramsInt =
				sessao.getParametrosInternacionalizacao();
			Locale locale = paramsInt.getLocale();

			//Monta Cabeçalho            
			//LINHA 1 - NOME DO RELATÓRIO LOJA(S) X e DATA ATUAL
			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_019",
					locale));

			//LOJAS
			String nomeLoja = "";
			String nomeConector = "";
			// Store names are joined with " - ". A name left null by a missing store would appear
			// as the text "null".
			for (int i = 0; i < nomesLoja.length; i++) {
				nomeLoja += nomeConector + nomesLoja[i];
				nomeConector = " - ";
			}
			linhaCabPagina1.incluiElemento(nomeLoja);

			//DATAHORA ATUAL
			String dataHoje = paramsInt.dataToString(new Data());
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

			//LINHA 2 - NOME DA EMPRESA / NÚMERO DA PÁGINA
			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_020",
					locale));

			//NOME DA LOJA <FANTASIA>
			String nomeFantasiaLoja = "";
			nomeConector = "";
			for (int i = 0; i < nomesFantasiaLoja.length; i++) {
				nomeFantasiaLoja += nomeConector + nomesFantasiaLoja[i];
				nomeConector = " - ";
			}
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);

			//PÁGINA
			linhaCabPagina2.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_004",
					locale));
			// {P} and {N} are written as literal placeholders, presumably for page number and page
			// count, and are passed through unchanged here.
			linhaCabPagina2.incluiElemento("{P}");

			//DE
			linhaCabPagina2.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_005",
					locale));
			linhaCabPagina2.incluiElemento("{N}");

			//LINHA 3
			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_DEMONST_GERAL_VENDAS_001",
					locale));

			//LINHA 4 - DIAS ÚTEIS DO MÊS
			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_DEMONST_GERAL_VENDAS_002",
					locale));
			linhaCabPagina4.incluiElemento(String.valueOf(numeroDiasUteisMes));

			//LINHA 6 - MERCADOLÓGICO
			LinhaConsulta linhaCabPagina6 =
				preencheLinha6DGC(mercInicio, mercFim, locale, nivelQuebra);

			//LINHA 7 - CLASSIFICAÇÃO E USUÁRIO
			LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
			linhaCabPagina7.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_DEMONST_GERAL_VENDAS_023",
					locale));
			// Classifications 5, 4 and 2 each get their own label. Any other value leaves an empty
			// cell so the header keeps the same number of columns.
			if (classificacao == 5) {
				linhaCabPagina7.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_DEMONST_GERAL_VENDAS_024",
						locale));
			} else if (classificacao == 4) {
				linhaCabPagina7.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_DEMONST_GERAL_VENDAS_025",
						locale));
			} else if (classificacao == 2) {
				linhaCabPagina7.incluiElemento(
					MensagensConsultas.getDescricao(
						"REL_DEMONST_GERAL_VENDAS_026",
						locale));
			} else {
				linhaCabPagina7.incluiElemento("");
			}

			//USUÁRIO
			linhaCabPagina7.incluiElemento(
				MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_017",
					locale));
			linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());

			//Carrega o conteúdo do relatório
			GrupoConsulta corpoConsulta = new GrupoConsulta();

			LinhaConsulta linhaCabCorpoConsulta1 =
				preencheLinhaCabCorpoConsulta1(
					parametros,
					paramsInt,
					dataFim,
					locale);

			LinhaConsulta linhaCabCorpoConsulta2 =
				preencheLinhaCabCorpoConsulta2(locale);

			LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();

			corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta1);
			corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);

			try {
				//GERA QUERY COM TODOS OS DADOS DAS LOJAS NO PERÍODO SELECIONADO
				CSIDebug.println(
					"SpGeradorConsultaR::geraDemonstrativoGeralVendas::chama - buscaDemonstrativoGeralVendas("
							+ dataFim
							+ ","
							+ codsLoja.toString()
							+ ","
							+ mercInicio
							+ ","
							+ mercFim
							+ ","
							+ nivelQuebra
							+ ","
							+ classificacao
							+ ")");
				// This single query returns the totals in row 0 and one row per group after it.
				// The element positions read below must match the order that the result returns.
				ResultQueryLight resQuery =
					resumos.buscaDemonstrativoGeralVendas(
						dataFim,
						codsLoja,
						mercInicio,
						mercFim,
						nivelQuebra,
						classificacao);
						
				//A primeira linha traz os totalizadores
				//ACUMULADOR QTDE DE CLIENTES
				qtdClientesLoja = (String) resQuery.getLine(0).getElemento(0);
				//ACUMULADOR QTDE DE ITENS
				qtdItensLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(1);
				//ACUMULADOR DE VENDA LÍQ.
				vendaLiquidaLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(2);
				//Margem Ponderada
				margemLoja = (CSIBigDecimal) resQuery.getLine(0).getElemento(3);
				//TOTAL QTDE DE CLIENTES
				totalQtdClientesLoja =
					(String) resQuery.getLine(0).getElemento(4);
				//TOTAL QTDE DE ITENS
				totalQtdItensLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(5);
				//TOTAL DE VENDA LÍQ.
				totalVendaLiquidaLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(6);
				//TOTAL Margem Ponderada
				totalMargemLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(7);
				//Tendencia de faturamento MÊS
				tendenciaLoja =
					(CSIBigDecimal) resQuery.getLine(0).getElemento(8);
				//Monta Rodapé...................                
				//TOTALIZADOR..........................
				if (codsLoja.length == 1) {
					// Here the footer label depends on the number of store codes requested, not on
					// how many stores were actually loaded.
					linhaRodapeCorpoConsulta.incluiElemento(
						MensagensConsultas.getDescricao(
							"REL_GERAL_RODAPE_005",
							locale));
				} else {
					linhaRodapeCorpoConsulta.incluiElemento(
						MensagensConsultas.getDescricao(
							"REL_GERAL_RODAPE_003",
							locale));
				}

				//Descrição
				linhaRodapeCorpoConsulta.incluiElemento("");

				//QUANTIDADE DE CLIENTES
				linhaRodapeCorpoConsulta.incluiElemento(qtdClientesLoja);

				//QUANTIDADE DE ITENS VENDIDOS
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(qtdItensLoja));

				//VALOR DA VENDA LÍQUIDA
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(vendaLiquidaLoja));

				//% TOTAL (zero quando não há venda)
				if (vendaLiquidaLoja.equals(CSIBigDecimal.ZERO)) {
					linhaRodapeCorpoConsulta.incluiElemento(
						paramsInt.numeroToString(CSIBigDecimal.ZERO));
				} else {
					linhaRodapeCorpoConsulta.incluiElemento(
						paramsInt.numeroToString(porcentagemTotalLoja));
				}
				linhaRodapeCorpoConsulta.incluiElemento("");

				//Valor Margem ponderada
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(margemLoja));

				// COLUNAS DO MÊS
				linhaRodapeCorpoConsulta.incluiElemento(totalQtdClientesLoja);
				// The month item quantity is written with toString rather than numeroToString, so
				// it does not get the locale formatting the other numeric columns get.
				linhaRodapeCorpoConsulta.incluiElemento(
					totalQtdItensLoja.toString());
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(totalVendaLiquidaLoja));
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(totalPorcentagemTotalLoja));
				// The empty strings keep the footer aligned with the body columns. Removing or
				// adding one shifts every column after it.
				linhaRodapeCorpoConsulta.incluiElemento("");
				//% Totalizador.Margem
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(totalMargemLoja));
				linhaRodapeCorpoConsulta.incluiElemento("");
				linhaRodapeCorpoConsulta.incluiElemento("");
				linhaRodapeCorpoConsulta.incluiElemento("");

				//Tendencia
				linhaRodapeCorpoConsulta.incluiElemento(
					paramsInt.numeroToString(tendenciaLoja));

				corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);                    
				
				// Row 0 of the query result holds the store totals used for the footer, so the
				// detail rows start at index 1. If only row 0 comes back, the body has no lines
				// and only the footer is filled.
				for (int i = 1; i < resQuery.getQtdeLines(); i++) {
									
					QueryLineLigth linhaQuery = resQuery.getLine(i);
					LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

					//COD GRUPO
					linhaCorpoConsulta.incluiElemento(
						(String) linhaQuery.getElemento(0));

					//Descrição
					descricaoMerc = (String) linhaQuery.getElemento(1);
					// A null description becomes empty and anything longer is cut to 35
					// characters. For example, a 40-character name keeps characters 0 to 34.
					descricaoMerc =
						descricaoMerc == null ? "" : descricaoMerc;
					descricaoMerc =
						descricaoMerc.length() > 35
							? descricaoMerc.substring(0, 35)
							: descricaoMerc;
					linhaCorpoConsulta.incluiElemento(descricaoMerc);

					//......................AGRUPADO POR GRUPO.......................
					temAcesso = true;
					// temAcesso is set to true just above, so only the first branch runs. The two
					// branches must still produce the same number of elements so the columns line
					// up.
					if (temAcesso) {
						//Qtd. Clientes
						linhaCorpoConsulta.incluiElemento(
							String.valueOf(
								((Integer) linhaQuery.getElemento(2)).intValue()));

						//Qtde Itens Vendidos
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(3)));
						//Valor em R$
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(4)));
						//% TOTAL
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(5)));

						//% POR CENTO GRUPO (do total da loja a qle o grupo representa) [com direito a tratar null]
						CSIBigDecimal percGrupoDia =
							(CSIBigDecimal) linhaQuery.getElemento(6);
						// A null group percentage for the day shows as an empty cell instead of
						// failing in formatting.
						String percGrupoStr =
							percGrupoDia == null
								? ""
								: paramsInt.numeroToString(percGrupoDia);
						linhaCorpoConsulta.incluiElemento(percGrupoStr);

						//% MARGEM PONDERADA
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(7)));
						//ELEMENTOS DE PERÍODO

						//QTD CLIENTES NO MÊS
						linhaCorpoConsulta.incluiElemento(
							String.valueOf(
								((Integer) linhaQuery.getElemento(8)).intValue()));

						//QTDE.ITENS VENDIDOS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(9)));

						//VALOR EM R$ DO MÊS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(10)));

						//% DO GRUPO NO MÊS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(11)));
						CSIBigDecimal percGrupoMes =
							(CSIBigDecimal) linhaQuery.getElemento(12);
						// The same null rule applies to the month group percentage in element 12.
						percGrupoStr =
							percGrupoMes == null
								? ""
								: paramsInt.numeroToString(percGrupoMes);
						linhaCorpoConsulta.incluiElemento(percGrupoStr);

						//% do total do mês
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(13)));

						//% MARGEM PONDERADA NO MÊS
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(14)));

						//META FAT
						linhaCorpoConsulta.incluiElemento("");

						//QTD PERDIDO
						linhaCorpoConsulta.incluiElemento("");

						//% DIF MEDIA
						linhaCorpoConsulta.incluiElemento(
							paramsInt.numeroToString(
								(CSIBigDecimal) linhaQuery.getElemento(15)));

						//%PERDIDO
						linhaCorpoConsulta.incluiElemento("");

						//GERA GRÁFICO
						String indPorSecao = linhaQuery.getElemento(16).equals("S") ? "1" : "0";
						// Element 16 is compared to "S" and becomes "1", otherwise "0". A null
						// element 16 throws NullPointerException, which turns into CONS14.
						linhaCorpoConsulta.incluiElemento(indPorSecao);

					} else {
						//CAMPO VAZIO
						linhaCorpoConsulta.incluiElemento("");//1
						linhaCorpoConsulta.incluiElemento("");//2
						linhaCorpoConsulta.incluiElemento("");//3
						linhaCorpoConsulta.incluiElemento("");//4
						linhaCorpoConsulta.incluiElemento("");//5
						linhaCorpoConsulta.incluiElemento("");//6
						linhaCorpoConsulta.incluiElemento("");//7
						linhaCorpoConsulta.incluiElemento("");//8
						linhaCorpoConsulta.incluiElemento("");//9
						linhaCorpoConsulta.incluiElemento("");//10
						linhaCorpoConsulta.incluiElemento("");//11
						linhaCorpoConsulta.incluiElemento("");//12
						linhaCorpoConsulta.incluiElemento("");//13
						linhaCorpoConsulta.incluiElemento("");//14
						linhaCorpoConsulta.incluiElemento("");//15
						linhaCorpoConsulta.incluiElemento("");//16
						linhaCorpoConsulta.incluiElemento("");//17
						linhaCorpoConsulta.incluiElemento("");//18                                        
					}
					corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
				}

			} catch (ExcecaoObjetoInexistente exc) {
				//nenhum registro encontrado
				throw new ExcecaoNaoLocal(null, "CONS19");
			}

			// Line 5 does not exist. The header is added in the order 1, 2, 3, 4, 6, 7.
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
			retorno.incluiElementoCorpoConsulta(corpoConsulta);

			long t2 = System.currentTimeMillis();
			CSIDebug
				.println(
					"SpGeradorConsultaR::geraDemonstrativoGeralVendas::FIM, tempo: " + (t2 - t1));

		} catch (ArithmeticException ae) {
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + ae.getMessage());
			ae.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("CONS14", ae),
				"CONS14",
				"",
				"");
		} catch (ExcecaoErroCAD exc1) {
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + exc1.getMessage());
			exc1.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("EX19", exc1),
				"CONS14");
		} catch (ExcecaoLocal exc3) {
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + exc3.getMessage());
			exc3.printStackTrace();
			throw new ExcecaoNaoLocal(exc3, "CONS14");
		} catch (ExcecaoNaoLocal exc2) {
			exc2.printStackTrace();
			throw exc2;
		} catch (Throwable exc4) {
			CSIDebug
				.println( "SpGeradorConsultaR::geraDemonstrativoGeralVendas::ERRO: " + exc4.getMessage());
			exc4.printStackTrace();
			throw new ExcecaoNaoLocal(
				new ExcecaoLocal("", exc4),
				"CONS14");
		}
		return retorno;
	}

	public Consulta geraListagemPorComponente(
		ParametrosConsultas parametros,
		SessaoComponente sessao)
		throws ExcecaoErroCAD {
		// This method always returns null.
		return null;
	}

	/**
	 * Rotina para a emissão da mapa resumo
	 * @param parametros ParametrosConsultas
	 * @param sessao SessaoComponente
	 */
	public StyleSheet geraMapaResumoECF(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal {
		CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Início");
		if (parametros.getPeriodo() == null) {
			CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Periodo nulo",
					3);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12", "",""), "CONS15");
		}
		if (parametros.getLojaInicio() == null) {
			CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Loja nula",
					3);
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		}
		Data data = parametros.getPeriodo().getInicio();	
		VigenciaDiaria vigencia = new VigenciaDiaria(data);
		String codLoja = parametros.getLojaInicio();	
		Loja lj = null;
		ArrayList resumosConsistencia = new ArrayList();
		ResumoMapaResumoECF resMapa = null;
			CSIDebug.println("::SpGeradorConsultaR::geraMapaResumoECF::Loja nula",
					3);
			ChaveString chaveLoja = new ChaveString(codLoja);
		try {
			CSIDebug.println(new StringBuffer(
					"::SpGeradorConsultaR::geraMapaResumoECF:: vai pesquisar a chave=")
					.append(chaveLoja.getValor()).toString());
			// An unknown store code stops the report with MPR001 before any template or table work
			// starts.
			lj = (Loja) FabricaDALGeral.getCadastroLojas().busca(
					chaveLoja);
		} catch (ExcecaoObjetoInexistente eoi) {
			throw new ExcecaoNaoLocal(eoi, "MPR001", "","");
		}
		
		
		
		
		//================================================================================
		// Verifica se já existe algum fechamento relativo à data de 
		// referência.
		//================================================================================
		CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Vai verificar se a geração pode ser feita.");
		try{
			// This may throw if the generation restrictions for this date and store are not met.
			// It returns the consistency summaries that the table rows are built from.
			resumosConsistencia = this.verificaRestricoesGeracaoMapaResumo(data, codLoja, sessao.getParametrosInternacionalizacao());
		} catch(ExcecaoErroCAD e){
			CSIDebug.println(e);
			throw e;
		} catch(ExcecaoNaoLocal e){
			CSIDebug.println(e);
			throw e;
		}
		CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Verificação OK.");
		
		ArrayList componentes = new ArrayList();
		

		//================================================================================
		// Busca os componentes fiscais associados a uma loja
		//================================================================================
		try{
			// Looking up components by store fails with SIT013 when the store has no component
			// configured.
			componentes = new ArrayList(FabricaDALEP.getCadastroConfComponente().buscaPorLoja(codLoja));
		}catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("SIT013",e), "SIT013");
		}
		
		
		
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Acabou a parte de buscas. Montar o relatório", 3);

		//================================================================================
		// Config. Relatório
		//================================================================================
		XStyleSheet report = null;
		String templatePath = ((ConfSpServers) this.getConfiguracao())
				.getDiretorioTemplate();
		Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
		try {
			String nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS
					.get(new Integer(10));
			InputStream input = new FileInputStream(new StringBuffer()
					.append(templatePath).append(File.separator).append(
							nomeArquivo).append(".xml").toString());
			// The template file name comes from entry 10 of NOMES_ARQUIVOS, with ".xml" appended,
			// read from the configured template directory.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "","", e),
					"CONS15", "", "Não foi possível localizar o arquivo de template."); 
		} catch (IOException e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "",e),
					"CONS15", "", "Erro no acesso ao arquivo de template.");
		}
		Object[][] valores = (Object[][]) null;

		//================================================================================
		// Cabeçalho
		//================================================================================
		ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Criando Cabecalho", 3);
		// Nome da loja
		report.setElement("lblNomeLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
		if (lj.getNome()!=null)
			report.setElement("nomeLoja", lj.getNome());
		else
			report.setElement("nomeLoja", "");
		
		// Nome fantasia
		report.setElement("lblNomeFantasiaLoja", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
		if (lj.getNomeFantasia()!=null)
			report.setElement("nomeFantasiaLoja", lj.getNomeFantasia());
		else
			report.setElement("nomeFantasiaLoja", "");
		
		// Data e hora de emissão
		report.setElement("dataHora", new StringBuffer().append(paramInter.dataToString(new Data())).append
				(" - ").append (paramInter.horaToString(new Hora())).toString());

		// Números de página
		report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
		// {P} and {N} are left in as placeholders for the report engine to fill with the current
		// page and the page count.
		report.setElement("paginaAtual", "{P}");
		report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
		report.setElement("totalPaginas", "{N}");
		
		// Título
		report.setElement("titulo", MensagensConsultas.getDescricao("REL_MAPA_RESUMO_001", locale));
		
		// Número e data do mapa
		report.setElement("lbNumero", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_011", locale));
		report.setElement("lbData", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_012", locale));
		report.setElement("data", paramInter.dataToString(data));
		
		// Monta dados do cabeçalho
		Object[][] cabecalho = new Object[3][];
		Object[] linhaCab = new Object[2];
		linhaCab[0] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale)).append(" ").append(codLoja).toString();
		if (lj.getInscricaoEstadual()!=null)
			linhaCab[1] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale)).append(" ").append(lj.getInscricaoEstadual()).toString();
		else
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_002", locale);
		cabecalho[0] = linhaCab;
		linhaCab = new Object[2];
		String logradouro = lj.getEndereco().getLogradouro();
		if (logradouro == null)
			logradouro = "";
		String bairro = lj.getEndereco().getBairro();
		if (bairro == null) 
			bairro = "";
		linhaCab[0] = new StringBuffer().append(logradouro).append(" ").append(bairro).toString();
		if (lj.getCGC()!=null)
			linhaCab[1] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale)).append(" ").append(lj.getCGC()).toString();
		else
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_003", locale);
		cabecalho[1] = linhaCab;

		String cidade = lj.getEndereco().getCidade();
		if (cidade == null)
			cidade = "";
		String uf = lj.getEndereco().getUF();
		if (uf == null)
			uf = "";
		linhaCab = new Object[2];
		linhaCab[0] = new StringBuffer().append(cidade).append(" ").append(uf).toString();
		if (lj.getCAE()!=null)
			linhaCab[1] = new StringBuffer().append(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale)).append(" ").append(lj.getCAE()).toString();		
		else
			linhaCab[1] = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_004", locale);
		cabecalho[2] = linhaCab;

		
		report.setElement("tblCabecalho", cabecalho);
		
		CSIDebug.println("Criou o cabecalho da pagina", 3);
		
		
		//================================================================================
		// Dados
		//================================================================================
		
		//////////////////
		// Linha 3

		ArrayList linhaCabecalho0 = new ArrayList();

		// Linha 3 - Primeiro Bloco vazio
		linhaCabecalho0.add(0, " ");
		linhaCabecalho0.add(1, " ");
		
		// Linha 3 - Segundo Bloco: ** RENOMEIE PARA MOVIMENTO DO DIA **
		linhaCabecalho0.add(2, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_005", locale));

		// Linha 3 - Terceiro Bloco: vazio
		linhaCabecalho0.add(3, " ");
		
		//Linha 3 - Quarto Bloco: item 15
		linhaCabecalho0.add(4, MensagensConsultas.getDescricao("REL_MAPA_RESUMO_006", locale));
				
		///////////////
		// Linha 4
		linhaCabecalho0.add("");

		
		
		ArrayList linhaCabecalho1 = new ArrayList();
		
		// Linha 4 - Campos de CAIXA
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_007", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_008", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_010", locale));

		// Linha 4 - Campos do Movimento do Dia
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_009", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_011", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_012", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_031", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_013", locale));
		linhaCabecalho1.add(" ");
		
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_014", locale));
		linhaCabecalho1.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_015", locale));

		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Cria Tabela que possui as descrições das tributações a serem exibidas");
		
		Hashtable tbTiposImposto = new Hashtable();
		CSIBigDecimal percentual = CSIBigDecimal.getZero();
		
		int qtdeLinhasTabela = 3; // Duas linhas de cabeçalho e a linha de totais
		int qtdeImpostos = 0;
		int nResumo = 0;
		ResumoConsistencia resConsistencia = null;
		TotalImposto totalImposto = null;
		// First pass over the summaries. It only gathers the set of tax types and a row count, and
		// builds no rows. A summary whose fiscal total is null or zero adds no tax types and no
		// extra rows.
		for (int i = 0; i < resumosConsistencia.size(); i++){
			resConsistencia = (ResumoConsistencia)resumosConsistencia.get(i);
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz(): " + resConsistencia.getTotalFz());
			if (resConsistencia.getTotalFz() != null) {
				CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz().getTotalImposto(): " + resConsistencia.getTotalFz().getTotalImposto());
				if(resConsistencia.getTotalFz().getTotalImposto() != null){
					Enumeration totaisImposto = resConsistencia.getTotalFz().getTotalImposto().elementos();
					if(resConsistencia.getTotalFz().getTotalFiscal() != null) {
						CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz().getTotalFiscal(): " + resConsistencia.getTotalFz().getTotalFiscal());
						if(!resConsistencia.getTotalFz().getTotalFiscal().equals(CSIBigDecimal.getZero())){
							while (totaisImposto.hasMoreElements()){
								totalImposto = (TotalImposto) totaisImposto.nextElement();
								CSIDebug.println("TOTAL IMPOSTO => " + totalImposto);
								String tipoImposto = totalImposto.getTipoImposto();
								CSIDebug.println("TIPO IMPOSTO => " + tipoImposto);
								percentual = totalImposto.getValorPercentual();
								CSIDebug.println("PERCENTUAL IMPOSTO => " + percentual);
								// The label is built once per tax type, from the first entry seen
								// with that type. Later entries of the same type with a different
								// percentage reuse that first label.
								if (!tbTiposImposto.containsKey(tipoImposto)){
									String tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_029", locale) + " ";
									tributacao += paramInter.numeroToString(percentual) + MensagensConsultas.getDescricao("REL_MAPA_RESUMO_030", locale);
									CSIDebug.println("TRIBUTACAO => #" + tributacao + "#");
									// Types "I", "N" and "F" replace the percentage label with a
									// fixed description. Every other type keeps the
									// label-plus-percentage text built above.
									if (tipoImposto.equals("I"))
										tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_027", locale);
									else if (tipoImposto.equals("N")) 
										tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_028", locale);
									else if (tipoImposto.equals("F"))
										tributacao = MensagensConsultas.getDescricao("REL_MAPA_RESUMO_026", locale);
									tbTiposImposto.put(tipoImposto, tributacao);
								}
							}
							int tamanho = resConsistencia.getTotalFz().getTotalImposto().tamanho();
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->resConsistencia.getTotalFz().getTotalImposto().tamanho(): " + resConsistencia.getTotalFz().getTotalImposto().tamanho());
							// The first tax entry shares the component's own row, so only the rest
							// need extra rows. For example, 3 entries need 2 extra rows.
							if(tamanho > 0)
								qtdeImpostos += tamanho - 1;
						}
					}	
				}		
			}
			nResumo++;
		}

		ArrayList componentesTemp = new ArrayList();
		// Only components of type "01" or "10" appear on the report. The same filtered list
		// decides both the row count and the fill loop, so the two must keep using the same
		// filter.
		for(int j = 0; j < componentes.size(); j++) {
			ConfComponente confComp = (ConfComponente) componentes.get(j); 
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Recupera componente: " + confComp + ", Tipo: #" + confComp.getTipo() + "#");
			if(confComp.getTipo().equals("01") ||
					confComp.getTipo().equals("10")) {
				componentesTemp.add(confComp);
			}
		}
		componentes = componentesTemp;
		componentesTemp = null;
		CSIDebug.println("SpGeradorConsultaR->componentes.size()=> " + componentes.size());
		CSIDebug.println("SpGeradorConsultaR->qtdeImpostos=> " + qtdeImpostos);
		CSIDebug.println("SpGeradorConsultaR->tbTiposImposto=> " + tbTiposImposto);
		// Rows are counted ahead so that valores can be sized once. That is 3 rows (two header
		// rows plus the totals row), plus one per component of type "01" or "10", plus (tamanho -
		// 1) extra rows for every summary with more than one tax entry, plus one subtotal row per
		// distinct tax type. For example, 2 components, one summary with 3 tax entries and 3
		// distinct types gives 3 + 2 + 2 + 3 = 10 rows. The count comes from every summary with a
		// non-zero fiscal total, but the fill loop below writes tax rows only for summaries whose
		// component survives the type filter and whose gross sale is non-zero. If the two
		// disagree, extra rows stay null or the writes go past the end.
		qtdeLinhasTabela += componentes.size() + qtdeImpostos + tbTiposImposto.size(); // Incrementa o número de linhas de acordo com os componentes.
		CSIDebug.println("qtdeLinhasTabela => " + qtdeLinhasTabela);
		valores = new Object[qtdeLinhasTabela][]; // Seta a qtde de linhas da tabela.
		valores[0] = linhaCabecalho0.toArray(); // Preenche a primeira linha do cabeçalho.
		valores[1] = linhaCabecalho1.toArray(); // Preenche a segunda linha do cabeçalho.

		CSIBigDecimal totalGeralFinal =  CSIBigDecimal.getZero();
		CSIBigDecimal totalGeralInicial = CSIBigDecimal.getZero();
		CSIBigDecimal totalMovtoDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalCancDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalDescDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalValContabil = CSIBigDecimal.getZero();
		CSIBigDecimal totalBaseCalculo = CSIBigDecimal.getZero();
		CSIBigDecimal totalImpostoDebit = CSIBigDecimal.getZero();
		Hashtable tbBaseCalculo = new Hashtable();
		Hashtable tbImpostoDebit = new Hashtable();
		
		ArrayList linha = null;
		int indice = 2; // O índice começa na posição dois, pois as posições 0 e 1 são utilizadas para o cabeçalho
		int i = 0;
		
		
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Criando as linhas da tabela", 3);
		nResumo = 0;
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->componentes: " + componentes);
		for(int j = 0; j < componentes.size(); j++) {
			ConfComponente confComp = (ConfComponente) componentes.get(j); 
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Recupera componente");
			CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->PDV ou Caixa Financeiro");
				boolean achouResumoComponente = false;
				// Every summary is scanned for each component. A component with several matching
				// summaries gets one row group per summary.
				for (int z = 0; z < resumosConsistencia.size(); z++) {
					// The column counter restarts for each summary, so cells for a new component
					// always start at column 0.
					i = 0; //Zera o contador
					resConsistencia = (ResumoConsistencia)resumosConsistencia.get(z);
					CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Pegou resumo: " + resConsistencia.getChaveString());
	
					if (resConsistencia.getComponente().equals(confComp.getNumeroComponente())){
						CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  Entrou no Comp = "+resConsistencia.getComponente());
						achouResumoComponente = true;
						linha = new ArrayList();
						CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  resConsistencia.getTotalFz() = "+resConsistencia.getTotalFz());
						if(resConsistencia.getTotalFz() != null){
							DadosFiscais dadosFiscais = resConsistencia.getTotalFz().getDadosFiscais();
							// The accounting value is gross sale minus cancellations minus the
							// day's discount. For example, 1000.00 - 50.00 - 20.00 = 930.00.
							CSIBigDecimal valContabil =  
								dadosFiscais.getVendaBruta().subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorCancelado()); 
							valContabil =
								valContabil.subtract(resConsistencia.getTotalFz().getDadosFiscais().getTotalValorDescontoDia());
							
							linha.add(i++, resConsistencia.getComponente()); // Linha 6
							// The day's reduction count is rounded with Math.round before display.
							// The result is a long, not a decimal string.
							linha.add(i++, new StringBuffer().append(Math.round(dadosFiscais.getQtdeReducoesDia())).append("").toString()); // Linha 6
							linha.add(i++, dadosFiscais.getCupomInicioDia()); // Linha 6
							linha.add(i++, dadosFiscais.getCupomFinalDia()); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDia())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getGtDiaAnterior())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getVendaBruta())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorCancelado())); // Linha 6
							linha.add(i++, paramInter.numeroToString(dadosFiscais.getTotalValorDescontoDia())); // Linha 6
							linha.add(i++, paramInter.numeroToString(valContabil)); // Linha 6
							
							totalGeralFinal = totalGeralFinal.add(dadosFiscais.getGtDia());
							totalGeralInicial = totalGeralInicial.add(dadosFiscais.getGtDiaAnterior());
							totalMovtoDia = totalMovtoDia.add(dadosFiscais.getVendaBruta());
							totalCancDia = totalCancDia.add(dadosFiscais.getTotalValorCancelado());
							totalDescDia = totalDescDia.add(dadosFiscais.getTotalValorDescontoDia());
							totalValContabil = totalValContabil.add(valContabil);
							
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  dadosFiscais.getVendaBruta() = "+dadosFiscais.getVendaBruta());
							// Tax rows are written only when the gross sale is non-zero and at
							// least one tax entry exists. Otherwise three blank cells keep the row
							// the same width as the others.
							if(!dadosFiscais.getVendaBruta().equals(CSIBigDecimal.getZero()) && resConsistencia.getTotalFz().getTotalImposto().tamanho() > 0) {
								// Preenche as linhas de rodapé de acordo com a quantidade de receitas
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->  resConsistencia.getTotalFz().getTotalImposto().tamanho() = "+resConsistencia.getTotalFz().getTotalImposto().tamanho());
								Enumeration tributacoes = resConsistencia.getTotalFz().getTotalImposto().elementos();
								percentual = CSIBigDecimal.getZero();
								boolean primeiraLinha = true;
								while (tributacoes.hasMoreElements()){
									totalImposto = (TotalImposto)tributacoes.nextElement();
									percentual = totalImposto.getValorPercentual();
									String tipoImposto = totalImposto.getTipoImposto();
									CSIBigDecimal impostoDebit =  
										percentual.multiply(totalImposto.getValorBruto()).movePointLeft(2);
									// Base and tax are added up per tax type across all
									// components. These sums feed the subtotal rows written after
									// the component rows.
									if(!tbBaseCalculo.containsKey(tipoImposto)){
										tbBaseCalculo.put(tipoImposto, totalImposto.getValorBruto());
									} else {
										CSIBigDecimal valor = (CSIBigDecimal) tbBaseCalculo.get(tipoImposto);
										valor = valor.add(totalImposto.getValorBruto());
										tbBaseCalculo.put(tipoImposto, valor);
									}
									if(!tbImpostoDebit.containsKey(tipoImposto)) {
										tbImpostoDebit.put(tipoImposto, impostoDebit);
									} else {
										CSIBigDecimal valor = (CSIBigDecimal) tbImpostoDebit.get(tipoImposto);
										valor = valor.add(impostoDebit);
										tbImpostoDebit.put(tipoImposto, valor);
									}
									// coluna saves where the tax columns start. After the first
									// entry, each further entry starts a new row padded with
									// blanks up to that column, so the tax cells line up under
									// those of the first row.
									int coluna = i;
									if (!primeiraLinha) {
										linha = new ArrayList();
										for (int k = 0; k < i; k++) {
											linha.add(k, " ");											
										}
									}
									linha.add(i++, (String) tbTiposImposto.get(tipoImposto)); // Linha 6
									linha.add(i++, paramInter.numeroToString(totalImposto.getValorBruto())); // Linha 6
									totalBaseCalculo = totalBaseCalculo.add(totalImposto.getValorBruto()); // Linha 6
									linha.add(i++, paramInter.numeroToString(impostoDebit)); // Linha 6
									totalImpostoDebit = totalImpostoDebit.add(impostoDebit);
									if (primeiraLinha) primeiraLinha = false;
									// i is reset so that the next tax entry writes at the same
									// columns on its own row.
									i = coluna;
		
									CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha: " + linha);
									CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha.size(): " + linha.size());
									CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->valores[" + indice + "] = linha.toArray()");
									valores[indice++] = linha.toArray();
								}
							} else { // Se não houver receitas (propaga campos em branco)
								linha.add(i++, " "); // Linha 6
								linha.add(i++, " "); // Linha 6
								linha.add(i++, " "); // Linha 6							
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha: " + linha);
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha.size(): " + linha.size());
								CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->valores[" + indice + "] = linha.toArray()");
								valores[indice++] = linha.toArray();								
							}
						}
						else{
							linha = new ArrayList();
							linha.add(i++,resConsistencia.getComponente()); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
							CSIDebug.println("**Não existe total fz. Componente está em intervenção técnica**");
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha: " + linha);
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->linha.size(): " + linha.size());
							CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->valores[" + indice + "] = linha.toArray()");
							valores[indice++] = linha.toArray();
						}
						
						nResumo++;
					}
				}
				// A component with no matching summary still gets a row of zeros, so every
				// configured fiscal component shows on the map.
				if (!achouResumoComponente) { // Se não achou resumo				
					CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Não achou resumo consistência");
					try{
						i = 0; // Zera o contador
						linha = new ArrayList();
						linha.add(i++,confComp.getNumeroComponente()); // Linha 6 
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						linha.add(i++,paramInter.numeroToString(CSIBigDecimal.getZero())); // Linha 6
						valores[indice++] = linha.toArray();
						nResumo++;
					} catch (Throwable e) { // Para evitar estouro de exceção
						System.out.println(e);
						throw new ExcecaoNaoLocal(new ExcecaoLocal(e.getMessage()), 
																e.getMessage());					
					}
					
					CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Criou linha");
				}
		}
		
		CSIDebug.println("Cria as linhas de totais por tipo de tributação", 3);
		
		// One subtotal row per tax type. The label, base and tax go in columns 10 to 12 and every
		// other column is blank. Hashtable key order decides the order of these rows.
		for (Enumeration chaves = tbBaseCalculo.keys(); chaves.hasMoreElements();) {
			Object key = chaves.nextElement();
			
			linha = new ArrayList();
			for (int k = 0; k < 10; k ++) {
				linha.add(k, " ");
			}
			linha.add(10, (String) tbTiposImposto.get(key.toString())); // Linha 6
			linha.add(11, paramInter.numeroToString((CSIBigDecimal) tbBaseCalculo.get(key))); // Linha 6
			linha.add(12, paramInter.numeroToString((CSIBigDecimal) tbImpostoDebit.get(key))); // Linha 6
			for (int k = 13; k < 17; k++) {
				linha.add(k, " ");
			}
			valores[indice++] = linha.toArray();
		}
		
		CSIDebug.println("Cria e atualiza a linha de totais do mapa resumo", 3);
		
		//////////////////
		ArrayList linhaTotais = new ArrayList();
		linhaTotais.add(0, MensagensConsultas.getDescricao("REL_GERAL_RODAPE_002", locale));
		linhaTotais.add(1,"");
		linhaTotais.add(2,"");
		linhaTotais.add(3, "");
		linhaTotais.add(4,paramInter.numeroToString(totalGeralFinal));
		linhaTotais.add(5,paramInter.numeroToString(totalGeralInicial));
		linhaTotais.add(6,paramInter.numeroToString(totalMovtoDia));
		linhaTotais.add(7,paramInter.numeroToString(totalCancDia));
		linhaTotais.add(8,paramInter.numeroToString(totalDescDia));
		linhaTotais.add(9,paramInter.numeroToString(totalValContabil));
		linhaTotais.add(10,"");
		linhaTotais.add(11,paramInter.numeroToString(totalBaseCalculo));
		linhaTotais.add(12,paramInter.numeroToString(totalImpostoDebit));

		// The totals row goes at the current index, not at the last slot. Any slots that were
		// counted but never filled stay null.
		valores[indice] = linhaTotais.toArray();

		
		CSIDebug.println("Insere os valores da matriz de objetos na tabela do template");
		// Only logs each cell. This cast fails with a NullPointerException on a row that was
		// counted but never filled.
		for(int j = 0; j < valores.length; j++){
			Object[] impLinha = (Object[])valores[j];
			CSIDebug.println(new StringBuffer().append("Linha ").append(j).append("\n").toString());
			for (int k = 0; k < impLinha.length; k++) {
				String elemento = (String) impLinha[k];
				CSIDebug.println(new StringBuffer().append("Elemento ").append (k).append (" : ").append(elemento).toString());
			}
		}
		
		CSIDebug.println(new StringBuffer().append("valores => ").append(valores.length).toString());
		report.setElement("tblMapaResumoECF", valores);

		TableLens tbl = report.getTable("tblMapaResumoECF");
		AttributeTableLens attr = new AttributeTableLens(tbl);

		// Seta o alinhamento das colunas
		CSIDebug.println("Seta o alinhamento das colunas");
		attr.setColAlignment(0, 1);
		attr.setColAlignment(1, 4);
		attr.setColAlignment(2, 4);
		attr.setColAlignment(3, 4);
		attr.setColAlignment(4, 4);
		attr.setColAlignment(5, 4);
		attr.setColAlignment(6, 4);
		attr.setColAlignment(7, 4);
		attr.setColAlignment(8, 4);
		attr.setColAlignment(9, 4);
		attr.setColAlignment(10, 4);
		attr.setColAlignment(11, 4);
		attr.setColAlignment(12, 4);

		CSIDebug.println("Linha dupla antes dos Totais do Dia");
		int numLin = tbl.getRowCount(); // Number of rows in the table

		// Both footer rows get border style 8195. numLin - 1 is the grand-total row and numLin - 2
		// is the last row before it. When the table has more rows than were filled, these are
		// trailing null rows, not the totals.
		attr.setRowBorder(numLin - 2, 8195);
		attr.setRowBorder(numLin - 1, 8195);
		
	    if (tbTiposImposto != null)
			attr.setRowBorder(numLin - 2 - tbTiposImposto.size(), 4097);
		
		CSIDebug.println("Seta as fontes das linhas do rodape");

		Font fonteCabecalho = attr.getFont(0, 0);		
		if (fonteCabecalho != null) { 
			attr.setRowFont(numLin - 1, fonteCabecalho);
		}		
		
		attr.setColBorder(0, 1, 4097);
		attr.setColBorder(0, 3, 4097);
		attr.setColBorder(0, 5, 4097);
		attr.setColBorder(1, 1, 4097);
		attr.setColBorder(1, 3, 4097);
		attr.setColBorder(1, 5, 4097);

		
		
		CSIDebug.println("Seta o Span das colunas 2");

		Dimension dim = new Dimension(2, 1);
		attr.setSpan(0, 2, dim);
		attr.setSpan(0, 4, dim);
		attr.setAlignment(0, 2, 2);
		attr.setAlignment(0, 4, 2);
		attr.setGap(new Insets(0, 0, 0, 3));

		// The template's first element is removed before the built table is appended. This assumes
		// element 0 is the placeholder table from the template.
		report.removeElement(0);
		report.addTable(attr);

		//Geração das Observações
		CSIDebug.println("Gerando as OBSERVACOES", 3);
		Object[][] observacoes = new Object[4][];
		ArrayList linhaObs = new ArrayList();
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_016", locale)); 
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_017", locale));
		observacoes[0] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_018", locale));
		observacoes[1] = linhaObs.toArray();
				
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_019", locale));		
		observacoes[2] = linhaObs.toArray();
		
		linhaObs = new ArrayList();
		linhaObs.add("");
		linhaObs.add(MensagensConsultas.getDescricao("REL_MAPA_RESUMO_020", locale));		
		observacoes[3] = linhaObs.toArray();
		
		report.setElement("tblObservacoes", observacoes);
		report.addNewline(2);
		report.addTable(report.getTable("tblObservacoes"));
		
		// This removes element 0 again after the observations are added, which drops whatever now
		// sits first in the report.
		report.removeElement(0);

		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Terminou a geração do relatório", 3);
		
		vigencia.setData(data);
		
		// The map number is reused if a map already exists for this day and store. If not, the
		// next sequence number is taken and the new record is saved inside one transaction. The
		// consulta check chooses between insert and update, in case the key appeared after the
		// lookup failed.
		try {
			long numero = 0;
			try {
				resMapa = (ResumoMapaResumoECF)FabricaDALEP.getCadastroResumoMapaResumoECF().busca(
					new ChaveResumo(9, vigencia, codLoja, null));
				numero = resMapa.getNumero();
				report.setElement("numero", new StringBuffer().append(numero).append("").toString());
			} catch (ExcecaoObjetoInexistente e) {
				// The transaction is opened only on this path. Every catch below still calls
				// rollback, and any ExcecaoCADFatal it raises is ignored.
				FabricaDALEP.getBancoEP().beginTransaction(7);
				numero = FabricaDALEP.getCadastroResumoMapaResumoECF().getUltimoSequencial(codLoja);
				resMapa = new ResumoMapaResumoECF(new VigenciaDiaria(data), codLoja, numero, new Data(), 
						lj.getEndereco(), lj.getCGC(), lj.getNome(), lj.getCAE(), lj.getInscricaoEstadual());
				report.setElement("numero", new StringBuffer().append(numero).append("").toString());
				if (!FabricaDALEP.getCadastroResumoMapaResumoECF().consulta((ChaveResumo)resMapa.getChave()))
					FabricaDALEP.getCadastroResumoMapaResumoECF().inclui(resMapa);
				else
					FabricaDALEP.getCadastroResumoMapaResumoECF().atualiza(resMapa);
				FabricaDALEP.getBancoEP().commitTransaction();
			}
 		} catch (ExcecaoVigenciaInvalida e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES003", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoDataInvalida e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES047", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoStringInvalido e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "CONS15", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoEnderecoInvalido e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES046", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoObjetoJaExistente e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "EX21", "", "Foi incluir um resumo não existente, e acusou a existência do Resumo.");
		} catch (ExcecaoCodigoInvalido e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS15", "", ""), "RES048", "", "Erro na criação do Resumo Mapa Resumo");
		} catch (ExcecaoLocal e) {
			try {
				FabricaDALEP.getBancoEP().rollbackTransaction();
			} catch(ExcecaoCADFatal ef) {}
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS15", "", "");
		}
		
		CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->Chegou ao final do geraMapaResumoECF", 3);
		
		return report;
	}

	/**
	 * Gera o relatorio sintetico de vendas por produto.
	 * @param param parametros da consulta
	 * @param sessao sessao do componente
	 * @return StyleSheet
	 * @throws ExcecaoNaoLocal
	 */
	public StyleSheet geraSinteticoVendasProdutos(ParametrosConsultas param, SessaoComponente sessao) throws ExcecaoNaoLocal{
		XStyleSheet report = null;
		CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProdutos::INICIO..,");
		
		ArrayList cabecalho = new ArrayList();
		ArrayList tabela = new ArrayList();
		
		// A null store list is rejected with CONS27. An empty array passes this check but fails
		// later, when header row 0 is read at index 1.
		if (param.getLojas() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		
		String[] codsLoja = param.getLojas();
		
		String[]  nomesLoja = new String [codsLoja.length];
		String[]  nomesFantasiaLoja = new String [codsLoja.length];
		String sep = "";
		
		Loja[] ljs = new Loja[codsLoja.length];
		try {
			// An unknown store code aborts the whole report. Null names become empty strings so
			// that the header concatenation never prints "null".
			for(int i=0; i<codsLoja.length; i++) {
				ljs[i] = getLoja(codsLoja[i]);
				
				nomesLoja[i] = ljs[i].getNome() == null? "" : ljs[i].getNome();
				nomesFantasiaLoja[i] = ljs[i].getNomeFantasia() == null? "" : ljs[i].getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente e) {
			throw new ExcecaoNaoLocal(e);
		}
		
		try {
			Data data = param.getPeriodo().getFim();
			
			//pegando as lojas
			Loja[] objLojas = new Loja[codsLoja.length];
			// This loop looks the stores up a second time. A failure here is only printed, which
			// leaves null entries in objLojas.
			try {
				for(int i=0;i<codsLoja.length; i++)
					objLojas[i] = getLoja(codsLoja[i]);
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
			}
			
			CodGeral codProduto = param.getProduto();
			CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProdutos::Peguei parametros");
			
			CSIBigDecimal qtdeDia = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeSemana = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeMes = CSIBigDecimal.getZero();
			CSIBigDecimal qtdeMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal valorDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal valorCustoDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorCustoMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal valorImpostoDia = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoSemana = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoMes = CSIBigDecimal.getZero();
			CSIBigDecimal valorImpostoMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal rentDia = CSIBigDecimal.getZero();
			CSIBigDecimal rentSemana = CSIBigDecimal.getZero();
			CSIBigDecimal rentSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal rentMes = CSIBigDecimal.getZero();
			CSIBigDecimal rentMesAnterior = CSIBigDecimal.getZero();
			
			CSIBigDecimal margemDia = CSIBigDecimal.getZero();
			CSIBigDecimal margemSemana = CSIBigDecimal.getZero();
			CSIBigDecimal margemSemanasAnteriores = CSIBigDecimal.getZero();
			CSIBigDecimal margemMes = CSIBigDecimal.getZero();
			CSIBigDecimal margemMesAnterior = CSIBigDecimal.getZero();
			
			ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
			Locale locale = sessao.getParametrosInternacionalizacao().getLocale();
			
			VigenciaSemanal vigenciaSemanal = new VigenciaSemanal(data.obtemPrimeiroDiaSemana(), data);
			VigenciaMensal vigenciaMensal = new VigenciaMensal(data.getAno(), data.getMes());
			
			// Cabecalho - Linha 1
			// COLUNAS:  0 - Texto do nome da loja
			//           1 - Nomes das lojas
			//           2 - Data e hora atual 
			String dataHoje = paramsInt.dataToString(new Data());
			String horaHoje = paramsInt.horaToString(new Data().getHora());
			ArrayList linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			// The first store name gets no prefix, and every later name gets a ", " prefix. Each
			// name is added as its own column, so with several stores the data/time column is no
			// longer at index 2, and the same shift hits the page columns of row 2.
			for(int i = 0; i < nomesLoja.length; i++){
				linha.add(sep+nomesLoja[i]);
				sep = ", ";
			}
			linha.add(dataHoje + " - " + horaHoje);
			cabecalho.add(linha);
					
			// Cabecalho - Linha 2
			// COLUNAS:  0 - Texto do nome fantasia da loja
			//           1 - Nome fantasia da loja
			//           2 - Texto Pagina
			//           3 - Numero pagina inicial
			//           4 - Texto de
			//           5 - {N}
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
			sep = "";
			for(int i = 0; i < nomesFantasiaLoja.length; i++){
				linha.add(sep+nomesFantasiaLoja[i]);
				sep = ", ";
			}
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// {P} and {N} are left as placeholders for the current page number and the total page
			// count.
			linha.add("{P}");
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			linha.add("{N}");
			cabecalho.add(linha);
			
			// Cabecalho - Linha 3
			// COLUNAS: 0 - Titulo Resumo Vendas Produto	
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_001", locale));
			cabecalho.add(linha);
			
			/// Cabecalho - Linha 4
			// COLUNAS:  0 - Texto data de referencia
			//           1 - Data do resumo 
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linha.add(paramsInt.dataToString(data));
			cabecalho.add(linha);
					
			// Cabecalho - Linha 5
			// COLUNAS:  0 - Texto da loja
			//           1 - Loja
			//           2 - Texto da loja
			//           3 - Loja
			linha = new ArrayList();
			// With a single store, the row is padded to four columns. With several stores, each
			// store adds a label column and a name column.
			if( objLojas != null ){
				if(objLojas.length == 1) {
					linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
					linha.add(formataDescLoja(objLojas[0].getNome()));
					linha.add("");
					linha.add("");
				}
				else{
					sep = "";
					for(int i = 0; i < objLojas.length; i++){
						linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
						linha.add(sep + formataDescLoja(objLojas[i].getNome()));
						sep = ", ";
						
					}
				}
				cabecalho.add(linha);
			}
			
			// t1 and t2 time only the repository query and the bucket fill, and the result is used
			// just for the debug log.
			long t1 = System.currentTimeMillis();
			try {
				ResultQueryLight resQueryResumos = resumos.buscaSinteticoVendasProduto(data, codsLoja, codProduto);
				CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::QTD RESUMOS RETORNADOS: " + resQueryResumos.getQtdeLines());
					
				// COLUNAS:
				// 0 - Text Produto
				// 1 - Codigo e nome do produto
				String descricaoProduto = (String) resQueryResumos.getLine(0).getElemento(7);
				descricaoProduto = descricaoProduto == null? "" : descricaoProduto;
				linha = new ArrayList();
				linha.add(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_016", locale));
				linha.add(codProduto.toString() + " - " + descricaoProduto);
				cabecalho.add(linha);
				
				int qtd = resQueryResumos.getQtdeLines();
				for (int i = 0; i < qtd; i++) {
					QueryLineLigth linhaQuery = resQueryResumos.getLine(i);
					
					// Element 1 holds the period (vigencia) and elements 3 to 6 hold quantity,
					// sales, cost and output tax. The casts assume exactly these types in exactly
					// these positions.
					Vigencia vigenciaRes = (Vigencia) linhaQuery.getElemento(1);
					CSIBigDecimal qtdRes = (CSIBigDecimal) linhaQuery.getElemento(3);
					CSIBigDecimal valVendasRes = (CSIBigDecimal) linhaQuery.getElemento(4);
					CSIBigDecimal valCustoRes = (CSIBigDecimal) linhaQuery.getElemento(5);
					CSIBigDecimal valImpSaiRes = (CSIBigDecimal) linhaQuery.getElemento(6);
					String descProd = (String) linhaQuery.getElemento(7);
					descProd = descProd == null? "" : descProd;
					
					// tipos de vigencia: 4 - diaria, 3 - semanal, 2 - mensal
					if (vigenciaRes.getTipo() == 4){
						CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.DIARIA: " + ((VigenciaDiaria) vigenciaRes).getData());
						qtdeDia = qtdRes;
						valorDia = valVendasRes;
						valorCustoDia = valCustoRes;
						valorImpostoDia = valImpSaiRes;
					}
					else if (vigenciaRes.getTipo() == 3){
						CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.SEMANAL:" + ((VigenciaSemanal) vigenciaRes).getDataInicio() + " - " + ((VigenciaSemanal) vigenciaRes).getDataFim());
						// Weekly summaries are matched against the week running from the first day
						// of the reference date's week up to the reference date itself. Any other
						// week falls into the earlier-weeks bucket.
						if (((VigenciaSemanal) vigenciaRes).compareTo(vigenciaSemanal) == 0) {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.SEMANAL-corrente");
							qtdeSemana = qtdRes;
							valorSemana = valVendasRes;
							valorCustoSemana = valCustoRes;
							valorImpostoSemana = valImpSaiRes;
						} else {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.SEMANAL-anterior");
							// Each matching line replaces the previous value in its bucket instead
							// of adding to it. If several earlier weeks or months come back, only
							// the last one read survives.
							qtdeSemanasAnteriores = qtdRes;
							valorSemanasAnteriores = valVendasRes;
							valorCustoSemanasAnteriores = valCustoRes;
							valorImpostoSemanasAnteriores = valImpSaiRes;
						}
					}
					else if (vigenciaRes.getTipo() == 2) {
						CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.MENSAL: " + ((VigenciaMensal) vigenciaRes).getMes());
						if (((VigenciaMensal) vigenciaRes).compareTo(vigenciaMensal) == 0) {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.MENSAL- corrente");
							qtdeMes = qtdRes;
							valorMes = valVendasRes;
							valorCustoMes = valCustoRes;
							valorImpostoMes = valImpSaiRes;
						} else {
							CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::Vigencia.MENSAL- anterior");
							qtdeMesAnterior = qtdRes;
							valorMesAnterior = valVendasRes;
							valorCustoMesAnterior = valCustoRes;
							valorImpostoMesAnterior = valImpSaiRes;
						}
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				// ExcecaoObjetoInexistente from the summary query is reported as CONS19. The outer
				// handlers map arithmetic, CAD and period errors to CONS16.
				throw new ExcecaoNaoLocal(e, "CONS19", "", "");
			}
			long t2 = System.currentTimeMillis();
			CSIDebug.println("SpGeradorConsultaR::geraSinteticoVendasProduto::preenchi dados resumo::Tempo: "+(t2-t1));
			
			// Profitability is sales minus cost minus output tax. For example, sales 200, cost 120
			// and tax 30 give a profitability of 50.
			rentDia = valorDia.subtract(valorCustoDia).subtract(valorImpostoDia);
			rentSemana = valorSemana.subtract(valorCustoSemana).subtract(valorImpostoSemana);
			rentSemanasAnteriores = valorSemanasAnteriores.subtract(valorCustoSemanasAnteriores).subtract(valorImpostoSemanasAnteriores);
			rentMes = valorMes.subtract(valorCustoMes).subtract(valorImpostoMes);
			rentMesAnterior = valorMesAnterior.subtract(valorCustoMesAnterior).subtract(valorImpostoMesAnterior);
			
			try{
				// Margin is profitability over sales, kept to 4 decimals and then shifted two
				// places to read as a percentage. For example, 50 / 200 = 0.2500, which becomes
				// 25.00. When sales is zero the division throws, and the margin falls back to
				// zero.
				margemDia = rentDia.divide(valorDia, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemDia = CSIBigDecimal.getZero();
			}
			try{
				margemSemana = rentSemana.divide(valorSemana, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemSemana = CSIBigDecimal.getZero();
			}
			try{
				margemSemanasAnteriores = rentSemanasAnteriores.divide(valorSemanasAnteriores, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemSemanasAnteriores = CSIBigDecimal.getZero();
			}
			try{
				margemMes = rentMes.divide(valorMes, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemMes = CSIBigDecimal.getZero();
			}
			try{
				margemMesAnterior = rentMesAnterior.divide(valorMesAnterior, 4, 2).movePointRight(2);
			} catch (ArithmeticException e){
				margemMesAnterior = CSIBigDecimal.getZero();
			}
					
			// Tabela - Linha 1
			// COLUNAS: 0 - Vago
			//					1 - Texto da coluna de dia
			//					2 - Texto da coluna de semana
			//					3 - Texto da coluna de semanas anteriores
			//					4 - Texto da coluna de mes
			//					5 - Texto da coluna de mes anterior
			linha = new ArrayList();
			linha.add("");
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_002", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_003", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_004", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_005", locale));
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_006", locale));
			tabela.add(linha);
					
			// Tabela - Linha 2			
			// COLUNAS: 0 - Texto da linha de quantidade vendida
			//					1 - Quantidade vendida diaria	
			//					2 - Quantidade vendida semanal
			//					3 - Quantidade vendida em semanas anteriores
			//					4 - Quantidade vendida mensal
			//					5 - Quantidade vendida no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_007", locale));
			linha.add(paramsInt.numeroToString(qtdeDia));
			linha.add(paramsInt.numeroToString(qtdeSemana));
			linha.add(paramsInt.numeroToString(qtdeSemanasAnteriores));
			linha.add(paramsInt.numeroToString(qtdeMes));
			linha.add(paramsInt.numeroToString(qtdeMesAnterior));
			tabela.add(linha);
								
			// Tabela - Linha 3
			// COLUNAS: 0 - Texto da linha de receita total
			// 				1 - Receita total diaria
			// 				2 - Receita total semanal
			//					3 - Receita total em semanas anteriores
			//					4 - Receita total mensal
			//					5 - Receita total no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_008", locale));
			linha.add(paramsInt.numeroToString(valorDia));
			linha.add(paramsInt.numeroToString(valorSemana));
			linha.add(paramsInt.numeroToString(valorSemanasAnteriores));
			linha.add(paramsInt.numeroToString(valorMes));
			linha.add(paramsInt.numeroToString(valorMesAnterior));
			tabela.add(linha);
								
			// Tabela - Linha 4
			// COLUNAS: 0 - Texto da linha de rentabilidade
			//					1 - Rentabilidade diaria
			//					2 - Rentabilidade semanal
			//					3 - Rentabilidade em semanas anteriores
			//					4 - Rentabilidade mensal
			//					5 - Rentabilidade no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_009", locale));
			linha.add(paramsInt.numeroToString(rentDia));
			linha.add(paramsInt.numeroToString(rentSemana));
			linha.add(paramsInt.numeroToString(rentSemanasAnteriores));
			linha.add(paramsInt.numeroToString(rentMes));
			linha.add(paramsInt.numeroToString(rentMesAnterior));
			tabela.add(linha);
								
			// Tabela - Linha 5
			// COLUNAS: 0 - Texto da linha de margem (Rentab./Rec. Total)
			//					1 - Margem diaria
			//					2 - Margem semanal
			//					3 - Margem em semanas anteriores
			//					4 - Margem mensal
			//					5 - Margem no mes anterior
			linha = new ArrayList();
			linha.add(MensagensConsultas.getDescricao("REL_SINTETICO_VENDAS_PRODUTO_010", locale));
			linha.add(paramsInt.numeroToString(margemDia));
			linha.add(paramsInt.numeroToString(margemSemana));
			linha.add(paramsInt.numeroToString(margemSemanasAnteriores));
			linha.add(paramsInt.numeroToString(margemMes));
			linha.add(paramsInt.numeroToString(margemMesAnterior));
			tabela.add(linha);
			
			CSIDebug.println("Fiz os calculos e joguei na tabela");
		} catch (ArithmeticException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS16", e), "CONS16", "", "");
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "CONS16");
		} catch (ExcecaoVigenciaInvalida e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e), "CONS16");
		}
		
		CSIDebug.println("Vou montar relatorio");
		
		// Criando o report		
		String templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
		String nomeArquivo = null;
		try {
			// Key 3 of NOMES_ARQUIVOS selects the template name. The ".xml" extension is appended
			// here, so the stored name must not already include it.
			nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(3));
			InputStream input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
			// The template is read with builder type 1 and cast to XStyleSheet. A template of any
			// other style-sheet kind fails at this cast.
			report = (XStyleSheet) Builder.getBuilder(1, input).read(null);
		} catch (FileNotFoundException e) {
				String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
				// On Windows the backslashes are doubled before the path goes into the message
				// parameters. Without this, the separators would be lost when the message is
				// formatted.
				if(File.separator.equals("\\"))
					nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
				
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		} catch (IOException e) {
				String nomeCompleto = templatePath + File.separator + nomeArquivo + ".xml";
				if(File.separator.equals("\\"))
					nomeCompleto = StringUtil.duplicaChar(File.separator.charAt(0),nomeCompleto);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS22","","",e), "CONS22", nomeCompleto, "");
		} 
		CSIDebug.println("Criei o report");
		
		//PEGANDO A LINHA DE CABECALHO
		report.setElement("lblNomeLoja",((ArrayList)cabecalho.get(0)).get(0));
		report.setElement("nomeLoja",((ArrayList)cabecalho.get(0)).get(1));
		report.setElement("dataHora",((ArrayList)cabecalho.get(0)).get(2));
		
		report.setElement("lblNomeFantasiaLoja",((ArrayList)cabecalho.get(1)).get(0));
		report.setElement("nomeFantasiaLoja",((ArrayList)cabecalho.get(1)).get(1));
		report.setElement("lbPagina",((ArrayList)cabecalho.get(1)).get(2));
		report.setElement("pagInicio",((ArrayList)cabecalho.get(1)).get(3));
		report.setElement("lbDe",((ArrayList)cabecalho.get(1)).get(4));
		report.setElement("pagFim",((ArrayList)cabecalho.get(1)).get(5));
		
		report.setElement("titulo",((ArrayList)cabecalho.get(2)).get(0));
		
		report.setElement("lbData",((ArrayList)cabecalho.get(3)).get(0));
		report.setElement("data",((ArrayList)cabecalho.get(3)).get(1));
		
		// Header row 4 is skipped here. Row index 5 is the product row only when the store row
		// (index 4) was added first, and that is always true because objLojas is never null.
		report.setElement("lbProduto",((ArrayList)cabecalho.get(5)).get(0));
		report.setElement("produto",((ArrayList)cabecalho.get(5)).get(1));
		
		CSIDebug.println("Preenchi o cabecalho da pagina");
				
		// Montando o objeto que sera colocado na tabela
		Object[][] valores = new Object[tabela.size()][];
		
		CSIDebug.println("Iniciei o objeto: tamanho da tabela e " + tabela.size());
		for(int i = 0; i < tabela.size(); i++){
			// Each table row becomes one Object[] row. Row 0 is the column headings, and rows 1 to
			// 4 are quantity, revenue, profitability and margin.
			valores[i] = ((ArrayList)tabela.get(i)).toArray();
			CSIDebug.println("Joguei no valores " + i);
		}
		report.setElement("tbl",valores);
		CSIDebug.println("Preenchi a tabela");
		
		
		TableLens tbl = report.getTable("tbl");
		AttributeTableLens attr = new AttributeTableLens(tbl);
		// Column 0 holds the row labels, so it is styled differently from the numeric columns.
		// Only columns 0 to 4 get the border. Column 5 (previous month) is left without it.
		attr.setGap(new Insets(0, 0, 0, 3));
		attr.setColAlignment(0, 1);
		attr.setColFont(0, new Font("Monospaced", Font.BOLD, 8));
		attr.setColBorder(0, 4097);
		attr.setColBorder(1, 4097);
		attr.setColBorder(2, 4097);
		attr.setColBorder(3, 4097);
		attr.setColBorder(4, 4097);
		attr.refresh();
		// The last element is assumed to be the plain table that was just filled in. It is
		// replaced by the attributed lens so that the formatting takes effect.
		report.removeElement(report.getElementCount() - 1);
		report.addTable(attr);
		
		return report;
	}

	private static SpGeradorConsultaR spGeradorConsultaR;

	public Consulta geraVendasFaixaHoraria(ParametrosConsultas parametros, SessaoComponente sessao)
			throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SPGeradorConsultaR -> geraVendasFaixaHoraria -> Inicio");
		Consulta retorno = new Consulta();

		GrupoConsulta grupoLoja = null, grupoDetalhe =null;
		ResumoVendasFaixaHoraria resVendasFH=null;
		FaixaHoraria fh = new FaixaHoraria();
		List listaResumos = null;

		String lojaAnterior = null, pdvAnterior = null;
		CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
		int totalClientes = 0;

		ParametrosInternacionalizacao paramInt = sessao
				.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		// Store codes are required; the rest of the method indexes arrays by their length.
		if (parametros.getLojas()== null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		String codsLoja[] = parametros.getLojas();
		String nomesLoja[] = new String[codsLoja.length];
		String nomesFantasiaLoja[] = new String[codsLoja.length];
		String sep = "";
		Loja[] ljs = new Loja[codsLoja.length];

		try {

			// A missing store aborts the whole loop, so that store and all later entries keep null
			// names and are printed as "null" in the headers.
			for (int i = 0; i < codsLoja.length; i++) {
				ljs[i] = getLoja(codsLoja[i]);
				nomesLoja[i] = ljs[i].getNome() == null ? "" : ljs[i].getNome();
				nomesFantasiaLoja[i] = ljs[i].getNomeFantasia() == null ? "": ljs[i].getNomeFantasia();
			}
		} catch (ExcecaoObjetoInexistente exc) {

		}

		try {

			LinhaConsulta linhaDetalhe = new LinhaConsulta();
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_004", locale));
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_005", locale));
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_006", locale));
			linhaDetalhe.incluiElemento(MensagensConsultas.getDescricao(
					"REL_VENDAS_FH_007", locale));

			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_019", locale));
			for (int i = 0; i < nomesLoja.length; i++) {
				linhaCabecalho1.incluiElemento(sep + nomesLoja[i]);
				sep = ", ";
			}
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());
			linhaCabecalho1.incluiElemento(data + " - " + hora);
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);
			
			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
			sep = "";
			for (int i = 0; i < nomesFantasiaLoja.length; i++) {
				linhaCabecalho2.incluiElemento(sep + nomesFantasiaLoja[i]);
				sep = ", ";
			}
			linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));			
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_001", locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);
			

			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_007", locale));
			linhaCabecalho4.incluiElemento(sessao
					.getParametrosInternacionalizacao().dataToString(
							parametros.getPeriodo().getInicio()));
			linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_008", locale));
			linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros
					.getPeriodo().getFim()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

			LinhaConsulta linhaCabecalho6 = new LinhaConsulta();
			linhaCabecalho6.incluiElemento(MensagensConsultas
					.getDescricao(
							"REL_VENDAS_FH_010",
							locale));
			Hora horaZero = null;
			try {
				horaZero = new Hora(0, 0, 0);
			} catch (ExcecaoMinutosInvalido e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoHorasInvalida e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoSegundosInvalido e) {
				throw new ExcecaoNaoLocal(e);
			}
			// Turns the interval in hours into a duration for display, e.g. 0.5 gives 30 minutes
			// and 1.5 gives 90; fractions of a minute are truncated by the int cast.
			horaZero = horaZero
					.somaMinutos((int) (60.0 * parametros.getIntervalo()));
			linhaCabecalho6.incluiElemento(sessao
					.getParametrosInternacionalizacao().intervaloToString(
							horaZero));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho6);

			try {
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Realiza a busca no DAL...");
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->dataInicio =" + 
						parametros.getPeriodo().getInicio());
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->dataFim =" +
						parametros.getPeriodo().getFim());
				String valoresLojas ="";
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->tamanho do array de codigo de lojas =" +
						codsLoja.length );
				// Only builds the debug text; it starts with ", " before the first code.
				for (int i=0; codsLoja.length > i; i++ ){
					valoresLojas = valoresLojas +", " + codsLoja[i] ;
				}
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->codigo das lojas =" + 
						valoresLojas);
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria ->por PDV =" + 
						parametros.getPorPdv());
				listaResumos = resumos.buscaVendasPorFaixaHoraria(parametros
						.getPeriodo().getInicio(),
						parametros.getPeriodo().getFim(), codsLoja,
						parametros.getPorPdv());
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Busca realizada...");
				Iterator iteratorResumos = listaResumos.iterator();
				boolean existeResumo;
				// Reads the first record ahead of the loop; an empty list skips the body and
				// yields only headers and a footer with zero totals.
				if (iteratorResumos.hasNext()) {
					resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();
					existeResumo = true;
				} else {
					existeResumo = false;
				}

				while (existeResumo){
					// Loja and PDV codes are compared with != (reference identity), not equals, so
					// a new store group opens whenever the returned String is a different object,
					// even with the same text. The inner loop below uses equals, so the two checks
					// can disagree.
					if (resVendasFH.getLoja()!=lojaAnterior) {
						 lojaAnterior = resVendasFH.getLoja();
						 grupoLoja = new GrupoConsulta();
						 retorno.incluiElementoCorpoConsulta(grupoLoja);
						 LinhaConsulta linhaCabecalhoLoja = new LinhaConsulta();
						 linhaCabecalhoLoja.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_002",locale));
						 linhaCabecalhoLoja.incluiElemento(resVendasFH.getLoja());
						 grupoLoja.incluiLinhaCabecalho(linhaCabecalhoLoja);					 
						 
						 // Without PDV breakdown there is one detail group per store; with it, the
						 // detail group is created per PDV below, so grupoDetalhe always points at
						 // the group of the current record.
						 if (!parametros.getPorPdv())
						 {
							 grupoDetalhe = new GrupoConsulta();
							 grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);
							 grupoLoja.incluiElementoCorpo(grupoDetalhe);
						 }					 
					}
					if (parametros.getPorPdv()) {
						 // Same reference comparison as for the store: pdvAnterior is not reset
						 // when the store changes, so a PDV with the same String object under a
						 // new store would reuse the previous group.
						 if (resVendasFH.getPdv()!= pdvAnterior)
						 {
							 pdvAnterior= resVendasFH.getPdv();
							 GrupoConsulta grupoPdv = new GrupoConsulta();
							 grupoLoja.incluiElementoCorpo(grupoPdv);
							 LinhaConsulta linhacabecalhoPdv = new LinhaConsulta();
							 linhacabecalhoPdv.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_003",
									 locale));							
							linhacabecalhoPdv.incluiElemento(resVendasFH.getPdv());
							grupoPdv.incluiLinhaCabecalho(linhacabecalhoPdv);
							
							grupoDetalhe = new GrupoConsulta();
							grupoDetalhe.incluiLinhaCabecalho(linhaDetalhe);

							grupoPdv.incluiElementoCorpo(grupoDetalhe);
						 }
					}
					// Rounds the first record's start hour down to its band of getIntervalo()
					// hours; resAuxiliar starts in that band, so the first pass of the inner loop
					// always accumulates.
					fh = fh.calculaFaixaHoraria(
							resVendasFH.getFaixaHoraria().getHoraInicio(),
							parametros.getIntervalo());
					CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Cria resumo auxiliar...");
					ResumoVendasFaixaHoraria resAuxiliar = new ResumoVendasFaixaHoraria(
							resVendasFH.getVigencia(), resVendasFH.getLoja(),
							fh, resVendasFH.getPdv());
					CSIBigDecimal valorVendasAcum = CSIBigDecimal.getZero();
					boolean condicao = true;

					CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Vai calcular a faixa horaria...");
					// Acumula os resumos da mesma faixa horaria; ao mudar de faixa, grava a linha da faixa anterior
					while (condicao) {
						fh = fh.calculaFaixaHoraria(resVendasFH
								.getFaixaHoraria().getHoraInicio(),
								parametros.getIntervalo());
						if (fh.compareTo(resAuxiliar.getFaixaHoraria()) == 0) {
							valorVendasAcum = valorVendasAcum
									.add(resVendasFH.getValorVendas());
							resAuxiliar.setQtdeClientes(resAuxiliar.getQtdeClientes()
									+ resVendasFH.getQtdeClientes());

							if (iteratorResumos.hasNext()) {
								resVendasFH = (ResumoVendasFaixaHoraria) iteratorResumos.next();

								if (parametros.getPorPdv()) {
									// The next record is consumed here even when it belongs to
									// another store or PDV; the outer loop then starts from it
									// without fetching again, so it is not skipped.
									condicao = resVendasFH.getLoja().equals(
											lojaAnterior)
											&& resVendasFH.getPdv().equals(
													pdvAnterior) ? true : false;
								} else {
									condicao = resVendasFH.getLoja().equals(
											lojaAnterior) ? true : false;
								}
							} else {
								// End of list: existeResumo false also ends the outer loop after
								// the pending band below is written.
								condicao = false;
								existeResumo = false;
							}
						} else {
							LinhaConsulta linhaValores = new LinhaConsulta();
							linhaValores.incluiElemento(paramInt
									.horaToString(resAuxiliar
											.getFaixaHoraria().getHoraInicio()));
							linhaValores
									.incluiElemento(paramInt
											.horaToString(resAuxiliar
													.getFaixaHoraria()
													.getHoraFim()));
							linhaValores.incluiElemento(paramInt
									.numeroToString(valorVendasAcum));
							linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
							grupoDetalhe.incluiElementoCorpo(linhaValores);
							totalVendas = totalVendas.add(valorVendasAcum);
							totalClientes += resAuxiliar.getQtdeClientes();

							resAuxiliar.setFaixaHoraria(fh);
							valorVendasAcum = CSIBigDecimal.getZero();
							resAuxiliar.setQtdeClientes(0);
							
						}
					}
					
					// Writes the band still open when the inner loop ended; without this the last
					// band of every store or PDV would be lost from the detail and from the
					// totals.
					LinhaConsulta linhaValores = new LinhaConsulta();
					linhaValores.incluiElemento(paramInt
							.horaToString(resAuxiliar
									.getFaixaHoraria().getHoraInicio()));
					linhaValores
							.incluiElemento(paramInt
									.horaToString(resAuxiliar
											.getFaixaHoraria()
											.getHoraFim()));
					linhaValores.incluiElemento(paramInt
							.numeroToString(valorVendasAcum));
					linhaValores.incluiElemento(Integer.toString(resAuxiliar.getQtdeClientes()));
					grupoDetalhe.incluiElementoCorpo(linhaValores);
					totalVendas = totalVendas.add(valorVendasAcum);
					totalClientes += resAuxiliar.getQtdeClientes();
				}
				LinhaConsulta linhaRodape = new LinhaConsulta();
				linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_FH_009", locale));
				linhaRodape.incluiElemento(paramInt.numeroToString(totalVendas));
				linhaRodape.incluiElemento(Integer.toString(totalClientes));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
				
			} catch (ExcecaoObjetoInexistente ex) {
				CSIDebug.println("::SpGeradorConsultaR::geraVendasFaixaHoraria -> Erro ExcecaoObjetoInexistente, msg: CONS19");
				ex.printStackTrace();			
				throw new ExcecaoNaoLocal(ex,"CONS19","","");
			}
		} catch (ExcecaoStringInvalido e1) {
			try {
				throw new ExcecaoNaoLocal(e1,"CONS17");
			} catch (Exception e) {
			}
		} catch (ExcecaoFaixaHorariaInvalida e1) {
			try {
				throw new ExcecaoNaoLocal(e1,"CONS17");
			} catch (Exception e) {
			}
		} catch (ExcecaoVigenciaInvalida e1) {
			try {
				throw new ExcecaoNaoLocal(e1,"CONS17");
			} catch (Exception e) {
			}
		}
		return retorno;
	}

	/**
	 * Returns the full description trimmed and cut to at most 35 characters, prefixed with " - ".
	 * Throws ExcecaoErroCAD when repMerc is not set.
	 */
	private String getDescricaoMercadologico(String codMercadologico) throws ExcecaoCADFatal, ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (repMerc == null)
			throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for repMercadologico"));
		String descricaoMI = repMerc.buscaDescricaoCompleta(new ChaveString(codMercadologico));
		descricaoMI = StringUtil.allTrim(descricaoMI);
		if (descricaoMI.length() > 35) {
			descricaoMI = descricaoMI.substring(0, 35);
		}
		descricaoMI = " - " + descricaoMI;
		return descricaoMI;
	}

	/**
	 * Parses the "PageSize" property, expected as "...[WxH unit...". Width runs from '[' to 'x',
	 * height from 'x' to the first space, and the unit is the first character after that space. A
	 * value without these markers throws StringIndexOutOfBoundsException.
	 */
	public static Size getSize(StyleSheet relatorio) {
		Size size = null;
		String widht = "";
		String height = "";
		String pageSize = "";
		
		// Le largura e altura do formato "...[LxA unidade..."; em milimetros converte para polegadas
		pageSize = relatorio.getProperties().getProperty("PageSize");
		int i = 0;
		while (pageSize.charAt(i) != '[') {
			i++;
		}
		i++;
		while (pageSize.charAt(i) != 'x') {
			widht += String.valueOf(pageSize.charAt(i));
			i++;
		}
		i++;
		while (pageSize.charAt(i) != ' ') {
			height += String.valueOf(pageSize.charAt(i));
			i++;
		}
		
		i++;
		double w = Double.parseDouble(widht);
		double h = Double.parseDouble(height);
		
		// Units starting with 'm' are taken as millimetres and converted to inches, e.g. 210x297
		// mm gives about 8.27x11.69. Any other unit is used unchanged.
		if (pageSize.charAt(i) == 'm') {
			w = w / 25.4;
			h = h / 25.4;
		}
		// Landscape swaps width and height so Size is always in the printed orientation.
		if (relatorio.getProperty("Orientation").equals("Landscape")) {
			size = new Size(h, w);
		} else {
			size = new Size(w, h);
		}
		
		return size;
	}

	public static void main(String[] args) {
		ParametrosConsultas parametros = new ParametrosConsultas();
		try {
			SessaoComponente umaSessao = null;
			Usuario usuario = new Usuario("123", "123456", "123",
						new ParametrosInternacionalizacao());
			String idSessao = "1";
			umaSessao = new SessaoComponente(idSessao, usuario, 
					new Data(),
					"00");
			// spGeradorConsultaR is never assigned in this class, so this call is made on the
			// static field as it stands.
			spGeradorConsultaR.geraConsultaByte(21 ,parametros,umaSessao);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void preparaTelaPowerOn() {}

	private String formataDescLoja(String loja) {
		return " - " + loja;
	}

	private Loja getLoja(String codLoja) throws ExcecaoObjetoInexistente,
			ExcecaoErroCAD {
		return FabricaDALGeral.getCadastroLojas().busca(
				new ChaveString(codLoja));
	}

	//******************* Consulta de Bordero de Recebimento com Deposito  ****************************


	/***********************************************************************
	 * Método : geraConsultaBorderoRecebDeposito
	 *
	 * Descrição : Gera o relatório do Borderô de Recebimento com Depósito
	 *
	 * Param : ParametrosConsultas - ParametrosConsultas 
	 *
	 * Return : Consulta - Consulta Formatada 
	 * 
	 **********************************************************************/
	public Consulta geraConsultaBorderoRecebDeposito(ParametrosConsultas paramConsulta, SessaoComponente sessao) throws ExcecaoNaoLocal {

Consulta consulta = new Consulta();
Data dataAtual = null;
GrupoConsulta grupo= null;
Hora horaAtual = null;
LinhaConsulta linhaTemp = null;
DadosBordero dadosBordero = null;
String[] descricaoTabela = null;
Loja loja = null;
Collection colecaoTitulos  = null;
// Starts at zero, so a borderô with no titles, or a null collection, prints a total of zero.
CSIBigDecimal totalGeral = CSIBigDecimal.getZero();
ParametrosInternacionalizacao paramIntern = sessao.getParametrosInternacionalizacao();
Locale locale = paramIntern.getLocale();
String codLoja = "";
String ESPACO_ALIGN = "";

// Parameters are checked before any field is read. A null value is reported as an invalid borderô
// query.
if (paramConsulta == null){		
	throw new ExcecaoNaoLocal (new ExcecaoConsultaBordero("Parametro invalido"));
}


long numeroBordero = paramConsulta.getNumeroBordero();

// The starting store code and the borderô number together identify the borderô and its titles.
codLoja = paramConsulta.getLojaInicio();


try{

	SpConsultasBordero spConsultaBordero = SpConsultasBordero.getMyInstance(null);

	dadosBordero =  spConsultaBordero.buscaBordero(codLoja,numeroBordero);

	DadosEstruturaTitulo dadosEstruturaTit = spConsultaBordero.getEstruturaTitulo(dadosBordero.getCodFormaAssociada().getValor());
	descricaoTabela = dadosEstruturaTit.getDescDadosTitulos();
	
	colecaoTitulos = spConsultaBordero.buscaTitulos(codLoja,numeroBordero);

	//formato do cabecalho ==============================================================================
	loja =  getLoja (dadosBordero.getCodLoja().getValor());

	String nomeLoja = "";
	String nomeFantasiaLoja = "";
	// A missing store name or trade name is printed as an empty string instead of null.
	if(loja.getNome() != null) {
		nomeLoja = loja.getNome();
	}
	if(loja.getNomeFantasia() != null) {
		nomeFantasiaLoja = loja.getNomeFantasia();
	}

	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));
	linhaTemp.incluiElemento(nomeLoja);
	dataAtual = new Data();
	horaAtual = dataAtual.getHora();
	// The header line shows when the report was generated, as the current date and time formatted
	// for the session.
	linhaTemp.incluiElemento(new StringBuffer().append(paramIntern.dataToString(dataAtual)).append(" - ").append(paramIntern.horaToString(horaAtual)).toString());
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));
	linhaTemp.incluiElemento(nomeFantasiaLoja);
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
	linhaTemp.incluiElemento("999");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
	linhaTemp.incluiElemento("999");
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_001",locale));
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Lojas");
	//FIM DO CABECALHO ===================================================================================
	
	//formato do periodo ===============================================================================
	linhaTemp = new LinhaConsulta();
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Data de Movimento");
	// The movement date printed is the current date, not a date taken from the parameters.
	Data dataDeMovimento = new Data();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_002",locale));
	linhaTemp.incluiElemento(paramIntern.dataToString(dataDeMovimento));
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Forma de Recebimento");
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_002",locale));
	// The associated form code is parsed as an int. A non-numeric code throws
	// NumberFormatException, which none of the catch blocks below handle.
	FormasRecebimento formaRecebimento = getFormasRecebimento(Integer.parseInt(dadosBordero.getCodFormaAssociada().getValor()));
	linhaTemp.incluiElemento(formaRecebimento.getDescricao());

	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Numero do Bordero");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_003",locale));
	linhaTemp.incluiElemento(new StringBuffer().append(numeroBordero).append("").toString());
	consulta.incluiLinhaCabecalhoPagina(linhaTemp);

	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Banco");
	linhaTemp = new LinhaConsulta();
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_004",locale));
	linhaTemp.incluiElemento(dadosBordero.getBancoDeposito().getValor());
	
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Agencia");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_005",locale));
    linhaTemp.incluiElemento(dadosBordero.getAgenciaDeposito().getValor());
    
   CSIDebug.println ("Conta Corrente");
	linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_006",locale));
    linhaTemp.incluiElemento(dadosBordero.getContaDeposito().getValor());

	consulta.incluiLinhaCabecalhoPagina(linhaTemp);
	//fim periodo =======================================================================================

	//formato do relatorio ================================================================================
	grupo = new GrupoConsulta();
	linhaTemp = new LinhaConsulta();
	int tamCabelcalho = descricaoTabela.length;
	CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Quantidade de Elemento do Cabecalho => " + tamCabelcalho);
	int j = 0;


			
	// When the structure flags its descriptions as message keys, each one is translated for the
	// session locale. Otherwise the descriptions are shown exactly as stored.
	if(dadosEstruturaTit.isCodigoInternacDescTitulos()){
		// With no descriptions, a single blank element stands in for the data columns, so the
		// value column heading still has a slot before it.
		if(tamCabelcalho == 0)
			linhaTemp.incluiElemento("       ");
		else{
			for(j = 0; j < tamCabelcalho; j++){
				linhaTemp.incluiElemento(MensagensClient.getDescricao(descricaoTabela[j],locale));
			}
		}
	}
	else{
			if(tamCabelcalho == 0)
				linhaTemp.incluiElemento("       ");
			else{
				for(j = 0; j < tamCabelcalho; j++){
					linhaTemp.incluiElemento(descricaoTabela[j]);
				}
			}
			
		}
		linhaTemp.incluiElemento(MensagensClient.getDescricao("REL_GERAL_CAB_PAG_018",locale));

		grupo.incluiLinhaCabecalho(linhaTemp);
		
		//para completar o cabecalho
		int colsVazias = 9 - tamCabelcalho;
		for(j = 0; j < colsVazias; j++){
			linhaTemp.incluiElemento("             ");	
		}		

		CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Vai percorrer os titulos");
		if (colecaoTitulos != null){
			Iterator infoLinhasTabela = colecaoTitulos.iterator();
			String[] infoLinha = null;
			while (infoLinhasTabela.hasNext()){
				linhaTemp = new LinhaConsulta();
				DadosTitulo dadoTitulo = (DadosTitulo) infoLinhasTabela.next();
				infoLinha = dadoTitulo.getDadosTitulo();
				// Matches the blank header placeholder used when there are no description columns.
				// It keeps each row's value under the value heading.
				if(tamCabelcalho == 0)
					linhaTemp.incluiElemento("          ");
				if (infoLinha != null){
					int numElementos = infoLinha.length;
					for (j = 0; j < numElementos; j ++){
						// A null cell becomes blanks, so later cells keep their column positions.
						if (infoLinha[j] != null)
							linhaTemp.incluiElemento(infoLinha[j]);
						else
							linhaTemp.incluiElemento("          ");
					}
				}
				
				CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Total Borderado => " + dadoTitulo.getValorBorderado());
				// Every title counts toward the total, even one whose row data is null. With
				// values 10.00 and 5.50 the footer shows 15.50.
				totalGeral = totalGeral.add(dadoTitulo.getValorBorderado());
				linhaTemp.incluiElemento(new StringBuffer().append(paramIntern.numeroToString(dadoTitulo.getValorBorderado())).append(ESPACO_ALIGN).toString());
				grupo.incluiElementoCorpo(linhaTemp);
			}
		}		

		
		consulta.incluiElementoCorpoConsulta(grupo);
		
		linhaTemp = new LinhaConsulta();
		// Puts tamCabelcalho - 1 blanks before the label, so the label fills the last description
		// column and the total lines up under the value column. With 4 columns that is 3 blanks,
		// then the label, then the total. With 0 or 1 column no blanks are added.
		for(j = 0; j < (tamCabelcalho - 1); j++)
			linhaTemp.incluiElemento("        ");
		linhaTemp.incluiElemento(MensagensConsultas.getDescricao("BORDERO_RECEB_DEPOSITO_007",locale));
		CSIDebug.println ("geraConsultaBorderoRecebDeposito :: Total Geral => " + totalGeral);
		linhaTemp.incluiElemento(paramIntern.numeroToString(totalGeral));
		consulta.incluiLinhaRodapeConsulta(linhaTemp);
		//fim  do formato do relatorio ================================================================================
		
		return consulta;


}
catch(ExcecaoStringInvalido e) {
	throw new ExcecaoNaoLocal(e, "CONS13");
 }
catch(ExcecaoObjetoInexistente e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoCADFatal e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoConsultaBordero e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoDadoInvalido e) {
	throw new ExcecaoNaoLocal(e);
} catch (ExcecaoConfiguracaoInvalida e) {
	throw new ExcecaoNaoLocal(e);
}



}

/**
 * Looks up a receipt form by its integer code through repReceb. Throws ExcecaoErroCAD when no
 * repository has been set on this instance.
 */
private FormasRecebimento getFormasRecebimento(int codForma) throws ExcecaoObjetoInexistente,ExcecaoErroCAD  {
	if(repReceb != null) {
		return (FormasRecebimento)repReceb.busca(new ChaveInteira(codForma));
	} else {

		throw new ExcecaoErroCAD(new ExcecaoLocal("Null value for repRecebimento"));

	}
}

	/**
	 * Builds the Saldo Financeiro report from a template, with four tables: Saldo Inicial,
	 * Movimento do Dia, Coleta de Valores and Saldo Final, plus an observations block. Saldo Final
	 * is worked out per borderable form as opening balance + day's movement − refunds − borderos.
	 */
	public XStyleSheet geraConsultaSaldoFinanceiro(ParametrosConsultas param,
			SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {

		try {

			Periodo periodo = param.getPeriodo();
			// A missing period or an empty store list stops the report before any query is made.
			if (null == periodo) {
				throw new ExcecaoNaoLocal(
						new ExcecaoLocal("DA11", "", ""), "CONS28");
			}
			Data dataInicial = periodo.getInicio();
			Data dataFinal = periodo.getFim();
			CSIDebug.println(new StringBuffer(
					"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [dataInicial == \"").append(
					dataInicial).append("\"]").toString());
			CSIDebug.println(new StringBuffer(
					"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [dataFinal == \"").append(
					dataFinal).append("\"]").toString());

			String[] codLojas = param.getLojas();
			if (codLojas == null || codLojas.length == 0) {
				throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
			}

			// captura a string com os codigos das lojas selecionadas.
			String strCodigoLojas = codLojas[0];
			// For example, stores {"1","2"} produce "1, 2" for the lojas header.
			for (int i = 1; i < codLojas.length; i++) {
				strCodigoLojas += ", " + codLojas[i];
			}// for

			ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();
			Locale locale = sessao.getParametrosInternacionalizacao()
					.getLocale();

			HashMap descsFormas = new HashMap();
			Hashtable hashFormaQtde = new Hashtable();

			String tabTotal = "                                                        ";
			String lbSubTotal = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_004", locale);
			String lbTotal = MensagensConsultas.getDescricao(
					"REL_GERAL_RODAPE_001", locale);
			String lbTipoRecebimento = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_002", locale);
			String lbValor = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_003", locale);
			String lbParcelas = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_013", locale);
			String lbCancelamento = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_015", locale);
			String lbOffline = MensagensConsultas.getDescricao(
					"REL_SALDO_FINANCEIRO_016", locale);

			String lbQtde = MensagensConsultas.getDescricao(
					"REL_GERAL_CAB_PAG_021", locale);

			/**
			 * Gera uma mensagem, inserida no relatório, que avisa que nem
			 * todos os dias do período foram fechados para as lojas
			 * especificadas.
			 */
			String lbAvisoDiaNaoFechado = "";
			// The warning text stays empty when every day in the period has been closed for the
			// selected stores.
			if (!verificaFechamentoLojas(dataInicial, dataFinal, codLojas)) {
				lbAvisoDiaNaoFechado = MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_012", locale);
			}

			/**
			 ****************************************************************************
			 * Início da criação da tabela de "Movimento do Dia" do relatório
			 *****************************************************************************
			 */
			CSIDebug.println(
					"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Buscando os resumos", 3);
			List resumos = new ArrayList();
			// When there are no summaries, the Movimento do Dia table has only its header and a
			// total row of zero.
			try {
				resumos = FabricaDALEP
						.getCadastroResumo()
						.buscaResumosRecebimentosNoPeriodo(dataInicial,
								dataFinal, codLojas);
			} catch (ExcecaoObjetoInexistente e) {
				// os valores dos totais serao zero;
			}

			CSIDebug
					.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Criando secao 'Movimento do Dia']");

			// array com os dados da tabela.
			ArrayList linhasTbMovtoDia = new ArrayList(resumos.size() + 2);
			Hashtable valoresMovtoDia = new Hashtable();
			Iterator it = resumos.iterator();

			//	O tamanho do array de Linhas eh igual a qtde de forma de recebimento + 2.
			// adiciona a linha de titulo.
			linhasTbMovtoDia.add(new String[] { lbTipoRecebimento, lbQtde, lbValor });

			/**o detalhe de resumo recebimento pode ter uma desc. forma e desc plano, entao
			 * teremos que ordena pela formaXplano para poder formatar na tela
			 */
			Comparator comparadorDetalhesResumoRecebimento = new Comparator() {
				public int compare(Object obj1, Object obj2) {
					if (obj1 instanceof DetalheResumoRecebimento && obj2 instanceof DetalheResumoRecebimento) {
						DetalheResumoRecebimento det1 = (DetalheResumoRecebimento) obj1;
						DetalheResumoRecebimento det2 = (DetalheResumoRecebimento) obj2;
						String s1 = det1.getDetForma()+"_"+det1.getPlano()+"_"+det1.getDetPlano();
						String s2 = det2.getDetForma()+"_"+det2.getPlano()+"_"+det2.getDetPlano();
						return String.CASE_INSENSITIVE_ORDER.compare(s1, s2);
					} else {
						throw new ClassCastException();
					}
				}

				// This equals calls itself and would recurse until StackOverflowError; Arrays.sort
				// never calls it, so the sort is not affected.
				public boolean equals(Object obj) {
					return this.equals(obj);
				}

			};

			/*
			 * Pegando as formas borderaveis
			 */
			CSIDebug.println(
					"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Vou pegar as formas borderáveis");
			Constante[] ctesFormasBorderaveis = null;
			try {
				ctesFormasBorderaveis = SpConsultasBordero.getMyInstance(null)
						.getEstruturasTitulos();

				for (int i = 0; i < ctesFormasBorderaveis.length; i++) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->FORMA_BORDERAVEL->").append(
							ctesFormasBorderaveis[i].getCodigo()).toString());
				}

			} catch (ExcecaoConfiguracaoInvalida e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoDadoInvalido e) {
				throw new ExcecaoNaoLocal(e);
			} catch (ExcecaoCADFatal e) {
				throw new ExcecaoErroCAD(e);
			} catch (ExcecaoConsultaBordero e) {
				throw new ExcecaoNaoLocal(e);
			}

			/*
			 * Agrupamento dos valores recebidos de acordo com a forma: as
			 * formas TEF recebem o cancelamento de TEF e as formas mapeadas
			 * para elas (offline); as demais formas seguem separadas.
			 */
			List resumosRec = new ArrayList();
			Map mapFormasTEF = new HashMap();
			ResumoRecebimentos resumoCancTEF = null;
			List listFormasRestantes = new ArrayList();
			Map mapFormasTEFOffline = new HashMap();
			Map mapFormasTEFRelations = new HashMap();
			String FORMA_RECEBIMENTO_PREFIX = "FORMA_RECEBIMENTO_";

			//recuperando no banco todas as formas de recebimentos do propietario, independente de ter ou nao recebimento
			Iterator todasFormasRec = null;
			try {
				todasFormasRec = this.getTodasFormasRecebimento().iterator();
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(e);
			}

			//Para cada forma de recebimento do banco verifica se eh TEF
			//e busca o mapeamento das formas relacionadas a ela
			Iterator resumoIt;
			while (todasFormasRec.hasNext()) {
				FormasRecebimento forma = (FormasRecebimento) todasFormasRec.next();
				if (forma instanceof FormaTEF) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() FormaTEF (").append(
							forma.getCodigo()).append(")").toString());
					Map map;
					try {
						map = ParametrosRelatorioSaldoFinanceiro
								.getMapeamento(new StringBuffer(
										FORMA_RECEBIMENTO_PREFIX).append(
										forma.getCodigo()).toString());
						CSIDebug
								.println(new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [chave de busca no arquivo] (FORMA_RECEBIMENTO_").append(
										forma.getCodigo()).append(")").toString());
					} catch (ExcecaoObjetoInexistente e) {
						// A TEF form that has no mapping entry gets an empty map; it stays a TEF
						// key, but no offline form can be attached to it.
						e.printStackTrace();
						map = new HashMap();
					}
					mapFormasTEFRelations
							.put(new StringBuffer().append(forma.getCodigo())
									.append("").toString(), map);
					//contem a relacao de forma tef com os resumos Offline (se houver)
					mapFormasTEFOffline.put(new StringBuffer().append(
							forma.getCodigo()).append("").toString(),
							new ArrayList());

				}
			}

			//Preenchendo as listas
			for (resumoIt = it; resumoIt.hasNext();) {
				ResumoRecebimentos resumo = (ResumoRecebimentos) resumoIt
						.next();
				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() resumo.codigo == \"").append(
								resumo.getFormaRecebimento()).append("\"").toString());

				// COD_FORMA_CANC_TEF is a static field that nothing here assigns; until it is set,
				// equals(null) is false and no summary is treated as a TEF cancellation.
				if (resumo.getFormaRecebimento().equals(COD_FORMA_CANC_TEF)) {
					CSIDebug
							.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [tem Cancelamento de TEF]");
					resumoCancTEF = resumo;

				} else if (mapFormasTEFRelations.containsKey(resumo
						.getFormaRecebimento())) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [tem TEF: \"").append(
							resumo.getFormaRecebimento()).append("\"]").toString());
					mapFormasTEF.put(resumo.getFormaRecebimento(), resumo);
				} else {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [outra forma: \"").append(
							resumo.getFormaRecebimento()).append("\"]").toString());
					listFormasRestantes.add(resumo);
				}
			}

			//associa as formas restantes as formas TEF que as mapeiam (offline)
			for (int r = 0; r < listFormasRestantes.size(); r++) {
				ResumoRecebimentos resumo = (ResumoRecebimentos) listFormasRestantes
						.get(r);
				//ciclo para descobrir qual TEF contém esta forma
				Iterator itr = mapFormasTEFRelations.keySet().iterator();
				boolean found = false;
				while (!found && itr.hasNext()) {
					String key = (String) itr.next();
					Map map = (Map) mapFormasTEFRelations.get(key);
					if (map.containsKey(resumo.getFormaRecebimento())) {
						CSIDebug.println(new StringBuffer(
								"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [TEF").append(
								key).append(": \"").append(
								resumo.getFormaRecebimento()).append("\"]").toString());
						//coloca a forma num phantom TEF
						((List) mapFormasTEFOffline.get(key)).add(resumo);
						// When a TEF has offline forms but no summary of its own in the period, an
						// empty summary is created under the TEF code, using the vigencia and
						// store of the offline summary, so the offline rows have a parent to merge
						// into.
						if (!mapFormasTEF.containsKey(key)) {
							ResumoRecebimentos resumoTEF;
							try {
								resumoTEF = new ResumoRecebimentos(resumo
										.getVigencia(), resumo.getLoja(), key);
							} catch (ExcecaoVigenciaInvalida e) {
								e.printStackTrace();
								throw new ExcecaoNaoLocal(e);
							} catch (ExcecaoStringInvalido e) {
								e.printStackTrace();
								throw new ExcecaoNaoLocal(e);
							}
							mapFormasTEF.put(key, resumoTEF);
						}
						found = true;
					}
				}
				//se nao pertence a nenhuma TEF, vai direto para a lista
				if (!found) {
					CSIDebug.println(new StringBuffer(
							"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [outra forma qualquer: \"").append(
							resumo.getFormaRecebimento()).append("\"]").toString());
					resumosRec.add(resumo);
				}
			}

			Iterator formasTEFItr = null;
			// Incorporando o cancelamento de TEF nas formas TEF
			formasTEFItr = mapFormasTEF.keySet().iterator();
			// The cancellation summary is merged into each TEF summary in turn; the last argument
			// is true only for the last TEF key, which lets the merge know when the pass over the
			// TEF forms is finishing.
			while (resumoCancTEF != null && formasTEFItr.hasNext()) {
				ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF
						.get(formasTEFItr.next());
				mergeFormaTEFFormaCancelamentoTEF(resumoTEF, resumoCancTEF,
						lbCancelamento, !formasTEFItr.hasNext());
			}
			// The cancellation summary gets its own row only while it still has details after the
			// merges; if it had none left, it would otherwise show up as an empty form.
			if (resumoCancTEF != null
					&& resumoCancTEF.getDetalhes().hasMoreElements()) {
				resumosRec.add(resumoCancTEF);
			}

			//fazendo o mergeFormaTEFFormaOffline
			formasTEFItr = mapFormasTEF.keySet().iterator();
			while (formasTEFItr.hasNext()) {
				String key = (String) formasTEFItr.next();
				ResumoRecebimentos resumoTEF = (ResumoRecebimentos) mapFormasTEF
						.get(key);
				List resumosOff = (List) mapFormasTEFOffline.get(key);
				Map mapRelations = (Map) mapFormasTEFRelations.get(key);
				mergeFormaTEFFormaOffline(resumoTEF, resumosOff, mapRelations,
						lbOffline);
			}

			//Coloacando todos os resumos TEF em resumosRec
			formasTEFItr = mapFormasTEF.keySet().iterator();
			while (formasTEFItr.hasNext()) {
				resumosRec.add(mapFormasTEF.get(formasTEFItr.next()));
			}

			// para cada resumo atualizar o array de linhas
			CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();
			ArrayList linhasDecorativas = new ArrayList();
			int quantidadeTotalClientes = 0;

			for (int r = 0; r < resumosRec.size(); r++) {
				ResumoRecebimentos resumo = (ResumoRecebimentos) resumosRec
						.get(r);
				CSIDebug
						.println(
								new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro resumo.forma = \"").append(
										resumo.getFormaRecebimento()).append(
										"\"").toString());
				totalMovimentoDia = totalMovimentoDia.add(resumo
						.getValorRecebimentos());

				boolean formaAtualBorderavel = false;
				/*
				 * Verificando se a forma de recebimento atual é borderável para
				 * poder setar o valor para o cálculo do saldo inicial para as
				 * formas borderáveis
				 */
				for (int i = 0; i < ctesFormasBorderaveis.length; i++) {
					if (ctesFormasBorderaveis[i].getCodigo().equals(
							resumo.getFormaRecebimento())) {
						CSIDebug
								.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Adicionando entrada na hashtable]");
						CSIDebug
								.println(new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [\"").append(
										resumo.getFormaRecebimento()).append(
										"\" -> \"").append(
										resumo.getValorRecebimentos())
										.append("\"]").toString());
						// Only the day's movement of borderable forms is kept in valoresMovtoDia,
						// because the Saldo Final section works only with those forms.
						valoresMovtoDia.put(resumo.getFormaRecebimento(),
								resumo.getValorRecebimentos());

						CSIDebug
								.println(new StringBuffer(
										"SpGeradorConsultaR.geraConsultaSaldoFinanceiro() -> MOv dia [\"").append(
										resumo.getFormaRecebimento()).append(
										"\" -> \"").append(
										resumo.getQtdeClientes())
										.append("\"]").toString());

						formaAtualBorderavel = true;
					}
				}

				/*
				 * Separando os detalhes do resumo com valor diferente de zero
				 */
				ArrayList detalhes = new ArrayList();
				Enumeration dets = resumo.getDetalhes();

				while (dets.hasMoreElements()) {
					DetalheResumoRecebimento det = (DetalheResumoRecebimento) dets
							.nextElement();
					if (!det.getValorRecebimentos().equals(
							CSIBigDecimal.getZero())) {
						detalhes.add(det);
					}
				}
				// Se for uma forma TEF então pule os detalhes abaixo mas tome atenção para forma offline 
				if (!mapFormasTEF.containsKey(resumo.getFormaRecebimento())) {
					String descForma = "";
					try {
						if (descsFormas.get(resumo.getFormaRecebimento()) == null) {
							// não tinha esta descrição de forma de recebimento na CACHE (Map descsFormas)
							// vai procurá-la na base via DA
							descForma = getFormasRecebimento(
									Integer.parseInt(resumo
											.getFormaRecebimento().trim()))
									.getDescricao();
							descsFormas.put(resumo.getFormaRecebimento(),
									descForma);
							CSIDebug
									.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Não tinha na CACHE]");

						} else {
							// Tinha na CACHE
							descForma = (String) descsFormas.get(resumo
									.getFormaRecebimento());
							CSIDebug
									.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro() [Tinha na CACHE]");
						}
					} catch (ExcecaoObjetoInexistente e) {
                        descForma =
                            MensagensConsultas.getDescricao(
                                "REL_SALDO_FINANCEIRO_011",
                                locale)
                                + "("
                                + resumo.getFormaRecebimento()
                                + ")";
                    }
					// Only details with a nonzero value are kept here; when none are left, the
					// form adds no row, but its value still goes into totalMovimentoDia.
					if (detalhes.size() < 2) {// nunca serah nulo size = 0
												// somente 1
						if (detalhes.size() > 0) {
							//forma de recebimento estah no formato  "descricao forma"
							DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhes
									.get(0);
							String[] linha = { descForma,
									det.getQtdeClientes() + "",
									paramInter.numeroToString(resumo
											.getValorRecebimentos()) };
							CSIDebug.println(
									new StringBuffer("NAO TEF < 2- linha: ").append(
											linha[0]).append("cont R: ").append(
											r).toString());

							quantidadeTotalClientes += det.getQtdeClientes();
							linhasTbMovtoDia.add(linha);
							if (formaAtualBorderavel) {
								// hashFormaQtde is filled only for borderable forms, and its keys
								// are the form codes that the sections below add to and subtract
								// from.
								hashFormaQtde
										.put(resumo.getFormaRecebimento(),
												new CSIBigDecimal(
														new StringBuffer().append(
																det.getQtdeClientes())
																.append("")
																.toString()));
							}

						}
					}
					// dois ou mais detalhes
					else {
						//nao eh TEF
						Object[] detalhesOrdenados = detalhes.toArray();
						// The details are sorted by detForma_plano_detPlano, case-insensitive, so
						// rows of the same plan come out next to each other; a comparer that is
						// not a DetalheResumoRecebimento throws ClassCastException.
						Arrays.sort(detalhesOrdenados,
								comparadorDetalhesResumoRecebimento);
						/**
						 * o propósito das variaveis abaixo é para calcular a quantidade de clientes
						 */
						int qtdClientesSubTotal = 0;
						int quantDet = detalhes.size();
						CSIBigDecimal totalForma = CSIBigDecimal.ZERO;

						for (int i = 0; i < quantDet; i++) {
							DetalheResumoRecebimento detalhe = (DetalheResumoRecebimento) detalhesOrdenados[i];
							String descPlano = "";
							try {
								descPlano = getPlanoPagamento(
										Integer.parseInt(detalhe.getPlano()
												.trim())).getNome();
							} catch (ExcecaoObjetoInexistente e) {
								descPlano = MensagensConsultas.getDescricao(
										"REL_SALDO_FINANCEIRO_010", locale)
										+ "(" + detalhe.getPlano() + ")";
							}
							String[] linha = new String[3];

							if (i == 0) {
								linha[0] = descForma;
							} else {
								// Continuation rows replace the form description with blanks of
								// the same length, so the plan text lines up under the first row.
								linha[0] = StringUtil.completeStringCHAR("",
										descForma.length());
							}
							//forma de recebimento estah no formato  "descricao forma (descricao plano)"
							linha[0] += "(" + descPlano + ")";

							linha[1] = detalhe.getQtdeClientes() + "";
							//totaliza pela qtde de clientes do detalhe
							qtdClientesSubTotal += detalhe.getQtdeClientes();
							if (detalhe.getQtdeClientes() == 0) {
								CSIDebug
										.println(
												new StringBuffer(
														"SpGeradorConsultaR.geraConsultaSaldoFinanceiro [detalhe '").append(
														descPlano).append("']").toString());
								CSIDebug
										.println("SpGeradorConsultaR.geraConsultaSaldoFinanceiro [detalhe com quantidade de clientes igual a 0]");
							}

							quantidadeTotalClientes += detalhe
									.getQtdeClientes();
							linha[2] = paramInter.numeroToString(detalhe
									.getValorRecebimentos());
							linhasTbMovtoDia.add(linha);

							CSIDebug.println(
									new StringBuffer("NAO TEF > 2- linha: ").append(
											linha[0]).append("cont R: ").append(
											r).toString());

							totalForma = totalForma.add(detalhe
									.getValorRecebimentos());
						}
						//linha de subtotal
						String[] linhaSubTotal = {
								tabTotal + lbSubTotal + " " + descForma,
								qtdClientesSubTotal + "",
								paramInter.numeroToString(totalForma) };
						CSIDebug.println(new StringBuffer(
								"NAO TEF > subtotal 2- linha: ").append(
								linhaSubTotal[0]).append("cont R: ").append(r).toString());
						linhasTbMovtoDia.add(linhaSubTotal);
						if (formaAtualBorderavel) {
							hashFormaQtde
									.put(resumo.getFormaRecebimento(),
											new CSIBigDecimal(
													new StringBuffer().append(
															qtdClientesSubTotal)
															.append("")
															.toString()));
						}
					}
				} else { //forma TEFs
					if (detalhes.size() < 2) {// nunca serah nulo

						if (detalhes.size() > 0) {
							DetalheResumoRecebimento detalhe = (DetalheResumoRecebimento) detalhes
									.iterator().next();
							String detForma = detalhe.getDetForma();
							String descPlano = "";
							try {
								descPlano = getPlanoPagamento(
										Integer.parseInt(detalhe.getPlano()
												.trim())).getNome();
							} catch (ExcecaoObjetoInexistente e) {
								descPlano = MensagensConsultas.getDescricao(
										"REL_SALDO_FINANCEIRO_010", locale)
										+ "("
										+ detalhe.getPlano()
										+ ")";
							}
							String detPlano = detalhe.getDetPlano();
							String[] linha = new String[3];

							// An offline detail is labelled only with the offline text; any other
							// detail shows the plan name, the detPlano value and the parcelas
							// label.
							if (lbOffline.equals(detPlano)) {
								linha[0] = detForma + " " + lbOffline;
							} else {
								linha[0] = detForma + " (" + descPlano + ") "
										+ detPlano + " " + lbParcelas;
							}

							linha[1] = detalhe.getQtdeClientes() + "";
							// As in the non-TEF case, a single-detail row shows the value of the
							// whole summary.
							linha[2] = paramInter.numeroToString(resumo
									.getValorRecebimentos());
							CSIDebug.println(new StringBuffer("TEF - linha: ").append(
									linha[0]).append("cont R: ").append(r).toString());
							linhasTbMovtoDia.add(linha);
							quantidadeTotalClientes += detalhe
									.getQtdeClientes();

							if (formaAtualBorderavel) {
								hashFormaQtde
										.put(resumo.getFormaRecebimento(),
												new CSIBigDecimal(
														new StringBuffer().append(
																detalhe
																		.getQtdeClientes())
																.append("")
																.toString()));
							}
						}
					} else {
						Object[] detalhesOrdenados = detalhes.toArray();
						Arrays.sort(detalhesOrdenados,
								comparadorDetalhesResumoRecebimento);

						int quantDet = detalhes.size();
						// separa os detalhes por descricao da forma
						HashMap detSaldosSeparados = new HashMap();
						for (int i = 0; i < quantDet; i++) {
							DetalheResumoRecebimento det = (DetalheResumoRecebimento) detalhesOrdenados[i];
							String key = det.getDetForma();
							if (detSaldosSeparados.get(key) == null) {
								ArrayList a = new ArrayList();
								a.add(det);
								detSaldosSeparados.put(key, a);
							} else {
								ArrayList a = (ArrayList) detSaldosSeparados
										.get(key);
								a.add(det);
							}
						}

						Iterator itKeys = detSaldosSeparados.keySet()
								.iterator();

						while (itKeys.hasNext()) {
							//relatorio para todo detalhe de uma forma TEF X
							String key = (String) itKeys.next();
							ArrayList listaDets = (ArrayList) detSaldosSeparados
									.get(key);
							int qtdeDets = listaDets.size();
							CSIBigDecimal totalDet = CSIBigDecimal.ZERO;
							String detForma = "";

							int qtdClientesSubTotal = 0;

							/**
							 * Para cada det apenas para a forma TEF
							 */
							for (int i = 0; i < qtdeDets; i++) {

								DetalheResumoRecebimento det = (DetalheResumoRecebimento) listaDets
										.get(i);
								String[] linha = new String[3];

								detForma = det.getDetForma();
								String detPlano = det.getDetPlano();

								if (detPlano != null) {
									detPlano = detPlano.trim();
								}

								String descPlano = "";
								try {
									descPlano = getPlanoPagamento(
											Integer.parseInt(det.getPlano()
													.trim())).getNome();
								} catch (ExcecaoObjetoInexistente e) {
									descPlano = MensagensConsultas
											.getDescricao(
													"REL_SALDO_FINANCEIRO_010",
													locale)
											+ "("
											+ det.getPlano() + ")";
								}

								CSIBigDecimal valorDetalhamento = det
										.getValorRecebimentos();
								// The parcelas label is added only to detPlano values that are
								// neither offline nor cancellation; the cancellation check below
								// then compares against the unchanged label.
								if (!(lbOffline.equals(detPlano) || lbCancelamento.equals(detPlano))) {
									detPlano += " " + lbParcelas;
								}

								if (i == 0) {
									linha[0] = detForma;
								} else {
									linha[0] = StringUtil.completeStringCHAR("",
											detForma.length());
								}
								linha[0] += "(" + descPlano + ") " + detPlano;

								linha[1] = det.getQtdeClientes() + "";
								//totaliza pela quantidade de clientes
								if (lbCancelamento.equals(detPlano)) {
									qtdClientesSubTotal -= det
											.getQtdeClientes();
									quantidadeTotalClientes -= det
											.getQtdeClientes();
								} else {
									qtdClientesSubTotal += det
											.getQtdeClientes();
									quantidadeTotalClientes += det
											.getQtdeClientes();
								}

								linha[2] = paramInter
										.numeroToString(valorDetalhamento);
								linhasTbMovtoDia.add(linha);

								totalDet = totalDet.add(valorDetalhamento);
							}

							// A subtotal row is written only when a detForma group has more than
							// one detail.
							if (qtdeDets > 1) {
								//linha de subtotal somente para mais de 1 detalhe
								String[] linhaSubTotal = {
										tabTotal + lbSubTotal + " " + detForma,
										qtdClientesSubTotal + "",
										paramInter.numeroToString(totalDet) };
								CSIDebug.println(new StringBuffer(
										"TEF > subtotal- linha: ").append(tabTotal)
										.append(lbSubTotal).append(" ").append(
												detForma).append("cont R: ").append(r).toString());
								linhasTbMovtoDia.add(linhaSubTotal);
							}

							// For a borderable TEF form, each group overwrites the quantity, so
							// only the last group's subtotal stays in hashFormaQtde.
							if (formaAtualBorderavel) {
								hashFormaQtde
										.put(resumo.getFormaRecebimento(),
												new CSIBigDecimal(
														new StringBuffer().append(
																qtdClientesSubTotal)
																.append("")
																.toString()));
							}

						} //next key
					} //else	
				} // else forma TEF
			}

			//linha de total do relatorio
			linhasTbMovtoDia.add(new String[] { tabTotal + lbTotal,
					quantidadeTotalClientes + "",
					paramInter.numeroToString(totalMovimentoDia) });

			//preenche o array de valores.
			Object[][] valoresTbMovtoDia = new Object[linhasTbMovtoDia.size()][];
			for (int i = 0; i < linhasTbMovtoDia.size(); i++) {
				valoresTbMovtoDia[i] = (String[]) linhasTbMovtoDia.get(i);
			}

			/**
			 ****************************************************************************
			 * Segundo item, tabela de saldo inicial. Fim da criação da tabela
			 * de "Movimento do Dia" do relatório
			 *****************************************************************************
			 */

			String[] codigosFormasBorderaveis = new String[ctesFormasBorderaveis.length];

			for (int i = 0; i < ctesFormasBorderaveis.length; i++) {
				codigosFormasBorderaveis[i] = ctesFormasBorderaveis[i]
						.getCodigo();
			}

			ArrayList formasSaldoInicial = new ArrayList();
			// A zero opening balance is requested for each store and each borderable form, and
			// mergeFormasSaldoInicial combines them per form across stores; formasSaldoInicial
			// therefore keeps the order of the borderable forms.
			for (int c = 0; c < codLojas.length; c++) {
				String codLoja = codLojas[c];

				try {
					ArrayList formasSaldoInicialParciais = new ArrayList();
					for (int i = 0; i < codigosFormasBorderaveis.length; i++) {
						SaldoMovimento saldo = SpManutencaoSaldo.getMyInstance()
								.criarNovoSaldoFinanceiro(dataInicial,
										codLoja, codigosFormasBorderaveis[i],
										CSIBigDecimal.getZero());

						formasSaldoInicialParciais.add(saldo); //todas as formas para uma loja
					}
					mergeFormasSaldoInicial(formasSaldoInicial,
							formasSaldoInicialParciais);

				} catch (ExcecaoErroCAD e) {
					CSIDebug.println(e);
					throw e;
				}// catch
			}
			com.fensaro.util.CSIDebug
					.println(
							new StringBuffer(
									"SpGeradorConsultaR->geraConsultaSaldoFinanceiro-># de formas borderaveis->").append(
									formasSaldoInicial.size()).toString());

			ArrayList linhasTbSaldoInicial = new ArrayList(
					formasSaldoInicial.size() + 2);
			CSIBigDecimal totalSaldoInicial = CSIBigDecimal.getZero();

			// a linha de títulos da tabela.
			linhasTbSaldoInicial.add(new String[] { lbTipoRecebimento, lbQtde,
					lbValor });
			CSIBigDecimal quantidadeTotal = CSIBigDecimal.ZERO;
			Hashtable hashFormaQtdeSaldoInicial = new Hashtable();

			// quantidades por forma dos movimentos pendentes ate o dia anterior ao inicio do periodo
			try {
				// Opening quantities count movements still NAO_DEPOSITADO or EM_TRANSITO up to the
				// day before the period starts; column 0 is the form code and column 5 the count,
				// which is a CSIBigDecimal.
				ResultQueryLight resultQtdes = repMovimentos
						.countMovimentosAteData(codLojas, new String[] {
								"NAO_DEPOSITADO", "EM_TRANSITO" }, dataInicial
								.subtraiDias(1));
				int qtdeLinhas = resultQtdes.getQtdeLines();

				com.fensaro.util.CSIDebug
						.println(
								"SpGeradorConsultaR::geraConsultaSaldoFinanceiro->SI-COUNT-qtdeLinhas="
										+ qtdeLinhas);
				for (int i = 0; i < qtdeLinhas; i++) {
					QueryLineLigth linha = resultQtdes.getLine(i);
					String key = linha.getElemento(0) + "";
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR::geraConsultaSaldoFinanceiro->(SI-COUNT)key=").append(
											key).append(" QTDE=").append(linha
											.getElemento(5)).toString());
					// The query returns one row for each store and form, so the counts are added
					// up per form. For example, store 1 with 3 and store 2 with 4 give 7.
					if (hashFormaQtdeSaldoInicial.get(key) == null) {
						hashFormaQtdeSaldoInicial.put(key, linha.getElemento(5));
					} else {
						//somando, pk a consulta eh por loja e forma e varias lojas
						CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoInicial
								.get(key);
						qtde = qtde.add((CSIBigDecimal) linha.getElemento(5));
						hashFormaQtdeSaldoInicial.put(key, qtde);
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				com.fensaro.util.CSIDebug
						.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
			}

			for (Iterator it2 = formasSaldoInicial.iterator(); it2.hasNext();) {

				SaldoMovimento saldo = (SaldoMovimento) it2.next();
				String valor = paramInter.numeroToString(saldo
						.getSaldoRemanescente());

				// quantidadeTotal in this log is the running total before the current form is
				// added.
				CSIDebug.println(
						new StringBuffer(
								"SpConsultasBordero::buscaSaldoFinanceiro-> saldo inicial Forma: ").append(
								saldo.getCodigoForma()).append(" Clientes: ").append(
								quantidadeTotal).toString());

				String descForma = "";

				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->forma=").append(
								saldo.getCodigoForma()).append("saldoReman=").append(
								saldo.getSaldoRemanescente()).toString());

				if (descsFormas.get(saldo.getCodigoForma()) == null) {
					try {
						descForma = getFormasRecebimento(
								Integer.parseInt(saldo.getCodigoForma().trim()))
								.getDescricao();
						descsFormas.put(saldo.getCodigoForma(), descForma);
						com.fensaro.util.CSIDebug
								.println(
										new StringBuffer(
												"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Não tinha na CACHE->descForma->").append(
												descForma).toString());
					} catch (ExcecaoObjetoInexistente e) {
						descForma = MensagensConsultas.getDescricao(
								"REL_SALDO_FINANCEIRO_011", locale)
								+ "("
								+ saldo.getCodigoForma()
								+ ")";
					}

				} else {
					descForma = (String) descsFormas.get(saldo.getCodigoForma());
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->TINHA na CACHE->descForma->").append(
											descForma).toString());
				}
				CSIBigDecimal quantidadeFormaAtual = (CSIBigDecimal) hashFormaQtdeSaldoInicial
						.get(saldo.getCodigoForma());

				if (quantidadeFormaAtual == null) {
					quantidadeFormaAtual = CSIBigDecimal.ZERO;
				}
				int quantidade = quantidadeFormaAtual.intValue();

				linhasTbSaldoInicial.add(new String[] { descForma,
						quantidade + "", valor });
				totalSaldoInicial = totalSaldoInicial.add(saldo
						.getSaldoRemanescente());
				quantidadeTotal = quantidadeTotal.add(quantidadeFormaAtual);
				// Apenas para que o saldo inicial contribua no total de clientes
				if (hashFormaQtde.get(saldo.getCodigoForma()) == null) {
					hashFormaQtde.put(saldo.getCodigoForma(),
							quantidadeFormaAtual);
				} else {//somando
					CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde
							.get(saldo.getCodigoForma());
					qtde = qtde.add(quantidadeFormaAtual);
					hashFormaQtde.put(saldo.getCodigoForma(), qtde);
				}

			}
			/*
			 * A linha de totais
			 */
			int quantidadeTotalSaldoInicial = quantidadeTotal.intValue();
			linhasTbSaldoInicial.add(new String[] { tabTotal + lbTotal,
					quantidadeTotalSaldoInicial + "",
					paramInter.numeroToString(totalSaldoInicial) });

			//preenche o array de valores.
			Object[][] valoresTbSaldoInicial = new Object[linhasTbSaldoInicial
					.size()][];
			for (int i = 0; i < linhasTbSaldoInicial.size(); i++) {
				valoresTbSaldoInicial[i] = (String[]) linhasTbSaldoInicial
						.get(i);
			}

			/*
			 * Item Coleta de Valores Recuperando informações sobre os borderos
			 */
			Collection saldosBordero = new ArrayList();
			ArrayList saldosBordParciais = new ArrayList();
			HashMap saldosReembolso = new HashMap();

			for (int c = 0; c < codLojas.length; c++) {
				String codLoja = codLojas[c];
				// The partial list is cleared for each store and then merged into saldosBordero
				// through mergeBorderos.
				saldosBordParciais.clear();

				try {

					try {
						Collection saldos = repSaldos
								.buscaSaldosAPartirDaData(codLoja, dataInicial);
						Iterator itSaldos = saldos.iterator();
						SaldoMovimento saldo;
						//separa borderos por forma de recebimento
						while (itSaldos.hasNext()) {
							saldo = (SaldoMovimento) itSaldos.next();
							//saldo contem reembolso
							if (saldo.getStatus().equals("REEMBOLSADO")) { //	--> a receber de um reembolso (entra na coleta valores, tal como foi feito para formas borderaveis.)
								// Only refunds and DEP_BORDERO balances dated on or after
								// dataFinal are counted; for a one-day period, this means that day
								// or later.
								if (!saldo.getData().antes(dataFinal)) {
									if (saldosReembolso.get(saldo
											.getCodigoForma()) == null) {
										saldosReembolso.put(saldo
												.getCodigoForma(), saldo);
									} else {
										// Refunds for the same form across stores are added into
										// the first SaldoMovimento found, so that object's balance
										// is changed directly.
										SaldoMovimento saldoAntigo = (SaldoMovimento) saldosReembolso
												.get(saldo.getCodigoForma());
										saldoAntigo.setSaldo(saldoAntigo
												.getSaldo().add(
														saldo.getSaldo()));
									}
								}
							} else {
								if (saldo.getStatus()
										.equals("DEP_BORDERO")) {
									if (!saldo.getData().antes(dataFinal)) {
										saldosBordParciais.add(saldo);
									}
								}
							}
						}
						mergeBorderos(saldosBordero, saldosBordParciais);

					} catch (ExcecaoObjetoInexistente e) {
					}

				} catch (ExcecaoErroCAD e) {
					throw e;
				}
			}

			/*
			 * Para cada um, criar uma nova linha* para a tabela de borderos
			 * para cada codigoForma coisar se existe uma entrada na Hashtable,
			 * se tiver "dar um gets e somar pro que aconteceu agora" ...se não
			 * "criar uma nova entrada de valor" Agora pra cada um dos elementos
			 * da hashtable... criar uma linha da tabela
			 */

			/**
			 ****************************************************************************
			 * Criando a tabela de Coleta de Valores
			 *****************************************************************************
			 */

			CSIDebug
					.println("SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando a tabela de coleta de Valores",
							3);
			ArrayList linhasTbColetaValores = new ArrayList();
			Iterator it3 = saldosBordero.iterator();
			CSIBigDecimal totalColetaValores = CSIBigDecimal.getZero();

			// a linha de títulos da tabela.
			linhasTbColetaValores.add(new String[] { lbTipoRecebimento, lbQtde,
					lbValor });

			// Uma Hashtable auxiliar para saber o valor total de borderos por forma
			Hashtable valoresBorderados = new Hashtable();
			while (it3.hasNext()) {
				SaldoMovimento saldoBord = (SaldoMovimento) it3.next();
				String codForma = saldoBord.getCodigoForma();
				if ((codForma != null) && (saldoBord.getSaldo() != null)) {
					CSIBigDecimal valorBordero = saldoBord.getSaldo();
					com.fensaro.util.CSIDebug.println(
							new StringBuffer(
									"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->pegando os borderos->Forma->").append(
									codForma).toString(), 3);
					//agrupando por codForma
					if (valoresBorderados.get(codForma) == null) {
						valoresBorderados.put(codForma, valorBordero);
					} else {
						CSIBigDecimal valorTotal = (CSIBigDecimal) valoresBorderados
								.get(codForma);
						// Somando com o valor corrente
						valorTotal = valorTotal.add(valorBordero);
						valoresBorderados.put(codForma, valorTotal);
					}

				} else {
					// A bordero balance without a form code or a value stops the whole report
					// rather than being skipped.
					throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS30", "",
							"O codForma ou valor do DadoBordero eh null."));
				}

			}

			/*
			 * Uma linha por forma borderada; a soma de todos os valores fica
			 * em totalColetaValores
			 */
			quantidadeTotal = CSIBigDecimal.ZERO;
			for (Enumeration cod_formas = valoresBorderados.keys(); cod_formas
					.hasMoreElements();) {
				String codForma = (String) cod_formas.nextElement();
				String descForma = "";
				//obtendo as descricoes
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando as linhas de coleta->codForma->").append(
								codForma).toString(), 3);
				if (descsFormas.get(codForma) == null) {
					try {
						descForma = getFormasRecebimento(
								Integer.parseInt(codForma.trim()))
								.getDescricao();
						descsFormas.put(codForma, descForma);
						com.fensaro.util.CSIDebug
								.println(
										new StringBuffer(
												"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Nao tinah na CACHE->descForma->").append(
												descForma).toString(), 3);
					} catch (ExcecaoObjetoInexistente e) {
						descForma = MensagensConsultas.getDescricao(
								"REL_SALDO_FINANCEIRO_011", locale)
								+ "("
								+ codForma
								+ ")";
					}

				} else {
					descForma = (String) descsFormas.get(codForma);
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Tinha na CACHE->descForma->").append(
											descForma).toString(), 3);
				}

				// Obtendo a quantidade dos borderos
				Collection colConf = new ArrayList();
				int quantidadeAtual = 0;
				for (int i = 0; i < codLojas.length; i++) {
					try {
						com.fensaro.util.CSIDebug
								.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf.");
						// The bordero count is the number of titles each store returns for the
						// form in the period, with situation 2; a store whose lookup fails keeps
						// the previous store's collection, so its size is counted again.
						colConf = SpConsultasBordero.getMyInstance(null)
								.buscaTitulosSituacao(
										codLojas[i],
										codForma,
										null,
										null,
										dataInicial,
										dataFinal,
										null,
										null,
										(byte) 2);
						com.fensaro.util.CSIDebug
								.println("SpConsultasBordero::geraConsultaSaldoFinanceiro->Saldo Inicial->pegando cols Conf. -OK OK OK");
					} catch (Exception e) {
						e.printStackTrace();
					}
					quantidadeAtual += colConf.size();
				}
				CSIBigDecimal quantidade = new CSIBigDecimal(
						new StringBuffer().append(quantidadeAtual).append("")
								.toString());

				quantidadeTotal = quantidadeTotal.add(quantidade);

				// quantidade was just constructed, so it is never null and this check has no
				// effect.
				if (quantidade == null) {
					quantidade = CSIBigDecimal.ZERO;
				}
				String valor = paramInter
						.numeroToString((CSIBigDecimal) valoresBorderados
								.get(codForma));
				//montando a linha				
				linhasTbColetaValores.add(new String[] { descForma,
						quantidade.intValue() + "", valor });
				// Somando ao subTotal de coleta valores
				totalColetaValores = totalColetaValores
						.add((CSIBigDecimal) valoresBorderados.get(codForma));
				// Apenas para que a coleta de valores contribua no total de clientes
				if (hashFormaQtde.get(codForma) == null) {
					hashFormaQtde.put(codForma, quantidade);
				} else {
					CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtde
							.get(codForma);
					// When an entry for the form already exists, the bordero quantity is
					// subtracted from it; if not, it is stored as a positive value.
					qtde = qtde.subtract(quantidade);
					hashFormaQtde.put(codForma, qtde);
				}
			}
			// as linhas referentes aos reembolsos
			if (!(saldosReembolso.isEmpty())) {
				String lbReembolso = MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_009", locale);
				for (Iterator itKeys = saldosReembolso.keySet().iterator(); itKeys
						.hasNext();) {
					SaldoMovimento saldoReembolso = (SaldoMovimento) saldosReembolso
							.get(itKeys.next());
					String descForma = "";
					String codForma = saldoReembolso.getCodigoForma();
					if (descsFormas.get(codForma) == null) {
						try {
							descForma = getFormasRecebimento(
									Integer.parseInt(codForma.trim()))
									.getDescricao();
							descsFormas.put(codForma, descForma);
						} catch (ExcecaoObjetoInexistente e) {
							descForma = MensagensConsultas.getDescricao(
									"REL_SALDO_FINANCEIRO_011", locale)
									+ "("
									+ codForma
									+ ")";
						}

					} else {
						descForma = (String) descsFormas.get(codForma);
					}

					// Obtendo a quantidade dos reembolsos
					int quantidadeClientesAtual = 0;
					for (int i = 0; i < codLojas.length; i++) {
						try {
							// Refund quantities count REEMBOLSO movements per store in the period;
							// a failing store is logged and adds nothing.
							Collection colRep = repMovimentos
									.buscaMovimentos(codLojas[i], codForma,
											dataInicial, dataFinal, null, null,
											null, new String[] { "REEMBOLSO" });
							quantidadeClientesAtual += colRep.size();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// montando a linha				
					linhasTbColetaValores.add(new String[] {
							lbReembolso + "(" + descForma + ")",
							quantidadeClientesAtual + "",
							paramInter.numeroToString(saldoReembolso
									.getSaldo()) });
					// somando ao sub total Coleta
					totalColetaValores = totalColetaValores.add(saldoReembolso
							.getSaldo());
					// contribuição da reembolso no texto Total
					quantidadeTotal = quantidadeTotal
							.add(new CSIBigDecimal(new StringBuffer().append(
									quantidadeClientesAtual).append("")
									.toString()));
					// contribuição do reembolso no texto sub total
					CSIBigDecimal quantClientes = (CSIBigDecimal) hashFormaQtde
							.get(codForma);
					if (quantClientes == null) {
						hashFormaQtde.put(codForma, new CSIBigDecimal(
								new StringBuffer().append(
										quantidadeClientesAtual).append("")
										.toString()));
					} else {
						// As with borderos, the refund count is subtracted from an existing
						// hashFormaQtde entry for the form.
						quantClientes = quantClientes.subtract(new CSIBigDecimal(
								new StringBuffer().append(
										quantidadeClientesAtual).append("")
										.toString()));
						hashFormaQtde.put(codForma, quantClientes);
					}

				}
			}
			/*
			 * A linha de totais
			 */
			linhasTbColetaValores.add(new String[] {
					tabTotal + lbTotal,
					quantidadeTotal.intValue() + "",
					paramInter.numeroToString(totalColetaValores) });
			//preenche o array de valores.
			Object[][] valoresTbColetaValores = new Object[linhasTbColetaValores
					.size()][];
			for (int i = 0; i < linhasTbColetaValores.size(); i++) {
				valoresTbColetaValores[i] = (String[]) linhasTbColetaValores
						.get(i);
			}

			/*
			 * Item Saldo final
			 */

			/**
			 ****************************************************************************
			 * Criando a tabela de Saldo Final (última tabela)
			 *****************************************************************************
			 */
			CSIDebug
					.println("SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando a tabela de Saldo Final",
							3);

			// quantidades por forma dos movimentos pendentes ate a data final
			Hashtable hashFormaQtdeSaldoFinal = new Hashtable();
			try {
				// The closing quantities use the same pending statuses as the opening query,
				// counted up to dataFinal inclusive.
				ResultQueryLight resultQtdes = repMovimentos
						.countMovimentosAteData(codLojas, new String[] {
								"NAO_DEPOSITADO", "EM_TRANSITO" }, dataFinal);
				int qtdeLinhas = resultQtdes.getQtdeLines();

				com.fensaro.util.CSIDebug
						.println(
								"SpGeradorConsultaR::geraConsultaPrestacaoContas->SI-COUNT-qtdeLinhas="
										+ qtdeLinhas);
				for (int i = 0; i < qtdeLinhas; i++) {
					QueryLineLigth linha = resultQtdes.getLine(i);
					String key = linha.getElemento(0) + "";
					com.fensaro.util.CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR::geraConsultaPrestacaoContas->(SI-COUNT)key=").append(
											key).append(" QTDE=").append(linha
											.getElemento(5)).toString());
					if (hashFormaQtdeSaldoFinal.get(key) == null) {
						hashFormaQtdeSaldoFinal.put(key, linha.getElemento(5));
					} else {
						//somando, pk a consulta eh por loja e forma e varias lojas
						CSIBigDecimal qtde = (CSIBigDecimal) hashFormaQtdeSaldoFinal
								.get(key);
						qtde = qtde.add((CSIBigDecimal) linha.getElemento(5));
						hashFormaQtdeSaldoFinal.put(key, qtde);
					}
				}
			} catch (ExcecaoObjetoInexistente e) {
				com.fensaro.util.CSIDebug
						.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
			}

			// obtenção dos dados para a montagem da coluna "Valor"
			Iterator it4 = formasSaldoInicial.iterator();
			ArrayList linhasTbSaldoFinal = new ArrayList(
					formasSaldoInicial.size() + 2);
			CSIBigDecimal totalSaldoFinal = CSIBigDecimal.getZero();
			CSIBigDecimal quantClientesFinal = CSIBigDecimal.getZero();
			// a linha de títulos da tabela.
			linhasTbSaldoFinal.add(new String[] { lbTipoRecebimento, lbQtde,
					lbValor });
			// Pegando o valor do item Saldo Inicial
			while (it4.hasNext()) {
				SaldoMovimento saldo = (SaldoMovimento) it4.next();
				String codForma = saldo.getCodigoForma();
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->codForma->").append(
								codForma).toString(), 3);
				CSIBigDecimal valorInicial = saldo.getSaldoRemanescente();
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->valorInicial->").append(
								valorInicial).toString(), 3);

				CSIBigDecimal valorMovtoDia = (CSIBigDecimal) valoresMovtoDia
						.get(codForma);
				if (valorMovtoDia == null) {
					valorMovtoDia = CSIBigDecimal.ZERO;
				}

				// Within Saldo Final, a refund is deducted from the day's movement for its form
				// and then removed from the map, so the later loop over the remaining movement
				// forms does not deduct it again.
				if (saldosReembolso.get(codForma) != null) {
					SaldoMovimento saldoReembolso = (SaldoMovimento) saldosReembolso
							.get(codForma);
					if (saldoReembolso != null) {
						valorMovtoDia = valorMovtoDia.subtract(saldoReembolso
								.getSaldo());
						//para o reembolso nao afetar no item de coleta valores
						saldosReembolso.remove(codForma);
					}
				}

				// valor total dos borderos da forma
				CSIBigDecimal valorBordero = (CSIBigDecimal) valoresBorderados
						.get(codForma);
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->valorBorderado->").append(
								valorBordero).toString(), 3);

				CSIBigDecimal valor = null;

				// valorMovtoDia was set to zero above, so this branch always runs. Removing the
				// form from valoresMovtoDia keeps it from getting a second row in the next loop.
				if (valorMovtoDia != null) {
					// Closing value = opening + day's movement − bordero. For example, 100 + 40 −
					// 30 gives 110.
					valor = valorInicial.add(valorMovtoDia);
					valoresMovtoDia.remove(codForma);
				} else {
					valor = valorInicial;
				}

				if (valorBordero != null) {
					// alterando para o valor obtido pelo total do valor recebido nos borderos.
					valor = valor.subtract(valorBordero);
					CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro-># valoresBorderadosANTES").append(
											valoresBorderados.size()).toString(), 3);
					//remocao para diminuir dps do laco do saldo incial
					valoresBorderados.remove(codForma);
					CSIDebug
							.println(
									new StringBuffer(
											"SpGeradorConsultaR->geraConsultaSaldoFinanceiro-># valoresBorderadosDEPOIS").append(
											valoresBorderados.size()).toString(), 3);
				}
				//quantidade de clientes pendentes ate a data final
				CSIBigDecimal qtdeClientes = (CSIBigDecimal) hashFormaQtdeSaldoFinal
						.get(codForma);
				if (qtdeClientes == null) {
					qtdeClientes = new CSIBigDecimal("0");
				}

				// The description comes from the descsFormas cache filled by the earlier sections;
				// if a form is not in the cache, the row shows null.
				linhasTbSaldoFinal
						.add(new String[] { (String) descsFormas.get(codForma),
								qtdeClientes.intValue() + "",
								paramInter.numeroToString(valor) });
				// Acrescentando ao valor final
				totalSaldoFinal = totalSaldoFinal.add(valor);
				quantClientesFinal = quantClientesFinal.add(qtdeClientes);
			}

			/*
			 * pegar os valores do movimento do dia e ir adicionando com os q
			 * encontrar assim como na parte da coleta de valores
			 */
			Enumeration keysMovto = valoresMovtoDia.keys();
			// These are borderable forms with movement in the period but no opening-balance entry;
			// their closing value is the movement minus the bordero.
			while (keysMovto.hasMoreElements()) {
				String codForma = (String) keysMovto.nextElement();
				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->MovtoDia->codForma->").append(
								codForma).toString());
				CSIBigDecimal valorMovto = (CSIBigDecimal) valoresMovtoDia
						.get(codForma);

				if (saldosReembolso.get(codForma) != null) {
					SaldoMovimento saldoReembolso = (SaldoMovimento) saldosReembolso
							.get(codForma);
					valorMovto = valorMovto.subtract(saldoReembolso.getSaldo());
					//para o reembolso nao afetar no item de coleta valores
					saldosReembolso.remove(codForma);
				}

				/*
				 * Além de pegar os valores, tem que subtrair do valor obtido no
				 * item de coleta de valores
				 */
				CSIBigDecimal valorBordero = (CSIBigDecimal) valoresBorderados
						.get(codForma);
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->MovtoDia->valorBorderado->").append(
								valorBordero).toString());
				CSIBigDecimal valor = null;

				if (valorBordero != null) {
					valor = valorMovto.subtract(valorBordero);
					valoresBorderados.remove(codForma);
				} else {
					valor = valorMovto;
				}
				//tem que colocar o numero de clientes (campo Qtde)
				CSIBigDecimal qtdeClientes = (CSIBigDecimal) hashFormaQtdeSaldoFinal
						.get(codForma);
				if (qtdeClientes == null) {
					qtdeClientes = CSIBigDecimal.ZERO;
				}

				linhasTbSaldoFinal
						.add(new String[] { (String) descsFormas.get(codForma),
								qtdeClientes.intValue() + "",
								paramInter.numeroToString(valor) });
				totalSaldoFinal = totalSaldoFinal.add(valor);
				quantClientesFinal = quantClientesFinal.add(qtdeClientes);
			}

			/*
			 * Tem que pegar o que não encontrou... (pegar o restante da lista)
			 */
			for (Enumeration keys = valoresBorderados.keys(); keys
					.hasMoreElements();) {
				String codForma = (String) keys.nextElement();
				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->valorBorderado->codForma->").append(
								codForma).toString());
				CSIBigDecimal valor = (CSIBigDecimal) valoresBorderados
						.get(codForma);
				com.fensaro.util.CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->ColVal->valor->").append(
								valor).toString(), 3);
				//tem que colocar o numero de clientes (campo Qtde)
				CSIBigDecimal qtdeClientes = (CSIBigDecimal) hashFormaQtdeSaldoFinal
						.get(codForma);
				if (qtdeClientes == null) {
					qtdeClientes = CSIBigDecimal.ZERO;
				}

				linhasTbSaldoFinal.add(new String[] {
						(String) descsFormas.get(codForma),
						qtdeClientes.intValue() + "",
						paramInter.numeroToString(valor.negative()) });
				//subtraindo do valor Total
				totalSaldoFinal = totalSaldoFinal.subtract(valor);
				quantClientesFinal = quantClientesFinal.add(qtdeClientes);
			}

			//linha de total
			linhasTbSaldoFinal.add(new String[] {
					tabTotal + lbTotal,
					quantClientesFinal.intValue() + "",
					paramInter.numeroToString(totalSaldoFinal) });
			//preenche o array de valores.
			Object[][] valoresTbSaldoFinal = new Object[linhasTbSaldoFinal
					.size()][];
			for (int i = 0; i < linhasTbSaldoFinal.size(); i++) {
				valoresTbSaldoFinal[i] = (String[]) linhasTbSaldoFinal.get(i);
			}

			/**
			 ****************************************************************************
			 * Criando as tabelas de títulos.
			 *****************************************************************************
			 */
			CSIDebug
					.println(
							"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando as tabelas de título",
							3);
			Object[][] valoresTbTituloSaldoInicial = { {
					MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_005",
							locale) } };
			Object[][] valoresTbTituloMovtoDia = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_006", locale) } };
			Object[][] valoresTbTituloColetaValores = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_007", locale) } };
			Object[][] valoresTbTituloSaldoFinal = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_008", locale) } };
			Object[][] valoresTbTituloObservacoes = { { MensagensConsultas
					.getDescricao("REL_SALDO_FINANCEIRO_020", locale) } };

			Object[][] valoresTbObservacoes = { { param.getObservacao() } };

			CSIDebug
					.println(
							"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Criando o XStyleSheet",
							3);
			XStyleSheet report = null;

			//Abrindo o template
			String templatePath = ((ConfSpServers) this.getConfiguracao())
					.getDiretorioTemplate();

			try {
				// Carregando o arquivo
				String nomeArquivo = (String) ConstantesConsultas.NOMES_ARQUIVOS
						.get(new Integer(15));

				CSIDebug.println(
						new StringBuffer(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->template=").append(
								templatePath).append(File.separator).append(
								nomeArquivo).append(".xml").toString(), 3);
				InputStream input = new FileInputStream(new StringBuffer().append(
						templatePath).append(File.separator).append(
						nomeArquivo).append(".xml").toString());

				// Lendo o arquivo
				report = (XStyleSheet) Builder.getBuilder(1,
						input).read(null);

			} catch (FileNotFoundException e) {
				CSIDebug.println(e, 3);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),
						"CONS29", "",
						"Não foi possível localizar o arquivo de template.");
			} catch (IOException e) {
				CSIDebug.println(e, 3);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02", "", "", e),
						"CONS29", "", "Erro no acesso ao arquivo de template.");
			}

			try {
				CSIDebug
						.println(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Setando os elementos do XStyleSheet",
								3);
				report.setElement("lbPeriodo", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_017", locale));
				report.setElement("dataInicial", paramInter
						.dataToString(dataInicial));
				report.setElement("lbA", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_018", locale));
				report.setElement("dataFinal", paramInter
						.dataToString(dataFinal));
				report
						.setElement("dataHora", new StringBuffer().append(
								paramInter.dataToString(new Data())).append(" - ").append(
								paramInter.horaToString(new Hora())).toString());
				report.setElement("lbPag", MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_004", locale));
				// {P} and {N} are placeholders that the report engine replaces with the current
				// page number and the total page count.
				report.setElement("paginaAtual", "{P}");
				report.setElement("lbDe", MensagensConsultas.getDescricao(
						"REL_GERAL_CAB_PAG_005", locale));
				report.setElement("totalPaginas", "{N}");
				report.setElement("titulo", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_001", locale));
				report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);
				report.setElement("lbLojas", MensagensConsultas.getDescricao(
						"REL_SALDO_FINANCEIRO_019", locale));
				report.setElement("lojas", strCodigoLojas);
				report.setElement("tblTituloSaldoInicial",
						valoresTbTituloSaldoInicial);
				report.setElement("tblSaldoInicial", valoresTbSaldoInicial);
				report.setElement("tblTituloMovimentoDia",
						valoresTbTituloMovtoDia);
				report.setElement("tblMovimentoDia", valoresTbMovtoDia);
				report.setElement("tblTituloColetaValores",
						valoresTbTituloColetaValores);
				report.setElement("tblColetaValores", valoresTbColetaValores);
				report.setElement("tblTituloSaldoFinal",
						valoresTbTituloSaldoFinal);
				report.setElement("tblSaldoFinal", valoresTbSaldoFinal);
				report.setElement("tblTituloObservacoes",
						valoresTbTituloObservacoes);
				report.setElement("tblObservacoes", valoresTbObservacoes);

				/*
				 * Setando a coluna das tabelas "Valor"
				 */
				CSIDebug
						.println(
								"SpGeradorConsultaR->geraConsultaSaldoFinanceiro->Formatando o campo com o label \"Valor\"");
				TableLens tblTemp = report.getTable("tblTituloSaldoInicial");
				// Removing index 4 and appending the same lens moves that element to the end of
				// the report; inserting or removing a template element before index 4 would shift
				// which table gets moved.
				report.removeElement(4);
				report.addTable(tblTemp);

				TableLens tblSaldoInicial = report.getTable("tblSaldoInicial");
				AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);
				// Alignment 4 and the widths 50 and 90 are applied to the quantity and value
				// columns of each data table, all in the same way.
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloMovimentoDia");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblMovtoDia = report.getTable("tblMovimentoDia");
				attr = new AttributeTableLens(tblMovtoDia);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);

				// linhasDecorativas is created empty and nothing is ever added to it, so this loop
				// sets no borders.
				for (int i = 0; i < linhasDecorativas.size(); i++) {
					int tmp = ((Integer) linhasDecorativas.get(i)).intValue();
					attr.setRowBorder(tmp, 4097);
				}
				Color lightLightGray = new Color(228, 228, 228);
				// The loop stops one row short of the end, so the final total row never gets the
				// gray background; the even rows, starting with the title row at 0, are the ones
				// shaded.
				for (int i = 0; i < tblMovtoDia.getRowCount() - 1; i++) {
					if (i % 2 == 0) {
						attr.setRowBackground(i, lightLightGray);
					}
				}
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloColetaValores");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblColValores = report
						.getTable("tblColetaValores");
				attr = new AttributeTableLens(tblColValores);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloSaldoFinal");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblSaldoFinal = report.getTable("tblSaldoFinal");
				attr = new AttributeTableLens(tblSaldoFinal);
				attr.setColAlignment(1, 4);
				attr.setColAlignment(2, 4);
				attr.setColWidth(1, 50);
				attr.setColWidth(2, 90);
				report.removeElement(4);
				report.addTable(attr);

				tblTemp = report.getTable("tblTituloObservacoes");
				report.removeElement(4);
				report.addTable(tblTemp);
				TableLens tblObservacoes = report.getTable("tblObservacoes");
				attr = new AttributeTableLens(tblObservacoes);
				attr.setColAlignment(1, 4);

				report.removeElement(4);
				report.addTable(attr);
			} catch (Exception e) {
				CSIDebug.println(e);
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", "", "", e),
						"CONS29");
			}
			CSIDebug.println("SpGeradorConsultaR->geraConsultaSaldoFinanceiro->FIM");
			// The template must hold its tables in the order title/table pairs at element index 4
			// onward, because each removeElement(4) followed by addTable moves the front table to
			// the end; after ten such moves the tables end up back in their original order, now
			// carrying the alignment and width attributes.
			return report;
		} catch (RuntimeException e) {
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS29", "", "", e),
					"CONS29");
		}

	}

    private PlanoPagamento getPlanoPagamento(int codPlano)
    throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return FabricaDALEP.getCadastroPlanosPagamento().busca(new ChaveInteira(codPlano));
    }

    private java.util.Collection getTodasFormasRecebimento()
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		if (this.repReceb == null) {
			throw new ExcecaoErroCAD(
				new ExcecaoLocal("Null value for repRecebimento"));
		}
		return this.repReceb.busca();
	}

    /**
     * Checks that the day close for the store and date succeeded, then returns that day's
     * consistency summaries restricted to components of type "01". Throws MPR004 if the day was
     * not closed, MPR006 if the close did not succeed, CONS15 on lookup failure and CONS31 if
     * filtering leaves nothing.
     */
    private ArrayList verificaRestricoesGeracaoMapaResumo(Data dataParam, String codLoja, ParametrosInternacionalizacao paramInter)
        throws ExcecaoNaoLocal {
            CSIDebug.println("SPGeradorConsultaR::verificaRestricoesGeracaoMapaResumo()::Verifica se o fechamento fiscal foi realizado");
            //Verifica se o fechamento fiscal foi realizado
            TransFechamentoDia transFechamentoDia = null;
            try {

                CSIDebug.println("Busca transações de fechamento de dia");

                // Busca pela transação de fechamento para a data dada
                transFechamentoDia =
                    FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja, dataParam);

                CSIDebug.println(
                	"Fechamento fiscal: " + transFechamentoDia.isAutomatico());
                    
                CSIDebug.println(
                		"Fechamento fiscal: " + transFechamentoDia.isAutomatico());
                    
                CSIDebug.println("verificaRestricoesGeracaoMapaResumo : " +
                                       "transFechamentoDia.getStatus() = " +
                                       transFechamentoDia.getStatusExecucao());
                CSIDebug.println("verificaRestricoesGeracaoMapaResumo : " +
                                       "TransRotinasOperacionais.SUCESSO = " +
                                       "sucesso");
              
                if (!(transFechamentoDia.getStatusExecucao().equals("sucesso"))) {
                    // Only a closing run whose execution status equals "sucesso" lets the summary
                    // go ahead; any other status, including a failed or unfinished close, is
                    // rejected with MPR006.
                    CSIDebug.println("verificaRestricoesGeracaoMapaResumo: ENTROU NO IF");
                    throw new ExcecaoNaoLocal(new ExcecaoLocal("MPR006"),
                                                        "MPR006");
                }
            } catch (ExcecaoObjetoInexistente e) {
                // quer dizer que o dia não foi fechado
                e.printStackTrace();
                // A missing close transaction for this store and date means the day was never
                // closed, so it is reported as MPR004 rather than as a data error.
                throw new ExcecaoNaoLocal(e,
                                                  "MPR004");
            }

            
            //verifica se a loja possui Caixa Fisico
            ArrayList resumosConsistencia = new ArrayList();
            CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF->" + 
                               "Faz a busca no banco de resumos de " +
                               "Consistência de Vendas");
			try {
                resumosConsistencia = new ArrayList(FabricaDALEP.getCadastroResumo().
                buscaConsistenciaVendas(dataParam, codLoja));
			} catch (ExcecaoObjetoInexistente e) {
                // sem resumos de consistencia: devolve a lista vazia
                return resumosConsistencia;
            } catch (Exception ex) {
                CSIDebug.println(
                	"SpGeradorConsultaR.verificaRestricoesGeracaoMapaResumo : " +
                	"ERRO NA BUSCA DE TRANSACOES DA LOJA = ");
				CSIDebug.println(codLoja + " E DATA = " + dataParam.getDia() + "/" +
					dataParam.getMes() + "/" + dataParam.getAno());
					CSIDebug.println("\tLEVANTA ExcecaoErroCAD(CONS15)");
				// Any other failure of the lookup is wrapped as CONS15 with the store and date
				// logged first, so it is not confused with the "no data" case above.
				throw new ExcecaoErroCAD(new ExcecaoLocal("CONS15", ex));
            }
            
            //Exclui os componetes que nao sejam Caixas Fisicos
            for (int i=0; i<resumosConsistencia.size(); i++){
                CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Para cada resumo verifica o tipo do componente");
                ResumoConsistencia resConsistencia = (ResumoConsistencia)resumosConsistencia.get(i);
                try{
                    String tipoComponente = FabricaDALEP.getCadastroConfComponente().busca(new ChaveConfComponente(codLoja, resConsistencia.getComponente())).getTipo();
                    CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Tipo do componente: " +  tipoComponente);
                    // Only components whose configured type is "01" are kept; every other type,
                    // and any component with no configuration at all (caught below), is dropped
                    // from the list.
                    if(tipoComponente.equals("01")==false){ //se o componente nao for caixa fisico
						CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Exclui da lista");
						// Removing in place shifts later elements left, so the index is stepped
						// back to look at the element that moved into slot i; dropping the
						// decrement would skip every element after a removal.
						resumosConsistencia.remove(i);
						i--;
                    }
                }catch(ExcecaoObjetoInexistente eoi){//se o componente nao existir, nao pode ser caixa fisico
                    CSIDebug.println("SpGeradorConsultaR::geraMapaResumoECF::Exclui da lista.");
                    resumosConsistencia.remove(i);
                    i--;
                }
            }
            CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF-> Verifica se a lista está vazia");
            // A non-empty lookup that is left empty after filtering means none of the store's
            // components passed the type check, which is reported as CONS31.
            if(resumosConsistencia.isEmpty()){
                CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF::A loja só possui Caixa Financeiro!!!!!!!!!");
                throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS31"),
                                          "CONS31", "", "");
            }
            CSIDebug.println("SpGeradorConsultaR->geraMapaResumoECF::Tamanho do resumo consistencia: " +resumosConsistencia.size());
            return resumosConsistencia;
    }

	/**
	 *
	 * Detalhamento opcional de Forma TEF com Cancelamento TEF
	 *
	 * @param resumoTEF
	 * @param resumoCancTEF
	 * @param lbCancelamento label de detalhe de cancelamento
	 * @param addAll adiciona entradas de detalhe de cancelamento onde nao existe entrada de detalhe TEF
	 */
	private void mergeFormaTEFFormaCancelamentoTEF(ResumoRecebimentos resumoTEF,
			ResumoRecebimentos resumoCancTEF,
			String lbCancelamento, boolean addAll) throws ExcecaoNaoLocal {
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
				"resumoTEF.formaRecebimento == \"" + resumoTEF.getFormaRecebimento() + "\"");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");           
			for(Enumeration e = resumoTEF.getDetalhes(); e.hasMoreElements(); ) {
				DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
			for(Enumeration e = resumoCancTEF.getDetalhes(); e.hasMoreElements(); ) {
				DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
				CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
			}
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
				"[recolhendo informacoes sobre a forma TEF atual]");
			// Details are matched across the two summaries by detForma, plano and detPlano joined
			// with "_"; two details that share all three collapse to one key and the later one
			// wins.
			HashMap detalhesTEF_Hash = new HashMap(); //chave: detforma + "_" + plano + "_" + detplano
			for(Enumeration e = resumoTEF.getDetalhes(); e.hasMoreElements(); ) {
				DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
				String key = det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano();
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhamento de TEF " + key + "]");
				detalhesTEF_Hash.put(key, det);
			}
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
			CSIDebug.println(detalhesTEF_Hash.toString());
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");
			
			try {
				//incrementar valores de detalhe de cancelamento ao resumo de forma TEF
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
					"[restaurando valores cancelados]");
				// Matched cancellation details are collected here and removed from resumoCancTEF
				// only after the enumeration ends, so that collection is not changed while it is
				// being enumerated.
				ArrayList detalhesCancMarcados = new ArrayList();
				for(Enumeration e = resumoCancTEF.getDetalhes(); e.hasMoreElements(); ) {
					DetalheResumoRecebimento detCanc = (DetalheResumoRecebimento)e.nextElement();
	                String key = detCanc.getDetForma() + "_" + detCanc.getPlano() + "_" + detCanc.getDetPlano();
	                
	                CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	    				"[ha entrada " + key + "?]");
	                // A referência a detalhe TEF é compartilhada entre as duas coleções de detalhes
	    			//(atenção nas alterações sobre detalhes TEF)
	    			if(detalhesTEF_Hash.containsKey(key)==true) {
	    				DetalheResumoRecebimento det = (DetalheResumoRecebimento)detalhesTEF_Hash.get(key);
	    				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	    					"[incrementando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
	    				//incrementar valor
	    				//essa alteracao eh refletida no detalhe TEF que pertence
	    				//ao mesmo objeto, logo pertencente a coleção de detalhes TEF
	    				det.setValorRecebimentos(det.getValorRecebimentos().add(detCanc.getValorRecebimentos()));
	    				//incrementar quantidade de clientes
	    				det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());
	    				//marcar detalhamento de cancelamento como processado para ser removido dessa
	    				//coleção de detalhes de cancelamento da forma TEF
	    				detalhesCancMarcados.add(detCanc);
	    			} else if(addAll==true) {
	    				DetalheResumoRecebimento det = new DetalheResumoRecebimento();
	    				det.setDetForma(detCanc.getDetForma());
	                    det.setPlano(detCanc.getPlano());
	                    det.setDetPlano(detCanc.getDetPlano());
	    				det.setValorRecebimentos(detCanc.getValorRecebimentos());
	    				det.setQtdeClientes(detCanc.getQtdeClientes());
	    				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	    					"[adicionando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
	    				resumoTEF.incluiDetalhe(det);
	    				//marcar para remocao
	    				detalhesCancMarcados.add(detCanc);
	    				//atualizar hash de detalhes TEF
	    				detalhesTEF_Hash.put(key, det);
	    			} else {
	    				//valor de cancelamento nao eh contabilizado
	                    CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
	                        "[ignorando entrada " + key + " (" + detCanc.getValorRecebimentos() + ")]");
	    			}
				}
				
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: INICIO]");
	            for(Enumeration e = resumoTEF.getDetalhes(); e.hasMoreElements(); ) {
	                DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
	                CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
	            }
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoTEF: FIM]");
	            
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: INICIO]");
	            CSIDebug.println(detalhesTEF_Hash.toString());
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesTEF_Hash: FIM]");
			
				//juntar todos os cancelamentos da forma atual em um único detalhe para cada plano
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");
				// Cancellations are regrouped by detForma and plano under the single
				// lbCancelamento label, so several cancelled detPlano entries of one plan become
				// one negative line. For example, cancellations of 30 and 20 on the same plan give
				// one detail of -50 with their client counts summed.
				HashMap detalhesCancTEF_Hash = new HashMap(); //chave: codForma_formaPag_label
				//processar detalhes de cancelamento marcados (para evitar operações em coleção de iteração)
				int i=0;
				while(i<detalhesCancMarcados.size()) {
					DetalheResumoRecebimento detCanc = (DetalheResumoRecebimento)detalhesCancMarcados.get(i);
					String key = detCanc.getDetForma()+"_"+detCanc.getPlano()+"_"+lbCancelamento;
					CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [incrementando " + key + "]");
					//verificar existencia de detalhe para o mesmo plano
					if(detalhesCancTEF_Hash.containsKey(key)==false) {
						DetalheResumoRecebimento det = new DetalheResumoRecebimento();
						det.setDetForma(detCanc.getDetForma()); //cod forma
						det.setPlano(detCanc.getPlano()); //formaPag dentro do planoPag
						det.setDetPlano(lbCancelamento); //label para detalhamento de Cancelamento TEF
						//valor do cancelamento deve ser negativo
						det.setValorRecebimentos(detCanc.getValorRecebimentos().negative());
						det.setQtdeClientes(detCanc.getQtdeClientes());
						CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
							"[adicionando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
						resumoTEF.incluiDetalhe(det);
						//atualizar hash de cancelamentos TEF
						detalhesCancTEF_Hash.put(key, det);
					} else {
						DetalheResumoRecebimento det = (DetalheResumoRecebimento)detalhesCancTEF_Hash.get(key);
						//incrementar valores
						CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() " +
							"[incrementando entrada " + key + " (" + det.getValorRecebimentos() + ") na forma TEF]");
						CSIBigDecimal tmp = det.getValorRecebimentos().add(detCanc.getValorRecebimentos().negative());
						det.setValorRecebimentos(tmp);
						det.setQtdeClientes(det.getQtdeClientes() + detCanc.getQtdeClientes());
					}
					//remover detalhe agora que os valores foram recolhidos para um plano
					try {
						String id = (detCanc).getDetForma()+"_"+(detCanc).getPlano()+"_"+(detCanc).getDetPlano();
						CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [removendo detalhe " + id + " da forma Cancelamento TEF]");
						resumoCancTEF.excluiDetalhe( (ChaveString) detCanc.getChave() );
						// i only advances after a successful removal; a failed removal throws, so
						// the loop cannot spin on the same element.
						i++; //somente deve ser incrementado se delete der certo
					} catch (ExcecaoObjetoInexistente ex) { ex.printStackTrace();
						throw new ExcecaoNaoLocal(ex);
					}
				}
				
				CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: INICIO]");
	            for(Enumeration e = resumoCancTEF.getDetalhes(); e.hasMoreElements(); ) {
	                DetalheResumoRecebimento det = (DetalheResumoRecebimento)e.nextElement();
	                CSIDebug.println(det.getDetForma() + "_" + det.getPlano() + "_" + det.getDetPlano());
	            }
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [resumoCancTEF: FIM]");
	   
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: INICIO]");
	            CSIDebug.println(detalhesCancTEF_Hash.toString());
	            CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [detalhesCancTEF_Hash: FIM]");
			
			} catch (ExcecaoObjetoJaExistente ex) { ex.printStackTrace();
				throw new ExcecaoNaoLocal(ex);
			} catch (ExcecaoDadoInvalido ex) { ex.printStackTrace();
				throw new ExcecaoNaoLocal(ex);
			}
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [FIM]");
	}

	/**
	 * Moves every offline summary into resumoTEF, each offline detail becoming a new detail
	 * labelled lbOffline under the TEF form that relations maps it to. resumosOffline is emptied
	 * by this call.
	 */
	private void mergeFormaTEFFormaOffline(ResumoRecebimentos resumoTEF,
			List resumosOffline, Map relations, String lbOffline)
			throws ExcecaoNaoLocal {
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [INICIO]");
			
			while(resumosOffline.isEmpty()==false) {
				ResumoRecebimentos resumoOff = (ResumoRecebimentos)resumosOffline.remove(0);
				// Relação entre formas e códigos de formas ("Forma Offline"->"Forma TEF")
				String detForma = (String)relations.get(resumoOff.getFormaRecebimento());
				for(Enumeration detsEnum = resumoOff.getDetalhes(); detsEnum.hasMoreElements(); ) {
					DetalheResumoRecebimento detOff = (DetalheResumoRecebimento)detsEnum.nextElement();
					DetalheResumoRecebimento det = new DetalheResumoRecebimento();
					det.setDetForma(detForma);
					det.setPlano(detOff.getPlano());
					det.setDetPlano(lbOffline);
					det.setQtdeClientes(detOff.getQtdeClientes());
					try {
						// Detalhe: Nova forma, novo plano/parcelamento Offline
						det.setValorRecebimentos(detOff.getValorRecebimentos());
						det.setQtdeClientes(detOff.getQtdeClientes());
						resumoTEF.incluiDetalhe(det);
						// Incrementar valor total do resumo TEF com total do
						// resumo Offline
						CSIBigDecimal tmp = resumoTEF.getValorRecebimentos();
						// Unlike the cancellation merge, each offline detail also raises
						// resumoTEF's own total value and client count. For example, a total of
						// 100 plus offline details of 10 and 5 becomes 115.
						resumoTEF.setValorRecebimentos(detOff.getValorRecebimentos().add(tmp));
						resumoTEF.setQtdeClientes(resumoTEF.getQtdeClientes() + detOff.getQtdeClientes());
					} catch(ExcecaoDadoInvalido ex) { ex.printStackTrace();
						// Both the invalid-data and already-existing failures on insert are
						// reported the same way, as CONS29.
						throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",ex), "CONS29");
					} catch(ExcecaoObjetoJaExistente ex) { ex.printStackTrace();
						throw new ExcecaoNaoLocal(new ExcecaoLocal("","","",ex), "CONS29");
					}
				}
			}
			
			CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [FIM]");
	}

    /**
     * Sums balances per codigoForma. Repeats inside borderos are added into the first
     * SaldoMovimento of that code, and partial balances are added into the matching entry or
     * appended to borderos when the code is new. The SaldoMovimento objects and borderos itself
     * are changed in place, and repeated entries stay in borderos after their amounts have been
     * added to the first one.
     */
    private void mergeBorderos(Collection borderos,
									  Collection borderosParciais) throws ExcecaoNaoLocal {
		java.util.Map borderosMap = new HashMap();

		for(Iterator itr = borderos.iterator();itr.hasNext();) {
			com.fensaro.info.totalizadores.SaldoMovimento novoSaldoBordero
					= (com.fensaro.info.totalizadores.SaldoMovimento)itr.next();
			if(borderosMap.containsKey(novoSaldoBordero.getCodigoForma())){
				SaldoMovimento saldoBordero = (SaldoMovimento)borderosMap.get(novoSaldoBordero.getCodigoForma());
				saldoBordero.setSaldo(saldoBordero.getSaldo().add(novoSaldoBordero.getSaldo()));
			}else{
				borderosMap.put(novoSaldoBordero.getCodigoForma(),novoSaldoBordero);
			}
		}
		//Merge com o bordero parcial
		for(Iterator itrParciais = borderosParciais.iterator();itrParciais.hasNext();){
			SaldoMovimento saldoBordParcial = (SaldoMovimento)itrParciais.next();
			if(borderosMap.containsKey(saldoBordParcial.getCodigoForma())){
				SaldoMovimento saldoBord = (SaldoMovimento)borderosMap.get(saldoBordParcial.getCodigoForma());
				saldoBord.setSaldo(saldoBord.getSaldo().add(saldoBordParcial.getSaldo()));
			}else{
				// A partial balance with a new code is appended to borderos and put in the map, so
				// a later partial with the same code adds onto it instead of being appended again.
				borderos.add(saldoBordParcial);
				borderosMap.put(saldoBordParcial.getCodigoForma(),saldoBordParcial);
			}
		}
	}

    /**
     * Soma os saldos parciais aos saldos iniciais da mesma forma.
     * @param formasSaldoInicial
     * @param formasSaldoInicialParciais
     *
     */
    @SuppressWarnings("unchecked")
    private void mergeFormasSaldoInicial(Collection formasSaldoInicial,
                                         Collection formasSaldoInicialParciais)
            throws ExcecaoNaoLocal {
        CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial() [INICIO]");
        Iterator saldoInicialItr,
                saldoInicialParciaisItr;
        // Keyed by form code. If two initial balances share a code, the later one replaces the
        // earlier in the map, and only that one receives the partials.
        Map saldoInicialMap = new HashMap();
        saldoInicialItr = formasSaldoInicial.iterator();
        while (saldoInicialItr.hasNext()) {
            SaldoMovimento saldo = (SaldoMovimento) saldoInicialItr.next();
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldo.data=" + saldo.getData());
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldo.saldoRem=" + saldo.getSaldoRemanescente());
            // Only initial balances above zero go into the map, so a partial whose form had a zero
            // or negative initial balance is treated as new and added as a second entry for that
            // form.
            if (saldo.getSaldoRemanescente().greater(CSIBigDecimal.getZero())) {
                saldoInicialMap.put(saldo.getCodigoForma(), saldo);
            }
        }
        saldoInicialParciaisItr = formasSaldoInicialParciais.iterator();
        while (saldoInicialParciaisItr.hasNext()) {
            SaldoMovimento saldoParcial = (SaldoMovimento) saldoInicialParciaisItr.next();
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoParcial.data=" + saldoParcial.getData());
            CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoParcial.saldoRem=" + saldoParcial.getSaldoRemanescente());
            if (saldoInicialMap.containsKey(saldoParcial.getCodigoForma())) {
                SaldoMovimento saldo = (SaldoMovimento) saldoInicialMap.get(saldoParcial.getCodigoForma());
                // This changes the SaldoMovimento object held in formasSaldoInicial itself, so the
                // caller's collection sees the merged value. A negative partial can bring the sum
                // to zero or below.
                saldo.setSaldoRemanescente(saldo.getSaldoRemanescente().add(saldoParcial.getSaldoRemanescente()));
                CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoDeposi.data=" + saldo.getData());
                CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-saldoDepois.saldoRem=" + saldo.getSaldoRemanescente());
            } else {
                //Se for incluir, so incluirá se o saldoRemanescente for maior que 0.
                if (saldoParcial.getSaldoRemanescente().greater(CSIBigDecimal.getZero())) {
                    formasSaldoInicial.add(saldoParcial);
                    // Registering the added partial lets later partials of the same form add onto
                    // it instead of being added again. For example, partials of 10 and 5 for a
                    // form that is missing give one entry of 15.
                    saldoInicialMap.put(saldoParcial.getCodigoForma(), saldoParcial);
                }
                CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial()-foi incluido");
            }
        }
        CSIDebug.println("SpGeradorConsultaR.mergeFormasSaldoInicial() [FIM]");
    }

    //Indices das colunas da consulta de prestacao de contas
    private final int PREST_CONTAS_RQL_COL_COD_FORMA = 0;

    private final int PREST_CONTAS_RQL_COL_STATUS = 1;

    private final int PREST_CONTAS_RQL_COL_DET_FORMA = 2;

    private final int PREST_CONTAS_RQL_COL_COD_PLANO = 3;

    private final int PREST_CONTAS_RQL_COL_DET_PLANO = 4;

    private final int PREST_CONTAS_RQL_COL_VALOR = 5;

    private final int PREST_CONTAS_RQL_COL_QTDE = 5;

    public static final String CONS34 = "CONS34";

    public static final String CONS37 = "CONS37";

    public static final String CONS38 = "CONS38";

    public static final String CONS39 = "CONS39";

    public static final String CONS40 = "CONS40";

    static {
        try {
            // Read once when the class loads. If the parameter does not exist, 15 is used.
            COD_FORMA_CANC_TEF = ParametrosGerais.getDescricao("COD_FORMA_CANC_TEF");
        } catch (ExcecaoObjetoInexistente eoi) {
            COD_FORMA_CANC_TEF = "15";
        }
    }

    /**
     * Acumula os valores dos detalhamentos de saldo por forma/plano.
     * @param detsSaldos
     * @param valoresPorDetalhamento
     */
    @SuppressWarnings("unchecked")
    private CSIBigDecimal acumulaDetSaldos(ResultQueryLight detsSaldos,
                                           HashMap valoresPorDetalhamento,
                                           boolean adicionar) {
        CSIBigDecimal totalDosDetSaldos = CSIBigDecimal.getZero();
        // A null result set adds nothing and returns zero.
        if (detsSaldos != null) {
            QueryLineLigth linha;
            String key;
            CSIBigDecimal valor;
            int qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
            for (int i = 0; i < qtdeDeDetalhamentos; i++) {
                linha = detsSaldos.getLine(i);
                // The key joins form, form detail, plan and plan detail with underscores, for
                // example 1_2_3_4. Rows with the same four values share one map entry, and a null
                // element goes into the key as the text null.
                key = linha.getElemento(0) + "_" +  //codigo_forma
                        linha.getElemento(2) + "_" +  //det_forma
                        linha.getElemento(3) + "_" +  //cod_plano
                        linha.getElemento(4); //det_plano
                // The returned total is always the plain sum of column 5, even when adicionar is
                // false. Rows of 10 and 4 with adicionar false return 14, while the map entries go
                // down by 14.
                totalDosDetSaldos = totalDosDetSaldos.add((CSIBigDecimal) linha.getElemento(5));
                if (valoresPorDetalhamento.get(key) == null) {
                    if (adicionar) {
                        valoresPorDetalhamento.put(key, linha.getElemento(5));
                    } else {
                        // The first time a key is seen while subtracting, the value is stored
                        // negated, so later subtractions go on from the right sign.
                        valoresPorDetalhamento.put(key, ((CSIBigDecimal) linha.getElemento(5)).
                                                                multiply(new CSIBigDecimal("-1")));
                    }
                } else {
                    valor = (CSIBigDecimal) valoresPorDetalhamento.get(key);
                    if (adicionar) {
                        valor = valor.add((CSIBigDecimal) linha.getElemento(5));
                    } else {
                        valor = valor.subtract((CSIBigDecimal) linha.getElemento(5));
                    }
                    valoresPorDetalhamento.put(key, valor);
                }
            }
        }
        return totalDosDetSaldos;
    }

    @SuppressWarnings("unchecked")
    private CSIBigDecimal acumulaQuantidades(HashMap qtdes, HashMap qtdesAcumuladas, boolean adicionar) {
        CSIBigDecimal totalDasQuantidades = CSIBigDecimal.getZero();
        // A null qtdes leaves qtdesAcumuladas unchanged and returns zero.
        if (qtdes != null) {
            Iterator it = qtdes.keySet().iterator();
            String key;
            CSIBigDecimal qtde, qtdeNova;
            while (it.hasNext()) {
                key = (String) it.next();
                qtde = (CSIBigDecimal) qtdes.get(key);
                // A new key starts at qtde, or at its negative when subtracting. An existing key
                // is updated and written back.
                if (qtdesAcumuladas.get(key) == null) {
                    if (adicionar) {
                        qtdesAcumuladas.put(key, qtde);
                    } else {
                        qtdesAcumuladas.put(key, qtde.negative());
                    }
                } else {
                    qtdeNova = (CSIBigDecimal) qtdesAcumuladas.get(key);
                    if (adicionar) {
                        qtdeNova = qtdeNova.add(qtde);
                    } else {
                        qtdeNova = qtdeNova.subtract(qtde);
                    }
                    qtdesAcumuladas.put(key, qtdeNova);
                }
                // The total adds each quantity as it is and does not depend on adicionar.
                totalDasQuantidades = totalDasQuantidades.add(qtde);
            }
        }
        return totalDasQuantidades;
    }

	/**
	 * Groups the balance details by form code, merges TEF forms with their cancellation and
	 * offline details, and returns table rows. Each row holds a description, a quantity and a
	 * value, preceded by a header row and followed by a total row.
	 */
	private Object[][] criaLinhasDetalhamento(ResultQueryLight detsSaldos, HashMap qtdes, String lbTipoRecebimento, String lbCancelamento, String lbValor, 
			String lbOffline, String lbParcelas, String lbQtde, String tab, String tabTotal, String lbSubTotal, 
			String lbTotal, HashMap descsFormas, HashMap descsPlanos, Locale locale, ParametrosInternacionalizacao paramInter, 
			HashMap valoresPorDetalhamento, HashMap qtdesPorDetalhamento, boolean mostrarQuantidades, int numOperacao) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		CSIDebug.println("SpGeradorConsultaR->criaLinhasDetalhamento->INICIO");

		HashMap detSaldosPorForma = new HashMap();
		int qtdeDeDetalhamentos = 0;

		// Inicio Acumulacao Detalhamento
		if (detsSaldos != null) {
			qtdeDeDetalhamentos = detsSaldos.getQtdeLines();
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento()->qtdeDeDetalhamentos=" + qtdeDeDetalhamentos);

			for (int i = 0; i < qtdeDeDetalhamentos; i++) {
				QueryLineLigth linha = detsSaldos.getLine(i);
				if (detSaldosPorForma.containsKey(linha.getElemento(0))) {
					((ArrayList) detSaldosPorForma.get(linha.getElemento(0))).add(linha);
				} else {
					ArrayList linhas = new ArrayList();
					linhas.add(linha);
					detSaldosPorForma.put(linha.getElemento(0), linhas);
				}

			}
			// A numOperacao of zero skips accumulation. A positive value passes true and a
			// negative value passes false to the accumulators.
			if (numOperacao != 0) {
				acumulaDetSaldos(detsSaldos, valoresPorDetalhamento, (numOperacao > 0));
				if (mostrarQuantidades) {
					acumulaQuantidades(qtdes, qtdesPorDetalhamento, (numOperacao > 0));
				}
			}
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento()->separacao concluida");

		} else {
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento()->detSaldos EH NULL");
		}

		// Fim Acumulacao Detalhamento
		ArrayList linhasTbMovtoDia = new ArrayList(qtdeDeDetalhamentos + 2);
		// The quantity column header is left blank when quantities are hidden, so every row keeps
		// three columns.
		if (mostrarQuantidades) {
			linhasTbMovtoDia.add(new String[] { lbTipoRecebimento, lbQtde, lbValor });
		} else {
			linhasTbMovtoDia.add(new String[] { lbTipoRecebimento, "", lbValor });
		}
		
		/*
		 * mapFormasTEF: codigo da forma TEF -> detalhamentos da forma
		 * listFormasRestantes: detalhamentos das demais formas
		 * mapFormasTEFOffline: codigo da forma TEF -> detalhamentos das formas offline relacionadas
		 * mapFormasTEFRelations: codigo da forma TEF -> mapeamento das formas relacionadas
		 */
		Map mapFormasTEF = new HashMap();
		List listFormasRestantes = new ArrayList();
		Map mapFormasTEFOffline = new HashMap();
		Map mapFormasTEFRelations = new HashMap();
		String FORMA_RECEBIMENTO_PREFIX = "FORMA_RECEBIMENTO_";
		

		/*
		 * Pega todas as formas e formas parcelas existente e/ou cria
		 * chaves do map para elas.
		 */
		Iterator todasFormasRec = null;
		try {
			todasFormasRec = getTodasFormasRecebimento().iterator();
		} catch (ExcecaoObjetoInexistente e1) {
			e1.printStackTrace();
			throw new ExcecaoNaoLocal(e1);
		}
		while(todasFormasRec.hasNext()) {
			FormasRecebimento forma = (FormasRecebimento) todasFormasRec.next();
			if(forma instanceof FormaTEF) {
				//DESCOBRE AS RELACOES DAQUELA FORMA TEF:
				Map map;
				try {
					map = ParametrosRelatorioSaldoFinanceiro.getMapeamento(FORMA_RECEBIMENTO_PREFIX + forma.getCodigo());
				} catch (ExcecaoObjetoInexistente e) {
					e.printStackTrace();
					// A TEF form without a relation mapping still gets an empty map, so it is
					// still recognised as TEF.
					map = new HashMap();
				}
				// Codes are stored as String so they match the String form codes read from element
				// 0 of the query lines.
				mapFormasTEFRelations.put(forma.getCodigo() + "", map);
				mapFormasTEFOffline.put(forma.getCodigo() + "", new ArrayList());
			}
			
		}
		ArrayList detSaldosDeCancTEF = null;
		List detSaldosTEF;
		List detSaldosOff;
		Map mapRelations;
		
		Iterator itCodFormas = detSaldosPorForma.keySet().iterator();
		while(itCodFormas.hasNext()){
			String codForma = (String) itCodFormas.next();
			ArrayList listaDetSaldos = (ArrayList) detSaldosPorForma.get(codForma);
			// Cancellation TEF details are held aside and never printed as an ordinary form before
			// the merge.
			if(codForma.equals(COD_FORMA_CANC_TEF)) {
				detSaldosDeCancTEF = listaDetSaldos;
				continue;
			}
			if(mapFormasTEFRelations.containsKey(codForma)) {
				mapFormasTEF.put(codForma, listaDetSaldos);
				continue;
			}
			listFormasRestantes.add(listaDetSaldos);			
		}

		List detSaldosOutros = new ArrayList();

		for (int r = 0; r < listFormasRestantes.size(); r++) {
			
			ArrayList listaDetSaldos = (ArrayList) listFormasRestantes.get(r);
			String codForma;
			Iterator itr = mapFormasTEFRelations.keySet().iterator();
			boolean found = false;
			while(!found && itr.hasNext()) {
				String key = (String) itr.next();
				Map map = (Map) mapFormasTEFRelations.get(key);
				// The form code is read from the first line. Every list in detSaldosPorForma is
				// created holding at least one line, so get(0) is safe at this point.
				codForma = (String) ((QueryLineLigth)listaDetSaldos.get(0)).getElemento(0);
				
	            
				// The first TEF form whose relation mapping contains this code takes the details,
				// and the search stops. A code related to no TEF form falls through to
				// detSaldosOutros.
				if(map.containsKey(codForma)) {
					(((List)mapFormasTEFOffline.get(key))).add(listaDetSaldos);
					// A TEF form with offline-related details but none of its own still gets an
					// empty list here. This way its offline details are merged under its key and
					// it is printed as a TEF form.
					if(!mapFormasTEF.containsKey(key)) {
						ArrayList listaDetSaldosTEFVazia = new ArrayList();
						mapFormasTEF.put(key, listaDetSaldosTEFVazia);
					}
					found = true;
				}				
			}
			
			if(!found)
				detSaldosOutros.add(listaDetSaldos);			
		}
		
        //Jogar todas as forma TEF Parcelas de volta junto a Forma Principal
		Iterator formasTEFItr = null;
		// The three passes over mapFormasTEF must stay in this order: cancellations are merged
		// first, then offline details, and only then are the TEF lists added to detSaldosOutros
		// for printing.
		formasTEFItr = mapFormasTEF.keySet().iterator();
		
		while(detSaldosDeCancTEF != null && formasTEFItr.hasNext()) {
			detSaldosTEF = (List) mapFormasTEF.get(formasTEFItr.next());
			// Each TEF form's list is merged with the TEF cancellation details, and the last
			// argument is true only for the last TEF key. Whatever is left in the cancellation
			// list afterwards is listed on its own at line 173. Nothing is merged when no
			// cancellation details exist.
			mergeFormaTEFFormaCancelamentoTEF(detSaldosTEF, detSaldosDeCancTEF, lbCancelamento, formasTEFItr.hasNext() == false);
		}
		
		if(detSaldosDeCancTEF != null && detSaldosDeCancTEF.isEmpty() == false)
			detSaldosOutros.add(detSaldosDeCancTEF);
		
		
		formasTEFItr = mapFormasTEF.keySet().iterator();
		while(formasTEFItr.hasNext()) {
			String key = (String)formasTEFItr.next();
			detSaldosTEF = (List) mapFormasTEF.get(key);
			detSaldosOff = (List) mapFormasTEFOffline.get(key);
			mapRelations = (Map) mapFormasTEFRelations.get(key);
			
			mergeFormaTEFFormaOffline(detSaldosTEF, detSaldosOff, qtdes, mapRelations, lbOffline);
		}


		formasTEFItr = mapFormasTEF.keySet().iterator();
		while(formasTEFItr.hasNext())
			detSaldosOutros.add(mapFormasTEF.get(formasTEFItr.next()));
		
		ArrayList linhasDecorativas = new ArrayList();
		CSIBigDecimal totalMovimentoDia = CSIBigDecimal.getZero();
		CSIBigDecimal totalQuantidades = CSIBigDecimal.getZero();

		for (int r = 0; r < detSaldosOutros.size(); r++) {

			// ################# Trata Todas outras formas ##################
			ArrayList listaDetSaldos = (ArrayList) detSaldosOutros.get(r);
			String codForma = (String) ((QueryLineLigth)listaDetSaldos.get(0)).getElemento(0);
			CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento->codForma = <" + codForma + ">");
			String descForma = "";
			try {
				// Descriptions are cached in the caller's map across calls. parseInt requires a
				// numeric form code.
				if (descsFormas.get(codForma) == null) {
					descForma = getFormasRecebimento(Integer.parseInt(codForma)).getDescricao();
					descsFormas.put(codForma, descForma);
				} else {
					descForma = (String) descsFormas.get(codForma);
				}
			} catch (ExcecaoObjetoInexistente e) {
				// Quando nao encontrar forma
				descForma = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_011", locale) + "(" + codForma + ")";
			}
		
			if (!mapFormasTEF.containsKey(codForma)) {
				// A list with a single line holds only the form total, so one row is printed
				// without a plan breakdown.
				if (listaDetSaldos.size() < 2) { // Só o Totalizador
					CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento() [Nao ha detalhamento]");
					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					// This key has the format codForma_detForma_codPlano_detPlano and must match
					// the keys of qtdes. Built from "3", "X", 2 and "Y", it gives "3_X_2_Y".
					String key = det.getElemento(0) + "_" + det.getElemento(2) + "_" + det.getElemento(3) + "_" + det.getElemento(4);
					String qtde = "";
					if (mostrarQuantidades && qtdes.get(key) != null) {
						qtde = String.valueOf(qtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(key));
					}
					// Apenas a descricao da forma
					String[] linha = new String[] { descForma, qtde, "" };

					linha[2] = paramInter.numeroToString((CSIBigDecimal) det.getElemento(5));

					linhasTbMovtoDia.add(linha);
					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				} else {
					int qtdeDetSaldos = listaDetSaldos.size();
					CSIBigDecimal totalForma = CSIBigDecimal.ZERO, qtdeTotalForma = CSIBigDecimal.ZERO;
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						String[] linha = new String[3];

						CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
						String key = det.getElemento(0) + "_" + det.getElemento(2) + "_" + det.getElemento(3) + "_" + det.getElemento(4);
						String qtde = "";
						if (mostrarQuantidades && qtdes.get(key) != null) {
							qtde = String.valueOf(qtdes.get(key));
							qtdeTotalForma = qtdeTotalForma.add((CSIBigDecimal) qtdes.get(key));
							totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(key));
						}
						String descPlano = "";
						if (codPlano != null) {
							try {
								if (descsPlanos.get(codPlano.toString()) == null) {
									descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
									descsPlanos.put(codPlano.toString(), descPlano);
								} else {
									descPlano = (String) descsPlanos.get(codPlano.toString());
								}
							} catch (ExcecaoObjetoInexistente e) {
								// Quando nao encontrar plano
								descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale) + "(" + codPlano + ")";
							}
						}
						CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);

						if (i == 0) {
							linha[0] = descForma;
						} else {
							// Continuation rows do not repeat the form description, and the
							// padding keeps the plan text aligned under the first row.
							linha[0] = StringUtil.completeStringCHAR("", descForma.length());
						}
						linha[0] += "(" + descPlano + ")";
						linha[1] = qtde;
						linha[2] = paramInter.numeroToString(valorDetalhamento);

						linhasTbMovtoDia.add(linha);
						totalForma = totalForma.add((CSIBigDecimal) det.getElemento(5));
						totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

						// A subtotal row is added only after the last line, and only when the form
						// has more than one line.
						if (i == qtdeDetSaldos - 1 && i != 0) { // Adiciona Linha Totalizadora de Forma, caso nao seja a
																								// unica
							String qtdeTotalFormaSTR = "";
							if (mostrarQuantidades) {
								qtdeTotalFormaSTR = qtdeTotalForma.toString();
							}
							linhasTbMovtoDia.add(new String[] { tabTotal + lbSubTotal + " " + descForma, qtdeTotalFormaSTR, paramInter.numeroToString(totalForma) });
						}
					}
				}
			} else { // ############## Trata Formas TEF ##################
				CSIDebug.println("SpGeradorConsultaR.criaLinhasDetalhamento() -> E TEF");
				if (listaDetSaldos.size() < 2) { // Só o Totalizador
					String[] linha = new String[3];

					QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(0);
					String detForma = (String) det.getElemento(2);

					CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
					String detPlano = (String) det.getElemento(4);
					if (detPlano != null)
						detPlano = detPlano.trim();
					String descPlano = "";
					// Here detPlano is trimmed before the key is built, so the qtdes keys must use
					// the trimmed text.
					String key = det.getElemento(0) + "_" + detForma + "_" + codPlano + "_" + detPlano;
					String qtde = "";
					if (mostrarQuantidades && qtdes.get(key) != null) {
						qtde = String.valueOf(qtdes.get(key));
						totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(key));
					}
					if (codPlano != null) {
						try {
							if (descsPlanos.get(codPlano.toString()) == null) {
								descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
								descsPlanos.put(codPlano.toString(), descPlano);
							} else {
								descPlano = (String) descsPlanos.get(codPlano.toString());
							}
						} catch (ExcecaoObjetoInexistente e) {
							// Quando nao encontrar plano
							descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale) + "(" + codPlano + ")";
						}
					}
					CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);
					if (lbOffline.equals(detPlano)) {
						linha[0] = detForma + lbOffline;
					} else {
						linha[0] = detForma + "(" + detPlano + ") " + lbParcelas;
					}
					linha[1] = qtde;
					linha[2] = paramInter.numeroToString(valorDetalhamento);

					totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));
				} else {
					HashMap detSaldosSeparados = new HashMap();
					int qtdeDetSaldos = listaDetSaldos.size();
					for (int i = 0; i < qtdeDetSaldos; i++) {
						QueryLineLigth det = (QueryLineLigth) listaDetSaldos.get(i);
						// TEF details are grouped by detForma, and each group gets its own rows
						// and subtotal.
						String key = det.getElemento(2) + "";
						if (detSaldosSeparados.get(key) == null) {
							ArrayList listaDetsSeparados = new ArrayList();
							listaDetsSeparados.add(det);
							detSaldosSeparados.put(key, listaDetsSeparados);
						} else {
							ArrayList listaDetsSeparados = (ArrayList) detSaldosSeparados.get(key);
							listaDetsSeparados.add(det);
						}
					}

					Iterator itKeys = detSaldosSeparados.keySet().iterator();
					while (itKeys.hasNext()) {
						String key = (String) itKeys.next();
						ArrayList listaDets = (ArrayList) detSaldosSeparados.get(key);
						int qtdeDets = listaDets.size();
						CSIBigDecimal totalDet = CSIBigDecimal.ZERO, qtdeTotalDet = CSIBigDecimal.ZERO;
						for (int i = 0; i < qtdeDets; i++) {
							QueryLineLigth det = (QueryLineLigth) listaDets.get(i);
							String[] linha = new String[3];
							String detForma = (String) det.getElemento(2);
							CSIBigDecimal codPlano = (CSIBigDecimal) det.getElemento(3);
							String detPlano = (String) det.getElemento(4);
							if (detPlano != null)
								detPlano = detPlano.trim();
							String keyQtdes = det.getElemento(0) + "_" + detForma + "_" + codPlano + "_" + detPlano;
							String qtde = "";
							if (mostrarQuantidades && qtdes.get(keyQtdes) != null) {
								qtde = String.valueOf(qtdes.get(keyQtdes));
								qtdeTotalDet = qtdeTotalDet.add((CSIBigDecimal) qtdes.get(keyQtdes));
								totalQuantidades = totalQuantidades.add((CSIBigDecimal) qtdes.get(keyQtdes));
							}
							String descPlano = "";
							if (codPlano != null) {
								try {
									if (descsPlanos.get(codPlano.toString()) == null) {
										descPlano = getPlanoPagamento(codPlano.intValue()).getNome();
										descsPlanos.put(codPlano.toString(), descPlano);
									} else {
										descPlano = (String) descsPlanos.get(codPlano.toString());
									}
								} catch (ExcecaoObjetoInexistente e) {
									// Quando nao encontrar plano
									descPlano = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_010", locale) + "(" + codPlano + ")";
								}
							}
							CSIBigDecimal valorDetalhamento = (CSIBigDecimal) det.getElemento(5);

							// Offline and cancellation rows keep their label without the parcelas
							// suffix.
							if (!lbOffline.equals(detPlano) && !lbCancelamento.equals(detPlano)) {
								detPlano += " " + lbParcelas;
							}
							if (i == 0) {
								linha[0] = detForma;
							} else {
								linha[0] = StringUtil.completeStringCHAR("", detForma.length());
							}
							linha[0] += "(" + descPlano + ") " + detPlano;
							
							linha[1] = qtde;
							linha[2] = paramInter.numeroToString(valorDetalhamento);

							linhasTbMovtoDia.add(linha);
							totalDet = totalDet.add((CSIBigDecimal) det.getElemento(5));
							totalMovimentoDia = totalMovimentoDia.add((CSIBigDecimal) det.getElemento(5));

							if (i == qtdeDets - 1 && i != 0) { // Adiciona Linha Totalizadora de Forma TEF, caso nao seja a
																									// unica
								String qtdeTotalDetSTR = "";
								if (mostrarQuantidades) {
									qtdeTotalDetSTR = qtdeTotalDet.toString();
								}
								linhasTbMovtoDia.add(new String[] { tabTotal + lbSubTotal + " " + detForma, qtdeTotalDetSTR, paramInter.numeroToString(totalDet) });
							}
						}
					}
				}
			}
			

			// Records the index of the last row written for each form, so form blocks can be told
			// apart.
			linhasDecorativas.add(new Integer(linhasTbMovtoDia.size() - 1));
		}

		String totalQuantidadesSTR = "";
		if (mostrarQuantidades) {
			totalQuantidadesSTR = totalQuantidades.toString();
		}
		// The grand total sums the values of every detail printed, including those of merged TEF
		// lines.
		linhasTbMovtoDia.add(new String[] { tabTotal + lbTotal, totalQuantidadesSTR, paramInter.numeroToString(totalMovimentoDia) });

		// Converts the rows into the two-dimensional array the caller expects. Row 0 is the header
		// and the last row is the grand total.
		Object[][] valoresTbMovtoDia = new Object[linhasTbMovtoDia.size()][];
		for (int i = 0; i < linhasTbMovtoDia.size(); i++) {
			valoresTbMovtoDia[i] = (String[]) linhasTbMovtoDia.get(i);
		}

		CSIDebug.println("SpGeradorConsultaR->criaLinhasDetalhamento->FIM");
		return valoresTbMovtoDia;
	}

	/**
	 * Rebuilds accumulated values keyed by detail into result lines shaped like the detail query
	 * rows.
	 */
	private ResultQueryLight criaResultQuerySaldoFinal(HashMap valoresPorDetalhamento) {
		ResultQueryLight rql = null;
		CSIBigDecimal codPlano;
		String codForma, detForma, detPlano, key, keyOriginal;
		
		// With no accumulated values this returns null, not an empty result.
		if (valoresPorDetalhamento.size() > 0) {
			rql = new ResultQueryLight();
			Iterator itChaves = valoresPorDetalhamento.keySet().iterator();
			while (itChaves.hasNext()) {
				// Chave no formato codForma_detForma_codPlano_detPlano
				keyOriginal = (String) itChaves.next();
				key = keyOriginal;
				// Splits the key codForma_detForma_codPlano_detPlano at the first three
				// underscores. For example, "5_A_2_3x" gives codForma "5", detForma "A", codPlano
				// 2 and detPlano "3x". codForma and detForma must not contain '_', while detPlano
				// may, because it takes the rest of the key. codPlano must be numeric for the
				// CSIBigDecimal constructor.
				codForma = key.substring(0, key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				detForma = key.substring(0, key.indexOf('_'));
				key = key.substring(key.indexOf('_') + 1);
				codPlano = new CSIBigDecimal(key.substring(0, key.indexOf('_')));
				key = key.substring(key.indexOf('_') + 1);
				detPlano = key.substring(0);

				QueryLineLigth linha = new QueryLineLigth();
				linha.adicionaColuna(codForma);
				// The "_" column keeps the indices the same as in the query lines: 0 is the form
				// code, 2 is detForma, 3 is codPlano, 4 is detPlano and 5 is the value.
				linha.adicionaColuna("_");
				linha.adicionaColuna(detForma);
				linha.adicionaColuna(codPlano);
				linha.adicionaColuna(detPlano);
				linha.adicionaColuna(valoresPorDetalhamento.get(keyOriginal));
				rql.adicionaLinha(linha);
			}
		}

		return rql;
	}

    /**
     * Gera a consulta Prestacao de Contas.
     *
     * @param parametros ParametrosConsultas
     * @param sessao SessaoComponente
     * @return XStyleSheet
     * @throws ExcecaoErroCAD
     * @throws ExcecaoNaoLocal
     */
    public XStyleSheet geraConsultaPrestacaoContas(ParametrosConsultas parametros, SessaoComponente sessao)  throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        // Parameters are checked in a fixed order: period first, then stores. A missing period
        // fails with CONS28 before the stores are looked at.
        CSIDebug.println("\n\nSpGeradorConsulta::geraConsultaPrestacaoContas() [INICIO]\n\n");

        // Start and end dates are both required, because both are dereferenced below without
        // further null checks.
        if ((parametros.getPeriodo()==null) || (parametros.getPeriodo().getInicio() ==null) || (parametros.getPeriodo().getFim() ==null))
        {
          //Coloca no Log
          CSIDebug.println("=====>Data ou Periodo nulo",3);
          //lanca a excecao
          throw new ExcecaoNaoLocal(new ExcecaoLocal("DA11","", "Período NULL"),"CONS28");
        }

        //Verifica se o periodo e valido
        if (parametros.getPeriodo().getInicio().antesSemHora(parametros.getPeriodo().getFim()))
        {
          //Coloca no Log
          CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas()=>Periodo invalido");

          // Raised when antesSemHora holds between start and end. The comparison ignores the time
          // of day.
          throw new ExcecaoNaoLocal
          (new ExcecaoLocal("CONS03","", "Período inválido."), "CONS13");

        }

        //Verifica se foram informadas lojas
        if ((parametros.getLojas() == null) || (parametros.getLojas().length==0))
        {
          //Coloca no Log
          CSIDebug.println("====>Lojas não informadas",3);

          //lanca a excecao
          throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
        }

        //guarda os codigos das lojas
        String[] codLojas = parametros.getLojas();

        // Joins the store codes for the header, for example {"1","7","12"} gives "1, 7, 12". Index
        // 0 is safe because an empty array was rejected above.
        String strCodigoLojas = codLojas[0];
        for (int i=1 ; i< codLojas.length ; i++)
            strCodigoLojas += ", " + codLojas[i];

        //guarda na variavel dataInicial a Data Inicial recebida
          Data dataInicial = parametros.getPeriodo().getInicio();

        //guarda na variavel dataFinal a Data Final recebida
          Data dataFinal = parametros.getPeriodo().getFim();

        //obtem os parametros de internacionalizacao
        ParametrosInternacionalizacao paramInter = sessao.getParametrosInternacionalizacao();

        //obtem o Locale
        Locale locale = sessao.getParametrosInternacionalizacao().getLocale();

        //inicializa o descsFormas
        HashMap descsFormas = new HashMap();

        //inicializa o descsPlanos
        HashMap descsPlanos = new HashMap();

        //obtem a data de movimento do EP para poder controlar se haverah ou nao quantidades
        Data dataMovimentoEP = ((ConfSpServers) getConfiguracao()).getStatus().getDataMovimento();

        //inicializa a variavel que ira controlar se devem ser mostradas quantidades
        boolean mostrarQuantidades = false;

        // Indentation string handed to criaLinhasDetalhamento for the row labels.
        final String tab = "    ";

        // Wider indentation string handed to criaLinhasDetalhamento for the total rows.
        final String tabTotal = "                                                            ";

        CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->dataInicial="+dataInicial);

        CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->dataFinal="+dataFinal);

        //verifica se a data de movimento do EP nao e anterior a data inicial
        if (!dataMovimentoEP.antes(dataInicial))
        {
            //atualiza a variavel
            mostrarQuantidades = true;
        }

        // Quantities are shown only when the EP movement date is not before the start date. When
        // false, every count query below is skipped and the quantity maps stay empty.
        CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->mostrarQuantidades="+mostrarQuantidades);

        // Labels are resolved once with the session locale and then shared by all four sections.
        String lbSubTotal = MensagensConsultas.getDescricao("REL_GERAL_RODAPE_006", locale);
        String lbTotal = MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale);
        String lbTipoRecebimento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_002", locale);
        String lbValor = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_003", locale);
        String lbParcelas = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_013", locale);
        String lbCancelamento = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_015", locale);
        String lbOffline = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_016", locale);
        String lbQtde = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_021", locale);

        // Stays empty unless some store has no closing in the period. An empty string still
        // reaches the template, so the warning field is cleared rather than left unset.
        String lbAvisoDiaNaoFechado = "";

        //Verifica se foi feito o Fechamento das lojas no periodo
        if (!verificaFechamentoLojas(dataInicial, dataFinal, codLojas))
        {
          // The warning is only a message in the header; the report is still generated with the
          // data available.
          lbAvisoDiaNaoFechado = MensagensConsultas.getDescricao("REL_SALDO_FINANCEIRO_012", locale);
        }

        //hash para guardar os totais ja acumulados das secoes anteriores
        HashMap detSaldosAcumuladosDeTodasAsSecoes = new HashMap();
        //hash para guardar as quantidades totais ja acumuladas das secoes anteriores
        HashMap qtdesDetSaldosAcumuladosDeTodasAsSecoes = new HashMap();

        // Each result may stay null when its repository call throws ExcecaoObjetoInexistente. The
        // null is passed on as is to criaLinhasDetalhamento and acumulaDetSaldos.
        ResultQueryLight detsSaldosInicial;
        ResultQueryLight detsSaldosMovDia;
        ResultQueryLight detsSaldosRecebidos;
        ResultQueryLight detsSaldosDevolvidos;
        ResultQueryLight detsSaldosCancelados;

        CSIDebug.println("\n");
        CSIDebug.println("************************");
        CSIDebug.println("    [SALDO INICIAL]");
        CSIDebug.println("************************\n");

        // Stays null if no consolidated rows exist before the start date.
        detsSaldosInicial = null;

        //Saldo inicial calculado: soma os detSaldos PENDENTE acumulados ate a Data Inicial - 1
        //e subtrai os detSaldos CANCELADO, DEVOLVIDO e NAO_DEPOSITADO do mesmo periodo.
        //hash para calcular o somatorio das info de detSaldosInicial
        HashMap detsSaldosInicialCalculado  = new HashMap();
        // The initial balance covers everything up to the day before the start date. PENDENTE rows
        // add and CANCELADO, DEVOLVIDO and NAO_DEPOSITADO rows subtract. Example: PENDENTE 100 and
        // CANCELADO 30 on the same key give 70.
        try
        {
            //busca os detSaldos da tabela de consolidacao de valores
            detsSaldosInicial = repDetsSaldos.buscaDetalhamentosSaldoAcumuladoAteData(codLojas,
                null, dataInicial.subtraiDias(1),
                new String[] { "PENDENTE", "CANCELADO", "DEVOLVIDO", "NAO_DEPOSITADO"});

            // Logs how many consolidated rows were found before the balance is calculated.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Buscou detsSaldosInicial.lines=" + detsSaldosInicial.getQtdeLines());

            // Column positions of the rows returned by buscaDetalhamentosSaldoAcumuladoAteData.
            // The key and the sign logic below depend on this order.
            final int COL_COD_FORMA = 0;
            final int COL_STATUS = 1;
            final int COL_DET_FORMA = 2;
            final int COL_COD_PLANO = 3;
            final int COL_DET_PLANO = 4;
            final int COL_VALOR = 5;

            // Used to flip the sign of every non-PENDENTE value.
            final CSIBigDecimal UM_NEGATIVO = new CSIBigDecimal("-1");

            //comeca a calcular os detSaldos acumulados
            for(int i=0; i<detsSaldosInicial.getQtdeLines(); i++)
            {
                //pega a linha corrente de detSaldo
                QueryLineLigth linha = detsSaldosInicial.getLine(i);

                //monta a chave
                String key = linha.getElemento(COL_COD_FORMA)+"_"+linha.getElemento(COL_DET_FORMA)+"_"+linha.getElemento(COL_COD_PLANO)+"_"+linha.getElemento(COL_DET_PLANO);
                //variavel que ira corresponder ao valor a ser acrescentado
                CSIBigDecimal valorAAcrescentar = null;

                //pega o status
                String status = (String) linha.getElemento(COL_STATUS);

                // The key joins forma, detalhe da forma, plano and detalhe do plano; status is not
                // part of it. Rows of different status for the same payment therefore merge into
                // one entry. Null parts appear as the text "null" here.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->key="+key+" status="+status);

                // status is dereferenced directly, so the repository must return a non-null status
                // for every row.
                if (status.equals("PENDENTE"))
                {
                    // PENDENTE values enter the sum with their own sign.
                    valorAAcrescentar = (CSIBigDecimal)linha.getElemento(COL_VALOR);
                } else
                {
                    // Any other status is subtracted. For example, 30 becomes -30.
                    valorAAcrescentar = ((CSIBigDecimal)linha.getElemento(COL_VALOR)).multiply(UM_NEGATIVO);
                }

                // Logs the signed value about to be accumulated for this key.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->valorAAcrescentar="+valorAAcrescentar);

                //verifica se na hash ja existe essa chave
                if (detsSaldosInicialCalculado.get(key) != null)
                {
                    //obtem a linha existente
                    QueryLineLigth linhaAcum = (QueryLineLigth)detsSaldosInicialCalculado.get(key);

                    //acumula no valor
                    CSIBigDecimal valorAntigo = (CSIBigDecimal) linhaAcum.getElemento(COL_VALOR);
                    // Adds the signed value to what this key already holds. The accumulated row is
                    // the first row seen for the key, which is updated in place.
                    CSIBigDecimal novoValor = valorAntigo.add(valorAAcrescentar);
                    //verifica se o novo valor e zero
                    if (novoValor.equals(CSIBigDecimal.getZero()))
                    {
                        //remove o par chave x objeto do hash
                        detsSaldosInicialCalculado.remove(key);
                    } else
                    {
                        //atualiza o novo valor
                        linhaAcum.setElemento(COL_VALOR, novoValor);
                    }

                } else
                {
                    //acrescenta
                    detsSaldosInicialCalculado.put(key, linha);

                    //verifica se o status nao eh PENDENTE
                    if (!status.equals("PENDENTE"))
                    {
                        //multiplica o valor por -1
                        CSIBigDecimal valorAntigo = (CSIBigDecimal)linha.getElemento(COL_VALOR);
                        //atualiza o valor
                        linha.setElemento(COL_VALOR, valorAntigo.multiply(UM_NEGATIVO));
                    }

                }
            } //fim do for

            // The raw result is replaced by a new result holding only the non-zero net rows. A key
            // that nets to zero, such as 50 pending and 50 deposited, drops out of the initial
            // balance entirely. Row order follows HashMap iteration, not the query order.
            detsSaldosInicial = new ResultQueryLight();

            //itera pelo hash de saldos calculados e inclui na resultQuery
            Iterator itDetSaldosAcumulados = detsSaldosInicialCalculado.values().iterator();
            // Copies each net row from the hash into the new result.
            while (itDetSaldosAcumulados.hasNext())
            {
                // These are the same line objects that came from the query, already holding the
                // net value.
                detsSaldosInicial.adicionaLinha((QueryLineLigth)itDetSaldosAcumulados.next());
            }

        } catch (ExcecaoObjetoInexistente e)
        {
            // No consolidated data before the start date leaves detsSaldosInicial null, and the
            // section is built from that null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em SALDO INICIAL");
        }

        //variavel que ira guardar as quantidades do Saldo Inicial
        HashMap quantidadesSaldoInicial = new HashMap();

        //se devem ser mostradas quantidades entao vai busca-las
        if (mostrarQuantidades)
        {
            //obtem as quantidades de movimento para o SI
            try
            {
                // Counts PENDENTE movements up to the day before the start date, which matches the
                // value window used above.
                ResultQueryLight resultQtdes = repMovimentos.countMovimentosAteData(codLojas, new String [] {"PENDENTE"}, dataInicial.subtraiDias(1));

                // Number of count rows returned for the initial balance.
                int qtdeLinhas = resultQtdes.getQtdeLines();

                // Logs the number of count rows for the initial balance.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->SI-COUNT-qtdeLinhas="+qtdeLinhas);

                // Builds a quantity total per payment key from the count rows.
                for(int i=0;i<qtdeLinhas;i++)
                {
                    // Count rows use the same column positions as the detSaldo rows: forma 0,
                    // status 1, forma detail 2, plano 3, plano detail 4, quantity 5.
                    QueryLineLigth linha = resultQtdes.getLine(i);

                    //chave
                    String key = linha.getElemento(0)+"_"+((linha.getElemento(2)==null)?" ":linha.getElemento(2))+"_"+linha.getElemento(3)+"_"+((linha.getElemento(4)==null)?" ":linha.getElemento(4));

                    // Logs each quantity key and its count.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SI-COUNT)key="+key+" QTDE="+linha.getElemento(5));

                    // The first occurrence stores the count object itself; later occurrences
                    // replace it with a new sum.
                    if (quantidadesSaldoInicial.get(key)==null)
                    {
                        // Stores the first count seen for this key.
                        quantidadesSaldoInicial.put(key, linha.getElemento(5));
                    } else
                    {
                        // The stored count must be a CSIBigDecimal for this cast and add to work.
                        CSIBigDecimal qtde = (CSIBigDecimal) quantidadesSaldoInicial.get(key);
                        // Example: counts 3 and 4 for the same key become 7.
                        qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                        // Puts the summed count back under the same key.
                        quantidadesSaldoInicial.put(key, qtde);
                    }

                }
            } catch (ExcecaoObjetoInexistente e)
            {
                // No movements found leaves the quantity map empty, not null.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Nao foram encontradas qtdes para SI");
            }

        }

        // The last argument differs per section: 1 here and for Movimento do Dia, -1 for received
        // values, and 0 for Saldo Final. This call also feeds the shared accumulation hashes used
        // later for Saldo Final.
        Object[][] valoresSaldoInicial = criaLinhasDetalhamento(detsSaldosInicial,
          quantidadesSaldoInicial, lbTipoRecebimento,
          lbCancelamento, lbValor, lbOffline,
          lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
          lbTotal, descsFormas, descsPlanos,
          locale, paramInter, detSaldosAcumuladosDeTodasAsSecoes,
          qtdesDetSaldosAcumuladosDeTodasAsSecoes, mostrarQuantidades, 1);

        // Dumps the generated rows to standard output.
        System.out.println("valoresSaldoInicial.size="+valoresSaldoInicial.length);
        // Prints each row of the initial balance section, one cell at a time.
        for(int i=0;i<valoresSaldoInicial.length;i++)
        {
            // Starts the printed line for row i.
            System.out.print("LINHA("+i+")= ");
            // Prints each cell of the row, separated by "|".
            for (int j=0;j<valoresSaldoInicial[i].length;j++)
            {
                // Prints one cell followed by the separator.
                System.out.print(valoresSaldoInicial[i][j]+"|");
            }
            // Ends the printed line for the current row.
            System.out.print("\n");
        }

        //teste
        CSIDebug.println("\n DEPOIS DE SI-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the initial balance section.
        for(Iterator itTeste4 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste4.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste4.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("FIM QTDE_TOTAL");

        //teste


        CSIDebug.println("\n");
        // Start of the day's movement section.
        CSIDebug.println("**************************");
        // Section title in the debug log.
        CSIDebug.println("    [MOVIMENTO DO DIA]");
        // Closing line of the section banner.
        CSIDebug.println("**************************\n");

        // Stays null if there are no PENDENTE rows in the period.
        detsSaldosMovDia = null;

        // Only ExcecaoObjetoInexistente is handled here; other errors propagate to the caller.
        try
        {
            // Unlike the initial balance, this uses only PENDENTE rows inside the period, with
            // both ends passed to the repository.
            detsSaldosMovDia = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "PENDENTE");

        } catch (ExcecaoObjetoInexistente e)
        {
            // An empty period leaves detsSaldosMovDia null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em MOVIMENTO DO DIA");
        }

        //variavel que ira guardar as quantidades do Movimento do Dia
        HashMap quantidadesMovimentoDia = new HashMap();

        //se devem ser mostradas quantidades entao vai busca-las
        if (mostrarQuantidades)
        {
            //obtem as quantidades de movimento para o Movimento do Dia
            try
            {
                // Counts PENDENTE movements within the same date range as the values.
                ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas, new String [] {"PENDENTE"}, dataInicial, dataFinal);

                // Number of count rows returned for the day's movement.
                int qtdeLinhas = resultQtdes.getQtdeLines();

                // Logs the number of count rows for the day's movement.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(MO-COUNT)qtdeLinhas="+qtdeLinhas);

                // Same summing per key as for the initial balance.
                for(int i=0;i<qtdeLinhas;i++)
                {
                    // Current count row for the day's movement.
                    QueryLineLigth linha = resultQtdes.getLine(i);

                    // Null detail parts become a single space in the key.
                    String key = linha.getElemento(0) + "_"+((linha.getElemento(2)==null)?" ":linha.getElemento(2))+"_"+linha.getElemento(3)+"_"+((linha.getElemento(4)==null)?" ":linha.getElemento(4));

                    // Logs each key and its count for the day's movement.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(MO-COUNT)key="+key+" QTDE="+linha.getElemento(5));

                    // The first occurrence of a key stores its count.
                    if (quantidadesMovimentoDia.get(key)==null)
                    {
                        // Stores the first count seen for this key.
                        quantidadesMovimentoDia.put(key, linha.getElemento(5));
                    } else
                    {
                        // The stored count is cast back to CSIBigDecimal before adding.
                        CSIBigDecimal qtde = (CSIBigDecimal) quantidadesMovimentoDia.get(key);
                        // Adds this row's count to the stored total.
                        qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                        // Puts the summed count back under the same key.
                        quantidadesMovimentoDia.put(key, qtde);
                    }

                }
            } catch (ExcecaoObjetoInexistente e)
            {
                // No movements leaves the day's quantity map empty.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DO MOVIMENTO DO DIA");
            }

        }

          // Passes 1, the same as the initial balance, and keeps adding to the shared totals.
          Object[][] valoresMovimentoDia = criaLinhasDetalhamento(detsSaldosMovDia,
          quantidadesMovimentoDia, lbTipoRecebimento,
          lbCancelamento, lbValor, lbOffline,
          lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
          lbTotal, descsFormas, descsPlanos,
          locale, paramInter, detSaldosAcumuladosDeTodasAsSecoes, qtdesDetSaldosAcumuladosDeTodasAsSecoes, mostrarQuantidades, 1);

          // Dumps the day's rows to standard output.
          System.out.print("valoresMovimentoDia.size="+valoresMovimentoDia.length);
          // Prints each row of the day's movement section.
          for(int i=0;i<valoresMovimentoDia.length;i++)
          {
              // Starts the printed line for row i.
              System.out.print("LINHA("+i+")= ");
              // Prints each cell of the row.
              for (int j=0;j<valoresMovimentoDia[i].length;j++)
              {
                  // Prints one cell followed by "|".
                  System.out.print(valoresMovimentoDia[i][j]+"|");
              }
              // Ends the printed line for the current row.
              System.out.print("\n");
          }

          // Marks the end of the day's movement section in the log.
          CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas-> MOVIMENTO DIA - FIM");

          //teste
        CSIDebug.println("\nDEPOIS DE MO-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the day's movement.
        for(Iterator itTeste5 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste5.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste5.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\nFIM QTDE_TOTAL");
    //teste

        CSIDebug.println("\n");
        // Start of the value output section.
        CSIDebug.println("**************************");
        // Section title in the debug log.
        CSIDebug.println("    [SAIDA DE VALORES]");
        // Closing line of the section banner.
        CSIDebug.println("**************************\n");

        // Received values are the NAO_DEPOSITADO rows of the period.
        CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->vai buscar os detSaldos RECEBIDO!");

        // Stays null if there are no NAO_DEPOSITADO rows.
        detsSaldosRecebidos = null;

        //RECEBIDO: detSaldos com status NAO_DEPOSITADO no periodo
        try
        {
            //Busca os detSaldos agrupados no periodo
            detsSaldosRecebidos = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "NAO_DEPOSITADO");
        } catch (ExcecaoObjetoInexistente e)
        {
            // No received rows leaves detsSaldosRecebidos null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em RECEBIDOS-SAIDA DE VALORES");
        }

        //quantidades da saida de valores
        HashMap quantidadesRecebidos = new HashMap();
        // Filled only from the DEVOLVIDO count rows.
        HashMap quantidadesDevolvidos = new HashMap();
        // Filled only from the CANCELADO count rows.
        HashMap quantidadesCancelados = new HashMap();

        //se devem ser mostradas quantidades entao vai busca-las
        if (mostrarQuantidades)
        {
            //obtem as quantidades de movimento para a Saida de Valores
            try
            {
                // A single query counts all three output statuses; each row is routed by its
                // status below.
                ResultQueryLight resultQtdes = repMovimentos.countMovimentosEntreDatas(codLojas, new String [] {"NAO_DEPOSITADO", "CANCELADO", "DEVOLVIDO"}, dataInicial, dataFinal);

                // Number of count rows for the output statuses.
                int qtdeLinhas = resultQtdes.getQtdeLines();

                // Logs the number of count rows for the value output.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SV-COUNT)qtdeLinhas="+qtdeLinhas);

                // Routes each count row to the map for its status.
                for(int i=0;i<qtdeLinhas;i++)
                {
                    // Current count row for the value output.
                    QueryLineLigth linha = resultQtdes.getLine(i);

                    // Status drives which map receives the count. Any other status is ignored.
                    String status = (String) linha.getElemento(1);

                    // Same key layout as the other quantity maps, with null parts shown as a
                    // space.
                    String key = linha.getElemento(0)+"_"+((linha.getElemento(2)==null)?" ":linha.getElemento(2))+"_"+linha.getElemento(3)+"_"+((linha.getElemento(4)==null)?" ":linha.getElemento(4));

                    // Logs the status of the current count row.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SV-COUNT)STATUS="+status);

                    // Logs the key and count of the current row.
                    CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->(SV-COUNT)key="+key+" QTDE="+linha.getElemento(5));

                    // NAO_DEPOSITADO counts go to the received map.
                    if (status.equals("NAO_DEPOSITADO"))
                    {
                        // The first occurrence of a key stores its count.
                        if (quantidadesRecebidos.get(key)==null)
                        {
                            // Stores the first received count for this key.
                            quantidadesRecebidos.put(key, linha.getElemento(5));
                        } else
                        {
                            // The stored received count is cast back to CSIBigDecimal.
                            CSIBigDecimal qtde = (CSIBigDecimal) quantidadesRecebidos.get(key);
                            // Adds this row's count to the received total.
                            qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                            // Puts the summed received count back.
                            quantidadesRecebidos.put(key, qtde);
                        }
                    } else if (status.equals("CANCELADO"))
                    {
                        // The first occurrence of a key stores its count.
                        if (quantidadesCancelados.get(key)==null)
                        {
                            // Stores the first cancelled count for this key.
                            quantidadesCancelados.put(key, linha.getElemento(5));
                        } else
                        {
                            // The stored cancelled count is cast back to CSIBigDecimal.
                            CSIBigDecimal qtde = (CSIBigDecimal) quantidadesCancelados.get(key);
                            // Adds this row's count to the cancelled total.
                            qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                            // Puts the summed cancelled count back.
                            quantidadesCancelados.put(key, qtde);
                        }
                    } else if (status.equals("DEVOLVIDO"))
                    {
                        // The first occurrence of a key stores its count.
                        if (quantidadesDevolvidos.get(key)==null)
                        {
                            // Stores the first returned count for this key.
                            quantidadesDevolvidos.put(key, linha.getElemento(5));
                        } else
                        {
                            // The stored returned count is cast back to CSIBigDecimal.
                            CSIBigDecimal qtde = (CSIBigDecimal) quantidadesDevolvidos.get(key);
                            // Adds this row's count to the returned total.
                            qtde = qtde.add((CSIBigDecimal)linha.getElemento(5));
                            // Puts the summed returned count back.
                            quantidadesDevolvidos.put(key, qtde);
                        }
                    }

                }
            } catch (ExcecaoObjetoInexistente e)
            {
                // On failure, all three output quantity maps stay empty.
                CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em QTDE DE SAIDA DE VALORES");
            }

        }

          // Passes -1, unlike the first two sections. The last row of this array is the total row:
          // column 1 holds the quantity and column 2 the formatted value. The merge further down
          // depends on this.
          Object[][] valoresMovRecebidoDia = criaLinhasDetalhamento(detsSaldosRecebidos,
          quantidadesRecebidos, lbTipoRecebimento,
          lbCancelamento, lbValor, lbOffline,
          lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
          lbTotal, descsFormas, descsPlanos,
          locale, paramInter, detSaldosAcumuladosDeTodasAsSecoes, qtdesDetSaldosAcumuladosDeTodasAsSecoes, mostrarQuantidades, -1);

          //[INICIO] teste
          CSIDebug.println("\nDEPOIS DE RECEBIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the received values.
        for(Iterator itTeste6 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste6.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste6.next();
            // Logs the accumulated quantity for this key.
            System.out.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\nFIM QTDE_TOTAL");
        //[FIM] teste

        detsSaldosDevolvidos = null;

        //DEVOLVIDO: detSaldos com status DEVOLVIDO no periodo
        try
        {
            //Busca os detSaldos agrupados no periodo
            detsSaldosDevolvidos = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "DEVOLVIDO");

        } catch (ExcecaoObjetoInexistente e)
        {
            // No returned rows leaves detsSaldosDevolvidos null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em DEVOLVIDOS-SAIDA DE VALORES");
        }

        // Returned values are not listed per payment type; they are only folded into the shared
        // totals, and their sum is returned for a single summary line.
        CSIBigDecimal totalDevolvidos = acumulaDetSaldos (detsSaldosDevolvidos, detSaldosAcumuladosDeTodasAsSecoes, false);

        // Returned quantities are folded into the shared quantity totals in the same way.
        CSIBigDecimal quantidadeDevolvidos = acumulaQuantidades(quantidadesDevolvidos, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);

        //[INICIO] teste
        CSIDebug.println("\n DEPOIS DE DEVOLVIDOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the returned values.
        for(Iterator itTeste7 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste7.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste7.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\n FIM QTDE_TOTAL");
        //[FIM] teste

        CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->vai buscar os detSaldos CANCELADO!");

        // Stays null if there are no CANCELADO rows.
        detsSaldosCancelados = null;

        //CANCELADO: detSaldos com status CANCELADO no periodo
        try
        {
            //Busca os detSaldos agrupados no periodo
            detsSaldosCancelados = repDetsSaldos.buscaDetalhamentosSaldoAgrupandoNoPeriodo(codLojas, dataInicial, dataFinal, "CANCELADO");

        } catch (ExcecaoObjetoInexistente e)
        {
            // No cancelled rows leaves detsSaldosCancelados null.
            CSIDebug.println("SpGeradorConsultaR::geraConsultaPrestacaoContas->Objeto Inexistente em CANCELADOS-SAIDA DE VALORES");
        }

        // Cancelled values are handled like the returned ones, as one summary line plus shared
        // totals.
        CSIBigDecimal totalCancelados = acumulaDetSaldos (detsSaldosCancelados, detSaldosAcumuladosDeTodasAsSecoes, false);

        // Cancelled quantities are folded into the shared quantity totals.
        CSIBigDecimal quantidadeCancelados = acumulaQuantidades(quantidadesCancelados, qtdesDetSaldosAcumuladosDeTodasAsSecoes, false);

        //[INICIO] teste
        CSIDebug.println("\nDEPOIS DE CANCELADOS-qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities after the cancelled values.
        for(Iterator itTeste8 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste8.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste8.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\nFIM QTDE_TOTAL");
        //[FIM] teste

        CSIDebug.println("\n detSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated values after all output sections.
        for(Iterator itTeste = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste.hasNext();)
        {
            // Current key in the accumulated value hash.
            String key = (String)itTeste.next();
            // Logs the accumulated value for this key.
            CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the value log.
        CSIDebug.println("\n FIM DET_TOTAL");

        //Linha de cancelados, montada apenas se houver valor
        String[] linhaCancelados = null;

        //Verifica se a soma dos valores cancelados e maior que zero
        if (totalCancelados.greater( CSIBigDecimal.ZERO))
        {
            // Three cells: label, quantity and value, matching the column layout of the output
            // table.
            linhaCancelados = new String[3];

            // Label of the cancelled summary line.
            linhaCancelados[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_007",locale);

            // The quantity cell is blank when quantities are hidden.
            if (mostrarQuantidades)
            {
                // Shows the cancelled quantity as plain text.
                linhaCancelados[1] = quantidadeCancelados.toString();
            } else {
                // Hidden quantities leave the cell empty.
                linhaCancelados[1] = "";
            }

            // The value is formatted with the session's number format.
            linhaCancelados[2] = paramInter.numeroToString(totalCancelados);

        }

        // Stays null unless returned values add up to more than zero.
        String[] linhaDevolvidos = null;

        //Linha de devolvidos, montada apenas se houver valor
        //Verifica se a soma dos valores devolvidos e maior que zero
        if (totalDevolvidos.greater(CSIBigDecimal.ZERO))
        {
            // Same three-cell layout as the cancelled line.
            linhaDevolvidos = new String[3];

            // Label of the returned summary line.
            linhaDevolvidos[0] = MensagensConsultas.getDescricao("REL_PREST_CONTAS_006",locale);

            // The quantity cell is blank when quantities are hidden.
            if (mostrarQuantidades)
            {
                // Shows the returned quantity as plain text.
                linhaDevolvidos[1] = quantidadeDevolvidos.toString();
            } else
            {
                // Hidden quantities leave the cell empty.
                linhaDevolvidos[1] = "";
            }

            // The value is formatted with the session's number format.
            linhaDevolvidos[2] = paramInter.numeroToString(totalDevolvidos);

        }

        //SE HOUVER DEVOLVIDOS OU CANCELADOS ENTAO VAI MODIFICAR O VETOR ORIGINAL GERADO
        if (linhaCancelados!=null || linhaDevolvidos!=null)
        {
            //obtem o total geral gerado por detSaldos no array
            CSIBigDecimal totalRecebidos = paramInter.stringInternacionalizadoToNumero((String) valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][2]);

            //QTDE
            CSIBigDecimal qtdeRecebidos = CSIBigDecimal.ZERO;

            // The quantity cell is parsed only when quantities are shown, since otherwise it is
            // not a number.
            if (mostrarQuantidades)
            {
                // Reads the quantity from the total row, the last row of the array.
                qtdeRecebidos = new CSIBigDecimal((String)valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][1]);
            }

            // Grows by one row for each summary line present. Example: 4 rows with both lines
            // become 6: rows 0 to 2 are copied, the cancelled line goes to 3, the returned line to
            // 4 and the total to 5. The total row always stays last.
            Object[][] valoresMovRecebidoDiaModif = (Object[][])null;

            //SE HOUVER DEVOLVIDOS E CANCELADOS
            if (linhaCancelados!=null && linhaDevolvidos!=null)
            {
                //array de Object para acomodar as duas linhas
                valoresMovRecebidoDiaModif = new Object[valoresMovRecebidoDia.length+2][];
            } else //se houver somente um tipo (devolvido ou cancelado)
            {
                //array de Object para acomodar a linha
                valoresMovRecebidoDiaModif = new Object[valoresMovRecebidoDia.length+1][];
            }

            //Copia o array anterior para o modificado adicionando as linhas de CANCELADOS e DEVOLVIDOS
            for (int i=0;i<valoresMovRecebidoDia.length;i++)
            {
                //verifica se e a ultima linha, pois o total figura nessa linha
                if (i == valoresMovRecebidoDia.length-1)
                {
                    //se houver cancelamentos
                    if (linhaCancelados!=null)
                        //coloca essa nova linha
                        valoresMovRecebidoDiaModif[i++] = linhaCancelados;

                    //se houver DEVOLVIDOS
                    if (linhaDevolvidos!=null)
                        //coloca essa nova linha
                        valoresMovRecebidoDiaModif[i++] = linhaDevolvidos;

                    //obtem a linha corrente (TOTAL)
                    Object [] linha = valoresMovRecebidoDia[valoresMovRecebidoDia.length-1];
                    //coloca no modificado
                    valoresMovRecebidoDiaModif[i] = linha;

                } else
                {
                    //so copia
                    valoresMovRecebidoDiaModif[i] = valoresMovRecebidoDia[i];
                }
            }

            //transfere para o vetor original
            valoresMovRecebidoDia = valoresMovRecebidoDiaModif;

            //soma os totais de devolvidos e de cancelados ao total geral
            totalRecebidos = totalRecebidos.add(totalDevolvidos).add(totalCancelados);

            //atualiza o valor total
            valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][2] = paramInter.numeroToString(totalRecebidos);

            //se houver qtdes atualiza-a
            if (mostrarQuantidades)
            {
                qtdeRecebidos = qtdeRecebidos.add(quantidadeDevolvidos).add(quantidadeCancelados);

                //atualiza o valor total
                valoresMovRecebidoDia[valoresMovRecebidoDia.length-1][1] = qtdeRecebidos.toString();
            }

        } //fim do if lista...


        // Start of the final balance section.
        CSIDebug.println("\n");
        // Section title in the debug log.
        CSIDebug.println("**************************");
        // Closing line of the section banner.
        CSIDebug.println("    [SALDO FINAL]");
        CSIDebug.println("**************************\n");

        //[INICIO] teste
        CSIDebug.println("\ndetSaldosAcumuladosDeTodasAsSecoes.size="+detSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated values before the final balance is built.
        for(Iterator itTeste2 = detSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste2.hasNext();)
        {
            // Current key in the accumulated value hash.
            String key = (String)itTeste2.next();
            // Logs the accumulated value for this key.
            CSIDebug.println("DET("+key+")= "+detSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the value log.
        CSIDebug.println("\nFIM ndetSaldosAcumuladosDeTodasAsSecoes");
        //[FIM] teste

        //[INICIO] teste
        CSIDebug.println("\n qtdesDetSaldosAcumuladosDeTodasAsSecoes.size="+qtdesDetSaldosAcumuladosDeTodasAsSecoes.size());
        // Logs the accumulated quantities before the final balance is built.
        for(Iterator itTeste3 = qtdesDetSaldosAcumuladosDeTodasAsSecoes.keySet().iterator(); itTeste3.hasNext();)
        {
            // Current key in the accumulated quantity hash.
            String key = (String)itTeste3.next();
            // Logs the accumulated quantity for this key.
            CSIDebug.println("QTDE("+key+")= "+qtdesDetSaldosAcumuladosDeTodasAsSecoes.get(key));
        }
        // Marks the end of the quantity log.
        CSIDebug.println("\n FIM qtdesDetSaldosAcumuladosDeTodasAsSecoes");
        //[FIM] teste

        //Cria um resultQuery com as informacoes de detSaldo todo acumulado do saldo financeiro
        ResultQueryLight detsSaldosFinal = criaResultQuerySaldoFinal(detSaldosAcumuladosDeTodasAsSecoes);

        // The final balance is built from the accumulated hashes, which also serve as its quantity
        // source, and passes 0.
        Object[][] valoresSaldoFinal = criaLinhasDetalhamento(detsSaldosFinal,
        qtdesDetSaldosAcumuladosDeTodasAsSecoes, lbTipoRecebimento,
        lbCancelamento, lbValor, lbOffline,
        lbParcelas, lbQtde, tab, tabTotal, lbSubTotal,
        lbTotal, descsFormas, descsPlanos,
        locale, paramInter,
        detSaldosAcumuladosDeTodasAsSecoes, qtdesDetSaldosAcumuladosDeTodasAsSecoes,
        mostrarQuantidades, 0);

        //Tabela com o titulo para o Saldo Inicial
        Object[][] valoresTbTituloSaldoInicial = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_002", locale)}};
        //Tabela com o titulo para o Movimento do Dia
        Object[][] valoresTbTituloMovtoDia = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_003", locale)}};
        //Tabela com o titulo da tabela de Coleta de Valores
        Object[][] valoresTbTituloColetaValores = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_004", locale)}};
        //Tabela com o titulo de Saldo Final
        Object[][] valoresTbTituloSaldoFinal = {{MensagensConsultas.getDescricao("REL_PREST_CONTAS_005", locale)}};

        //Cria o objeto Report
        CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->Criando o XStyleSheet",3);
        // Loaded from the XML template selected by entry 16 of NOMES_ARQUIVOS.
        XStyleSheet report = null;

        // Template directory taken from the server configuration.
        String templatePath = ((ConfSpServers)getConfiguracao()).getDiretorioTemplate();
        // The stream opened on the template file.
        InputStream input;

        //Ler o Template
        try{
          //pega o nome do arquivo contendo o template referente
          String nomeArquivo = (String)ConstantesConsultas.NOMES_ARQUIVOS.get(new Integer(16));

          // Logs the full path of the template being read.
          CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->template="+templatePath+File.separator+nomeArquivo+".xml",3);

          // The path is the template directory, the file separator, the template name and ".xml".
          input = new FileInputStream(templatePath + File.separator + nomeArquivo + ".xml");
          // Parses the template into the style sheet that receives the data below.
          report = (XStyleSheet)Builder.getBuilder(1, input).read(null);
        }catch (FileNotFoundException e)
          {
            // Logs the missing-template error.
            CSIDebug.println(e,3);
            // A missing template becomes CONS33 with its own message.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","", "", e),"CONS33","","Não foi possível localizar o arquivo de template.");
         }catch (IOException e2)
         {
            // Logs the template access error.
            CSIDebug.println(e2,3);
            // Other read errors also become CONS33, with a different message.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS02","", "", e2),"CONS33","","Erro no acesso ao arquivo de template.");
         }

         // Any failure while filling the template is reported as CONS33 with the original
         // exception attached.
         try
         {
             // Logs the start of filling the template elements.
             CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->Setando os elementos do XStyleSheet",3);
             //Preenche o label do periodo
             report.setElement("lbPeriodo", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
             //Preenche com a data inicial do periodo
             report.setElement("dataInicial", paramInter.dataToString(dataInicial));
          //Preenche o label A (utilizado para informar o periodo inclusive)
             report.setElement("lbA", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
             //Preenche com a data final do periodo
             report.setElement("dataFinal", paramInter.dataToString(dataFinal));
             //Preenche com a Data e Hora atual
             report.setElement("dataHora", paramInter.dataToString(new Data()) + " - " + paramInter.horaToString(new Hora()));
             //Preenche o label que indica a parte anterior a pagina atual
             report.setElement("lbPag", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
             // "{P}" and "{N}" are page placeholders filled in by the report engine at render
             // time, giving "page P of N".
             report.setElement("paginaAtual", "{P}");
             //Preenche o label que indica a parte anterior ao total de paginas
             report.setElement("lbDe", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
             //Usado no rodape para indicacao do total de paginas
             report.setElement("totalPaginas", "{N}");
             //Preenche o titulo da consulta
             report.setElement("titulo", MensagensConsultas.getDescricao("REL_PREST_CONTAS_001", locale));

             //Preenche o aviso para Dia nao fechado
             report.setElement("avisoDiaNaoFechado", lbAvisoDiaNaoFechado);

             // Label shown before the list of store codes.
             report.setElement("lbLojas", MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));

             //Coloca as informacoes da Loja
             report.setElement("lojas", strCodigoLojas);

             //Preenche as tabelas com os Titulos dos seus respectivos blocos de informacoes
             report.setElement("tblTituloSaldoInicial", valoresTbTituloSaldoInicial);
             // Table elements are filled by name, so the names must match the template.
             report.setElement("tblSaldoInicial", valoresSaldoInicial);
             // Title table for the day's movement.
             report.setElement("tblTituloMovimentoDia", valoresTbTituloMovtoDia);
             // Rows of the day's movement.
             report.setElement("tblMovimentoDia", valoresMovimentoDia);
             // Title table for the value output.
             report.setElement("tblTituloColetaValores", valoresTbTituloColetaValores);
             // Output rows, including any summary lines added above.
             report.setElement("tblColetaValores", valoresMovRecebidoDia);
             // Title table for the final balance.
             report.setElement("tblTituloSaldoFinal", valoresTbTituloSaldoFinal);
             // Rows of the final balance.
             report.setElement("tblSaldoFinal", valoresSaldoFinal);

             // Reused to hold each title table while it is moved.
             TableLens clone = null;

            //Referente ao Saldo Inicial
            //___________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloSaldoInicial");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Element 4 is removed and the table re-added at the end. Repeating this per table
             // rebuilds the body in order: title, then data, for each section. The sequence
             // depends on the template's element layout.
             report.addTable(clone);

             //Pega a tabela de saldo inicial
             TableLens tblSaldoInicial = report.getTable("tblSaldoInicial");
             //Pega o attribute da tabela de saldo inicial
             AttributeTableLens attr = new AttributeTableLens(tblSaldoInicial);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50.
             attr.setColWidth(1, 50);
             //largura da coluna setada em 90.
             attr.setColWidth(2, 90);

             //Cinza claro (228, 228, 228)
             Color lightLightGray = new Color(228, 228, 228);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblSaldoInicial.getRowCount() - 1 ; i ++)
              {
                // The last row is the total and is never shaded; rows 0, 2, 4 and so on get the
                // light gray.
                if (i % 2 == 0)
                    attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);

             //Referente ao Movimento do Dia
             //______________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloMovimentoDia");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Same move-to-end step, for the day's movement title.
             report.addTable(clone);

             //Pega a tabela de movimento do dia
             TableLens tblMovtoDia = report.getTable("tblMovimentoDia");
             //Pega o attribute da tabela de movimento do dia
             attr = new AttributeTableLens(tblMovtoDia);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50
             attr.setColWidth(1,50);
             //largura da coluna setada em 90
             attr.setColWidth(2, 90);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblMovtoDia.getRowCount() - 1 ; i ++)
              {
                // The total row is left unshaded here as well.
                if (i % 2 == 0)
                  attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);

             //Referente a Coleta de Valores
             //______________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloColetaValores");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Same move-to-end step, for the value output title.
             report.addTable(clone);

             //Pega a tabela da coleta
             TableLens tblColValores = report.getTable("tblColetaValores");
             //Pega o attribute da tabela da coleta
             attr = new AttributeTableLens(tblColValores);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50
             attr.setColWidth(1,50);
             //largura da coluna setada em 90
             attr.setColWidth(2, 90);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblColValores.getRowCount() - 1 ; i ++)
              {
                // The total row is left unshaded here as well.
                if (i % 2 == 0)
                    attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);

             //Referente ao Saldo Final
             //_________________________

             //Obtem a tabela de titulo
             clone = report.getTable("tblTituloSaldoFinal");
             //Remove o elemento de indice 4 e readiciona a tabela
             report.removeElement(4);
             // Same move-to-end step, for the final balance title.
             report.addTable(clone);

             //Pega a tabela de saldo final
             TableLens tblSaldoFinal = report.getTable("tblSaldoFinal");
             //Pega o attribute da tabela de saldo final
             attr = new AttributeTableLens(tblSaldoFinal);

             //Define o alinhamento da coluna 1
             attr.setColAlignment(1, 4);
             //Define o alinhamento da coluna 2
             attr.setColAlignment(2, 4);
             //largura da coluna setada em 50
             attr.setColWidth(1,50);
             //largura da coluna setada em 90
             attr.setColWidth(2, 90);

           //Pinta de cinza as linhas de indice par, exceto a ultima
              for (int i=0 ; i < tblSaldoFinal.getRowCount() - 1 ; i ++)
              {
                // The total row is left unshaded here as well.
                if (i % 2 == 0)
                    attr.setRowBackground(i, lightLightGray);
              }

              //Remove o objeto de indice 4 no Buffer do objeto report
              report.removeElement(4);
              //Coloca a tabela contendo o attributo
              report.addTable(attr);


              // Marks the end of report generation in the log.
              CSIDebug.println("SpGeradorConsultaR->geraConsultaPrestacaoContas->FIM");

              // The returned style sheet has all four sections styled and in order.
              return report;

        } catch(Exception e2)
          {
             // Logs any error raised while filling or styling the report.
             CSIDebug.println(e2);
             // Wraps the error as CONS33, keeping the original as its cause.
             throw new ExcecaoNaoLocal(new ExcecaoLocal("","", "", e2),"CONS33");
          }
    }

	/**
	 * Folds the cancellation rows into the payment rows that share a key, made from columns 2, 3
	 * and 4. Column 5 holds the CSIBigDecimal amount. Both lists are changed in place:
	 * detSaldosTEF gains rows, and detSaldosCancTEF loses the cancellation rows that were matched.
	 */
	private void mergeFormaTEFFormaCancelamentoTEF(List detSaldosTEF, List detSaldosCancTEF, String lbCancelamento, boolean addAll)
	throws ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [INICIO]");
		HashMap detalhesTEF_Hash = new HashMap();

		Iterator itDetSaldosTEF = detSaldosTEF.iterator();
		while (itDetSaldosTEF.hasNext())
		{
			QueryLineLigth linha = (QueryLineLigth) itDetSaldosTEF.next();

			// If two payment rows share a key, the later one replaces the earlier in the map, so
			// only that later row receives the cancelled amounts.
			String key = linha.getElemento(2) + "_" + linha.getElemento(3) + "_" + linha.getElemento(4);
			detalhesTEF_Hash.put(key, linha);
		}

		// Primeiro somo os cancelamentos que possuirem a mesma forma e
		// o plano dos pagamentos.
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [restaurando valores cancelados]");

		ArrayList detalhesCancMarcados = new ArrayList();
		Iterator itDetSaldosCancTEF = detSaldosCancTEF.iterator();
		while (itDetSaldosCancTEF.hasNext())
		{
			QueryLineLigth linhaCancTEF = (QueryLineLigth) itDetSaldosCancTEF.next();

			String keyCancTEF = linhaCancTEF.getElemento(2) + "_" + linhaCancTEF.getElemento(3) + "_" + linhaCancTEF.getElemento(4);
			// Adds the cancellation amount to the payment amount. For example, a payment of 100
			// and a cancellation of 30 give 130 here. Step two then appends a cancellation row of
			// -30, so the pair still sums to 100.
			if (detalhesTEF_Hash.containsKey(keyCancTEF))
			{
				QueryLineLigth linhaTEF = (QueryLineLigth) detalhesTEF_Hash.get(keyCancTEF);
				CSIBigDecimal novoValor = (CSIBigDecimal) linhaTEF.getElemento(5);
				novoValor = novoValor.add((CSIBigDecimal) linhaCancTEF.getElemento(5));
				linhaTEF.setElemento(5, novoValor);

				// Marco a linha para poder remover depois.
				detalhesCancMarcados.add(linhaCancTEF);
			}
			else
			{
				// With addAll false, a cancellation whose key has no payment row is left untouched
				// in detSaldosCancTEF and is never marked.
				if (addAll)
				{
					QueryLineLigth linhaNova = new QueryLineLigth();
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(0));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(1));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(2));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(3));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(4));
					linhaNova.adicionaColuna(linhaCancTEF.getElemento(5));
					// Registering the new row under its key means later cancellations with the
					// same key are summed into it and not copied again.
					detSaldosTEF.add(linhaNova);

					// Adiciono a linha nova na lista de marcados.
					detalhesCancMarcados.add(linhaNova);
					detalhesTEF_Hash.put(keyCancTEF, linhaNova);
				}
			}
		}

		// Agora agrupo os cancelamentos marcados de mesma forma e plano,
		// criando uma linha de cancelamento para cada grupo.
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [agrupando cancelamentos de mesmo plano]");

		// Step two: one cancellation row per key, with column 4 replaced by lbCancelamento. It is
		// keyed on the marked row's original columns 2, 3 and 4, so distinct forms and plans stay
		// separate.
		HashMap detalhesCancTEF_Hash = new HashMap();

		for (int i=0; i<detalhesCancMarcados.size(); i++)
		{
			QueryLineLigth linhaCancMarc = (QueryLineLigth) detalhesCancMarcados.get(i);

			String key = linhaCancMarc.getElemento(2) + "_" + linhaCancMarc.getElemento(3) + "_" + linhaCancMarc.getElemento(4);

			if (!detalhesCancTEF_Hash.containsKey(key))
			{
				QueryLineLigth linhaNova = new QueryLineLigth();
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(0));
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(1));
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(2));
				linhaNova.adicionaColuna(linhaCancMarc.getElemento(3));
				linhaNova.adicionaColuna(lbCancelamento);
				// The first marked row of a key seeds the group with its negated amount. Later
				// marked rows of the same key are added to that sum as they are, without being
				// negated.
				linhaNova.adicionaColuna( ((CSIBigDecimal) linhaCancMarc.getElemento(5)).negative());
				detSaldosTEF.add(linhaNova);

				detalhesCancTEF_Hash.put(key, linhaNova);
			}
			else
			{
				QueryLineLigth linha = (QueryLineLigth) detalhesCancTEF_Hash.get(key);
				CSIBigDecimal tmp = (CSIBigDecimal) linha.getElemento(5);
				tmp = tmp.add((CSIBigDecimal) linhaCancMarc.getElemento(5));
				linha.setElemento(5, tmp);
			}

			// Removes only the first cancellation row that matches the key, one removal per marked
			// row. Rows created under addAll have a key equal to an original cancellation row, so
			// those originals are removed too.
			for (int j=0; j<detSaldosCancTEF.size(); j++)
			{
				QueryLineLigth linhaDosCancelamentos = (QueryLineLigth) detSaldosCancTEF.get(j);

				String keyDaLinha = linhaDosCancelamentos.getElemento(2) + "_" +
				                    linhaDosCancelamentos.getElemento(3) + "_" + 
                                    linhaDosCancelamentos.getElemento(4);
				if (key.equals(keyDaLinha))
				{
					detSaldosCancTEF.remove(j);
					break;
				}
			}
		}
		CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaCancelamentoTEF() [FIM]");

	}

	/**
	 * Converts each offline group into payment detail rows labelled lbOffline.
	 * listaDetSaldosTEFOffline is consumed and is empty on return. Each inner list must have at
	 * least one row, since its first row supplies the form code for the whole group.
	 */
	private void mergeFormaTEFFormaOffline(List listaDetSaldosTEF,
	                                       List listaDetSaldosTEFOffline, Map qtdes,
	                                       Map relations, String lbOffline)
    throws ExcecaoNaoLocal
    {
	    CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [INICIO]");
	    while (!listaDetSaldosTEFOffline.isEmpty())
	    {
	        List detSaldosTEFOffline = (List) listaDetSaldosTEFOffline.remove(0);
	        String codForma = (String) ((QueryLineLigth) detSaldosTEFOffline.get(0)).getElemento(0);
	        // If codForma has no entry in relations, detForma is null. It then appears in the row
	        // and in the new qtdes key as "null".
	        String detForma = (String) relations.get(codForma);

	        Iterator itDetsOffline = detSaldosTEFOffline.iterator();
	        while (itDetsOffline.hasNext())
	        {
	            QueryLineLigth linhaTEFOffline = (QueryLineLigth) itDetsOffline.next();

	            QueryLineLigth linhaDetalhamentoOffline = new QueryLineLigth();
	            linhaDetalhamentoOffline.adicionaColuna(codForma);
	            linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline.getElemento(1));
	            linhaDetalhamentoOffline.adicionaColuna(detForma);
	            linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline.getElemento(3));
	            linhaDetalhamentoOffline.adicionaColuna(lbOffline);
	            linhaDetalhamentoOffline.adicionaColuna(linhaTEFOffline.getElemento(5));

	            // Transfiro a quantidade de pagamentos para a chave da linha offline.
	            String keyQtde = linhaTEFOffline.getElemento(0) + "_" + linhaTEFOffline.getElemento(2) + "_" +
                                 linhaTEFOffline.getElemento(3) + "_" + linhaTEFOffline.getElemento(4);
	            if (qtdes.get(keyQtde) != null)
	            {
	                String keyQtdeOffline = linhaTEFOffline.getElemento(0) + "_" + detForma + "_" +
                                            linhaTEFOffline.getElemento(3) + "_" + lbOffline;
	                // When two source rows map to the same offline key, the later quantity
	                // overwrites the earlier one and is not summed.
	                qtdes.put(keyQtdeOffline, qtdes.get(keyQtde));
	                qtdes.remove(keyQtde);
	            }

	            listaDetSaldosTEF.add(linhaDetalhamentoOffline);
	        }
	    }
	    CSIDebug.println("SpGeradorConsultaR.mergeFormaTEFFormaOffline() [FIM]");
	    
    }

	/*
	 * Verifica se todas as lojas informadas fecharam os dias do período.
	 * Retorna false se houver alguma transação de fechamento aberta ou com
	 * problema.
	 */
	private boolean verificaFechamentoLojas(Data dataInicial, Data dataFinal, String[] codLojas) throws ExcecaoErroCAD {
		// The lookup reports "nothing found" through ExcecaoObjetoInexistente. A normal return
		// therefore means at least one matching transaction exists, and the days are not closed.
		boolean diasFechados = true;
		CSIDebug.println("SpGeradorConsultaR::verificaFechamentoLoja->INICIO");
		try {
			// se houver alguma transação de fechamento aberta, os dias não
			// estão fechados
			FabricaDALEP.getCadastroTransacoes().buscaTransacoesLogFechamento(codLojas, dataInicial, dataFinal,
					"Aberto");
			diasFechados = false;
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada com TransLogFechamento.STATUS_ABERTO");
		}

		// The "Problema" status is checked only when no "Aberto" transaction was found. One hit is
		// enough to return false.
		if (diasFechados) {
			try {
				FabricaDALEP.getCadastroTransacoes().buscaTransacoesLogFechamento(codLojas, dataInicial, dataFinal,
						"Problema");
				diasFechados = false;
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println("SpBuscaDadosGerais::buscaSituacaoFechamentoLojas ->Não achou nada com TransLogFechamento.STATUS_PROBLEMA");
			}
		}

		return diasFechados;
	}

	/**
	 * Returns an empty Consulta and uses neither argument.
	 */
	public Consulta geraDemonstrativoGeralVendas_BKP(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		// inicializo a consulta
		Consulta retorno = new Consulta();
		return retorno;
	}

	/* ========================================================================================
	 * Métodos para obter algumas características do mês como o numero de dias
	 * ========================================================================================
	 */

	// Retorna o número de dias do mês da data informada.
	private int getNumeroDiasUteis(Data data) throws ExcecaoNaoLocal
	{
			// Returns the number of calendar days in the month, not the number of working days. A
			// month outside 1 to 12 keeps the default of 31. February gives 29 when Data.eBissexto
			// reports the year as leap, for example 2024, and 28 otherwise.
			int numeroDiasUteisMes = 31;

			try
			{
				// verificando meses de 31 dias
				if (data.getMes() == 1 || data.getMes() == 3 || data.getMes() == 5 || data.getMes() == 7 || data.getMes() == 8
						|| data.getMes() == 10 || data.getMes() == 12) {
					numeroDiasUteisMes = 31;
				} else if (data.getMes() == 4 || data.getMes() == 6 || data.getMes() == 9 || data.getMes() == 11) {
					numeroDiasUteisMes = 30;
				} else if (data.getMes() == 2 && Data.eBissexto(data.getAno())) {
					numeroDiasUteisMes = 29;
				} else if (data.getMes() == 2 && !(Data.eBissexto(data.getAno()))) {
					numeroDiasUteisMes = 28;
				}

				return numeroDiasUteisMes;
			} catch (ExcecaoAnoInvalido e) {
				// Only the leap year check can throw ExcecaoAnoInvalido, and it is rethrown under
				// code CONS14.
				throw new ExcecaoNaoLocal(e, "CONS14");
			}
	}

	/**
	 * Função: preenche a linha de cabeçalho do demonstrativo geral de vendas.
	 * 
	 * Parâmetros de entrada: mercadológicos iniciais e finais, localidade e
	 * nivel de quebra.
	 * 
	 * Valor de retorno: linha para montagem da quebra.
	 */
	private LinhaConsulta preencheLinha6DGC(String mercInicio, String mercFim,
			Locale locale, int nivelQuebra) throws ExcecaoNaoLocal {
		try {
			LinhaConsulta linhaCabPagina6 = new LinhaConsulta();

			// nenhum mercadológico informado
			if (mercInicio.trim().equals("") && mercFim.trim().equals("")) {
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003", locale));
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_027", locale));
				linhaCabPagina6.incluiElemento("");
				linhaCabPagina6.incluiElemento("");

			}

			// somente o mercadológico inicial informado
			if (!mercInicio.trim().equals("") && mercFim.trim().equals("")) {
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003", locale));
				linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_028", locale));
				try {
					// The code is concatenated directly with its description, with no separator.
					// If the description lookup finds nothing, the bare code is shown.
					linhaCabPagina6.incluiElemento(new StringBuffer().append(
							mercInicio).append(
							getDescricaoMercadologico(mercInicio)).toString());
				} catch (ExcecaoObjetoInexistente e) {
					linhaCabPagina6.incluiElemento(mercInicio);
				}
				linhaCabPagina6.incluiElemento("");
			}

			if (!mercInicio.trim().equals("") && !mercFim.trim().equals("")) {

				// The comparison is exact, so codes that differ only by surrounding spaces are
				// treated as a range.
				if (mercInicio.equals(mercFim)) {
					// um único mercadológico
					linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_029", locale));

					try {
						linhaCabPagina6.incluiElemento(new StringBuffer().append(
								mercInicio).append(
								getDescricaoMercadologico(mercInicio)).toString());
					} catch (ExcecaoObjetoInexistente e) {
						linhaCabPagina6.incluiElemento(mercInicio);
					}
					linhaCabPagina6.incluiElemento("");
					linhaCabPagina6.incluiElemento("");

				} else {
					// faixa de mercadológicos: de..
					linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_003", locale));
					try {
						linhaCabPagina6.incluiElemento(new StringBuffer().append(
								mercInicio).append(
								getDescricaoMercadologico(mercInicio)).toString());
					} catch (ExcecaoObjetoInexistente e) {
						linhaCabPagina6.incluiElemento(mercInicio);
					}
					linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_004", locale)); // até..
					try {
						linhaCabPagina6.incluiElemento(new StringBuffer().append(
								mercFim).append(
								getDescricaoMercadologico(mercFim)).toString());
					} catch (ExcecaoObjetoInexistente e) {
						linhaCabPagina6.incluiElemento(mercFim);
					}
				}
			}

			linhaCabPagina6.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_005", locale));
			linhaCabPagina6.incluiElemento(String.valueOf(nivelQuebra));
			return linhaCabPagina6;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");
		} catch (ExcecaoErroCAD e) {
			// ExcecaoErroCAD is wrapped first in ExcecaoLocal (EX19) and then in ExcecaoNaoLocal,
			// so callers only see ExcecaoNaoLocal with CONS14.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),
					"CONS14");
		}
	}

	/**
	 * Função: preenche a primeira linha de cabeçalho do corpo da consulta.
	 * 
	 * Parâmetros de entrada: parâmetros da consulta e data final do período
	 * informado como filtro.
	 * 
	 * Valor de retorno: linha para montagem da quebra.
	 */
	private LinhaConsulta preencheLinhaCabCorpoConsulta1(
			ParametrosConsultas parametros,
			ParametrosInternacionalizacao paramsInt, Data dataFim, Locale locale)
			throws ExcecaoNaoLocal {
		// This row has 19 cells, the same count as the row from preencheLinhaCabCorpoConsulta2, so
		// the titles line up with those columns. The end date goes in cell 3, the month in cell 9
		// and the label 008 in cell 15. Adding or removing a blank shifts every title after it.
		LinhaConsulta linhaCabCorpoConsulta1 = new LinhaConsulta();

		try {
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");

			// data final do período
			linhaCabCorpoConsulta1.incluiElemento(new StringBuffer().append(
					MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_006",
							locale)).append(" ").append(
					paramsInt.dataToString(dataFim)).toString());

			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");

			// mês final do período; sem descrição, usa o número do mês
			try {
				linhaCabCorpoConsulta1.incluiElemento(new StringBuffer().append(
						MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",
								locale)).append(" ").append(
						MesesAno.getDescricao(String.valueOf(parametros
								.getPeriodo().getFim().getMes()), locale))
						.toString());
			} catch (ExcecaoObjetoInexistente e) {
				linhaCabCorpoConsulta1.incluiElemento(new StringBuffer().append(
						MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_007",
								locale)).append(" ").append(
						String.valueOf(parametros.getPeriodo().getFim().getMes()))
						.toString());

			}

			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_008", locale));
			
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
			linhaCabCorpoConsulta1.incluiElemento("");
	        return linhaCabCorpoConsulta1;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");
		}
	}

	/**
	 * Método: preencheLinhaCabCorpoConsulta2 Função: preenche a segunda linha
	 * de cabeçalho do corpo da consulta.
	 * 
	 * Valor de retorno: linha para montagem da quebra.
	 */
	private LinhaConsulta preencheLinhaCabCorpoConsulta2(Locale locale)
			throws ExcecaoNaoLocal {
		// 19 column titles, matching the 19 cells of preencheLinhaCabCorpoConsulta1. The titles
		// CLIENTES, ITENS and 010 to 013 appear twice, once per block of figures.
		LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();

		try {
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_009", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_025", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_CLIENTES", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_ITENS", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_010", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_011", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_012", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_013", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_CLIENTES", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_ITENS", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_010", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_011", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_012", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_013", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_018", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_019", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_020", locale));
			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_021", locale));

			linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas
					.getDescricao("REL_DEMONST_GERAL_VENDAS_022", locale));

			return linhaCabCorpoConsulta2;
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");

		}
	}

    /**
     * Builds the page header lines for the ABC report of product sales, followed by the column
     * title line. Store names are joined with ", ", so {"A", "B"} becomes "A, B", and an empty
     * array gives an empty cell.
     */
    private void geraABCVendasProdutosCriaCabecalho(ParametrosConsultas parametros, SessaoComponente sessao,
                                                    String[] nomeLoja, String[] nomeFantasiaLoja, Consulta retorno,
                                                    String codIni, String codFim, String descMercIni,
                                                    String descMercFim) throws ExcecaoNaoLocal {
        ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
        //obtem o Locale para poder simplificar a utilizacao de mensagens.getDescricao
        Locale locale = paramInt.getLocale();

        // Cria um objeto temporário para montar as linhas
        LinhaConsulta tempLinha;

        try {
            // Nome da consulta e data
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));

            String nomesLojasCab = "";
            String sep = "";

            // The separator starts empty and is set after the first name, so no leading comma is
            // produced.
            for (int i = 0; i < nomeLoja.length; i++) {
                nomesLojasCab = nomesLojasCab + sep + nomeLoja[i];
                sep = ", ";
            }

            tempLinha.incluiElemento(nomesLojasCab);
            Data objData = new Data();
            String data = paramInt.dataToString(objData);
            String hora = paramInt.horaToString(objData.getHora());
            tempLinha.incluiElemento(data + " - " + hora);
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Empresa e filial
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));

            nomesLojasCab = "";
            sep = "";

            for (int i = 0; i < nomeFantasiaLoja.length; i++) {
                nomesLojasCab = nomesLojasCab + sep + nomeFantasiaLoja[i];
                sep = ", ";
            }

            tempLinha.incluiElemento(nomesLojasCab);

            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Titulo da consulta
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_001", locale));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Periodo
            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007", locale));
            tempLinha.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
            tempLinha.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getFim()));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Mercadologico
            tempLinha = new LinhaConsulta();

            // Equal start and end codes mean one level rather than a range; if both are empty the
            // header reads as covering every level. Either way the line is padded with two empty
            // cells so it has as many cells as the range branch.
            if ((codIni != null && codFim != null) && (codIni.equals(codFim))) {
                // Mercadologico nao eh um intervalo.
                // Pode ser um mercadologico eh especifico ou um geral
                if (codIni != null && !codIni.equals("")) {
                    // O mercadologico eh especifico
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_024", locale));
                    tempLinha.incluiElemento(codIni + " - " + descMercIni);
                } else {
                    // O mercadologico eh geral
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002", locale));
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_027", locale));
                }

                tempLinha.incluiElemento("");
                tempLinha.incluiElemento("");
            } else {
                // Mercadologico eh um intervalo
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002", locale));

                // A non-empty end code means a closed range from codIni to codFim. Otherwise only
                // a start was given, and the line shows the start with an open end plus one empty
                // cell, so both branches still add three cells after the label.
                if (codFim != null && !codFim.equals("")) {
                    // Mercadologico possui um fim e um inicio
                    tempLinha.incluiElemento(codIni + " - " + descMercIni);
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008", locale));
                    tempLinha.incluiElemento(codFim + " - " + descMercFim);
                } else {
                    // Mercadologico possui um inicio e um fim geral
                    tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_028", locale));
                    tempLinha.incluiElemento(codIni + " - " + descMercIni);
                    tempLinha.incluiElemento("");
                }
            }

            // Escreve o nivel de quebra
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_003", locale));
            tempLinha.incluiElemento(Integer.toString(parametros.getNivelQuebra()));
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Classificacao e ordenacao
            String classificacao = new String();

            // Ordering 0 selects one description and every other value selects the other.
            if (parametros.getOrdenacao() == 0) {
                classificacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_013", locale);
            } else {
                classificacao = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_014", locale);
            }

            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_005", locale));

            // Only classifications 1, 2 and 3 add a cell; any other value leaves this line without
            // the classification cell, so the later cells move one position left.
            switch (parametros.getClassificacao()) {
            case 1:
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_019", locale) +
                                         " / " + classificacao);

                break;

            case 2:
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_020", locale) +
                                         " / " + classificacao);

                break;

            case 3:
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013", locale) +
                                         " / " + classificacao);

                break;
            }

            // Verifica se foi informado top x ou percentagem de vendas
            if (parametros.getPercentual().equals(CSIBigDecimal.getZero())) {
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_006", locale));
                tempLinha.incluiElemento(Integer.toString(parametros.getQuantidade()));
            } else {
                tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_023", locale));
                tempLinha.incluiElemento(paramInt.numeroToString(parametros.getPercentual()) + "%");
            }

            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            tempLinha = new LinhaConsulta();
            tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
            tempLinha.incluiElemento(sessao.getUsuario().getNome());

            // A trailing empty cell keeps the user line the same width as the other header lines.
            tempLinha.incluiElemento("");
            retorno.incluiLinhaCabecalhoPagina(tempLinha);

            // Cabecalho dos campos do relatorio abaixo dos parametros de impressao
            LinhaConsulta linhaCabConsulta = new LinhaConsulta();
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_007", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_008", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_009", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_010", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_011", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_012", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_013", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_014", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_015", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_016", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_017", locale));
            linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_018", locale));
            retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
        } catch (ExcecaoStringInvalido e) {
            // Message lookup failures are rethrown as ExcecaoNaoLocal, so callers only have to
            // handle that one exception type.
            throw new ExcecaoNaoLocal(e);
        }
    }

    /**
    * Cria rodapé da consulta ABC de vendas por produtos
    * 
    * @param parametros
    * @param sessao
    * @param retorno
    * @param vendasLojas
    * @param quantidadeLojas
    * @param custoLojas
    * @param impostoLojas
    * @return CSIBigDecimal somatório do valor das vendas
    * @throws ExcecaoNaoLocal
    */
   private CSIBigDecimal geraABCVendasProdutosCriaRodape(ParametrosConsultas parametros, SessaoComponente sessao,
                                                         Consulta retorno, CSIBigDecimal vendasLojas,
                                                         CSIBigDecimal quantidadeLojas, CSIBigDecimal custoLojas,
                                                         CSIBigDecimal impostoLojas) throws ExcecaoNaoLocal {
       ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();

       //obtem o Locale para poder simplificar a utilizacao de mensagens.getDescricao
       Locale locale = paramInt.getLocale();
       String[] lojas = null;

       // Cria um objeto temporário para montar as linhas
       LinhaConsulta tempLinha = new LinhaConsulta();

       try {
           lojas = parametros.getLojas();

           // The caption depends only on how many stores were requested: one store gets the
           // single-store label and anything else gets the multi-store label. getLojas must not
           // return null here.
           if (lojas.length == 1) {
               // Uma unica loja
               tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005", locale));
           } else {
               // Varias lojas
               tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_022", locale));
           }

           tempLinha.incluiElemento(paramInt.numeroToString(quantidadeLojas));
           tempLinha.incluiElemento(paramInt.numeroToString(vendasLojas));
           tempLinha.incluiElemento(paramInt.numeroToString(custoLojas));

           // Profitability and margin are computed from the already summed totals of all stores,
           // not averaged per store.
           tempLinha.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaRentabilidade(vendasLojas, custoLojas, impostoLojas)));
           tempLinha.incluiElemento(paramInt.numeroToString(CalculadorDeLucro.calculaMargem(vendasLojas, custoLojas, impostoLojas)));

       } catch (ExcecaoStringInvalido e) {
           throw new ExcecaoNaoLocal(e);
       }

       retorno.incluiLinhaRodapeConsulta(tempLinha);

       // The sales total is returned unchanged so the caller can reuse it after the footer has
       // been written.
       return vendasLojas;
   }

    // inicio Consulta Produtos com Precos Alterados
    /**
    * Cria consulta referente aos  produtos com Precos Alterados
    *
    * @param parametros
    * @param sessao
    *
    * @return Consulta com os produtos cujos precos foram alterados
    *
    */
   public Consulta geraConsultaProdPrecosAlterados(ParametrosConsultas parametros, SessaoComponente sessao)
                                            throws ExcecaoNaoLocal {

       CSIDebug.println("SpGeradorConsultaR::geraConsultaProdPrecosAlterados() [INICIO]");

       Consulta retorno = new Consulta();
       LinhaConsulta tempLinhaCorpoConsulta;
       ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();

       // The period and the starting store are checked before anything is built, because the start
       // date and the store code are both needed for the search and for the header.
       if (parametros.getPeriodo() == null) {
           throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12", "", ""), "CONS15");
       }
       if (parametros.getLojaInicio() == null) {
           throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
       }
        

       Data data = parametros.getPeriodo().getInicio();

       String nomeLoja = "";
       String nomeFantasiaLoja = "";
       try {
           // Store names that are null are replaced with empty strings, so the header never
           // receives null. A store code that does not exist fails here, before the header is
           // written.
           Loja lj = getLoja(parametros.getLojaInicio());
           nomeLoja = (lj.getNome() != null) ? lj.getNome() : "";
           nomeFantasiaLoja = (lj.getNomeFantasia() != null) ? lj.getNomeFantasia() : "";

       } catch (ExcecaoObjetoInexistente e) {
           throw new ExcecaoNaoLocal(e);
       }
       CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [cria as primeiras linhas do cabecalho]");
       // cria as primeiras linhas do cabecalho
       String loja = parametros.getLojaInicio();

       try {
           // The header is written into retorno before the search runs, so if the search throws,
           // the partly filled Consulta is thrown away and only the exception reaches the caller.
           geraConsultaProdPrecosAlteradosCabecalho(parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);

           // Body lines are collected in a separate group and copied into retorno only after every
           // query line has been converted, so a failure partway through leaves no partial body.
           GrupoConsulta corpoConsulta = new GrupoConsulta();
           int indice = 0;
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [data] "+data);
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [loja] "+loja);
           ResultQueryLight resQuery = FabricaDALEP.getCadastroProduto().buscaPorPrecoAlterado(data, loja);
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [Buscados] "+resQuery.getQtdeLines());
           for (int i = 0; i < resQuery.getQtdeLines(); i++) {
           
               //obtem uma linha do resultado da consulta.
               QueryLineLigth linhaQuery = resQuery.getLine(i);

               tempLinhaCorpoConsulta = new LinhaConsulta();
               indice = 0;
               // The four leading columns are read as strings in query order, and indice advances
               // once per read, so column 0 of the query lands in column 0 of the line; adding or
               // moving a query column shifts every later read, including the cost cast below.
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[0]
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[1]
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[2]
               tempLinhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(indice++)); //Elementos[3]
                
               // The fifth query column must be a CSIBigDecimal or null; any other type fails this
               // cast with ClassCastException, which the generic catch below turns into CONS34.
               CSIBigDecimal valCusto = (CSIBigDecimal)linhaQuery.getElemento(indice++);
               String valCustoStr  = "";
               // A null cost yields an empty cell rather than an exception, so products without a
               // cost still appear in the listing.
               valCustoStr  = (valCusto == null) ?"" : paramInt.numeroToString((valCusto));
               tempLinhaCorpoConsulta.incluiElemento(valCustoStr); //Elementos[4]
            
               // Columns 5 to 8 are filled with fixed placeholders so each body line keeps nine
               // cells, matching the nine column titles written by
               // geraConsultaProdPrecosAlteradosCabecalho.
               tempLinhaCorpoConsulta.incluiElemento(""); //Elementos[5]
               tempLinhaCorpoConsulta.incluiElemento("(__)"); //Elementos[6]
               tempLinhaCorpoConsulta.incluiElemento("(__)"); //Elementos[7]
               tempLinhaCorpoConsulta.incluiElemento("(__)"); //Elementos[8]
               
               corpoConsulta.incluiElementoCorpo(tempLinhaCorpoConsulta);
           }
           
           CSIDebug.println("SpGeradorConsultaR::grupoCorpoConsulta.getNumeroElementosCorpo(): "+corpoConsulta.getNumeroElementosCorpo());
           for (int i = 0; i < corpoConsulta.getNumeroElementosCorpo(); i++) {
              retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
          }
       
       } catch (ArithmeticException e) {
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados() [ArithmeticException Stack Trace]");
           e.printStackTrace();
           throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34", e), "CONS34", "", "");
       } catch (ExcecaoObjetoInexistente e) {
           CSIDebug.println("SpGeradorConsultaR.geraConsultaProdPrecosAlterados()::Nao ha dados para o relatorio");
           e.printStackTrace();
           throw new ExcecaoNaoLocal(e, "CONS19", "", "");
       } catch (Exception e) {
           e.printStackTrace();
           throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34", e), "CONS34", "", "");
       }

       CSIDebug.println("SpGeradorConsultaR.geraABCVendasProdutos() [FIM]");
       return retorno;
   }

   /**
    * Builds the header for the changed prices report. The period line shows only the start date,
    * matching the single date used in the search, and the level line always shows the general
    * level, because this report takes no level filter.
    */
   private void geraConsultaProdPrecosAlteradosCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja,
                                                       String nomeFantasiaLoja, Consulta retorno) throws ExcecaoNaoLocal {
       ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
       
       //obtem o Locale para poder simplificar a utilizacao de mensagens.getDescricao
       Locale locale = paramInt.getLocale();

       // Cria um objeto temporário para montar as linhas
       LinhaConsulta tempLinha;

       try {
           // Nome da consulta e data
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
           tempLinha.incluiElemento(nomeLoja);
           Data objData = new Data();
           String data = paramInt.dataToString(objData);
           String hora = paramInt.horaToString(objData.getHora());
           tempLinha.incluiElemento(data + " - " + hora);
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Empresa e filial
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
           tempLinha.incluiElemento(nomeFantasiaLoja);
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Titulo da consulta
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_001", locale));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Periodo
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
           tempLinha.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Mercadologico
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_002", locale));
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_027", locale));
           retorno.incluiLinhaCabecalhoPagina(tempLinha);
 
           tempLinha = new LinhaConsulta();
           tempLinha.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
           tempLinha.incluiElemento(sessao.getUsuario().getNome());
           tempLinha.incluiElemento("");
           retorno.incluiLinhaCabecalhoPagina(tempLinha);

           // Cabecalho dos campos do relatorio abaixo dos parametros de impressao
           LinhaConsulta linhaCabConsulta = new LinhaConsulta();
           // These nine titles line up with the nine cells of each body line; keep both in step
           // when a column is added or removed.
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_005", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_006", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_007", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_008", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_011", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_012", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_013", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_014", locale));
           linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PRECOS_ALTERADOS_015", locale));

           retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
       } catch (ExcecaoStringInvalido e) {
           throw new ExcecaoNaoLocal(e);
       }
   }
   
    // fim Consulta Produtos com Precos Alterados

    /**
     * Lazy singleton. The check and the assignment are not synchronized, so two threads calling
     * this at the same moment can each build an instance. Only the first call's conf is ever used.
     */
    public static SpGeradorConsultaR getMyInstance(ConfSpServers conf) throws ExcecaoConfiguracaoInvalida, ExcecaoEstadoInvalido 
    {
        if (spGeradorConsultaR == null)
            spGeradorConsultaR = new SpGeradorConsultaR(conf);

        return spGeradorConsultaR;
    }

    /**
     * Builds the salesperson sales report for the selected stores and period. Any failure inside
     * the main block is rethrown as ExcecaoNaoLocal; an ExcecaoNaoLocal raised inside is passed on
     * unchanged, keeping its own code.
     */
    public Consulta geraDemonstrativoVendasVendedor(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal
    {
        CSIDebug.println("\n\nSpGeradorConsultaR::geraDemonstrativoVendasVendedor::INICIO");

        Consulta retorno = new Consulta();


        // Without a store list there is nothing to report, so this fails early with CONS27.
        if (parametros.getLojas() == null)
            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");

        String[] codsLoja = parametros.getLojas();
        String nomesLoja[] = new String[codsLoja.length];
        String nomesFantasiaLoja[] = new String[codsLoja.length];
        String sep = "";

        Loja ljs[] = new Loja[codsLoja.length];
       
        // A missing store ends the lookup quietly. That store and any after it keep null names,
        // and the header prints them as "null". Stores already read keep their names.
        try
        {
            for (int i = 0; i < codsLoja.length; i++)
            {
                ljs[i] = getLoja(codsLoja[i]);
                nomesLoja[i] = (ljs[i].getNome() == null) ? "" : ljs[i].getNome();
                nomesFantasiaLoja[i] = (ljs[i].getNomeFantasia() == null) ? "" : ljs[i].getNomeFantasia();
            }
        }
        catch (ExcecaoObjetoInexistente eoi)
        {
            // loja inexistente: segue sem os nomes restantes
        }

        try
        {
            long t1 = System.currentTimeMillis();


            Data dataInicio = parametros.getPeriodo().getInicio();
            Data dataFim = parametros.getPeriodo().getFim();
            String mercInicio = " ";
            String mercFim = " ";
            int nivelQuebra = parametros.getNivelQuebra();
            int classificacao = parametros.getClassificacao();
            String codVendInic = parametros.getOperadorInicio();
            String codVendFim = parametros.getOperadorFim();
            String relCompleto = parametros.getObservacao();

            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: codVendInic = " + codVendInic);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: codVendFim = " + codVendFim);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: relCompleto = " + relCompleto);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: mercInicio = " + mercInicio);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: mercFim = " + mercFim);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: dataInicio = " + dataInicio.toString());
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor :: dataFim = " + dataFim.toString());

            // mercInicio and mercFim are both fixed to a single space, so this CONS14 check never
            // triggers. The same blanks are sent to the repository query as the merchandise range.
            if (mercInicio.trim().equals("") && !mercFim.trim().equals(""))
                throw new ExcecaoNaoLocal(null, "CONS14");

            CSIBigDecimal devolucao = CSIBigDecimal.getZero();
            CSIBigDecimal lucro = CSIBigDecimal.getZero();
            CSIBigDecimal vendaLiquidaLoja = CSIBigDecimal.getZero();
            CSIBigDecimal margemLoja = CSIBigDecimal.getZero();
            CSIBigDecimal totalVendaLiquidaLoja = CSIBigDecimal.getZero();
            CSIBigDecimal totalPorcentagemTotalLoja = CSIBigDecimal.getCem();



            // One slot per break level, each starting at zero. A negative nivelQuebra makes the
            // array allocation throw, and that is reported as CONS14.
            CSIBigDecimal vendaLiquidaNaDataGrp[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcTotalNaData[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcGrupoNaData[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal totalVendaLiquidaGrp[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcTotalNoMes[] = new CSIBigDecimal[nivelQuebra];
            CSIBigDecimal acumuladoPorcGrupoNoMes[] = new CSIBigDecimal[nivelQuebra];

            for (int i = 0; i < nivelQuebra; i++)
            {
                vendaLiquidaNaDataGrp[i] = CSIBigDecimal.getZero();
                acumuladoPorcTotalNaData[i] = CSIBigDecimal.getZero();
                acumuladoPorcGrupoNaData[i] = CSIBigDecimal.getZero();
                totalVendaLiquidaGrp[i] = CSIBigDecimal.getZero();
                acumuladoPorcTotalNoMes[i] = CSIBigDecimal.getZero();
                acumuladoPorcGrupoNoMes[i] = CSIBigDecimal.getZero();
            }

            // variaveis de montagem do consulta
            String descricaoMerc = "";
            boolean temAcesso = false;




            ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
            Locale locale = paramsInt.getLocale();


            // LINHA DO TIPO: CABECALHO DA PAGINA 1

            LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
            linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019",locale));


            // The first name gets no separator and every later one gets ", ". sep is reset before
            // the second header reuses it.
            for (int i = 0; i < nomesLoja.length; i++)
            {
                linhaCabPagina1.incluiElemento(sep + nomesLoja[i]);
                sep = ", ";
            }

            String dataHoje = paramsInt.dataToString(new Data());
            String hora = paramsInt.horaToString((new Data()).getHora());


            linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);
            

            // LINHA DO TIPO: CABECALHO DA PAGINA 2
            LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020",locale));

            sep = "";
            for (int i = 0; i < nomesFantasiaLoja.length; i++)
            {
                linhaCabPagina2.incluiElemento(sep + nomesFantasiaLoja[i]);
                sep = ", ";
            }

            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004",locale));
            // "{P}" and "{N}" are left in the text as placeholders, which suggests page numbers
            // are filled in when the report is rendered.
            linhaCabPagina2.incluiElemento("{P}");
            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005",locale));
            linhaCabPagina2.incluiElemento("{N}");

            // LINHA DO TIPO: CABECALHO DA PAGINA 3
            LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
            linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_001",locale));

            String periodo = MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_007",locale) + " " + paramsInt.dataToString(dataInicio) + " " + MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_008",locale) + " " + paramsInt.dataToString(dataFim);
            System.out.println("SpGeradorConsultaR.geraDemonstrativoVendasVendedor %% periodo = " + periodo);
            LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
            linhaCabPagina4.incluiElemento(periodo);

            LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
            linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_005",locale) + " " + nivelQuebra);

            LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
            linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_023",locale));
            // Only the codes 5, 4 and 2 have a label. Any other value leaves an empty cell, so the
            // line keeps the same number of elements.
            if (classificacao == 5)
                linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_024",locale));
            else if (classificacao == 4)
                linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025",locale));
            else if (classificacao == 2)
                linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_026",locale));
            else
                linhaCabPagina7.incluiElemento("");

            linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
            linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());

            // Corpo da consulta
            GrupoConsulta corpoConsulta = new GrupoConsulta();

            // Cabecalho do corpo da consulta
            LinhaConsulta linhaCabCorpoConsulta2 = preencheLinhaCabCorpoVV(locale, relCompleto);

            // Rodape do corpo da consulta
            LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();

            // The body header is added before any rows, so it is in place even when the query
            // returns only the totals row.
            corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);


            try
            {
                CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::chama - buscaDemonstrativoGeralVendas("+dataInicio + "," + dataFim + "," + codsLoja.toString() + "," + mercInicio + "," + mercFim + "," + nivelQuebra + "," + classificacao + ")");
                    ResultQueryLight resQuery = resumos.buscaDemonstrativoVendasVendedor(dataInicio, dataFim, codsLoja, mercInicio, mercFim, nivelQuebra, classificacao, codVendInic, codVendFim, relCompleto);
                    // a linha 0 traz os totais da loja, usados no rodape
                    vendaLiquidaLoja = (CSIBigDecimal) resQuery.getLine(0).getElemento(2);
                    margemLoja = (CSIBigDecimal) resQuery.getLine(0).getElemento(3);
                    System.out.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor :: margemLoja = " + margemLoja);
                    devolucao = (CSIBigDecimal) resQuery.getLine(0).getElemento(4);
                    lucro = (CSIBigDecimal) resQuery.getLine(0).getElemento(5);
                    // The total column is net sales minus returns. For example, 1000.00 in sales
                    // with 50.00 in returns gives 950.00.
                    totalVendaLiquidaLoja = vendaLiquidaLoja.subtract(devolucao);
                    // A single store and several stores use different footer labels.
                    if (codsLoja.length == 1)
                        linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_005",locale));
                    else
                        linhaRodapeCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_003",locale));
                    linhaRodapeCorpoConsulta.incluiElemento("");
                    linhaRodapeCorpoConsulta.incluiElemento("");
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(vendaLiquidaLoja));
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(devolucao));
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalVendaLiquidaLoja));
                    // The footer gets the profit and margin columns only when relCompleto is
                    // non-null. The body rows and the body header must follow the same rule, or
                    // the columns shift.
                    if (relCompleto != null) {
                        linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(lucro));
                        linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(margemLoja));
                    }
                    // The store total is always shown as 100 percent in the last footer column.
                    linhaRodapeCorpoConsulta.incluiElemento(paramsInt.numeroToString(totalPorcentagemTotalLoja));
                    corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);

                    // The body rows are read in a different column order from row 0. Columns 3 to
                    // 5 and 7 are always shown. Columns 8 and 6 are shown only for the full
                    // report, and in that order, so they line up under the header from
                    // preencheLinhaCabCorpoVV.
                    for (int i=1; i<resQuery.getQtdeLines(); i++) {
                        QueryLineLigth linhaQuery = resQuery.getLine(i);
                        LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

                        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 0 = " + (String) linhaQuery.getElemento(0) );
                        linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(0));
                        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 1 = " + (String) linhaQuery.getElemento(1));
                        linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(1));
                        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 2 = " + (String) linhaQuery.getElemento(2));
                        descricaoMerc = (String) linhaQuery.getElemento(2);
                        descricaoMerc = (descricaoMerc == null) ? "" : descricaoMerc ;
                        // Descriptions are cut to 35 characters. A null description becomes an
                        // empty cell instead of failing.
                        descricaoMerc = (descricaoMerc.length() > 35) ? descricaoMerc.substring(0,35) : descricaoMerc ;
                        linhaCorpoConsulta.incluiElemento(descricaoMerc);
                        // temAcesso is set to true just before it is tested, so the branch with
                        // empty cells is never taken.
                        temAcesso = true;

                        if (temAcesso) {
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(3)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 3 = " + (CSIBigDecimal)linhaQuery.getElemento(3));
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(4)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 4 = " + (CSIBigDecimal)linhaQuery.getElemento(4));
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(5)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 5 = " + (CSIBigDecimal)linhaQuery.getElemento(5));
                            if (relCompleto != null) {
                                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(8)));
                                CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 8 = " + (CSIBigDecimal)linhaQuery.getElemento(8));
                                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(6)));
                                CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 6 = " + (CSIBigDecimal)linhaQuery.getElemento(6));
                            }
                            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
                            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoGeralVendas Elem 7 = " + (CSIBigDecimal)linhaQuery.getElemento(7));
                        } else {
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
                            linhaCorpoConsulta.incluiElemento("");
	                        linhaCorpoConsulta.incluiElemento("");
	                        linhaCorpoConsulta.incluiElemento("");
	                        linhaCorpoConsulta.incluiElemento("");
                            
                        }
                        corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
                    }

            }
            catch(ExcecaoObjetoInexistente eoi)
            {
                throw new ExcecaoNaoLocal(null, "CONS19");
            }

            // Page header lines are added in display order. There is no linhaCabPagina5.
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
            retorno.incluiElementoCorpoConsulta(corpoConsulta);

            

            long t2 = System.currentTimeMillis();

            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::FIM, tempo: " + (t2-t1));

        }
        catch(ArithmeticException e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS14", e), "CONS14", "", "");
        }
        catch(ExcecaoErroCAD e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS14");
        }
        catch(ExcecaoLocal e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e, "CONS14");
        }
        catch(ExcecaoNaoLocal enl)
        {
            enl.printStackTrace();
            throw enl;
        }
        catch(Throwable e)
        {
            CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::ERRO: " + e.getMessage());
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS14");
        }
        CSIDebug.println("SpGeradorConsultaR::geraDemonstrativoVendasVendedor::FIN \n\n");


        return retorno;

    }

    	/**
     * Contrato:<br>
     * <b>Pré-condição: </b><br>
     * <ul>
     * <li>Parametros não nulo.</li>
     * </ul>
     * <b>Pós-condição: </b><br>
     * <ul>
     * <li>Retornara as linhas do cadastro ECF.</li>
     * </ul>
     * @param parametros informacoes para consulta
     * @return consulta Lista de itens de acordo com o período especificado
     */
public Consulta geraCadastroECF(ParametrosConsultas parametros, SessaoComponente sessao)
throws
ExcecaoErroCAD,
ExcecaoNaoLocal{

  CSIDebug.println("\n\nSpGeradorConsultaR::geraCadastroECF::INICIO");
    Consulta retorno = new Consulta();

    if (parametros.getPeriodo() == null)
    {
        throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12", "", ""), "CONS15");
    }
    if (parametros.getLojas() == null)
    {
        throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
    }

    Periodo periodo = parametros.getPeriodo();
    String[] codLoja = parametros.getLojas();

    String status = "";

    try
    {
    	// The cupom filter must not be null, since equalsIgnoreCase is called on it directly. Any
    	// value other than NA, EL or LU leaves status empty, and the header then shows the label
    	// with nothing after it, while the raw value is still passed to buscaCadastroECF
    	// unchanged.
    	if(parametros.getCupom().equalsIgnoreCase("NA")){
    		status = "Não autorizado";
    	}else if(parametros.getCupom().equalsIgnoreCase("EL")){
    		status = "Em lacração"; 
    	}else if(parametros.getCupom().equalsIgnoreCase("LU")){
    		status = "Liberado para uso"; 
    	}

        GrupoConsulta corpoConsulta = new GrupoConsulta();

        // Busca em lote os nomes das lojas
        CSIDebug.println("SpGeradorConsultaR.geraCadastroECF() -> Antes do GRUPOS DE LOJAS");
		// Both name arrays are indexed like codsLojas, so position i of codLoja, nomeLoja and
		// nomeFantasiaLoja always refers to the same store; the break row below reads them by that
		// shared index.
		String[] codsLojas = parametros.getLojas();
		String[] nomeLoja = new String[codsLojas.length];
		String[] nomeFantasiaLoja = new String[codsLojas.length];

	        // This check runs after codsLojas.length has already been read to size the name
	        // arrays, so it only catches the empty case; a null array was already rejected with
	        // the same CONS27 code before the try.
	        if ( codsLojas == null || codsLojas.length == 0 ){
	            throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
	        } else {
	    		try {
			            for ( int i = 0; i < codsLojas.length; i++ ){
			            	Loja lj = getLoja(codsLojas[i]);
			            	nomeLoja[i] = lj.getNome()!=null?lj.getNome():"";
			            	nomeFantasiaLoja[i] = lj.getNomeFantasia()!=null?lj.getNomeFantasia():"";
			            }
	    		} catch (ExcecaoObjetoInexistente x) {
	    			// A store code with no registered store aborts the whole report instead of
	    			// printing a blank name.
	    			throw new ExcecaoNaoLocal(x);
	    		}
	        }
	        CSIDebug.println("SpGeradorConsultaR.geraCadastroECF() -> Depois do GRUPOS DE LOJAS");

        // The reported time covers only the part after the store names are loaded, not the name
        // lookups themselves.
        long t1 = System.currentTimeMillis();

        Data dataInicio = parametros.getPeriodo().getInicio();
        Data dataFim = parametros.getPeriodo().getFim();

        ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();

        Locale locale = paramsInt.getLocale();

        LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
        linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
        linhaCabPagina1.incluiElemento("Empresa");
        String dataHoje = paramsInt.dataToString(new Data());
        String hora = paramsInt.horaToString(new Data().getHora());
        linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

        LinhaConsulta linhaCabPagina2 = new LinhaConsulta();

        linhaCabPagina2.incluiElemento("Empresa Exemplo");
        linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));


        LinhaConsulta linhaCabPagina3 = new LinhaConsulta();

        linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_001", locale));

        String periodoData = MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_005", locale) +
        " " + paramsInt.dataToString(dataInicio) + " " +
        MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_012", locale) +
        " " + paramsInt.dataToString(dataFim);


        System.out.println("SpGeradorConsultaR.geraCadastroECF %% periodo = " + periodo);

        LinhaConsulta linhaCabPagina4 = new LinhaConsulta();

        linhaCabPagina4.incluiElemento(periodoData);

        LinhaConsulta linhaCabPagina6 = new LinhaConsulta();

        linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_004", locale) +
        		" " + status);

        LinhaConsulta linhaCabPagina7 = new LinhaConsulta();

        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_006", locale));
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_007", locale));
        linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
        linhaCabPagina7.incluiElemento(sessao.getUsuario().getNome());

        LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();

        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_006", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_007", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));
        linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_GER_CADASTRO_ECF_008", locale));


        corpoConsulta.incluiLinhaCabecalho(linhaCabCorpoConsulta2);

        // One query brings the rows for every requested store at once; the loop below splits them
        // by store code instead of querying once per store.
        ResultQueryLight resQuery = resumos.buscaCadastroECF(
        		periodo,
        		codLoja,
        		parametros.getCupom()
        		);

        int qtdLojas = 0;

        // The footer row is fixed and holds only empty cells; no totals are computed for this
        // report.
        LinhaConsulta linhaRodapeCorpoConsulta = new LinhaConsulta();
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");
        linhaRodapeCorpoConsulta.incluiElemento("");

        corpoConsulta.incluiLinhaRodape(linhaRodapeCorpoConsulta);

        // Stores are printed in the order of codLoja. For each store, every result row is scanned
        // again, so the work grows as stores times rows, for example 10 stores and 500 rows give
        // 5000 checks. A row whose code matches no requested store is never printed.
        while(qtdLojas < codLoja.length){

	        // Linha de quebra com o codigo e o nome da loja
	        LinhaConsulta linhaCorpoConsultaQuebra = new LinhaConsulta();

	        // The break row shows "code - name", using the name loaded earlier at the same index;
	        // a store without a name still gets a row, as "code - ".
	        linhaCorpoConsultaQuebra.incluiElemento(codLoja[qtdLojas] + " - " + nomeLoja[qtdLojas]);
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");
	        linhaCorpoConsultaQuebra.incluiElemento("");

	        corpoConsulta.incluiElementoCorpo(linhaCorpoConsultaQuebra);

	        for (int i = 0; i < resQuery.getQtdeLines(); i++){

	        	QueryLineLigth linhaQuery = resQuery.getLine(i);

	        	LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

	        	// Rows missing either the store code (element 0) or the ECF identifier (element 1)
	        	// are skipped rather than printed blank.
	        	if((linhaQuery.getElemento(0) != null) && (linhaQuery.getElemento(1) != null)){
	        		// verifica se o codigo da loja é o mesmo que esta armazenado no result query

	        		if(codLoja[qtdLojas].equalsIgnoreCase(linhaQuery.getElemento(0).toString())){
	        	        // The detail row carries only element 1 in the second column; the other
	        	        // eight cells stay empty to keep the column positions of the body header.
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento(linhaQuery.getElemento(1).toString());
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");
	        	        linhaCorpoConsulta.incluiElemento("");

	            		corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);

	        		}
	        	}
	        }
            // The break is redundant with the while condition; either one alone ends the loop
            // after the last store.
            qtdLojas++;
            if(qtdLojas == codLoja.length) break;
        }

        // The page header lines are added only after the body is built, so any failure above
        // leaves retorno without a header; linhaCabPagina5 does not exist and is not part of the
        // sequence.
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
        retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);

        retorno.incluiElementoCorpoConsulta(corpoConsulta);

        long t2 = System.currentTimeMillis();

        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::FIM, tempo: " + ((t2-t1)));
    }
    catch (ArithmeticException e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS42", e), "CONS42", "", "");
    }
    catch (ExcecaoErroCAD e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS42");
    }
    catch (ExcecaoLocal e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal( e, "CONS42");
    } catch (ExcecaoNaoLocal e)
    {
    	e.printStackTrace();
        throw e;
    }
    catch (Throwable e)
    {
        CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::ERRO: " + e.getMessage());
        e.printStackTrace();
        throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS42");
    }
    // This point is reached only on success; every catch above ends by throwing.
    CSIDebug.println("SpGeradorConsultaR::geraCadastroECF::FIN \n\n");
    return retorno;

}

    /**
     * The profit and margin columns are present only when relCompleto is not null; its content is
     * not examined. Any row paired with this header has to add or drop the same two cells.
     */
    private LinhaConsulta preencheLinhaCabCorpoVV(Locale locale, String relCompleto)
    throws ExcecaoNaoLocal
    {
        LinhaConsulta linhaCabCorpoConsulta2 = new LinhaConsulta();

        try
        {
        	linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_002", locale));
        	linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_009", locale));
        	linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_025", locale));
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_VENDAS", locale));
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_DEVOLUCAO", locale));
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_LIQUIDO", locale));
            if(relCompleto != null){
                linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_LUCRO", locale));
                linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_MARGEM", locale));
            }
            linhaCabCorpoConsulta2.incluiElemento(MensagensConsultas.getDescricao("REL_DEMONST_VENDAS_VENDEDOR_PERC_TOTAL", locale));
            return linhaCabCorpoConsulta2;
        }
        catch (ExcecaoLocal e)
        {
            throw new ExcecaoNaoLocal(e, "CONS14");
        }
    }

/**
 * Adds five page header lines and one query header line to retorno, in display order. Only the
 * start of the period is printed, so the period and its start date must not be null.
 */
private void geraConsultaCreditoDigitalCabecalho(ParametrosConsultas parametros,
		SessaoComponente sessao,
		String nomeLoja,
		String nomeFantasiaLoja,
		Consulta retorno)
	  throws ExcecaoNaoLocal
	  {

	ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		
	Locale locale = paramInt.getLocale();

    try {

	LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
	linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
	linhaCabecalho1.incluiElemento(nomeLoja);
    // A single Data instance supplies both the date and the time, so the two cannot refer to
    // different moments.
    Data objData = new Data();
	String data  = paramInt.dataToString(objData);
	String hora  = paramInt.horaToString(objData.getHora());
	linhaCabecalho1.incluiElemento(data+" - "+hora);
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

	LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
	linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
	linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
	linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

	LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
	linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_001", locale));
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

	LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
	linhaCabecalho4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
	linhaCabecalho4.incluiElemento(paramInt.dataToString(parametros.getPeriodo().getInicio()));
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);

	LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
	linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
	linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
	linhaCabecalho5.incluiElemento("");
	retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

	LinhaConsulta linhaCabConsulta = new LinhaConsulta();
	linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_002", locale));
	linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_003", locale));

	linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_CREDITO_DIGITAL_004", locale));
	retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);

    } catch(ExcecaoStringInvalido e){ throw new ExcecaoNaoLocal(e); }
    
  }

	/**
	 * Gera a consulta de crédito digital
	 * @param parametros
	 * @param sessao
	 * @return
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraCreditoDigital(ParametrosConsultas parametros, SessaoComponente sessao)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsultaR::geraCreditoDigital() [INICIO]");
		//define variaveis
    	Consulta retorno = new Consulta();
    	CSIBigDecimal total = CSIBigDecimal.getZero();
    	
    	ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		// The period is required because its start date is the only date the credit query uses.
		// The end date is ignored by this report.
		if (parametros.getPeriodo() == null){
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		// Only the first store code is used. A missing one is rejected before the store lookup and
		// the query.
		if (parametros.getLojaInicio() == null){
						throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		Data data = parametros.getPeriodo().getInicio();
		
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		
		try{		
			// The store must exist. A missing store is rethrown directly, outside the try below,
			// so it does not get the CONS19 or CONS34 codes.
			Loja lj = getLoja(parametros.getLojaInicio());
			// Null names become empty strings, so the header always receives non-null text.
			nomeLoja = lj.getNome() != null ? lj.getNome() : "";
			nomeFantasiaLoja = lj.getNomeFantasia() != null ? lj.getNomeFantasia() : "";			
		}catch (ExcecaoObjetoInexistente e){
			throw new ExcecaoNaoLocal(e);
		}
		CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [cria as primeiras linhas do cabecalho]");		
		String loja =  parametros.getLojaInicio();
		try
		{
			//Chama o método que gera o cabecalho
			geraConsultaCreditoDigitalCabecalho( parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);
			
			//cria o objeto gerador do corpo da consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();

			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [data] " + data);
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [loja] " + loja);
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaCreditoDigital(data, loja);
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [Buscados] " + resQuery.getQtdeLines());
			for (int i = 0; i< resQuery.getQtdeLines(); i++ )
			{
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				
				int indice = 0;
				
				// Each result row must hold, in this order, the card value, a text column and the
				// card total; indice walks them, so the query's column order is part of this
				// contract.
				CSIBigDecimal valCartao = (CSIBigDecimal)linhaQuery.getElemento(indice++);
				// A null value is shown as an empty cell rather than being formatted.
				String valCustoCartao = valCartao == null ? "" : paramInt.numeroToString(valCartao);
				linhaCorpoConsulta.incluiElemento(valCustoCartao);
				
				linhaCorpoConsulta.incluiElemento( (String)linhaQuery.getElemento(indice++) );
				
				CSIBigDecimal valTotalCartao = (CSIBigDecimal)linhaQuery.getElemento(indice++);
				String valCustoTotalCartao = valTotalCartao == null ? "" : paramInt.numeroToString(valTotalCartao);
				linhaCorpoConsulta.incluiElemento(valCustoTotalCartao);
				
				// Unlike the displayed cell, this sum uses the row total even when it is null, so
				// the total depends on how CSIBigDecimal.add treats a null argument.
				total = total.add(valTotalCartao);
				CSIDebug.println("SpGeradorConsultaR::geraCreditoDigital::Valor das vendas: "+ total);
			
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
							
						
			CSIDebug.println("SpGeradorConsultaR::geraCreditoDigital.getNumeroElementosCorpo(): " + corpoConsulta.getNumeroElementosCorpo() );
			
			//adiciona o corpo da consulta na consulta retorno			
			
			for(int i=0; i<corpoConsulta.getNumeroElementosCorpo(); i++)
			{
				retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
			}

			//Monta a linha de rodapé
			if (!total.equals(CSIBigDecimal.getZero()))
			{
				
				LinhaConsulta linhaRodape = new LinhaConsulta();
			    linhaRodape.incluiElemento("");
				linhaRodape.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale));
				linhaRodape.incluiElemento(paramInt.numeroToString(total));
				retorno.incluiLinhaRodapeConsulta(linhaRodape);
			}
		}
		catch(ArithmeticException e)
		{
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [ArithmeticException Stack Trace]");
    		e.printStackTrace();
			// Arithmetic failures and generic failures both map to CONS34. Only a missing object
			// from the query gives the distinct CONS19 code.
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}
		catch(ExcecaoObjetoInexistente e)
		{
			CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital()::Nao ha dados para o relatorio");
    		e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"CONS19","","");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}	
		CSIDebug.println("SpGeradorConsultaR.geraCreditoDigital() [FIM]");
		return retorno;
	}

	/**
	 * Builds the productivity follow-up report: eight header lines, a body group whose first row
	 * holds the column names, and thirteen legend footer lines. At least one store code is
	 * required.
	 */
	public Consulta geraConsultaAcompanhamentoProdutividade(
            ParametrosConsultas params,
            SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
        Consulta retorno = new Consulta();
        
        String[] codsLojas = params.getLojas();
        // A null or empty store list is rejected before the period is read. A null period, by
        // contrast, fails inside the try and is reported as CONS39.
        if ((codsLojas == null) || (codsLojas.length == 0))
            throw new ExcecaoNaoLocal(
                    new ExcecaoStringInvalido(), "CONS27");
        try {
            Data dataIni = params.getPeriodo().getInicio();
            Data dataFim = params.getPeriodo().getFim();
            
			int quantidade = params.getQuantidade();
            
            // pegar as strings de internacionalizacao
            ParametrosInternacionalizacao paramsInt = sessao
                    .getParametrosInternacionalizacao();
            Locale locale = paramsInt.getLocale();
            
            //Preenchimento do cabecalho
            String titulo;
            //Linha 1
            LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
            StringBuffer strCodsLojas = new StringBuffer ();
            // Joins the store codes with ", "; for example {"1","2","3"} becomes "1, 2, 3".
            for (int i = 0; i < codsLojas.length; ++i){
                if (i > 0)
                    strCodsLojas.append(", ");
                strCodsLojas.append(codsLojas[i]);
            }
            linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_010", locale));
            linhaCabPagina1.incluiElemento (strCodsLojas.toString());
            String dataHoje = paramsInt.dataToString(new Data());  //Data de Hoje
            String hora = paramsInt.horaToString(new Data().getHora()); //Hora
            linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);            
            
            //Linha 2
    		LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
    		linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_004", locale));
            linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao(
                    "REL_GERAL_CAB_PAG_005", locale));
    		
    		//Linha 3
    		LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
	        titulo = MensagensConsultas.getDescricao(
	                "ACOMP_PROD_001", locale);
    		byte modalidade = params.getModalidade();
    		// Any modalidade other than 1 gets the second title suffix, and the body then has no
    		// date column.
    		if (modalidade==1)
    			titulo = titulo + " " + MensagensConsultas.getDescricao( 
    					"ACOMP_PROD_031", locale );
    		else
    			titulo = titulo + " " + MensagensConsultas.getDescricao( 
    					"ACOMP_PROD_032", locale );    		
    		linhaCabPagina3.incluiElemento( titulo );
    		
    		//Linha 4
    		LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
    		linhaCabPagina4.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_002", locale) );
    		linhaCabPagina4.incluiElemento( paramsInt.dataToString(dataIni) );

			//Linha 5
    		LinhaConsulta linhaCabPagina5 = new LinhaConsulta();
    		linhaCabPagina5.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_003", locale) );
    		linhaCabPagina5.incluiElemento( paramsInt.dataToString(dataFim) );
    		
    		//Linha 6
    		LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
    		linhaCabPagina6.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_004", locale) );
			int constOrdenacao = params.getOrdenacao();
    		// Ordering codes 1 to 7 each select a label; any other value falls back to the same
    		// label as code 4.
    		if( constOrdenacao == 1 )
    			titulo = MensagensConsultas.getDescricao(
    	                "ACOMP_PROD_007", locale);
    		else if( constOrdenacao == 2 )
    			titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_035", locale);
    		else if( constOrdenacao == 3 )
    			titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_036", locale);
			else if( constOrdenacao == 4 )
				titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_008", locale);
			else if( constOrdenacao == 5)
				titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_009", locale);
			else if( constOrdenacao == 6 )
				titulo = MensagensConsultas.getDescricao(
	                        "ACOMP_PROD_010", locale);
			else if( constOrdenacao == 7 )
				titulo = MensagensConsultas.getDescricao(
                        "ACOMP_PROD_033", locale);

			else
				titulo = MensagensConsultas.getDescricao(
				"ACOMP_PROD_008", locale);
    		linhaCabPagina6.incluiElemento( titulo );
    		
    		//Linha 7
    		LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
    		linhaCabPagina7.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_005", locale) );
			int constClassificacao = params.getClassificacao();
			CSIDebug.println(
			        "SPGerConsRel::geraConsultaAcompanhamentoProdutividade()::" +
			        "constClassificacao: " + constClassificacao);
    		// Only classification 1 selects a different label. Values 0 and all others share one
    		// label.
    		if( constClassificacao == 0 )
    				titulo = MensagensConsultas.getDescricao(
    				        "ACOMP_PROD_011", locale);
    		else if( constClassificacao == 1)
    			titulo = MensagensConsultas.getDescricao(
    			        "ACOMP_PROD_012", locale);
    		else 
    				titulo = MensagensConsultas.getDescricao(
    				        "ACOMP_PROD_011", locale);
    		
    		CSIDebug.println(
    		        "SPGerConsRel::geraConsultaAcompanhamentoProdutividade()::" +
    		        "classificacao: " + titulo);
    		linhaCabPagina7.incluiElemento( titulo );
    		
    		//Linha 8
    		LinhaConsulta linhaCabPagina8 = new LinhaConsulta();
    		linhaCabPagina8.incluiElemento( 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_052", locale) );
    		// A quantity of -1 is shown with a localized label instead of the number; every other
    		// value is printed as is.
    		if(quantidade == -1)
    			linhaCabPagina8.incluiElemento( MensagensConsultas.getDescricao( 
    					"ACOMP_PROD_013", locale ) );
    		else
				linhaCabPagina8.incluiElemento( String.valueOf(quantidade) );
						
			linhaCabPagina8
                    .incluiElemento( MensagensConsultas.getDescricao(
                            "REL_GERAL_CAB_PAG_017", locale) );
    		linhaCabPagina8.incluiElemento( sessao.getUsuario().getNome() );
    		
    		//Preenchimento das linhas do rodape
    		LinhaConsulta linhaRodape1 = new LinhaConsulta();
    		linhaRodape1.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_037", locale) );
    		LinhaConsulta linhaRodape2 = new LinhaConsulta();
    		linhaRodape2.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_014", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_038", locale));
    		LinhaConsulta linhaRodape3 = new LinhaConsulta();
    		linhaRodape3.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_015", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_040", locale ));
    		LinhaConsulta linhaRodape4 = new LinhaConsulta();
    		linhaRodape4.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_049", locale) 
                    +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_051", locale ));
    		LinhaConsulta linhaRodape5 = new LinhaConsulta();
    		linhaRodape5.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_017", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_041", locale));
    		LinhaConsulta linhaRodape6 = new LinhaConsulta();
    		linhaRodape6.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_016", locale)
                    +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_039", locale ));
    		LinhaConsulta linhaRodape7 = new LinhaConsulta();
    		linhaRodape7.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_008", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_042", locale ));
    		LinhaConsulta linhaRodape8 = new LinhaConsulta();
    		linhaRodape8.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_035", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_043", locale ));
    		LinhaConsulta linhaRodape9 = new LinhaConsulta();
    		linhaRodape9.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_036", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao(
                            "ACOMP_PROD_044", locale));
    		LinhaConsulta linhaRodape10 = new LinhaConsulta();
    		linhaRodape10.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_007", locale) 
                    +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_045", locale ));
    		LinhaConsulta linhaRodape11 = new LinhaConsulta();
    		linhaRodape11.incluiElemento( MensagensConsultas.getDescricao(
                    "ACOMP_PROD_009", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_046", locale ));
    		LinhaConsulta linhaRodape12 = new LinhaConsulta();
    		linhaRodape12.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_010", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_047", locale ));
    		LinhaConsulta linhaRodape13 = new LinhaConsulta();
    		linhaRodape13.incluiElemento( MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_033", locale) +
                    ":" + 
                    MensagensConsultas.getDescricao( 
                    "ACOMP_PROD_048", locale ));
			/*-- Final da criacao das linhas de cabecalho e rodape --*/
			
            //cria o objeto gerador do corpo da consulta
            GrupoConsulta corpoConsulta = new GrupoConsulta();
            
            //Preenche o nome das colunas a serem exibidas no relatorio
            LinhaConsulta linha1NomesColsCabecalhoRelPerformanceOper = 
                preencheNomesColunasCab1AcompProdutividade (modalidade, locale);
            corpoConsulta.incluiElementoCorpo (
                    linha1NomesColsCabecalhoRelPerformanceOper);
            
            try{
				//Realiza a consulta
				ResultQueryLight resQuery = 
				    FabricaDALEP.getCadastroResumo().buscaDadosRelatorioAcompProdutividade(
				            codsLojas, dataIni, dataFim, constOrdenacao, constClassificacao, quantidade, modalidade);
				int posColuna;
				long ordem = 1;
				for (int i = 0; i < resQuery.getQtdeLines(); i++ ){
	                posColuna = 0;
					QueryLineLigth linhaQuery = resQuery.getLine(i);
					LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
					
					// With modalidade 1 the query returns a leading date column. posColuna starts
					// past it only here, so every later getElemento index shifts by one between
					// the two modes.
					if(modalidade == 1){     
						linhaCorpoConsulta.incluiElemento( 
	                        paramsInt.dataToString((Data)linhaQuery.getElemento(posColuna++)));
					}
					
					// ordem numbers the rows from 1 in the order the query returns them, so the
					// position shown follows the sort chosen by the ordering parameter rather than
					// any value in the row.
					linhaCorpoConsulta.incluiElemento(String.valueOf( ordem++ ));     
					linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(posColuna++));
					
                    String matricula = (String)linhaQuery.getElemento(posColuna++);
					linhaCorpoConsulta.incluiElemento(matricula);  
					
					String nome = (String)linhaQuery.getElemento(posColuna++);
					// Names are cut to their first 45 characters; for example a 60-character name
					// keeps characters 0 to 44. A null name would fail here before the empty
					// check.
					if( nome.length() > 45 )
                        nome = nome.substring(0, 45);
					
					// An empty name, including one that is empty after the cut, is replaced by a
					// localized placeholder.
					if(nome.equals("")) nome = MensagensConsultas.getDescricao("ACOMP_PROD_050", locale);

					linhaCorpoConsulta.incluiElemento( nome );
					linhaCorpoConsulta.incluiElemento(
                            (String)linhaQuery.getElemento(posColuna++));
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString(
                                    (CSIBigDecimal)linhaQuery.getElemento(posColuna++)));
					// These three columns are shown as percentages by appending " %" to the
					// localized number.
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((
                                    CSIBigDecimal)linhaQuery.getElemento(posColuna++)) + " %");
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((
                                    CSIBigDecimal)linhaQuery.getElemento(posColuna++)) + " %");
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((
                                    CSIBigDecimal)linhaQuery.getElemento(posColuna++)) + " %");
					linhaCorpoConsulta.incluiElemento(
                            (String)linhaQuery.getElemento(posColuna++));
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(posColuna++)));
					linhaCorpoConsulta.incluiElemento(
                            paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(posColuna++)));
					corpoConsulta.incluiElementoCorpo( linhaCorpoConsulta );
				}
			}
			catch(ExcecaoObjetoInexistente e){
				e.printStackTrace();
				// An empty result from the query is reported as CONS19 with no inner exception,
				// separately from the generic CONS39 failures caught below.
				throw new ExcecaoNaoLocal(null,"CONS19");
			}
			
			//adiciona o corpo da consulta na consulta retorno
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina1 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina2 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina3 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina4 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina5 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina6 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina7 );
			retorno.incluiLinhaCabecalhoPagina( linhaCabPagina8 );
			// Unlike geraCreditoDigital, the whole body group is added as one element, and its
			// first row is the column-name line built before the query.
			retorno.incluiElementoCorpoConsulta(corpoConsulta);
			retorno.incluiLinhaRodapeConsulta( linhaRodape1 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape2 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape3 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape4 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape5 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape6 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape7 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape8 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape9 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape10 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape11 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape12 );
			retorno.incluiLinhaRodapeConsulta( linhaRodape13 );
			
		} 
		catch(ArithmeticException e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS39",e),"CONS39","","");
		}
		catch(ExcecaoErroCAD e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS39");
		}	
		catch(ExcecaoLocal e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"CONS39");
		}	
		catch(ExcecaoNaoLocal e)
		{
			e.printStackTrace();
			throw e;
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("",e),"CONS39");
		}
		
		return retorno;
	}

    /**
     * Only the start store of the parameters is used; the report covers that store on
     * parametros.getData().
     */
    public Consulta geraConsultaCancelamentoVendas(ParametrosConsultas parametros, SessaoComponente sessao)
            throws ExcecaoErroCAD, ExcecaoNaoLocal {
        Consulta retorno = new Consulta();

        // Codigo da loja
        String codLoja = parametros.getLojaInicio();

        try {
            Loja loja = getLoja(codLoja);
            Data data = parametros.getData();
            ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
            Locale locale = paramsInt.getLocale();

            // Obtem a mensagem de valor total
            String msgValorTotal = MensagensConsultas.getDescricao("CANC_VENDAS_017", locale);

            // Cabecalho
            LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
            // Linha 1: rotulo / nome da loja / data e hora
            linhaCabPagina1.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
            linhaCabPagina1.incluiElemento(loja.getNome());
            // The header timestamp is taken at generation time, separately from the queried date
            // shown on line 4.
            String dataHoje = paramsInt.dataToString(new Data());
            String hora = paramsInt.horaToString(new Data().getHora());
            linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);
            LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
            // Linha 2: nome fantasia / mensagens de cabecalho
            linhaCabPagina2.incluiElemento(loja.getNomeFantasia());
            linhaCabPagina2.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
            linhaCabPagina2.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
            LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
            // Linha 3: titulo
            String titulo =
                    MensagensConsultas.getDescricao("CANC_VENDAS_001", locale);
            linhaCabPagina3.incluiElemento(titulo);

            LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
            // Linha 4: data da consulta / usuario
            linhaCabPagina4.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
            linhaCabPagina4.incluiElemento(paramsInt.dataToString(data));
            linhaCabPagina4.incluiElemento(
                    MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
            linhaCabPagina4.incluiElemento(sessao.getUsuario().getNome());

            // Rodape
            LinhaConsulta linhaRodape1 = new LinhaConsulta();
            linhaRodape1.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_018", locale));
            LinhaConsulta linhaRodape2 = new LinhaConsulta();
            // Each footer line pairs a code message with its description separated by a colon.
            linhaRodape2.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_002", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_009", locale));
            LinhaConsulta linhaRodape3 = new LinhaConsulta();
            linhaRodape3.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_003", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_010", locale));
            LinhaConsulta linhaRodape4 = new LinhaConsulta();
            linhaRodape4.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_004", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_011", locale));
            LinhaConsulta linhaRodape5 = new LinhaConsulta();
            linhaRodape5.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_005", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_012", locale));
            LinhaConsulta linhaRodape6 = new LinhaConsulta();
            linhaRodape6.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_006", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_013", locale));
            LinhaConsulta linhaRodape7 = new LinhaConsulta();
            linhaRodape7.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_007", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_014", locale));
            LinhaConsulta linhaRodape8 = new LinhaConsulta();
            linhaRodape8.incluiElemento(
                    MensagensConsultas.getDescricao("CANC_VENDAS_008", locale) + ":" +
                            MensagensConsultas.getDescricao("CANC_VENDAS_015", locale));

            GrupoConsulta corpoConsulta = new GrupoConsulta();

            // Nomes das Colunas
            LinhaConsulta linhaNomesColsCancVendas = preencheNomesColunasCancVendas(locale);
            corpoConsulta.incluiElementoCorpo(linhaNomesColsCancVendas);

            // Obtem a msg de usuario nao cadastrado
            String msgUserNaoCad = MensagensConsultas.getDescricao("CANC_VENDAS_019", locale);

            // Efetua o select
            ResultQueryLight resQuery =
                    FabricaDALEP.getCadastroTransacoes().buscaDadosCancelamentos(codLoja, data);


            // Varre todas as linhas do resultado da query
            for (int i = 0; i < resQuery.getQtdeLines(); i++) {
                int posColuna = 0;

                // Obtem a linha da query
                QueryLineLigth linhaQuery = resQuery.getLine(i);
                boolean autorizadorCadastrado = true;
                boolean operadorCadastrado = true;

                LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

                // Primeiro elemento; "T" indica a linha de total
                String elemento1 = (String) linhaQuery.getElemento(posColuna++);
                // Only the exact string "T" marks the total line; a null first column would throw
                // here and end up as CONS40 through the Throwable handler.
                boolean ehTotal = elemento1.equals("T");
                // The marker is kept and the label appended, e.g. "T" becomes "T-" followed by the
                // CANC_VENDAS_016 text.
                elemento1 = ehTotal ? elemento1 + "-" +
                        MensagensConsultas.getDescricao("CANC_VENDAS_016", locale) : elemento1; // Label total
                linhaCorpoConsulta.incluiElemento(elemento1);

                // Obtem o nome do autorizador. Caso esteja vazio, usa a msg de usuario nao cadastrado
                String elemNomeAutQtdOper = (String) linhaQuery.getElemento(posColuna++);
                // On the total line the authorizer is always treated as registered, so the
                // placeholder is never used there and the flag column below reads true.
                autorizadorCadastrado = ehTotal ? true : !elemNomeAutQtdOper.equals("");
                // The placeholder replaces an empty authorizer name only on detail lines whose
                // first column is non-empty; a detail line with an empty first column keeps its
                // empty authorizer name.
                elemNomeAutQtdOper = (ehTotal || autorizadorCadastrado || elemento1.equals("")) ?
                        elemNomeAutQtdOper :
                        msgUserNaoCad;
                linhaCorpoConsulta.incluiElemento(elemNomeAutQtdOper);

                linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(posColuna++));

                // Obtem o nome do operador
                String nomeOper = (String) linhaQuery.getElemento(posColuna++);
                // Unlike the authorizer, the operator is never considered registered on the total
                // line, so a total line always shows the unregistered-user message in this column.
                operadorCadastrado = !ehTotal && !nomeOper.equals("");
                nomeOper = operadorCadastrado ? nomeOper : msgUserNaoCad;
                linhaCorpoConsulta.incluiElemento(nomeOper);

                linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(posColuna++));

                // Obtem o cupom ou, na linha de total, o label de valor total
                String elementoCupomOuLabel = (String) linhaQuery.getElemento(posColuna++);
                // The query value in this column is discarded on the total line and the
                // total-value message is shown instead.
                elementoCupomOuLabel = ehTotal ? msgValorTotal : elementoCupomOuLabel;
                linhaCorpoConsulta.incluiElemento(elementoCupomOuLabel);

                // Obtem o valor numerico
                linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString(
                        (CSIBigDecimal)linhaQuery.getElemento(posColuna++)));

                // These two trailing columns carry the registration flags as the strings "true" or
                // "false"; on the total line both are forced to "true" even though the operator
                // column holds the placeholder.
                linhaCorpoConsulta.incluiElemento(String.valueOf(ehTotal || autorizadorCadastrado));
                linhaCorpoConsulta.incluiElemento(String.valueOf(ehTotal || operadorCadastrado));
                corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
            }

            // Preenche a consulta
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
            retorno.incluiElementoCorpoConsulta(corpoConsulta);
            retorno.incluiLinhaRodapeConsulta(linhaRodape1);
            retorno.incluiLinhaRodapeConsulta(linhaRodape2);
            retorno.incluiLinhaRodapeConsulta(linhaRodape3);
            retorno.incluiLinhaRodapeConsulta(linhaRodape4);
            retorno.incluiLinhaRodapeConsulta(linhaRodape5);
            retorno.incluiLinhaRodapeConsulta(linhaRodape6);
            retorno.incluiLinhaRodapeConsulta(linhaRodape7);
            retorno.incluiLinhaRodapeConsulta(linhaRodape8);

        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(null, "CONS19");
        } catch (ArithmeticException e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS40", e), "CONS40", "", "");
        } catch (ExcecaoErroCAD e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS40");
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(e, "CONS40");
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
            throw e;
        } catch (Throwable e) {
            e.printStackTrace();
            throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS40");
        }

        return retorno;
    }

	// Monta a consulta de logs caixa a caixa: cabeçalhos da página e linhas do corpo a partir do resultado da query
	public Consulta geraConsultaLogsCaixaCaixa(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal{
		
		Consulta retorno = new Consulta();
		// A starting store code is required; without it the request fails before any lookup.
		if(parametros.getLojaInicio() == null)
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		
		
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		String codLoja = parametros.getLojaInicio();
		try{
			// A store that does not exist does not stop the report; its names are simply shown as
			// empty.
			Loja lj = this.getLoja(codLoja);
			nomeLoja = lj.getNome() == null ? "" : lj.getNome();
			nomeFantasiaLoja = lj.getNomeFantasia() == null ? "" : lj.getNomeFantasia();
		}
		catch(ExcecaoObjetoInexistente e){
			// loja inexistente: nomes ficam vazios
		}
		
		try{
			Data data = parametros.getData();
			String loja = parametros.getLojaInicio();
			String componente = parametros.getPdvInicio();
			String numCupom = parametros.getCupom();
			
			
			//Preenche o cabeçalho da página (título da consulta)
			ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
			Locale locale = paramsInt.getLocale();
			
			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaCabPagina1.incluiElemento(nomeLoja);
			//Data e hora - início			
			String dataHoje = paramsInt.dataToString(new Data());
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje+" - "+hora);
			//Data e hora - fim
			
			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// {P} and {N} are left as literal markers in the page header for the renderer to
			// replace.
			linhaCabPagina2.incluiElemento("{P}");
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			linhaCabPagina2.incluiElemento("{N}");
			
			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_001",locale));
			
			//Monta string da linha 4 do cabeçalho
			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_035",locale));
			if(parametros.isConsideraVenda()){
				linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_033",locale));
			}
			if(parametros.isConsideraPagto()){
				linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_034",locale));
			}
			if(parametros.isConsideraCanc()){
				linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_025",locale));
			}
			
			
			//Data, componente e cupom
			LinhaConsulta linhaCabPagina5 = new LinhaConsulta();
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linhaCabPagina5.incluiElemento(paramsInt.dataToString(data));
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_002",locale));
			// An empty or blank component or coupon filter is shown with the
			// REL_LOGS_CAIXA_A_CAIXA_VENDA_003 label instead.
			linhaCabPagina5.incluiElemento((componente != null && !componente.trim().equals("")) ? componente : MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_003", locale));
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_004",locale));
			linhaCabPagina5.incluiElemento((numCupom != null && !numCupom.trim().equals("")) ? numCupom : MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_003", locale));
			linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina5.incluiElemento(sessao.getUsuario().getNome());
						
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			LinhaConsulta linhaNomesColsItensVenda = this.preencheNomesColunasItensVenda(parametros, paramsInt, locale); 
			LinhaConsulta linhaNomesColsRecebs = this.preencheNomesColunasRecebimentos(parametros, paramsInt, locale);
			
			final String CABECALHO = "CABECALHO";
			final String ITEM_VENDA = "ITEM_VENDA";				
			final String PAGAMENTOS = "PAGAMENTOS";
			final String RODAPE = "RODAPE";
			final String CANCELAMENTO = "CANCELAMENTO";
			final String INF_PAGAMENTO = "INF_PAGAMENTO";
			final String TIPO_ITEM_REG = "R";
			final String TIPO_ITEM_NAOCAD = "N";
					
			final int TAM_COMP = 5;
			final int TAM_CUPOM = 17;
			final int TAM_NSU = 8;
			final int TAM_CODOPER = 20;
			
			String tipoLinhaAnt = null;
			
			
			// The query receives the same flags that choose which labels appear in header line 4,
			// so the header matches the row kinds returned.
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaDadosLogsCaixaACaixa(loja, data, componente, numCupom, parametros.isConsideraVenda(), parametros.isConsideraPagto(), parametros.isConsideraCanc());
			for(int i = 0; i < resQuery.getQtdeLines(); i++){
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
//... primeira coluna carrega o tipo (de cabeçalho, item de produto, cancelamento, etc)
				String tipoLinhaCorrente = (String)linhaQuery.getElemento(0);
				linhaCorpoConsulta.incluiElemento(tipoLinhaCorrente);
				if(tipoLinhaCorrente.equals(CANCELAMENTO)){
					String tipoCancel = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_025",locale);
					// Labels and key fields are padded to fixed widths (TAM_COMP 5, TAM_CUPOM 17,
					// TAM_NSU 8, TAM_CODOPER 20) so body rows line up in plain text output.
					tipoCancel = StringUtil.completeStringCHAR(tipoCancel,TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(tipoCancel + MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_002",locale));
					String codComp = (String)linhaQuery.getElemento(1);
					codComp = StringUtil.completeStringCHAR(codComp,TAM_COMP);
					linhaCorpoConsulta.incluiElemento(codComp);	
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_004",locale));
					String numCupomStr = (String)linhaQuery.getElemento(2);
					numCupomStr = StringUtil.completeStringCHAR(numCupomStr,TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(numCupomStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_019",locale));
					String nsuStr = (String)linhaQuery.getElemento(3);
					nsuStr = StringUtil.completeStringCHAR(nsuStr,TAM_NSU);
					linhaCorpoConsulta.incluiElemento(nsuStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_020",locale));
					String codOper = (String)linhaQuery.getElemento(4);
					codOper = StringUtil.completeStringCHAR(codOper,TAM_CODOPER);
					linhaCorpoConsulta.incluiElemento(codOper);	
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_026",locale));
					linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(5));
				}
				else if(tipoLinhaCorrente.equals(CABECALHO)){
					// Column 6 selects the transaction label; a value other than TIPO_VENDA or
					// TIPO_PAGAMENTO leaves the label empty, padded to 17 spaces.
					String tipoTransacaoCabecalho = (String)linhaQuery.getElemento(6);
					String tipoTransacaoFormatada = "";
					if(tipoTransacaoCabecalho.equalsIgnoreCase("TIPO_VENDA")){
						tipoTransacaoFormatada = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_033",locale);
					}
					else if(tipoTransacaoCabecalho.equalsIgnoreCase("TIPO_PAGAMENTO")){
						tipoTransacaoFormatada = MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_034",locale);
					}
					tipoTransacaoFormatada = StringUtil.completeStringCHAR(tipoTransacaoFormatada,TAM_CUPOM);
					
					linhaCorpoConsulta.incluiElemento(tipoTransacaoFormatada + MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_002",locale));
					String codComp = (String)linhaQuery.getElemento(1);
					codComp = StringUtil.completeStringCHAR(codComp,TAM_COMP);
					linhaCorpoConsulta.incluiElemento(codComp);	
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_004",locale));
					String numCupomStr = (String)linhaQuery.getElemento(2);
					numCupomStr = StringUtil.completeStringCHAR(numCupomStr,TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(numCupomStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_019",locale));
					String nsuStr = (String)linhaQuery.getElemento(3);
					nsuStr = StringUtil.completeStringCHAR(nsuStr,TAM_NSU);
					linhaCorpoConsulta.incluiElemento(nsuStr);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_020",locale));
					String codOper = (String)linhaQuery.getElemento(4);
					codOper = StringUtil.completeStringCHAR(codOper,TAM_CODOPER);
					linhaCorpoConsulta.incluiElemento(codOper);					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_021",locale));
					linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(5));				
					
					// tipoLinhaAnt drives whether column-name rows are inserted before item and
					// payment rows; CANCELAMENTO and INF_PAGAMENTO rows leave it unchanged.
					tipoLinhaAnt = tipoLinhaCorrente;					
				}
				else if(tipoLinhaCorrente.equals(ITEM_VENDA)){
					//Adiciona linha no grupoConsulta correspondente aos nomes das colunas
					if(tipoLinhaAnt == null || tipoLinhaAnt.equals(CABECALHO)){					
						corpoConsulta.incluiElementoCorpo(linhaNomesColsItensVenda);
					}
					
					String tipoItem = (String)linhaQuery.getElemento(1);
					String descricao = (String)linhaQuery.getElemento(5);
					// Descriptions are cut to their first 40 characters; null is kept as is.
					descricao = (descricao != null  && descricao.length() > 40)  ? descricao.substring(0, 40) : descricao;
					
					// Item rows whose subtype is neither "R" nor "N" still get added to the body,
					// carrying only the type column.
					if(tipoItem.equals(TIPO_ITEM_REG) || tipoItem.equals(TIPO_ITEM_NAOCAD)){
						CSIBigDecimal valorImposto = (CSIBigDecimal)linhaQuery.getElemento(8);
						// Missing tax value or tax percentage is shown as zero, giving text like
						// "1,50 (12,00%)" with the locale's number format.
						valorImposto = (valorImposto == null) ? CSIBigDecimal.ZERO : valorImposto; 
						CSIBigDecimal valorPercentual = (CSIBigDecimal)linhaQuery.getElemento(9);
						valorPercentual = (valorPercentual == null) ? CSIBigDecimal.ZERO : valorPercentual;
						
						String imposto = paramsInt.numeroToString(valorImposto);
						String percImp = paramsInt.numeroToString(valorPercentual);
						String impPerc = imposto + " ("+percImp+"%)";
						
						if(tipoItem.equals(TIPO_ITEM_REG)){
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(2));
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(3));
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(4));
							linhaCorpoConsulta.incluiElemento(descricao);
							
							String status = (String)linhaQuery.getElemento(6);
							// The status text is looked up without a locale, unlike most labels in
							// this method; a null status throws here.
							linhaCorpoConsulta.incluiElemento((status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_027") : MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_028")));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
							linhaCorpoConsulta.incluiElemento(impPerc);
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(10)));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(11)));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
						}
						else if(tipoItem.equals(TIPO_ITEM_NAOCAD)){
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(2));
							linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(3));
							// Non-registered items have no value at position 4 and none at 10 and
							// 11, so "--" fills those columns to keep the same column count as
							// registered items.
							linhaCorpoConsulta.incluiElemento("--");
							linhaCorpoConsulta.incluiElemento(descricao);
							
							String status = (String)linhaQuery.getElemento(6);
							linhaCorpoConsulta.incluiElemento((status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_017") : MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_018")));
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
							linhaCorpoConsulta.incluiElemento(impPerc);
							linhaCorpoConsulta.incluiElemento("--");
							linhaCorpoConsulta.incluiElemento("--");
							linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
						}
					}
					tipoLinhaAnt = tipoLinhaCorrente;
				}
				else if(tipoLinhaCorrente.equals(PAGAMENTOS)){
					// The column header for payments is added only when the previous row was null
					// or equals "R"; tipoLinhaAnt is only ever assigned row types such as
					// CABECALHO or ITEM_VENDA, so after any prior row this test matches only the
					// first row of the result.
					if(tipoLinhaAnt == null || tipoLinhaAnt.equals(TIPO_ITEM_REG)){
						corpoConsulta.incluiElementoCorpo(linhaNomesColsRecebs);						
					}
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_014",locale));
					String forma = (String)linhaQuery.getElemento(1) + " ("+(String)linhaQuery.getElemento(2)+")";
					// Payment form and plan are shown as "description (code)" padded to 25
					// characters; a null part appears as the text "null".
					forma = StringUtil.completeStringCHAR(forma,25);
					linhaCorpoConsulta.incluiElemento(forma);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_015",locale));
					String plano = (String)linhaQuery.getElemento(3) + " ("+(String)linhaQuery.getElemento(4)+")";
					plano = StringUtil.completeStringCHAR(plano,25);
					linhaCorpoConsulta.incluiElemento(plano);
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_016",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(5)),10));
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_017",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(6)),10));
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_018",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)),10));
					
					tipoLinhaAnt = tipoLinhaCorrente;
					
				}
				else if(tipoLinhaCorrente.equals(RODAPE)){
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_022",locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(1)),10));
					// The footer layout depends on the column count: with 4 columns, values at
					// positions 1, 2 and 3 are shown; with 3 columns, positions 1 and 2; any other
					// count shows only position 1.
					if(linhaQuery.getQtdeColunas() == 4){
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_023",locale));
						linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(2)),10));
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_024",locale));
						linhaCorpoConsulta.incluiElemento( StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(3)),10));
					}
					else if(linhaQuery.getQtdeColunas() == 3){
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_024",locale));
						linhaCorpoConsulta.incluiElemento( StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(2)),10));
					}		

					tipoLinhaAnt = tipoLinhaCorrente;
				}
				else if(tipoLinhaCorrente.equals(INF_PAGAMENTO)){
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_030"));
					
					// The payment type arrives as text and must parse as an int; a non-numeric
					// value throws NumberFormatException, which the Throwable handler turns into
					// CONS37.
					int tipoPag = Integer.parseInt((String)linhaQuery.getElemento(1));
					String descricaoPagamento = this.getDescricaoTipoPagamento(tipoPag);
					// Payment description is forced to exactly 25 characters: longer text is cut,
					// shorter text is padded by completeStringCHAR.
					descricaoPagamento = (descricaoPagamento.length() > 25) ? descricaoPagamento.substring(0, 25) : StringUtil.completeStringCHAR(descricaoPagamento, 25);
					linhaCorpoConsulta.incluiElemento(descricaoPagamento);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_031"));
					
					String numDoc = (String)linhaQuery.getElemento(2);
					// Document number is forced to exactly 20 characters the same way; a null
					// value here throws and ends up as CONS37.
					numDoc = (numDoc.length() > 20) ? numDoc.substring(0, 20) : StringUtil.completeStringCHAR(numDoc, 20);
					linhaCorpoConsulta.incluiElemento(numDoc);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_032"));
					linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(3)));
				}
				else{
					// Unknown row types are only logged; the row is still added below with just
					// its type column.
					System.out.println("SpGeradorConsulta::geraConsultaLogsCaixaCaixa::tipoLinhaCorrente: " + tipoLinhaCorrente);
				}
				
				// Every row from the query produces one body line, added after any column-name
				// line inserted for it.
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
			
			// Page header lines are attached only after the body is built, so any failure during
			// the loop returns no partial report.
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina5);
			
			retorno.incluiElementoCorpoConsulta(corpoConsulta);
			
		}catch (ExcecaoObjetoInexistente ex) {
			CSIDebug.println(ex);
			throw new ExcecaoNaoLocal(null, "CONS19");
		} catch (ArithmeticException e) {
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS37",e),"CONS37","","");
		} catch (ExcecaoErroCAD e) {
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",e),"CONS37");
		} catch(ExcecaoLocal e){
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(e, "CONS37");
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
			throw e;
		} catch (Throwable e) {
			CSIDebug.println("SpGeradorConsultaR::geraContultaLogsCaixaCaixa::ERRO: " + e.getMessage());
			CSIDebug.println(e);
			throw new ExcecaoNaoLocal(new ExcecaoLocal("",e),"CONS37");
		}
		
		return retorno;
	}

	/**
	    Gera Consulta Performance por Operador
	 *	@throws ExcecaoNaoLocal
	 */
	public Consulta geraConsultaPerformanceOperador(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal
	{
		CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::INICIO");
		Consulta retorno = new Consulta();

		String [] codsLojas = parametros.getLojas();
		
		// Reject a missing or empty store list before building anything, with message CONS27.
		// Without this check the query further down would run with no store filter to apply.
		if (codsLojas == null || codsLojas.length == 0)
		{
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
        }
		
        try
		{
            // t1 and t2 only feed the elapsed-time debug line at the end. They do not affect the
            // result.
            long t1 = System.currentTimeMillis();         
	        Data dataIni = parametros.getPeriodo().getInicio();
	        Data dataFim = parametros.getPeriodo().getFim();
			int quantidade = parametros.getQuantidade();
	
	        ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();
		    Locale locale = paramsInt.getLocale();
		    
		    LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
		    StringBuffer strCodsLojas = new StringBuffer();

		    for (int i = 0; i < codsLojas.length; i++)
		    {
    			if (i > 0)
        		    strCodsLojas.append(", ");
    
    		    strCodsLojas.append(codsLojas[i]);
		    }
						    
		    linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_010", locale));
		    
		    linhaCabPagina1.incluiElemento(strCodsLojas.toString());
		
            // The date and the hour come from two separate Data instances, so a call made right at
            // midnight can show a date and time from different days.
            String dataHoje = paramsInt.dataToString(new Data());
            String hora = paramsInt.horaToString((new Data()).getHora());
            
		    linhaCabPagina1.incluiElemento(new StringBuffer().append(dataHoje).append(" - ").append(hora).toString());
		
		    LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
		    linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
		    linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
		
		    LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
		    linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_001", locale));
		
		    LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
		    linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_002", locale));
		    linhaCabPagina4.incluiElemento(paramsInt.dataToString(dataIni));
		
		    LinhaConsulta linhaCabPagina5 = new LinhaConsulta();
		    linhaCabPagina5.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_003", locale));
		    linhaCabPagina5.incluiElemento(paramsInt.dataToString(dataFim));

            LinhaConsulta linhaCabPagina6 = new LinhaConsulta();
            linhaCabPagina6.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_004", locale));
        
            int constOrdenacao = parametros.getOrdenacao();
            // Only codes 1 to 4 have their own label. Any other code falls back to the same label
            // as code 1 (PER_OPER_007). The raw constOrdenacao, not this label, is what the query
            // receives, so an out-of-range code can read as option 1 in the header without being
            // treated as 1 by the query.
            String ordenacao = constOrdenacao == 1 ? MensagensConsultas.getDescricao("PER_OPER_007",locale) 
                             : constOrdenacao == 2 ? MensagensConsultas.getDescricao("PER_OPER_008",locale)
                             : constOrdenacao == 3 ? MensagensConsultas.getDescricao("PER_OPER_009",locale)
                             : constOrdenacao == 4 ? MensagensConsultas.getDescricao("PER_OPER_010",locale)
                             : MensagensConsultas.getDescricao("PER_OPER_007",locale);

            linhaCabPagina6.incluiElemento(ordenacao);

            LinhaConsulta linhaCabPagina7 = new LinhaConsulta();
            linhaCabPagina7.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_005", locale));

            int constClassificacao = parametros.getClassificacao();
            // Only code 1 gets PER_OPER_012. Code 0 and every other value show PER_OPER_011. As
            // with ordering, the unmapped raw code is still what goes to the query.
            String classificacao = constClassificacao == 0 ? MensagensConsultas.getDescricao("PER_OPER_011",locale) 
                                 : constClassificacao == 1 ? MensagensConsultas.getDescricao("PER_OPER_012",locale)
                                 : MensagensConsultas.getDescricao("PER_OPER_011",locale);

            linhaCabPagina7.incluiElemento(classificacao);
        
		    LinhaConsulta linhaCabPagina8 = new LinhaConsulta();
		    linhaCabPagina8.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_012", locale));
		    
		    // The value -1 is shown as the PER_OPER_013 label instead of a number. Any other value
		    // is printed as is. In both cases the raw quantidade goes to the query unchanged at
		    // line 172.
		    if (quantidade == (-1))
		        linhaCabPagina8.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_013", locale));
		    else
		        linhaCabPagina8.incluiElemento(String.valueOf(quantidade));

			linhaCabPagina8.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina8.incluiElemento(sessao.getUsuario().getNome());

		    LinhaConsulta linhaRodape1 = new LinhaConsulta();
		    linhaRodape1.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_031", locale));
		
		    LinhaConsulta linhaRodape2 = new LinhaConsulta();
		    linhaRodape2.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_014", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_032", locale)).toString());

		    LinhaConsulta linhaRodape3 = new LinhaConsulta();
		    linhaRodape3.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_034", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_035", locale)).toString());

		    LinhaConsulta linhaRodape4 = new LinhaConsulta();
		    linhaRodape4.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_015", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_038", locale)).toString());

		    LinhaConsulta linhaRodape5 = new LinhaConsulta();
		    linhaRodape5.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_017", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_039", locale)).toString());

		    LinhaConsulta linhaRodape6 = new LinhaConsulta();
		    linhaRodape6.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_016", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_033", locale)).toString());

		    LinhaConsulta linhaRodape7 = new LinhaConsulta();
		    linhaRodape7.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_007", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_040", locale)).toString());

		    LinhaConsulta linhaRodape8 = new LinhaConsulta();
		    linhaRodape8.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_022", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_044", locale)).toString());

		    LinhaConsulta linhaRodape9 = new LinhaConsulta();
		    linhaRodape9.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_019", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_041", locale)).toString());

		    LinhaConsulta linhaRodape10 = new LinhaConsulta();
		    linhaRodape10.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_020", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_042", locale)).toString());

		    LinhaConsulta linhaRodape11 = new LinhaConsulta();
		    linhaRodape11.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_021", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_043", locale)).toString());

		    LinhaConsulta linhaRodape12 = new LinhaConsulta();
		    // The last three footer lines join two terms with a space before the ":" separator.
		    linhaRodape12.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_023", locale)).append(" ").append(MensagensConsultas.getDescricao("PER_OPER_028", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_045", locale)).toString());

		    LinhaConsulta linhaRodape13 = new LinhaConsulta();
		    linhaRodape13.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_024", locale)).append(" ").append(MensagensConsultas.getDescricao("PER_OPER_029", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_046", locale)).toString());

		    LinhaConsulta linhaRodape14 = new LinhaConsulta();
		    linhaRodape14.incluiElemento(new StringBuffer().append(MensagensConsultas.getDescricao("PER_OPER_025", locale)).append(" ").append(MensagensConsultas.getDescricao("PER_OPER_030", locale)).append(":").append(MensagensConsultas.getDescricao("PER_OPER_047", locale)).toString());

		    GrupoConsulta corpoConsulta = new GrupoConsulta();

		    // The two column-header rows go into the body first, so they precede every data row.
		    LinhaConsulta linha1NomesColsCabecalhoRelPerformanceOper = this.preencheNomesColunasCab1PerformanceOperador(locale);
            corpoConsulta.incluiElementoCorpo(linha1NomesColsCabecalhoRelPerformanceOper);
		    LinhaConsulta linha2NomesColsCabecalhoRelPerformanceOper = this.preencheNomesColunasCab2PerformanceOperador(locale);
            corpoConsulta.incluiElementoCorpo(linha2NomesColsCabecalhoRelPerformanceOper);

		    try
		    {
		        ResultQueryLight resQuery = FabricaDALEP.getCadastroResumo().buscaDadosRelatorioPerformanceOper(codsLojas, dataIni, dataFim, constOrdenacao, constClassificacao, quantidade);

		        // Running position shown in the first column, starting at 1 and rising by one per
		        // returned row. It follows the order the query returns, which is driven by
		        // constOrdenacao.
		        long ordem = 1;
		
		        for (int i = 0; i < resQuery.getQtdeLines(); i++)
		        {
		            // Result columns are read by position, 0 to 11. Columns 4 to 8 must be
		            // CSIBigDecimal and the rest String, or the casts below throw
		            // ClassCastException. The Throwable handler then reports that as CONS38. Any
		            // change to the query's column order must be mirrored here.
		            QueryLineLigth linhaQuery = resQuery.getLine(i);
		            LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
    		        
		            linhaCorpoConsulta.incluiElemento(String.valueOf(ordem++));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(0));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(1));
		
		            String nome = (String) linhaQuery.getElemento(2);
		
		            // Cut the name to at most 45 characters. For example, a 50-character name
		            // keeps only its first 45. A null name fails here, and the outer Throwable
		            // handler turns that failure into CONS38.
		            if (nome.length() > 45)
		                nome = nome.substring(0, 45);
		
		            // An empty name is replaced only after truncation, so the replacement label is
		            // not itself cut to 45.
		            if (nome.equals(""))
		                nome = MensagensConsultas.getDescricao("PER_OPER_048", locale);
		
		            // Pad the name to the fixed 45-character width so body rows line up with the
		            // column headers.
		            linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(nome, 45));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(3));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(4)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(5)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(6)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(7)));
		            linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(8)));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(9));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(10));
		            linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(11));
    
		            corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
		        }
		    }
		    catch (ExcecaoObjetoInexistente e)
		    {
				e.printStackTrace();
				throw new ExcecaoNaoLocal(null, "CONS19"); 
			}
		
		    // Header lines are attached in this order, and that order is the order they appear in
		    // the page header. They are only attached after the query succeeds, so a failed query
		    // leaves retorno untouched.
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina5);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina6);
            retorno.incluiLinhaCabecalhoPagina(linhaCabPagina7);
		    retorno.incluiLinhaCabecalhoPagina(linhaCabPagina8);

		    retorno.incluiElementoCorpoConsulta(corpoConsulta);

		    // Footer lines appear in the order they are added. Each one pairs a term with its
		    // explanation, separated by ":".
		    retorno.incluiLinhaRodapeConsulta(linhaRodape1);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape2);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape3);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape4);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape5);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape6);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape7);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape8);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape9);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape10);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape11);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape12);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape13);
		    retorno.incluiLinhaRodapeConsulta(linhaRodape14);
		
	        long t2 = System.currentTimeMillis();
		    CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::FIM, tempo: " + (t2-t1));
		    return retorno;
		    
		} 
		catch(ArithmeticException e) {
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
	    	throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS38", e), "CONS38", "", "");
	    }
		catch(ExcecaoErroCAD e){
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS38");
    	}
		catch(ExcecaoLocal e) {
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
			throw new ExcecaoNaoLocal(e, "CONS38");
    	}
		catch(ExcecaoNaoLocal e){
	        e.printStackTrace();
	        throw e;
	    }
		catch(Throwable e){
	    	CSIDebug.println("SpGeradorConsultaR::geraContultaPerformanceOperador::ERRO: "+e.getMessage());
	        e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("", e), "CONS38");
		}
	}

	/**
	 * Maps a numeric payment-type code to its TiposPagamento key, then returns that key's
	 * description. Codes 1 to 10 and 28 have their own key. Every other code, including 0 and
	 * negatives, falls back to the same key as code 2.
	 */
	private String getDescricaoTipoPagamento(int codTipoPagamento){
	    
	    String codigoTipoPag;
	    
	    switch(codTipoPagamento){
	        
	        case 1:
	            codigoTipoPag = "PAGAMENTO_CONTA_NEGOCIADA";
	            break;
	        case 2:
	            codigoTipoPag = "PAGAMENTO_CONTA";
	            break;
	        case 3:
	            codigoTipoPag = "REEMBOLSO";
	            break;
	        case 4:
	            codigoTipoPag = "TELEVENDA";
	            break;
	        case 5:
	            codigoTipoPag = "PAGAMENTO_PRE_PAGO";
	            break;
	        case 6:
	            codigoTipoPag = "PAGAMENTO_EXTRATO";
	            break;
	        case 7:
	            codigoTipoPag = "PAGAMENTO_CREDIARIO";
	            break;
	        case 8:
	            codigoTipoPag = "COMPRA_VALE";
	            break;
	        case 9:
	            codigoTipoPag = "CREDITO_DIGITAL";
	            break;
            case 10:
                codigoTipoPag = "PAGTO_CORRESP_BANCARIO";
                break;
            case 28:
                codigoTipoPag = "COMPRA_NOVO_CARTAO_PRESENTE";
                break;
	        default:
	            codigoTipoPag = "PAGAMENTO_CONTA";
	    }
	    
	    // Returns an empty string, rather than null, when the chosen key is not a known
	    // TiposPagamento constant.
	    String descricaoPagamento = "";
	    
	    if(TiposPagamento.existeConstante(codigoTipoPag))
	        descricaoPagamento = TiposPagamento.getDescricao(codigoTipoPag);
	    
	    return descricaoPagamento;
	}

	/**
	 * Builds the first column-header row for the productivity report. When contratual is 1, an
	 * extra leading column (ACOMP_PROD_034) is added, which shifts every later column one position
	 * to the right. The body rows must use the same flag so their columns match these headers.
	 */
	private LinhaConsulta preencheNomesColunasCab1AcompProdutividade(byte contratual, Locale locale) throws ExcecaoNaoLocal{
	    
	    LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();

	    try {
    	    if (contratual == 1)
    	        linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_034", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_014", locale));
    	       
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_015", locale));
    	
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_049", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_017", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_016", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_008", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_035", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_036", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_007", locale));
    	
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_009", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_010", locale));
    
    	    linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("ACOMP_PROD_033", locale));
    
        }
	    catch (ExcecaoLocal e)
	    {
			throw new ExcecaoNaoLocal(e, "CONS14"); 
		}
		
	    return linhaCabCorpoConsulta;
	}

    /**
     * The first of two stacked header rows; each position must line up with the same column in
     * preencheNomesColunasCab2PerformanceOperador.
     */
    private LinhaConsulta preencheNomesColunasCab1PerformanceOperador(Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
        try{
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_014", locale)); // CT OPER LG
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_034", locale)); // TIT ATEND.
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_015", locale)); // CT OPER CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_017", locale)); // DT ABER CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_016", locale)); // CT FUNC CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_018", locale)); // DT FECH CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_022", locale)); // TIT TICKET VENDA
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_019", locale)); // QTD ITENS VENDA LIQ
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_020", locale)); // VAL VENDAS BRUTAS
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_021", locale)); // VAL VENDAS LIQ.            
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_023", locale)); // Descontos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_024", locale)); //Cancelamentos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_025", locale)); //Sangrias           
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaCabCorpoConsulta;
    }

    /**
     * The second header row. The first five cells are left empty so that the labels line up only
     * under the closing-date and value columns of the first row.
     */
    private LinhaConsulta preencheNomesColunasCab2PerformanceOperador(Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
        try{
            linhaCabCorpoConsulta.incluiElemento(""); // CT OPER LG
            linhaCabCorpoConsulta.incluiElemento(""); // TIT ATEND.
            linhaCabCorpoConsulta.incluiElemento(""); // CT OPER CX
            linhaCabCorpoConsulta.incluiElemento(""); // DT ABER CX
            linhaCabCorpoConsulta.incluiElemento(""); // CT FUNC CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_026", locale)); // DT FECH CX
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // TIT TICKET VENDA
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // QTD ITENS VENDA LIQ
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // VAL VENDAS BRUTAS
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_027", locale)); // VAL VENDAS LIQ.            
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_028", locale)); // Descontos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_029", locale)); //Cancelamentos
            linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("PER_OPER_030", locale)); //Sangrias
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaCabCorpoConsulta;
    }

    /**
     * Any failure to look up a message is rethrown as CONS14, as in the other column-name
     * builders.
     */
    private LinhaConsulta preencheNomesColunasCancVendas(Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
        
        try{
        	
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_002",locale)); //código da loja
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_003",locale)); //operador
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_004",locale)); //DATA
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_005",locale)); //QUANTIDADE
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_006",locale)); //COD_COMPRADOR
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_007",locale)); //TOTAL_CUPOM
          linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("CANC_VENDAS_008",locale)); //Quantidade Itens    
          
        } catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaCabCorpoConsulta;
    }

    /**
     * The parametros and paramsIntlocale arguments are not read here; only the locale affects the
     * labels.
     */
    private LinhaConsulta preencheNomesColunasItensVenda(ParametrosConsultas parametros, ParametrosInternacionalizacao paramsIntlocale, Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaNomesColsTabItens = new LinhaConsulta();
        try{
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_005",locale)); // nr item
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_006",locale)); // nr caixa item
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_007",locale)); // cod produto
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_029",locale)); // cod acesso
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_008",locale)); // cod merc
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_009",locale)); // qtd 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_010",locale)); // val unitario
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_011",locale)); // custo unitario 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_012",locale)); // % desconto 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_013",locale)); // val desconto            
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaNomesColsTabItens;
    }

    private LinhaConsulta preencheNomesColunasRecebimentos(ParametrosConsultas parametros, ParametrosInternacionalizacao paramsIntlocale, Locale locale) throws ExcecaoNaoLocal {
        LinhaConsulta linhaNomesColsTabItens = new LinhaConsulta();
        try{
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_014",locale)); // nr parc
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_015",locale)); // val 
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_016",locale)); // carteira
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_017",locale)); // qtd parcelas
            linhaNomesColsTabItens.incluiElemento(MensagensConsultas.getDescricao("REL_LOGS_CAIXA_A_CAIXA_VENDA_018",locale)); // modalidade
        } 
        catch(ExcecaoLocal e){
        	throw new ExcecaoNaoLocal(e,"CONS14");
        }
        return linhaNomesColsTabItens;
    }

    /**
     * Gera os dados de uma consulta de produtos de peso variavel,
     * agrupados por mercadologico no nivel de quebra informado.
     * 
     * @throws ExcecaoNaoLocal
     */
    public Consulta geraConsultaProdutosPesoVariavel(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoNaoLocal {
    	CSIDebug.println("SpGeradorConsultaR::geraConsultaProdutosPesoVariavel() [INICIO]");
    	
    	Consulta retorno = new Consulta();
    	
    	// A starting store is required, because it selects both the header names and the product
    	// search.
    	if (parametros.getLojaInicio() == null)
    		throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
    	
    	String nomeLoja = "";
    	String nomeFantasiaLoja = "";
    	try {
    		Loja lj = getLoja(parametros.getLojaInicio());
    		// Null names become empty strings so the header cells are never null.
    		nomeLoja = (lj.getNome() != null) ? lj.getNome() : "";
    		nomeFantasiaLoja = (lj.getNomeFantasia() != null) ? lj.getNomeFantasia() : "";
    	} catch (ExcecaoObjetoInexistente e) {
    		throw new ExcecaoNaoLocal(e); 
    	}
    	
    	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [cria as primeiras linhas do cabecalho]");
    	    	
    	String loja = parametros.getLojaInicio();
    	String mercInicio = parametros.getMercadologicoInicio();
        String mercFim = parametros.getMercadologicoFim();
        int nivelQuebra = parametros.getNivelQuebra();
        
    	try {
    		geraConsultaProdutosPesoVariavelCabecalho(parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);
        	    	
    		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [loja] " + loja);
        	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [mercInicio] " + mercInicio);
           	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [mercFim] " + mercFim);
           	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [nivelQuebra] " + nivelQuebra);           	
    		
           	ResultQueryLight resQuery = FabricaDALEP.getCadastroProduto().buscaProdPesoVariavelPorMercadologicos(mercInicio, mercFim, loja);
           	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [Buscados] " + resQuery.getQtdeLines());
           	
            String codMerc = "";
            String codMercNivel = "";
            String codMercAnt = "";
            String codMercAntNivel = "";

            GrupoConsulta grupoConsulta = new GrupoConsulta();           
            LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
            
            for(int i=0; i < resQuery.getQtdeLines();i++) {
            	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - produto " + i);  
            	            	
            	QueryLineLigth linhaQuery = resQuery.getLine(i);
            	int indice = 0;
            	
            	// Columns are read by position: mercadologico code, automation code, then the
            	// description text. The query has to return them in this order.
            	codMerc = (String) linhaQuery.getElemento(indice++);
            	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - codMerc = " + codMerc);
            	
            	// Truncating to nivelQuebra makes every code that shares the same prefix up to
            	// that level fall into one group, so a lower nivelQuebra gives fewer, larger
            	// groups.
            	codMercNivel = (new Mercadologico(codMerc)).getCodigoAteNivel(nivelQuebra); 
            	
            	// Seeding the previous codes from the first row keeps the comparison below from
            	// closing an empty group before any product has been added.
            	if (i == 0) {
            		codMercAnt = codMerc;
            		codMercAntNivel = codMercNivel;
            	}
            	
            	CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - codMercNivel = " + codMercNivel);
            	
            	// A fresh line is needed for each row, because the previous line object is already
            	// held by a group.
            	linhaCorpoConsulta = new LinhaConsulta();

            	/*
            	 * Se o merc nivel for diferente do merc nivel anterior, cria novo grupo
            	 */
            	if (!codMercNivel.equals(codMercAntNivel)) {
            		
            		String descMerc = FabricaDALEP.getCadastroMercadologico().buscaDescricaoCompleta(new ChaveString(codMercAntNivel));
            		// The description is cut so that the code plus description fit in 32
            		// characters, measured from the full previous code, not the level code. For
            		// example, a 10-character code leaves room for 22 characters of description.
            		// When the code is already 32 characters or longer, the description is left
            		// whole.
            		if (codMercAnt.length() < 32 && descMerc.length() > (32 - codMercAnt.length()))
            			descMerc = descMerc.substring(0, 32 - codMercAnt.length());
            		
            		LinhaConsulta linhaCabGrupo = new LinhaConsulta();
            		linhaCabGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_002"));
            		linhaCabGrupo.incluiElemento(codMercAntNivel + " - " + descMerc);
            		
            		grupoConsulta.incluiLinhaCabecalho(linhaCabGrupo);
            		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - vai incluir novo grupo");
            		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() - num elementos do grupo " + i + " = " + grupoConsulta.getNumeroElementosCorpo());
            		retorno.incluiElementoCorpoConsulta(grupoConsulta);
            		grupoConsulta = new GrupoConsulta();
            		
            		codMercAnt = codMerc;
            		// The level code is computed again from codMerc, which gives the same value as
            		// codMercNivel for this row.
            		codMercAntNivel = (new Mercadologico(codMerc)).getCodigoAteNivel(nivelQuebra); 
                }
            	
            	String strCodAut = (String) linhaQuery.getElemento(indice++);
            	CodAutomacao codAut = new CodAutomacao(strCodAut); 
            	// The automation code is shown as code and check digit joined by a hyphen.
            	linhaCorpoConsulta.incluiElemento(codAut.getCodigo() + "-" + codAut.getDigito());
            	linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(indice++));
            	
            	grupoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
            }
            
            // The loop closes a group only when the level code changes, so the final group is
            // still open here; this block emits it unless no rows were read, in which case no
            // group is added at all.
            if (!grupoConsulta.getCorpoGrupo().isEmpty()) {
            	String descMerc = FabricaDALEP.getCadastroMercadologico().buscaDescricaoCompleta(new ChaveString(codMercAntNivel));
        		if (codMercAnt.length() < 32 && descMerc.length() > (32 - codMercAnt.length())) 
        			descMerc = descMerc.substring(0, 32 - codMercAnt.length());
        		
        		LinhaConsulta linhaCabGrupo = new LinhaConsulta();
        		linhaCabGrupo.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_002"));
        		// After the loop codMercNivel still holds the level of the last row read, which is
        		// the level of the group being closed here.
        		linhaCabGrupo.incluiElemento(codMercNivel + " - " + descMerc);
        			
        		grupoConsulta.incluiLinhaCabecalho(linhaCabGrupo);
        		retorno.incluiElementoCorpoConsulta(grupoConsulta);
            }            
    	} catch(ExcecaoObjetoInexistente e) {
    		CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel()::Nao ha dados para o relatorio");
    		e.printStackTrace();
    		throw new ExcecaoNaoLocal(e,"CONS19","","");
    	} catch(Exception e) {
        	e.printStackTrace();
        	throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
        }
    	
        CSIDebug.println("SpGeradorConsultaR.geraConsultaProdutosPesoVariavel() [FIM]");
        
        return retorno;
    }

    /**
     * Monta as linhas de cabecalho da consulta de produtos de peso variavel.
     * 
     * @throws ExcecaoNaoLocal
     */
    private void geraConsultaProdutosPesoVariavelCabecalho(ParametrosConsultas parametros, SessaoComponente sessao, String nomeLoja, String nomeFantasiaLoja, Consulta retorno) throws ExcecaoNaoLocal {
    	ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
    	Locale locale = paramInt.getLocale();
    	
       	String mercInicio = parametros.getMercadologicoInicio();
        String mercFim = parametros.getMercadologicoFim();
        int nivelQuebra = parametros.getNivelQuebra();
    	
    	try{
    		
    		LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
    		linhaCabecalho1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
    		linhaCabecalho1.incluiElemento(nomeLoja);
    		Data objData = new Data();
    		String data = paramInt.dataToString(objData);
    		String hora = paramInt.horaToString(objData.getHora());
    		linhaCabecalho1.incluiElemento(data + " - " + hora);
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

    		LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
    		linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_020", locale));
    		linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
    		linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
    		linhaCabecalho2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
    		
    		LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
    		linhaCabecalho3.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_001", locale));
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);    		
    		
    		LinhaConsulta linhaCabecalho4 = preencheLinha6DGC(mercInicio, mercFim, locale, nivelQuebra);
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
    		
    		LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
    		linhaCabecalho5.incluiElemento(MensagensConsultas.getDescricao("REL_VENDAS_MERCADOLOGICO_003", locale));
    		linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
    		// The empty trailing cell keeps this line at the same number of cells as the first
    		// header line.
    		linhaCabecalho5.incluiElemento("");
    		retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

    		
    		// The code/description column pair repeats three times, so the header matches three
    		// products laid out side by side per printed line.
    		LinhaConsulta linhaCabConsulta = new LinhaConsulta();
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_003", locale));
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_004", locale));
    		
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_003", locale));
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_004", locale));
    		
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_003", locale));	
    		linhaCabConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_PROD_PESO_VAR_004", locale));    			
    		retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);    		    		    		
    		
    	} catch(ExcecaoStringInvalido e) {
    		throw new ExcecaoNaoLocal(e);
    	}
    }

  /**
   * Monta a consulta com a diferenca das informacoes registradas x
   * coletadas
   *
   * @param parametros - parametros definidos pelo usuario
   * @param sessaoComponente - informacoes gerais da sessao
   * @return Consulta - conjunto de informacoes para ser exibido
   * @exception ExcecaoErroCAD
   * @exception ExcecaoNaoLocal
   */
  public Consulta geraConsultaDifsRegistradoColetado(ParametrosConsultas parametros, SessaoComponente sessaoComponente) throws ExcecaoErroCAD, ExcecaoNaoLocal {
  	CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::INICIO");
  	Consulta retorno = new Consulta();
  	
  	/***************************************************************************************************/
  	/**Validando os parametros**************************************************************************/
      if (parametros.getLojaInicio() == null ){
          // Only the start store is required; the data and component parameters are passed on
          // without validation.
          throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
      }
    
      String nomeLoja="", nomeFantasiaLoja="";
      String codLoja = parametros.getLojaInicio();
      // A missing store is not an error here: the report is still built with empty name fields,
      // and only the header text is affected.
      try {
      	Loja lj = this.getLoja(codLoja);
      	nomeLoja = (lj.getNome() == null)?"":lj.getNome();
      	nomeFantasiaLoja = (lj.getNomeFantasia() == null)?"":lj.getNomeFantasia();
      }
      catch (ExcecaoObjetoInexistente e1) {
      	// loja inexistente: os nomes ficam vazios
      }
      /**************************************************************************************************/
      
	  /**Montando as linhas de cabecalho das paginas*************/
      try {
			// t1 and t2 only time the run for the debug log and do not affect the result.
			long t1 = System.currentTimeMillis();

			Data data = parametros.getData();
			String loja = parametros.getLojaInicio();
			String componente = parametros.getPdvInicio();

			ParametrosInternacionalizacao paramsInt = sessaoComponente.getParametrosInternacionalizacao();
			Locale locale = paramsInt.getLocale();

			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaCabPagina1.incluiElemento(nomeLoja);
			// The print date and time come from the current clock, not from the queried date,
			// which appears in the fourth header line.
			String dataHoje = paramsInt.dataToString(new Data());
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);

			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));

			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REG_COL_001",locale));

			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linhaCabPagina4.incluiElemento(paramsInt.dataToString(data));
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REG_COL_002",locale));
			// A null or blank component means all components were queried, so the header shows the
			// REG_COL_003 text instead of an empty value.
			linhaCabPagina4.incluiElemento((componente != null && !(componente.trim()).equals(""))?componente:MensagensConsultas.getDescricao("REG_COL_003",locale));
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina4.incluiElemento(sessaoComponente.getUsuario().getNome());


			/**************************************************************************************************/

			/***PREENCHE O CORPO DA CONSULTA*******************************************************************/


			GrupoConsulta corpoConsulta = new GrupoConsulta();
			// The column names row is added first so it stays the first row of the body, ahead of
			// the data rows.
			LinhaConsulta linhaNomesColunas = preencheNomesColunasCabRelDisfsRegColetado(locale);
			corpoConsulta.incluiElementoCorpo(linhaNomesColunas);
        
        CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado()::chama - buscaTotaisPorSaidaOperador("+loja+","+data+","+componente+")");
        ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaTotaisPorSaidaOperador(loja, data, componente);
        /**********************************************************************************************************************************
         * Realiza o "merge" entre os valores coletados e os valores registrados.
         *********************************************************************************************************************************/
        ConsistenciaColetadoRegistradoR consistColReg = new ConsistenciaColetadoRegistradoR();
        // The merge result replaces the raw query result, so every row below comes from the
        // combined collected and registered values, not only from the DAL query.
        resQuery = consistColReg.realizaMergeEntreColetadoRegistrado(resQuery, loja, data, componente);
        
		for (int i=0;i<resQuery.getQtdeLines();i++){
			QueryLineLigth linhaQuery = resQuery.getLine(i);

			LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
			linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(0));
			// Columns 1 to 8 may be null after the merge; a null is shown as "--" instead of
			// failing. Columns 0 and 9 have no null check and are cast straight to String.
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(1) == null)?"--"            :(String)linhaQuery.getElemento(1));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(2) == null)?"--"            :(String)linhaQuery.getElemento(2));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(3) == null)?"--"            :(String)linhaQuery.getElemento(3));
			
			// Columns 4 to 8 must hold CSIBigDecimal and are formatted with the session locale;
			// any other type raises ClassCastException, which ends up in the Throwable handler as
			// CONS37.
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(4) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(4)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(5) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(5)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(6) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(6)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(7) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
			linhaCorpoConsulta.incluiElemento((linhaQuery.getElemento(8) == null)?"--"            :paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(8)));
			
			linhaCorpoConsulta.incluiElemento((String)linhaQuery.getElemento(9));
			corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
		}//fim for qtd linhasquery

		// Page header lines are added in this order after the body is built, so a failure while
		// reading rows returns no partial report.
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
		retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
		retorno.incluiElementoCorpoConsulta(corpoConsulta);

		long t2 = System.currentTimeMillis();
		CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::FIM, tempo: "+(t2 - t1));
		return retorno;
      }
      catch(ExcecaoObjetoInexistente eOEx) {
          eOEx.printStackTrace();
          throw new ExcecaoNaoLocal(null,"CONS19");
      }
      catch(ArithmeticException eAEx) {
    	  CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+eAEx.getMessage());
          eAEx.printStackTrace();
          throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS37",eAEx),"CONS37","","");
      }
      catch(ExcecaoErroCAD ex) {
      	CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+ex.getMessage());
      	ex.printStackTrace();
          throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19",ex),"CONS37");
      }
      catch(ExcecaoLocal ex) {
          CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+ex.getMessage());
          ex.printStackTrace();
          throw new ExcecaoNaoLocal(ex,"CONS37");
      }
      catch (ExcecaoNaoLocal e){	
		e.printStackTrace();
		throw e;
	  }
      catch(Throwable t) {
    	  CSIDebug.println("SpGeradorConsultaR::geraConsultaDifsRegistradoColetado::ERRO: "+t.getMessage());
          t.printStackTrace();
          throw new ExcecaoNaoLocal(new ExcecaoLocal("",t),"CONS37");
      }
  }

	/**
	 * 
	 * Relatório de registros indevidos na Consulta de LOGS de Caixa a Caixa
	 * 
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoNaoLocal
	 */
	public Consulta geraConsultaRegistrosIndevidos(ParametrosConsultas parametros, SessaoComponente sessao) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::INICIO");		
		Consulta retorno = new Consulta();
		
		// valida parâmetros
		if (parametros.getLojaInicio() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(), "CONS27");
		}

		// obtém nome da Loja
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		String codLoja = parametros.getLojaInicio();
		try {
			Loja lj = getLoja(codLoja);
			nomeLoja = (lj.getNome() == null ? "" : lj.getNome());
			nomeFantasiaLoja  = (lj.getNomeFantasia() == null ? "" : lj.getNomeFantasia());			
		} catch (ExcecaoObjetoInexistente e) {
			// loja inexistente: nomes ficam vazios
		}
		
		try {
			long t1 = System.currentTimeMillis();
			
			// obtém os dados da consulta
			Data data       = parametros.getData();
			String loja     = parametros.getLojaInicio();
			String componente = parametros.getPdvInicio();
			String numCupom =  parametros.getCupom();			
			
			// parâmetros de internacionalização
			ParametrosInternacionalizacao paramsInt = sessao.getParametrosInternacionalizacao();			
			Locale locale = paramsInt.getLocale();

			// Linha de cabeçalho Página 1
			LinhaConsulta linhaCabPagina1 = new LinhaConsulta();
			linhaCabPagina1.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_019", locale));
			linhaCabPagina1.incluiElemento(nomeLoja);
			String dataHoje = paramsInt.dataToString(new Data()); 
			String hora = paramsInt.horaToString(new Data().getHora());
			linhaCabPagina1.incluiElemento(dataHoje + " - " + hora);
			
			// Linha de cabeçalho Página 2 (Loja/Paginação)
			LinhaConsulta linhaCabPagina2 = new LinhaConsulta();
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_009", locale));
			linhaCabPagina2.incluiElemento(nomeFantasiaLoja);
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
			// "{P}" and "{N}" are placeholders for the page number and page count, presumably
			// filled when the report is paged.
			linhaCabPagina2.incluiElemento("{P}");
			linhaCabPagina2.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_005", locale));
			linhaCabPagina2.incluiElemento("{N}");			


			// Linha de cabeçalho Página 3 (Relatório)
			LinhaConsulta linhaCabPagina3 = new LinhaConsulta();
			linhaCabPagina3.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_001", locale));
			
			// Linha de cabeçalho Página 4 (Data/Componente/Cupom/Usuário)
			LinhaConsulta linhaCabPagina4 = new LinhaConsulta();
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_015", locale));
			linhaCabPagina4.incluiElemento(paramsInt.dataToString(data));
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_002", locale));
						
			// A blank component or coupon filter is shown with the same REL_REG_INDEVIDOS_003 text
			// in the header.
			linhaCabPagina4.incluiElemento( (componente != null && !componente.trim().equals("") ? componente :  MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_003", locale)));
			
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_004", locale));
			linhaCabPagina4.incluiElemento( (numCupom != null && !numCupom.trim().equals("") ? numCupom :  MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_003", locale)));
			
			linhaCabPagina4.incluiElemento(MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			linhaCabPagina4.incluiElemento(sessao.getUsuario().getNome());
			
			// Corpo da consulta
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			
			// Linha com nome das colunas			
			LinhaConsulta linhaNomesColsItensVenda = preencheNomesColunasItensVendaRegIndevidos(parametros, paramsInt, locale);			
			LinhaConsulta linhaNomesColsRecebs = preencheNomesColunasRecebimentos(parametros, paramsInt, locale);
			linhaNomesColsRecebs.toString();
			
			/* Parâmetros para montagem da Consulta */
			final String CABECALHO = "CABECALHO";
			final String ITEM_VENDA = "ITEM_VENDA";
			final String RODAPE = "RODAPE";
			final String TOTAL_ALIQUOTA = "TOTAL_ALIQUOTA";
			final String PAGAMENTOS = "PAGAMENTOS";

			final String TIPO_ITEM_REG = "R";
			final String TIPO_ITEM_NAOCAD = "N";
			final int TAM_COMP = 5;
			final int TAM_CUPOM = 17;
			final int TAM_NSU = 8;
			final int TAM_CODOPER = 20;
			
			String tipoLinhaCorrente ;
			String tipoLinhaAnt = null;
			 
			// faz Query das informações 
			ResultQueryLight resQuery = FabricaDALEP.getCadastroTransacoes().buscaDadosLogsVendaIndevidos(loja, data, componente, numCupom);   
			
			/*
			 * Montagem da Consulta: a primeira coluna de cada linha do ResultQuery indica o tipo da linha
			 * (CABECALHO, ITEM_VENDA, RODAPE, TOTAL_ALIQUOTA ou PAGAMENTOS). Antes do primeiro item de venda
			 * após um cabeçalho é incluída a linha com os nomes das colunas dos itens.
			 */
			
			for (int i = 0; i < resQuery.getQtdeLines(); i++) {

				// Pega linha do resultado
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();

				// tipo da linha corrente 
				tipoLinhaCorrente = (String) linhaQuery.getElemento(0); 			// 0 - tipo da linha
				linhaCorpoConsulta.incluiElemento(tipoLinhaCorrente);
				
				if (tipoLinhaCorrente.equals(CABECALHO)) {
					// cabeçalho do cupom: componente, cupom, NSU e COD_OPER
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_002", locale));
					String codComp = (String) linhaQuery.getElemento(1);
					// Header fields are padded to fixed widths (component 5, coupon 17, NSU 8,
					// operator code 20) so the labels line up between coupons.
					codComp = StringUtil.completeStringCHAR(codComp, TAM_COMP);								
					linhaCorpoConsulta.incluiElemento(codComp);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_004", locale));
					String numCupomStr =  (String) linhaQuery.getElemento(2);
					numCupomStr = StringUtil.completeStringCHAR(numCupomStr, TAM_CUPOM);
					linhaCorpoConsulta.incluiElemento(numCupomStr);

					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_005", locale));	
					String nsuStr =  (String) linhaQuery.getElemento(3);
					nsuStr = StringUtil.completeStringCHAR(nsuStr, TAM_NSU);									
					linhaCorpoConsulta.incluiElemento(nsuStr);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_006", locale));	
					String codOper =  (String) linhaQuery.getElemento(4);
					codOper = StringUtil.completeStringCHAR(codOper, TAM_CODOPER);									
					linhaCorpoConsulta.incluiElemento(codOper);
					
					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
				
				} else if (tipoLinhaCorrente.equals(ITEM_VENDA)) {
					
					// inclui linha com nomes das colunas dos itens
					if (tipoLinhaAnt == null || tipoLinhaAnt.equals(CABECALHO)) {
						corpoConsulta.incluiElementoCorpo(linhaNomesColsItensVenda);
					}					
					
				   //   0             1          2         3          4       5              6        7          8        9         10           11          12
				   // ITEM_VENDA, tipoItemTrib, nfCfop, nfNcm, codItem, descrItem, statusCancel, valorItem, valorImp, alqImp, tributavel, naoTributavel, valorTotal				
					
					// coleta dados
					String tipoItem = (String) linhaQuery.getElemento(1);
					CSIDebug.println("SpGeradorConsultaR.geraConsultaRegistrosIndevidos::tipoItem: " + tipoItem);
					
					String descricao = (String) linhaQuery.getElemento(5);
					// The description is cut to at most 40 characters so the item column keeps a
					// fixed width in the printed report.
					descricao =  ( (descricao != null && descricao.length() > 40) ? descricao.substring(0,40)  : descricao);
					
			        CSIBigDecimal valorImposto = (CSIBigDecimal) linhaQuery.getElemento(8);			        
			        // A missing tax value or rate is shown as zero instead of failing in
			        // numeroToString, so an item without tax still prints "0,00 (0,00%)".
			        valorImposto = (valorImposto == null ? CSIBigDecimal.ZERO : valorImposto);			        

			        CSIBigDecimal valorPercentual = (CSIBigDecimal) linhaQuery.getElemento(9);			        
			        valorPercentual = (valorPercentual == null ? CSIBigDecimal.ZERO : valorPercentual);
			        
					String imposto = paramsInt.numeroToString(valorImposto);
					String percImp = paramsInt.numeroToString(valorPercentual);
					String impPerc = imposto + " ("+ percImp + "%)";

					// Registered items ("R") show code, value and the taxable and non-taxable
					// columns; non-registered items ("N") put "--" in those places, so both kinds
					// keep the same column count under the shared titles. Any other type adds only
					// the row type.
					if (tipoItem.equals(TIPO_ITEM_REG)) {
						
						// popula linha do relatório 
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(2));
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(3));
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(4));
						
					
						linhaCorpoConsulta.incluiElemento(descricao);
						
						String status = (String) linhaQuery.getElemento(6);
						// Any status other than "cancelada" is shown with the not-cancelled text;
						// a null status throws here.
						linhaCorpoConsulta.incluiElemento(
								(status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_017") : MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_018")));

					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
						linhaCorpoConsulta.incluiElemento(impPerc);
						
					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(10)));
					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(11)));
					    linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
					
					} else if (tipoItem.equals(TIPO_ITEM_NAOCAD)) {
							
						// popula linha do relatório 
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(2));
						linhaCorpoConsulta.incluiElemento((String) linhaQuery.getElemento(3));
						linhaCorpoConsulta.incluiElemento("--");
						
						linhaCorpoConsulta.incluiElemento(descricao);
						
						String status = (String) linhaQuery.getElemento(6);
						linhaCorpoConsulta.incluiElemento(
								(status.equals("cancelada") ? MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_017") : MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_018")));
						
						linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(7)));
						linhaCorpoConsulta.incluiElemento(impPerc);
						
						linhaCorpoConsulta.incluiElemento("--"); // valor
						linhaCorpoConsulta.incluiElemento("--"); // valor
						
						linhaCorpoConsulta.incluiElemento(paramsInt.numeroToString((CSIBigDecimal)linhaQuery.getElemento(12)));
					}
					
					//Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
					
				} else if (tipoLinhaCorrente.equals(RODAPE)) {
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
							    "REL_LOGS_CAIXA_A_CAIXA_VENDA_022", locale));
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(1)), 10)); // total cupom
					
					// Inclui desconto e/ou acréscimo conforme a quantidade de colunas
					if (linhaQuery.getQtdeColunas() == 4) {       // tem desconto e acrescimo
	
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
							    "REL_LOGS_CAIXA_A_CAIXA_VENDA_023", locale));
						linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(2)), 10)); // desc
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_024", locale));
					    linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(3)), 10)); // acres
					
					} else if (linhaQuery.getQtdeColunas() == 3) {  // somente acrescimo
				
						linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
					    "REL_LOGS_CAIXA_A_CAIXA_VENDA_024", locale));
					    linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString((CSIBigDecimal) linhaQuery.getElemento(2)), 10)); // acres
				    
					}
					
					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
					
				} else if (tipoLinhaCorrente.equals(TOTAL_ALIQUOTA)) {
					
					/*
					 * TOTAL_ALIQUOTA
					 *  pares <VALOR_BASE> <PERCENT_ALIQ>-<CODIGO_ALIQ>, um para cada alíquota
					 */
						
					// DESCRITIVO
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REL_REG_INDEVIDOS_023", locale));
						
					// Each pass consumes one value/rate pair from column 1 onward, so the columns
					// after the type are assumed to come in pairs; an odd count makes
					// getElemento(c+1) read past the last column.
					for (int c = 1; c < linhaQuery.getQtdeColunas();) {		
			
					String base_aliquota;
											
					// popula <VALOR_BASE>
					String valorBase = paramsInt.numeroToString( (CSIBigDecimal) linhaQuery.getElemento(c));											
				    
					// popula <CODIGO_ALIQ> e <PERCENT_ALIQ>
					String percTipoTribTemp = (String) linhaQuery.getElemento(c+1);
					// The second element of a pair has the form "<percent>-<code>"; a value with
					// no "-" makes indexOf return -1 and substring(0, -1) throws, which ends up in
					// the Throwable handler as CONS37.
					String percTemp = percTipoTribTemp.substring(0, percTipoTribTemp.indexOf("-")).trim();
					String tipoTrib = percTipoTribTemp.substring(percTipoTribTemp.indexOf("-")+1).trim();	

					// The percent part can arrive as the literal text "null", which is mapped to
					// "0" so the CSIBigDecimal constructor gets a number.
					percTemp = (percTemp.equals("null") ? "0" : percTemp);
					String percTrib = paramsInt.numeroToString(new CSIBigDecimal(percTemp));
						
					tipoTrib = (tipoTrib.startsWith("T") ? "T" : tipoTrib );					
					// Only taxed codes (those starting with "T") show a rate; for example base
					// 100,00 with "18-T01" becomes "100,00 (T18,00%)", while "0-F" becomes "100,00
					// (F)".
					percTrib = (tipoTrib.equalsIgnoreCase("T") ? (percTrib + "%") : ""); // percentual só aparece caso tipoTrib = T
						
					// base + <CODIGO_ALIQ> e <PERCENT_ALIQ> 
					base_aliquota = valorBase + " (" + tipoTrib + percTrib  +")";	

			        c+=2; // avança para o próximo par valor/alíquota
						
					// inclui base e alíquota na linha
					linhaCorpoConsulta.incluiElemento(base_aliquota);
				    } 
				
					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;
					
				} else if (tipoLinhaCorrente.equals(PAGAMENTOS)) {
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
							    "REL_LOGS_CAIXA_A_CAIXA_VENDA_014", locale));
					
					// Payment type and plan are each shown as "code (description)" padded to 25
					// characters, followed by three amounts padded to 10.
					String forma = (String) linhaQuery.getElemento(1)+ " (" + (String) linhaQuery.getElemento(2) + ")";
					forma = StringUtil.completeStringCHAR(forma, 25);
					linhaCorpoConsulta.incluiElemento(forma);
					
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_015", locale));
					
					String plano = (String) linhaQuery.getElemento(3)+ " (" + (String) linhaQuery.getElemento(4) + ")";
					plano = StringUtil.completeStringCHAR(plano, 25);
					linhaCorpoConsulta.incluiElemento(plano);
		
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_016", locale));
					
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString(
							(CSIBigDecimal)linhaQuery.getElemento(5)), 10));

					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_017", locale));
					
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString(
							(CSIBigDecimal)linhaQuery.getElemento(6)), 10));
		
					linhaCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao( 
						    "REL_LOGS_CAIXA_A_CAIXA_VENDA_018", locale));
					
					linhaCorpoConsulta.incluiElemento(StringUtil.completeStringCHAR(paramsInt.numeroToString(
							(CSIBigDecimal)linhaQuery.getElemento(7)), 10));

					// Anterior neste ponto
					tipoLinhaAnt = tipoLinhaCorrente;  
	
				} else {
					// An unknown row type is only logged; the row is still added to the body with
					// just its type.
					System.out.println("SpGeradorConsulta::geraConsultaLogsCaixaCaixa::tipoLinhaCorrente: " + tipoLinhaCorrente);				
				}
				
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);	
			}   // for que percorre as linhas do resultQuery
			
			// Montar Consulta para ser retornada
			
			//	Linha de cabeçalho
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina1);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina2);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina3);
			retorno.incluiLinhaCabecalhoPagina(linhaCabPagina4);
			
			// Corpo da consulta
			retorno.incluiElementoCorpoConsulta(corpoConsulta);
			
			long t2 = System.currentTimeMillis();CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::FIM, tempo: " + (t2-t1)); 				
			
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();				
				// A store or record lookup failure during assembly is reported as CONS19; every
				// other failure becomes CONS37, except ExcecaoNaoLocal, which is rethrown
				// unchanged.
				throw new ExcecaoNaoLocal(null,"CONS19");				
			} catch (ArithmeticException e) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS37", e),"CONS37", "", "");
			} catch (ExcecaoErroCAD e) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e),"CONS37");
			} catch (ExcecaoLocal e) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(e,"CONS37");
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();								
				throw e;
			} catch (Throwable e ) {
				CSIDebug.println("SpGeradorConsultaR::geraConsultaRegistrosIndevidos::ERRO: " + e.getMessage());
				e.printStackTrace();								
				throw new ExcecaoNaoLocal(new ExcecaoLocal("", e),"CONS37");
			}			
		
		return retorno;
	}

	/**
	 * Gerar linha com cabeçalho das colunas do relatório de Registros Coletados
	 *
	 */
	private LinhaConsulta preencheNomesColunasCabRelDisfsRegColetado(Locale locale) throws ExcecaoNaoLocal {
		LinhaConsulta linhaCabCorpoConsulta = new LinhaConsulta();
		try {
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_005", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_013", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_006", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_007", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_008", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_009", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_011", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_010", locale));
			linhaCabCorpoConsulta.incluiElemento(MensagensConsultas.getDescricao("REG_COL_012", locale));
		} catch (ExcecaoLocal e) {
			throw new ExcecaoNaoLocal(e, "CONS14");
		}
		return linhaCabCorpoConsulta;
	}

	/**
	 * Metodo:	preencheNomesColunasItensVendaRegIndevidos
	 * Descricao: preenche o nome das colunas dos itens do relatorio
	 * de registros indevidos
	 * @throws	ExcecaoNaoLocal
	 * @return	LinhaConsulta
	 */
		private LinhaConsulta preencheNomesColunasItensVendaRegIndevidos(
												ParametrosConsultas parametros,
												ParametrosInternacionalizacao paramIntlocale,
												Locale locale) throws ExcecaoNaoLocal{									
			
			// Ten titles are added in a fixed order; any body using them must add its cells in the
			// same order.
			LinhaConsulta linhaNomesColsTabItens = new LinhaConsulta();
			
			try {				
				
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_007", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_008", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_009", locale));				
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_010", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_011", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_012", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_013", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_014", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_015", locale));
				linhaNomesColsTabItens.incluiElemento(MensagensConsultas
						.getDescricao("REL_REG_INDEVIDOS_016", locale));
				return linhaNomesColsTabItens;
			} catch (ExcecaoLocal e) {
				// A missing message key surfaces to the caller as CONS14.
				throw new ExcecaoNaoLocal(e, "CONS14");
			}
		}

	/**
	 * Builds the NetLock report for one store and one date. The body has four columns per query
	 * row, with a footer summing column 3 as a whole number.
	 */
	public Consulta geraConsultaNetLock(ParametrosConsultas parametros,
											SessaoComponente sessao)
												throws ExcecaoNaoLocal {
		
		CSIDebug.println("SpGeradorConsulta::geraConsultaNetLock() [INICIO]");
		Consulta retorno = new Consulta();
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		
		// The date and store are checked before any lookup or query runs. A missing date is
		// reported as CONS15 and a missing store as CONS27.
		if (parametros.getData() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		
		if (parametros.getLojaInicio() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		
		Data data = parametros.getData();
		String codLoja = parametros.getLojaInicio();
		String nomeLoja = "";
		String nomeFantasiaLoja = "";
		long valorTotal = 0;
		
		try{
			// A store code with no registered store is rethrown right away, outside the report
			// handler below, so it is not reported as CONS19.
			Loja lj = getLoja(parametros.getLojaInicio());
			nomeLoja = (lj.getNome()!= null)?lj.getNome():"";
			nomeFantasiaLoja = (lj.getNomeFantasia() !=null)?lj.getNomeFantasia():"";
		}catch(ExcecaoObjetoInexistente e){
			throw new ExcecaoNaoLocal(e);
		}
		
		// The header is added before the query. If the query fails, the exception still discards
		// the whole Consulta.
		try{  
			geraConsultaNetLockCabecalho(parametros, sessao,
								nomeLoja, nomeFantasiaLoja, retorno);
			
			/*No corpo da consulta	(os nomes das linhas são dados de linhas da consulta) */
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			
			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaNetLock() [data] "
					+ data);

			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaNetLock() [loja] "
					+ codLoja);
			
			CSIDebug.println(
					"SpGeradorConsultaR::geraConsultaNetLock()::chama" 
					+ " - buscaNetLock(" 
					+ data 	+	"," 
					+ 	codLoja +	")");
			
			ResultQueryLight resQuery = 
			FabricaDALEP
				.getCadastroTransacoes()
					.buscaNetLock(data, codLoja);
			
			// The four body columns line up with REL_NET_LOCK_002..005 in the header. Columns 0-3
			// are cast to String with no null check. A null value column stops the report at the
			// parse below, but a null text column is passed on to incluiElemento as it is.
			for (int i=0; i<resQuery.getQtdeLines(); i++){
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				
				linhaCorpoConsulta.incluiElemento(
						(String)linhaQuery.getElemento(0));
				linhaCorpoConsulta.incluiElemento(
						(String)linhaQuery.getElemento(1));
				linhaCorpoConsulta.incluiElemento(
						(String)linhaQuery.getElemento(2));
				//Valor
				linhaCorpoConsulta.incluiElemento(
						paramInt.numeroToString(
						(String)linhaQuery.getElemento(3)));
				
				/*Calcula o Valor Total*/
				valorTotal += Long.parseLong((String)linhaQuery.getElemento(3));
				
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
			
			// Rows are copied from the working group into the result in query order.
			for(int i=0; i < corpoConsulta.getNumeroElementosCorpo(); i++){
				retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
			}
			
			// The footer has two blank cells so that the label and the total fall under the third
			// and fourth columns. The total is formatted with the session number format.
			LinhaConsulta linhaRodape = new LinhaConsulta();
			
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento(
					MensagensConsultas.getDescricao("REL_GERAL_RODAPE_001", locale));
			// Formats the long total as a string, for example 1500 becomes "1500" before locale
			// formatting.
			linhaRodape.incluiElemento(
					paramInt.numeroToString(String.valueOf(valorTotal)));		
			
			retorno.incluiLinhaRodapeConsulta(linhaRodape);
			
		}catch(ArithmeticException e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaNetLock() "
					+ "[ArithmeticException Stack Trace]");
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaNetLock()"
					+ "::Nao ha dados para o relatorio");
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"CONS19","","");
		}	catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}
		CSIDebug.println("SpGeradorConsultaR.geraConsultaNetLock() [FIM]");
		return retorno;
	}

	/**
	 * Metodo:	geraConsultaListaCasamento
	 * Descricao: retorna os creditos que fizeram de Lista de Casamento.
	 * @param	ParametrosConsultas
	 * @throws	ExcecaoNaoLocal
	 * @return	Consulta
	 */
	public Consulta geraConsultaListaCasamento(ParametrosConsultas parametros,
											SessaoComponente sessao)
												throws ExcecaoNaoLocal{		
		CSIDebug.println("SpGeradorConsulta::geraConsultaListaCasamento() [INICIO]");
		Consulta retorno = new Consulta();
		
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
				
		// The date and store are checked before any lookup or query runs. A missing date is
		// reported as CONS15 and a missing store as CONS27.
		if (parametros.getData() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoLocal("DA12","",""),"CONS15");
		}
		
		if (parametros.getLojaInicio() == null) {
			throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
		}
		
		Data data = parametros.getData();
		String codLoja = parametros.getLojaInicio();
		int cont = 0;
		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;		
		
		try{ 			
			/*No corpo da consulta	(os nomes das linhas são dados de linhas da consulta) */
			GrupoConsulta corpoConsulta = new GrupoConsulta();
			
			CSIDebug.println(
								"SpGeradorConsultaR." +
								"geraABCVendasProdutos() -> "+
								"Antes do GRUPOS DE LOJAS");
			
			// The single store code is wrapped in a one-element array, so the name lookup below
			// runs in a loop. Only index 0 is read later.
			String[] codsLojas = new String[1];
			codsLojas[0] = codLoja;
			
			String[] nomeLoja = new String[codsLojas.length];
			String[] nomeFantasiaLoja = new String[codsLojas.length];
			
			// codsLojas was just created with length 1 above, so this guard never fires here.
			if (codsLojas == null || codsLojas.length == 0){
				throw new ExcecaoNaoLocal(new ExcecaoStringInvalido(),"CONS27");
			}
			
			try{
				for(int i=0; i < codsLojas.length; i++){						
					Loja lj = getLoja(codsLojas[i]);
					nomeLoja[i] = (lj.getNome()!= null)?lj.getNome():"";			
					nomeFantasiaLoja[i] = (lj.getNomeFantasia() 
													!=null)?lj.getNomeFantasia():"";
				}
			}catch (ExcecaoObjetoInexistente e){
				throw new ExcecaoNaoLocal(e);
			}
			
			CSIDebug.println(
					"SpGeradorConsultaR." +
					"geraABCVendasProdutos() -> "+
					"Depois do GRUPOS DE LOJAS");


			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaListaCasamento() [data] "
					+ data);

			CSIDebug.println(
					"SpGeradorConsulta." + 
					"geraConsultaListaCasamento() [loja] "
					+ codLoja);
			
			CSIDebug.println(
					"SpGeradorConsultaR::geraConsultaListaCasamento()::chama" 
					+ " - ListaCasamento(" 
					+ data 	+	"," 
					+ 	codLoja +	")");
			
			ResultQueryLight resQuery = 
			FabricaDALEP
				.getCadastroTransacoes()
					.buscaCreditoListaCasamento(data, codLoja);
			
			for (int i=0; i<resQuery.getQtdeLines(); i++){
				QueryLineLigth linhaQuery = resQuery.getLine(i);
				
				LinhaConsulta linhaCorpoConsulta = new LinhaConsulta();
				
				String idLista = "";
				String nomeResponsável = "";
				String chapaOperador = "";
				String chapaAutorizador = "";
				String chapaColaborador = "";
				String cupom = "";
				String status = "";
				CSIBigDecimal valor = CSIBigDecimal.ZERO;
								
				//IdLista
				if (linhaQuery.getElemento(0) != null){
					idLista = (String)linhaQuery.getElemento(0);					
				}				
				linhaCorpoConsulta.incluiElemento(idLista);
				
				//Responsável				
				if (linhaQuery.getElemento(1) != null) {
					nomeResponsável = (String)linhaQuery.getElemento(1);					
				}
				linhaCorpoConsulta.incluiElemento(nomeResponsável);
				
				//Chapa Operador
				if (linhaQuery.getElemento(2) != null){
					chapaOperador = (String)linhaQuery.getElemento(2);
				}				
				linhaCorpoConsulta.incluiElemento(chapaOperador);
				
				//Chapa Autorizador
				if (linhaQuery.getElemento(3) != null){
					chapaAutorizador = (String)linhaQuery.getElemento(3);
				}
				linhaCorpoConsulta.incluiElemento(chapaAutorizador);
				
				//Chapa Colaborador
				if (linhaQuery.getElemento(4) != null){
					chapaColaborador = (String)linhaQuery.getElemento(4);
				}
				linhaCorpoConsulta.incluiElemento(chapaColaborador);
				
				//Cupom
				if (linhaQuery.getElemento(5) != null){
					// toString is used because this column may not come back as a String.
					cupom = (linhaQuery.getElemento(5)).toString();
				}
				linhaCorpoConsulta.incluiElemento(cupom);
				
				//Status
				if (linhaQuery.getElemento(6) != null){
					status = (String)linhaQuery.getElemento(6);
				}
				linhaCorpoConsulta.incluiElemento(status);
				
				//Valor
				if (linhaQuery.getElemento(7) != null) {
					// toString is used because this column may not come back as a String.
					String valorTransacao = (linhaQuery.getElemento(7)).toString();
					valor = new CSIBigDecimal(valorTransacao);
					linhaCorpoConsulta.incluiElemento(paramInt.numeroToString(valor));	
				}				
				// The total is accumulated in CSIBigDecimal, so decimal values add exactly, for
				// example 10.50 + 2.25 = 12.75.
				valorTotal = valorTotal.add(valor);
				// After the loop, cont equals the number of rows returned by the query, or 0 when
				// it returns none. It becomes the record count printed in the header.
				cont = i+1;
				corpoConsulta.incluiElementoCorpo(linhaCorpoConsulta);
			}
			
			// Rows are copied from the working group into the result in query order.
			for(int i=0; i < corpoConsulta.getNumeroElementosCorpo(); i++){
				retorno.incluiElementoCorpoConsulta(corpoConsulta.getElementoCorpo(i));
			}
					
			
			// The header is built only after the body, because it needs the final count in cont.
			// The store label is "code-name", for example "12-Centro". codLoja is reused here, so
			// it no longer holds the bare code after this line.
			codLoja = codLoja + "-" + nomeLoja[0];			
			geraConsultaListaCasamentoCabecalho(parametros, sessao,
										codLoja, data, cont, retorno);
			
			// Six blank cells put the label and the total under the seventh and eighth columns.
			// This matches the eight-column item header.
			LinhaConsulta linhaRodape = new LinhaConsulta();
			
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento("");
			linhaRodape.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_014", locale));
			linhaRodape.incluiElemento(
					paramInt.numeroToString(valorTotal));		
			
			retorno.incluiLinhaRodapeConsulta(linhaRodape);
			
		}catch(ArithmeticException e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaListaCasamento() "
					+ "[ArithmeticException Stack Trace]");
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}catch (ExcecaoObjetoInexistente e){
			CSIDebug.println("SpGeradorConsultaR.geraConsultaListaCasamento()"
					+ "::Nao ha dados para o relatorio");
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"CONS19","","");
		}	catch (Exception e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS34",e),"CONS34","","");
		}
		CSIDebug.println("SpGeradorConsultaR.geraConsultaListaCasamento() [FIM]");
		return retorno;
	}

	/**
	 * Metodo:	geraConsultaListaCasamentoCabecalho
	 * Descricao: preenche o cabeçalho do relatorio de Lista de Casamento	 
	 * @throws	ExcecaoNaoLocal
	 */
	
	private void geraConsultaListaCasamentoCabecalho(ParametrosConsultas parametros, 
								SessaoComponente sessao,
								String nomeLoja, Data dataReferencia,
								int qtdReg, Consulta retorno)
			throws ExcecaoNaoLocal {
		
//		Compila objetos de internacionalizacao
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();
		try {
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			linhaCabecalho1.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_002", locale));				
			linhaCabecalho1.incluiElemento("00001 - LOJAS EXEMPLO");			
			
			/*Preenche a Data e Hora*/
			Data objData = new Data();
			Hora horaAtual = objData.getHora();
			String data = paramInt.dataToString(objData)+
				" - " + paramInt.horaToString(horaAtual);
			linhaCabecalho1.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_005", locale));
			linhaCabecalho1.incluiElemento(data);

			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_003", locale));				
			linhaCabecalho2.incluiElemento(nomeLoja);
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_004", locale));
				
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);
			
			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			
			linhaCabecalho3.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_004", locale));			
			// Assumes dataReferencia.toString() starts with an eight-digit yyyyMMdd value; the
			// date is rebuilt as dd/MM/yyyy without going through paramInt, so this line ignores
			// the session locale. For example, 20240315 becomes 15/03/2024. A shorter string
			// throws StringIndexOutOfBoundsException.
			String dataString =  dataReferencia.toString().substring(6,8) + 
									"/" + dataReferencia.toString().substring(4,6) + "/" +
									dataReferencia.toString().substring(0,4); 
			linhaCabecalho3.incluiElemento(dataString);
			linhaCabecalho3.incluiElemento(
					MensagensConsultas.getDescricao("REL_GERAL_CAB_PAG_017", locale));
			// Requires the session to have a logged-in user; there is no null check.
			linhaCabecalho3.incluiElemento(sessao.getUsuario().getNome());
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);		

			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			linhaCabecalho4.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_001", locale));			
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			linhaCabecalho5.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_015", locale));
			// Shows the number of body rows, matching the cont value from the caller.
			linhaCabecalho5.incluiElemento(String.valueOf(qtdReg));	
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

			// The column titles must stay in the same order as the eight body elements built per
			// row.
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_006", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_007", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_008", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_009", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_010", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_011", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_012", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao("REL_GER_CRED_LISTA_CASAMENTO_013", locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
		}catch (ExcecaoStringInvalido e) {
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Metodo:	geraConsultaNetLockCabecalho
	 * Descricao: preenche o cabeçalho da consulta do NetLock
	 * @param	ParametrosConsultas
	 * @throws	ExcecaoNaoLocal
	**/
	
	private void geraConsultaNetLockCabecalho(ParametrosConsultas parametros, 
								SessaoComponente sessao,
								String nomeLoja, String nomeFantasiaLoja,
								Consulta retorno)
			throws ExcecaoNaoLocal {
		
//		Compila objetos de internacionalizacao
		ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
		Locale locale = paramInt.getLocale();

		try {
			LinhaConsulta linhaCabecalho1 = new LinhaConsulta();
			/*Label Loja*/
			linhaCabecalho1.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_019", locale));
			/*Nome Loja*/
			linhaCabecalho1.incluiElemento(nomeLoja);
			/*Preenche a Data e Hora*/
			Data objData = new Data();
			String data = paramInt.dataToString(objData);
			String hora = paramInt.horaToString(objData.getHora());

			linhaCabecalho1.incluiElemento(data+" - "+hora);
				
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho1);

			LinhaConsulta linhaCabecalho2 = new LinhaConsulta();
			/*Label Loja*/
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_020", locale));
			/*Nome Fantasia da Loja*/
			linhaCabecalho2.incluiElemento(nomeFantasiaLoja);
			linhaCabecalho2.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_004", locale));
				
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho2);

			LinhaConsulta linhaCabecalho3 = new LinhaConsulta();
			/*Nome do Relatório*/
			linhaCabecalho3.incluiElemento(
						MensagensConsultas.getDescricao(
								"REL_NET_LOCK_001", locale));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho3);

			LinhaConsulta linhaCabecalho4 = new LinhaConsulta();
			/*Label Data*/
			linhaCabecalho4.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_015", locale));	
			/*Data*/
			linhaCabecalho4.incluiElemento(
					paramInt.dataToString(parametros.getData()));
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho4);
			
			LinhaConsulta linhaCabecalho5 = new LinhaConsulta();
			/*Label Usuario*/
			linhaCabecalho5.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_GERAL_CAB_PAG_017", locale));
			/*Nome do Usuario*/
			linhaCabecalho5.incluiElemento(sessao.getUsuario().getNome());
			/*Espaco*/
			linhaCabecalho5.incluiElemento("");
			retorno.incluiLinhaCabecalhoPagina(linhaCabecalho5);

			// The column titles must stay in the same order as the four body elements built per
			// row.
			LinhaConsulta linhaCabConsulta = new LinhaConsulta();
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_002", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_003", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_004", locale));
			linhaCabConsulta.incluiElemento(
					MensagensConsultas.getDescricao(
							"REL_NET_LOCK_005", locale));
			retorno.incluiLinhaCabecalhoConsulta(linhaCabConsulta);
		}catch (ExcecaoStringInvalido e) {
			throw new ExcecaoNaoLocal(e);
		}
	}	
}

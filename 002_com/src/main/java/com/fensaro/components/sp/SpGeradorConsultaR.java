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
}

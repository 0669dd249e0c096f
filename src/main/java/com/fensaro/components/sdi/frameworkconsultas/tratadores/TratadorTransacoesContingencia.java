/*
 * Answers credit queries in contingency mode: a client's credit record, their installment
 * balances, a card limit kept in a local file, and a personal-loan record read from a fixed-width
 * text file. trataMensagem is the single entry point; it routes on the message class and, for
 * limit messages, on getTipoOperacao. Database work uses a connection that trataMensagem opens per
 * request and always closes in its finally block; consultaDadosClienteCrediario and
 * consultaLimiteCreditoCliente receive that connection as a parameter. The file-based paths take
 * their directories from ParametrosGerais and check each built file name with permaneceNoDiretorio
 * before reading, writing or deleting.
 */
package com.fensaro.components.sdi.frameworkconsultas.tratadores;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosOverLimite;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.info.InfoSaldosClienteCrediario;
import com.fensaro.info.clientes.creditoPessoal.DadosCreditoPessoal;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.cliente.creditoPessoal.MensagemConsultaCreditoPessoal;
import com.fensaro.info.mensagens.cliente.creditoPessoal.RespostaConsultaCreditoPessoal;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoProcessamentoConsulta;
import com.fensaro.sql.excecoes.ExcecaoErroPreenchimentoTemplate;
import com.fensaro.sql.util.GerenciadorTemplateStatement;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.Utilitarios;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Declares no instance fields, so the only shared state is the static Class cache below;
 * everything else lives in locals of each call.
 */
public class TratadorTransacoesContingencia extends TratadorMensagensSincronasSC {
    /**
     * Keys of SQL templates in the templatesSQLSP file: the CLIENTE_CREDIARIO keys select the
     * client lookup by search mode, the SALDO keys the installment-balance lookup, and OVER_LIMITE
     * the per-client over-limit rules.
     */
    public static final String BUSCA_DADOS_CLIENTE_CREDIARIO_ID         = "BUSCA_DADOS_CLIENTE_CREDIARIO_ID";
    public static final String BUSCA_DADOS_CLIENTE_CREDIARIO_BAND       = "BUSCA_DADOS_CLIENTE_CREDIARIO_BAND";
    public static final String BUSCA_DADOS_CLIENTE_CREDIARIO_CHIPRAS    = "BUSCA_DADOS_CLIENTE_CREDIARIO_CHIPRAS";
    public static final String BUSCA_DADOS_CLIENTE_CREDIARIO_CPF_CNPJ   = "BUSCA_DADOS_CLIENTE_CREDIARIO_CPF_CNPJ";
    public static final String BUSCA_DADOS_CLIENTE_CREDIARIO_RG         = "BUSCA_DADOS_CLIENTE_CREDIARIO_RG";
    public static final String BUSCA_DADOS_SALDO_CLIENTE                = "BUSCA_DADOS_SALDO_CLIENTE";
    public static final String BUSCA_DADOS_SALDO_CLIENTE_ID_CONTRATO    = "BUSCA_DADOS_SALDO_CLIENTE_ID_CONTRATO";
    public static final String BUSCA_DADOS_OVER_LIMITE                  = "BUSCA_DADOS_OVER_LIMITE";
	
	private static final String DEBUG_TEXT = "TratadorTransacoesContingencia :: ";
	
	/**
	 * Filled the first time a constructor runs and reused by later instances, so each class name
	 * is resolved once.
	 */
	static Class classeMensagemConsultaClienteCrediario;
	static Class classeMensagemConsultaLimiteVendaClienteCrediario;
	static Class classeMensagemConsultaCreditoPessoal;

/**
 * Construtor para TratadorTransacoesContingencia.
 */
public TratadorTransacoesContingencia() {
	// Registers the three message classes with the base handler; trataMensagem only has instanceof
	// branches for these three types.
	try {
		// carregaClasse turns a missing class into NoClassDefFoundError, an Error, which this
		// catch does not intercept, so a missing class aborts construction.
		super.incluiTipoDeMensagem((classeMensagemConsultaClienteCrediario == null) ? 
		    (classeMensagemConsultaClienteCrediario = carregaClasse("com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaClienteCrediario")) : classeMensagemConsultaClienteCrediario);
		super.incluiTipoDeMensagem((classeMensagemConsultaLimiteVendaClienteCrediario == null) ? 
		    (classeMensagemConsultaLimiteVendaClienteCrediario = carregaClasse("com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario")) : classeMensagemConsultaLimiteVendaClienteCrediario);
        super.incluiTipoDeMensagem((classeMensagemConsultaCreditoPessoal == null) ? 
            (classeMensagemConsultaCreditoPessoal = carregaClasse("com.fensaro.info.mensagens.cliente.creditoPessoal.MensagemConsultaCreditoPessoal")) : classeMensagemConsultaCreditoPessoal);
	} catch (ExcecaoTipoMensagemInvalido erro) {
		// An invalid message type is only logged, so the handler is still built but without that
		// registration.
		CSIDebug.println(DEBUG_TEXT + erro);	
	}
}
/**
 * Returns null for a limit operation code not listed below, for the exclusion operation, for an
 * unknown message class, and whenever an exception escapes, because msgResposta is only assigned
 * after the called method returns.
 */
public Mensagem trataMensagem(Mensagem msg, Servico origem) {
    long timerTotal = System.currentTimeMillis();
    Mensagem msgResposta = null;
    Connection conexao = null;
	try {
		if (msg instanceof MensagemConsultaLimiteVendaClienteCrediario) {
            MensagemConsultaLimiteVendaClienteCrediario msgLimiteCliente = (MensagemConsultaLimiteVendaClienteCrediario)msg;
			if (msgLimiteCliente.getTipoOperacao() == 0) {
                CSIDebug.println(DEBUG_TEXT + "OPERACAO - OPERACAO_CONSULTA");            
                // Only the operations that read the database open a connection; inclusion,
                // file-balance lookup, exclusion and personal-loan lookup work on files alone.
                conexao = inicializaConexao();
                msgResposta = consultaLimiteCreditoCliente (conexao, (MensagemConsultaLimiteVendaClienteCrediario)msg, msgLimiteCliente.getTipoOperacao());
            } else if (msgLimiteCliente.getTipoOperacao() == 2) {
                CSIDebug.println(DEBUG_TEXT + "OPERACAO - OPERACAO_INCLUSAO_LIMITE");            
                msgResposta = incluiLimiteCreditoCliente((MensagemConsultaLimiteVendaClienteCrediario)msg);
            } else if (msgLimiteCliente.getTipoOperacao() == 1) {
                CSIDebug.println(DEBUG_TEXT + "OPERACAO - OPERACAO_ALTERACO_LIMITE");            
                conexao = inicializaConexao();
                msgResposta = consultaLimiteCreditoCliente (conexao, (MensagemConsultaLimiteVendaClienteCrediario)msg, msgLimiteCliente.getTipoOperacao());
            } else if (msgLimiteCliente.getTipoOperacao() == 4) {
                CSIDebug.println(DEBUG_TEXT + "OPERACAO - OPERACAO_CONSULTA_SALDO_EM_ARQUIVO");            
                // Reads only the on/off limit from the balance file named by the identification
                // key; the reply carries no balances or client data.
                CSIBigDecimal valor = consultaLimiteClienteEmArquivo(((MensagemConsultaLimiteVendaClienteCrediario)msg).getChaveIdentificacaoCliente());
                RespostaConsultaLimiteVendaClienteCrediario msgRespostaLimiteCliente = new RespostaConsultaLimiteVendaClienteCrediario();
                msgRespostaLimiteCliente.setValorLimiteOnOff(valor);
                msgResposta = msgRespostaLimiteCliente;
            } else if (msgLimiteCliente.getTipoOperacao() == 3) {
                CSIDebug.println(DEBUG_TEXT + "OPERACAO - OPERACAO_EXCLUSAO_LIMITE");            
                // The exclusion result is not reported; msgResposta stays null for this operation.
                excluiLimiteCreditoCliente((MensagemConsultaLimiteVendaClienteCrediario)msg);
            } else if (msgLimiteCliente.getTipoOperacao() == 5) {
                CSIDebug.println(DEBUG_TEXT + "OPERACAO - OPERACAO_CONSULTA_CLIENTE_CONTRATO");            
                conexao = inicializaConexao();
                msgResposta = consultaLimiteCreditoCliente (conexao, (MensagemConsultaLimiteVendaClienteCrediario)msg, msgLimiteCliente.getTipoOperacao());
            }
		} else if (msg instanceof MensagemConsultaClienteCrediario) {
            // The search mode of the message decides which SQL template
            // consultaDadosClienteCrediario runs.
            conexao = inicializaConexao();
            RespostaConsultaClienteCrediario msgRespostaConsultaCliente = consultaDadosClienteCrediario(conexao, (MensagemConsultaClienteCrediario)msg);
            msgResposta = msgRespostaConsultaCliente;
		} else if (msg instanceof MensagemConsultaCreditoPessoal) {
            RespostaConsultaCreditoPessoal msgRespostaCreditoPessoal = consultaDadosCreditoPessoal((MensagemConsultaCreditoPessoal)msg);
            msgResposta = msgRespostaCreditoPessoal;
        }
	} catch (ExcecaoProcessamentoConsulta erro) {
		CSIDebug.println(DEBUG_TEXT + erro);	
		CSIDebug.println(DEBUG_TEXT + "trataMensagem -  Erro no processamento da consulta.");	
        // The return inside the catch still runs the finally block, so the connection is closed on
        // every exit path.
        return msgResposta;
	} catch (Throwable erro) {
		// Catches everything else, including runtime errors from parsing malformed files or from a
		// missing configuration, so the caller receives null instead of an exception.
		CSIDebug.println(DEBUG_TEXT + erro);
        return msgResposta;
	} finally {
		// x: Aqui sempre tem que tratar o fechamento da conexão.
		fecharConexao(conexao);
        // Elapsed time covers connection setup, queries and file access for the whole request.
        CSIDebug.println(DEBUG_TEXT + "O tempo decorrido para consulta foi (ms): " + (System.currentTimeMillis() - timerTotal));
	}
 
	return msgResposta;
}
private Connection inicializaConexao() throws ExcecaoProcessamentoConsulta {
	// A conexão não usa pool: é aberta para cada consulta e fechada ao final do tratamento.
    Connection conexao = null;
    // All connection settings come from the "parametrosConsultaContingencia" configuration group.
    ConstantesConfiguracao constConf = new ConstantesConfiguracao("parametrosConsultaContingencia");
    String urlConexao = "";
    String login = "";
    String senha = "";
    
    String banco = ""; 
    String base = "";   
    String driver = "";    
	try {
		// Keys are read in sequence inside one try, so a missing key leaves that key and every
		// later one at their initial values.
		urlConexao = constConf.getDescricao("TEMPLATE_URL").trim();
        login      = constConf.getDescricao("USER").trim();
        senha      = constConf.getDescricao("PASS").trim();
        banco      = constConf.getDescricao("IP_BANCO").trim();
		base	   = constConf.getDescricao("BASE").trim();
		driver	   = constConf.getDescricao("DRIVER").trim();
	} catch (ExcecaoObjetoInexistente erro) {
		// The missing configuration is only logged; the failure then surfaces from the driver load
		// or the connection attempt and is reported as SDIEXP11.
		CSIDebug.println(DEBUG_TEXT + "Nao achou arquivo de configuracao.");
	}
	
	try {
		CSIDebug.println(DEBUG_TEXT + "driver = " + driver);
		// Loads the JDBC driver named in configuration before DriverManager is asked for a
		// connection.
		Class.forName(driver);
	    // The URL comes from the TEMPLATE_URL pattern filled with the IP_BANCO and BASE values, in
	    // that order.
	    conexao = DriverManager.getConnection(Utilitarios.produzirString(urlConexao, new String[] {banco, base}), login, senha);
	} catch (SQLException erro) {
		CSIDebug.println(DEBUG_TEXT + erro);
		// Driver and connection failures share the code SDIEXP11, which trataMensagem logs before
		// returning null.
		throw new ExcecaoProcessamentoConsulta("SDIEXP11", erro);
	} catch (ClassNotFoundException erro) {
		CSIDebug.println(DEBUG_TEXT + erro);
		throw new ExcecaoProcessamentoConsulta("SDIEXP11", erro);
	}

	CSIDebug.println(DEBUG_TEXT + "trataMensagem - Conexao = " + conexao);
    return conexao;
	
}
/**
 * Runs one client-record query chosen by search mode, then an over-limit query for each returned
 * row. When several rows match, each row overwrites dados, so the last row wins; with no rows the
 * reply carries null client data. Template and configuration errors map to SDIEXP01 and SQL errors
 * to SDIEXP04.
 */
private RespostaConsultaClienteCrediario consultaDadosClienteCrediario(Connection conexao, MensagemConsultaClienteCrediario msgSolicitacao) throws ExcecaoProcessamentoConsulta {
	RespostaConsultaClienteCrediario msgResposta = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	String codTemplate = "";
	
	// Modes 0, 1 and 5 all search by identifier, and the message's bandeirado flag switches to the
	// BAND template.
	if (msgSolicitacao.getModoIdCliente() == 0 || 
		msgSolicitacao.getModoIdCliente() == 1 ||
		msgSolicitacao.getModoIdCliente() == 5) {
		if (msgSolicitacao.isFlagBandeirado()){
			codTemplate = BUSCA_DADOS_CLIENTE_CREDIARIO_BAND;
		} else {
			codTemplate = BUSCA_DADOS_CLIENTE_CREDIARIO_ID;
		}	
	} else if (msgSolicitacao.getModoIdCliente() == 2) {
		codTemplate = BUSCA_DADOS_CLIENTE_CREDIARIO_RG;
	} else if (msgSolicitacao.getModoIdCliente() == 3) {
		//x: Busca por CNPJ ou CPF.
		codTemplate = BUSCA_DADOS_CLIENTE_CREDIARIO_CPF_CNPJ;
	} else if (msgSolicitacao.getModoIdCliente() == 8) {
		// Mode 8 uses the CHIPRAS template; any unlisted mode falls back to the identifier search.
		codTemplate = BUSCA_DADOS_CLIENTE_CREDIARIO_CHIPRAS;
	} else {
	//x - O padrão é a busca pelo id do cliente.
		codTemplate = BUSCA_DADOS_CLIENTE_CREDIARIO_ID;
	}
	msgResposta = new RespostaConsultaClienteCrediario();
	DadosClienteCrediario dados = null;
	
	try {
        CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - nome do arquivo de templates = templatesSQLSP");	
        String comandoSQL = "";
		// The RG template takes two values, the RG and a date, while every other template takes
		// only the zero-padded key.
		if (codTemplate.equalsIgnoreCase(BUSCA_DADOS_CLIENTE_CREDIARIO_RG)) {
	    
	    // A chave traz o RG, um separador e a data nos 8 últimos caracteres.
    	String msg = msgSolicitacao.getChaveIdentificacaoCliente();
		// The branch runs only when the key is longer than the date, so a shorter or null key
		// leaves comandoSQL empty.
		int tamanhoData = 8;
		if(msg != null && msg.length() > tamanhoData)
		{
			CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - msg = " + msg);	
			// For a key "123456789/01022000"-style layout of RG, one separator and eight date
			// characters, data is the last eight characters.
			String data = msg.substring(msg.length() - tamanhoData);
			// Drops the date and the single separator before it, so in a key of 18 characters the
			// RG is the first 9.
			String rg = msg.substring(0, (msg.length() - tamanhoData) - 1);
			rg=StringUtil.zerosEsquerda(rg);
			CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - rg = " + rg);	
			CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - data = " + data);	
			// The SQL text is built from the template with the values inserted, and the statement
			// is then executed without any bound parameters.
			comandoSQL = GerenciadorTemplateStatement.preencheTemplate("templatesSQLSP", codTemplate, "?", new String[] {rg, data});
		}
		}
		else
		{
			comandoSQL = GerenciadorTemplateStatement.preencheTemplate("templatesSQLSP", codTemplate, "?", new String[] {StringUtil.zerosEsquerda(msgSolicitacao.getChaveIdentificacaoCliente())});
		}
			
		// prepareStatement receives finished SQL text; the client key reaches the database only
		// through the template filling above.
		stmt = conexao.prepareStatement(comandoSQL);
		CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - template = " + codTemplate);
		CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - msgSolicitacao.getChaveIdentificacaoCliente() = " + msgSolicitacao.getChaveIdentificacaoCliente());
		
		rs = stmt.executeQuery();
		CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - msgSolicitacao.getChaveIdentificacaoCliente() = " + rs.getRow());		

		// Each row builds a fresh DadosClienteCrediario, replacing any built from the previous
		// row.
		while (rs.next()) {
			CSIDebug.println(DEBUG_TEXT + "consultaDadosClienteCrediario - Vou percorrer resulta set");
			
			dados = new DadosClienteCrediario();
			dados.setLoja(rs.getString("cod_loja_cadastro"));

			if (rs.getString("id_pessoa_ti") != null) {
				// The value is padded to 14 characters and split so the last character is the card
				// digit; "12345678901234" gives card "1234567890123" and digit "4".
				String temp = StringUtil.completeStringZERO(rs.getString("id_pessoa_ti"), 14);
				String numCartao = temp.substring(0, temp.length() - 1);
				String digitoCartao = temp.substring(temp.length() - 1);
				dados.setCodCartao(numCartao);
				dados.setDigitoCartao(digitoCartao);
			}			
			dados.setNomeCliente(rs.getString("nome_cliente"));
			dados.setCpfCgc(rs.getString("cnpj_cpf"));
			dados.setRg(rs.getString("numero_rg"));
			// The postal code is stored as the two columns joined; a null column contributes the
			// text "null".
			dados.setCep(rs.getString("ncep_residencia") + rs.getString("scep_residencia"));
			
			dados.setTelefone(rs.getString("fone_residencia"));
			dados.setTelempresa(rs.getString("fone_empresa"));
			// Columns that are SQL NULL leave the matching field unset rather than zero.
			if (rs.getBigDecimal("limite_cred_bruto") != null) {
				dados.setValAutonomiaVenda(new CSIBigDecimal(rs.getBigDecimal("limite_cred_bruto").toString()));
			}
			if (rs.getBigDecimal("limite_cred_liquido") != null) {
				dados.setValLimiteDisponivel(new CSIBigDecimal(rs.getBigDecimal("limite_cred_liquido").toString()));
			}
			dados.setCodBloqueio(rs.getString("cod_bloqueio_1"));
			dados.setDescBloqueio(rs.getString("descricao_bloqueio"));
			dados.setAcaoPDV(rs.getString("acao_pdv"));

			boolean usarBandeirado = false;	
			try{		
				// USA_CARTAO_BANDEIRADO is read on every row; only the text "true", in any letter
				// case, enables it, and a missing or failing parameter leaves it false.
				usarBandeirado = new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim()).booleanValue();
			} catch (Exception e){
				CSIDebug.println(DEBUG_TEXT + e);
			}	

			if (usarBandeirado) {			
				// A branded card is accepted only when its trimmed code has exactly 16 characters.
				if (rs.getString("cod_cartao_band") != null && !"".equals(rs.getString("cod_cartao_band")) && rs.getString("cod_cartao_band").trim().length() == 16) {
					dados.setCodigoCartaoBand(rs.getString("cod_cartao_band"));
					if (rs.getBigDecimal("limite_disponivel_band") != null) {
			        	// For a branded card the available limit from the branded column replaces
			        	// the one set from limite_cred_liquido, and a NULL column yields zero
			        	// instead of keeping the earlier value.
			        	dados.setValLimiteDisponivel(new CSIBigDecimal(rs.getBigDecimal("limite_disponivel_band").toString()));
					} else {
						dados.setValLimiteDisponivel(CSIBigDecimal.ZERO);
					}
					dados.setEhBandeirado(true);
				}
				// The CHIPRAS code is copied only when the branded-card parameter is on.
				if (rs.getString("cod_chipras") != null) {
					dados.setCodigoCHIPRAS(rs.getString("cod_chipras"));
				}
			}
			

			if (rs.getBigDecimal("limite_cred_liquido_n_rotativo") != null) {
				dados.setLimiteCredLiquidoNovoRotativo(new CSIBigDecimal(rs.getBigDecimal("limite_cred_liquido_n_rotativo").toString()));
			} 
			  
			if (rs.getBigDecimal("limite_cred_bruto_n_rotativo") != null) {
				dados.setLimiteCredBrutoNovoRotativo(new CSIBigDecimal(rs.getBigDecimal("limite_cred_bruto_n_rotativo").toString()));	
			}

			String diaVencCartao = "0";
			try{
				// getInt returns 0 for SQL NULL, so a missing due day becomes "0", the same value
				// the catch stores on failure.
				diaVencCartao = new StringBuffer().append("").append(rs.getInt("dia_vencto_cartao")).toString();
				dados.setDiaVencCartao(diaVencCartao);	
			} catch (Exception e){
				
				dados.setDiaVencCartao(diaVencCartao);
			}

			if (dados != null) {
			
				// Parsing the store code to int and back drops leading zeros, so "0042" becomes
				// "42"; a non-numeric value throws NumberFormatException, which is not one of the
				// exceptions caught below.
				int intLoja = Integer.parseInt(ConfigSC.getDescricao("COD_LOJA_ASSOCIADA"));
                String loja = Integer.toString(intLoja);
				String conceito = rs.getString("CONCEITO");
				String tipoConceito = rs.getString("TIPO_CONCEITO");
				String dataCorrente = (new Data()).dataToString();
				// Reorders the eight-digit value from dataToString, read as year, month and day,
				// into day/month/year for the over-limit template.
				String data = dataCorrente.substring(6) + "/" + dataCorrente.substring(4,6) + "/" + dataCorrente.substring(0,4);
				
				// The same current date fills both date placeholders of the over-limit template,
				// after the store, concept and concept-type values of this row.
				String comandoOverSQL = GerenciadorTemplateStatement.preencheTemplate("templatesSQLSP", BUSCA_DADOS_OVER_LIMITE, "?", new String[] {loja, conceito, tipoConceito, data, data});
				stmt = conexao.prepareStatement(comandoOverSQL);
						
				ResultSet rsOverlimit = stmt.executeQuery();
				Vector vetorOverLimit = new Vector();
				// Every over-limit rule returned for this row's concept goes into the vector; an
				// empty result stores an empty vector.
				while (rsOverlimit.next()) {
					DadosOverLimite dadosOverLimite = new DadosOverLimite();
					// A NULL column turns into the text "null" before padding to width 3; PLANO is
					// handled the same way with width 2.
					dadosOverLimite.setEvento(		StringUtil.completeStringZERO(new StringBuffer().append("").append(rsOverlimit.getString("EVENTO")).toString(),3));
					dadosOverLimite.setPlano(		StringUtil.completeStringZERO(new StringBuffer().append("").append(rsOverlimit.getString("PLANO")).toString(),2));
					CSIBigDecimal percentual = CSIBigDecimal.ZERO;
					// An unparsable percentage leaves the percentage field of that entry unset;
					// the entry is still added.
					try {
						percentual = new CSIBigDecimal(rsOverlimit.getString("PERC_OVER_LIMIT")); 
						dadosOverLimite.setPercentual(	percentual);
					} catch (Exception e) {
						CSIDebug.println(DEBUG_TEXT + e);
					}
					vetorOverLimit.add(dadosOverLimite);
				}
				// The over-limit list is attached to the record built for this row, so only the
				// last row's list reaches the reply.
				dados.setOverLimit(vetorOverLimit);
				CSIDebug.println(DEBUG_TEXT + "trataMensagem - DadoCliente = " + dados.getCidade());	
			}
			
		}
		CSIDebug.println(DEBUG_TEXT + "trataMensagem - Executei o select.");
		CSIDebug.println(DEBUG_TEXT + "trataMensagem - DadoCliente = " + dados);	
	} catch (ExcecaoObjetoInexistente erro) {
		CSIDebug.println(erro);
		// Configuration and template-filling problems share SDIEXP01; database errors map to
		// SDIEXP04.
		throw new ExcecaoProcessamentoConsulta("SDIEXP01", erro);
	} catch (ExcecaoErroPreenchimentoTemplate erro) {
		CSIDebug.println(erro);		
		throw new ExcecaoProcessamentoConsulta("SDIEXP01", erro);
	} catch (SQLException erro) {
		CSIDebug.println(erro);
		throw new ExcecaoProcessamentoConsulta("SDIEXP04", erro);
	} finally {
		// Cleanup runs on both success and failure, before the exception reaches trataMensagem.
		fecharResultSet(rs);
		// x: Aqui sempre tem que tratar o fechamento do statement.
		fecharStatement(stmt);
	}

	// Reached only on success; dados may be null when no row matched.
	msgResposta.setDadosClienteCrediario(dados);
	return msgResposta;
}
/**
 * Needs a card number to query balances: it uses the client data carried by the message, or looks
 * the client up with the message's own key and search mode when none is carried. Without a card
 * number it returns an empty balance list, the given client data and no file limit. tipoOperacao 5
 * queries a single contract; any other code queries all balances of the card.
 */
private RespostaConsultaLimiteVendaClienteCrediario consultaLimiteCreditoCliente(Connection conexao, MensagemConsultaLimiteVendaClienteCrediario msgSolicitacao, int tipoOperacao) throws ExcecaoProcessamentoConsulta {
	RespostaConsultaLimiteVendaClienteCrediario msgResposta = null;
	PreparedStatement stmt = null;
	ResultSet rs = null;
	Vector vetor = new Vector();
	msgResposta = new RespostaConsultaLimiteVendaClienteCrediario();
	InfoSaldosClienteCrediario info = null;
	
	DadosClienteCrediario dadosClienteCrediario = msgSolicitacao.getDadosClienteCrediario();
	RespostaConsultaClienteCrediario resposta = null;
	// The limit message is passed where a client query is expected, so the lookup uses its search
	// mode and key.
	if (dadosClienteCrediario == null) {
		resposta = consultaDadosClienteCrediario(conexao, msgSolicitacao);
	}
	String numeroCartao = null;
	// A record found by the lookup takes priority over the data carried in the message.
	if (resposta != null && resposta.getDadosClienteCrediario() != null) {
		dadosClienteCrediario = resposta.getDadosClienteCrediario();
		// The card number is the code followed by its digit, the same split made in
		// consultaDadosClienteCrediario reversed.
		numeroCartao = dadosClienteCrediario.getCodCartao() + dadosClienteCrediario.getDigitoCartao();
	} else if (dadosClienteCrediario != null) {
		numeroCartao = dadosClienteCrediario.getCodCartao() + dadosClienteCrediario.getDigitoCartao();
	}
	
	if (numeroCartao != null) {

		
		try {
            CSIDebug.println(DEBUG_TEXT + "consultaLimiteCreditoCliente - nome do arquivo de templates = templatesSQLSP");	
	        
            CSIDebug.println(DEBUG_TEXT + "consultaLimiteCreditoCliente - valor do templates = " + msgSolicitacao.getChaveIdentificacaoCliente() + ".");	
            String comandoSQL = null;
            
			//x - Verifica se a operação é consulta por contrato
	        if (tipoOperacao == 5) {
	           	String contrato = msgSolicitacao.getNumeroContrato();
	           	if (contrato == null || contrato.trim().equals("")) {
	           			contrato = "";
	           	} else {
					// Drops the last character of the contract number, so "1234567" is searched as
					// "123456"; an empty or null contract is searched as an empty value.
					contrato = contrato.substring(0, contrato.length() -1); 
	           	}
				CSIDebug.println(DEBUG_TEXT + "trataMensagem - parametro de busca :: " + msgSolicitacao.getChaveIdentificacaoCliente());
				CSIDebug.println(DEBUG_TEXT + "trataMensagem - parametro de busca Contrato :: " + contrato);
				// The contract template takes the zero-padded card number followed by the
				// contract.
				comandoSQL = GerenciadorTemplateStatement.preencheTemplate("templatesSQLSP", BUSCA_DADOS_SALDO_CLIENTE_ID_CONTRATO, "?", new String[] {StringUtil.zerosEsquerda(numeroCartao), contrato});
			} else {      
				//x - Operação de consulta de saldos do cliente. 
				CSIDebug.println(DEBUG_TEXT + "trataMensagem - parametro de busca :: " + msgSolicitacao.getChaveIdentificacaoCliente());
				comandoSQL = GerenciadorTemplateStatement.preencheTemplate("templatesSQLSP", BUSCA_DADOS_SALDO_CLIENTE, "?", new String[] {StringUtil.zerosEsquerda(numeroCartao)});
			}
	        stmt = conexao.prepareStatement(comandoSQL);
            CSIDebug.println(DEBUG_TEXT + "trataMensagem - preparei o select.");
			rs = stmt.executeQuery();

			// One InfoSaldosClienteCrediario per row, kept in query order.
			while (rs.next()) {
				info = new InfoSaldosClienteCrediario();
				info.setTipoContrato(	rs.getString("tipo_contrato"));
				//x - Se for consulta por contrato então o número da fatura deve sempre ser o número do contrato fornecido pela
				//    aplicação cliente.
				if (tipoOperacao == 5) {
					// For a contract query the invoice number is the contract exactly as received,
					// including the last character dropped from the search value.
					info.setNumFatura(msgSolicitacao.getNumeroContrato());
				} else {
					info.setNumFatura(rs.getString("numero_fatura"));
				}					
				info.setNumParcela(rs.getString("num_pagto_prestacao"));
				// getInt turns a NULL plan into "0".
				info.setPlano(new StringBuffer().append(rs.getInt("plano_prestacao")).append("").toString());
				// Data nula ou inválida cai no catch
				try {
				    Calendar calendar = Calendar.getInstance();
					calendar.setTime(rs.getDate("data_vencimento"));	
					// Calendar months start at zero, so one is added before building Data; a NULL
					// date makes setTime fail and the catch stores null.
					Data dataVencimento = new Data(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.YEAR));
				info.setVencimento(dataVencimento);					
				} catch (Exception e) {
					info.setVencimento(null);	
				}
				// Monetary columns that are SQL NULL become zero here, unlike the client query,
				// which leaves them unset.
				if (rs.getBigDecimal("valor_acrescimo") != null) {
					info.setValAcrescimo(new CSIBigDecimal(rs.getBigDecimal("valor_acrescimo").toString()));
				} else {
					info.setValAcrescimo(CSIBigDecimal.getZero());
				}
				if (rs.getBigDecimal("valor_complemento") != null) {
					info.setValComplemento(new CSIBigDecimal(rs.getBigDecimal("valor_complemento").toString()));
				} else {
					info.setValComplemento(CSIBigDecimal.getZero());
				}
                if (rs.getBigDecimal("valor_min_pagar") != null ) {
                	info.setValMinimo(new CSIBigDecimal(rs.getBigDecimal("valor_min_pagar").toString()));
				} else {
					info.setValMinimo(CSIBigDecimal.getZero());
				}
                
                // With the bandeirado flag of the request, the branded minimum replaces the
                // minimum read from valor_min_pagar.
                if (msgSolicitacao.isFlagBandeirado()) {
                	if (rs.getBigDecimal("valor_min_fatura_band") != null) {
						info.setValMinimo(new CSIBigDecimal(rs.getBigDecimal("valor_min_fatura_band").toString()));
					} else {
						info.setValMinimo(CSIBigDecimal.getZero());
					}                	
                }
                
				if (rs.getBigDecimal("valor_prestacao") != null) {
					info.setValPrestacao(new CSIBigDecimal(rs.getBigDecimal("valor_prestacao").toString()));
				} else {
					info.setValPrestacao(CSIBigDecimal.getZero());
				}
				if (rs.getBigDecimal("valor_prestacao") != null)  {
					info.setValPrestacao(new CSIBigDecimal(rs.getBigDecimal("valor_prestacao").toString()));
				} else {
					info.setValPrestacao(CSIBigDecimal.getZero());
				}
				// Data nula ou inválida cai no catch
				try {
				    Calendar calendar = Calendar.getInstance();
					// Same conversion as the due date above, applied to the revolving due date,
					// with null on a NULL or invalid value.
					calendar.setTime(rs.getDate("data_vencimento_n_rotativo"));	
					Data dataVencimentoNovoRotativo = new Data(calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.YEAR));
					info.setDataVencimentoNovoRotativo(dataVencimentoNovoRotativo);					
				} catch (Exception e) {
					info.setDataVencimentoNovoRotativo(null);	
				}
				// Revolving minimum and total fall back to zero when NULL.
				if (rs.getBigDecimal("valor_min_fatura_n_rotativo") != null)
				{			
					info.setValorMinFaturaNovoRotativo(new CSIBigDecimal(rs
							.getBigDecimal("valor_min_fatura_n_rotativo").toString()));				
				}
				else
					info.setValorMinFaturaNovoRotativo(CSIBigDecimal.getZero());

				if (rs.getBigDecimal("valor_total_fatura_n_rotativo") != null)
					info.setValorTotalFaturaNovoRotativo(new CSIBigDecimal(rs
							.getBigDecimal("valor_total_fatura_n_rotativo").toString()));
				else
					info.setValorTotalFaturaNovoRotativo(CSIBigDecimal.getZero());

				vetor.add(info);
			}
            CSIDebug.println(DEBUG_TEXT + "trataMensagem - Executei o select.");
        } catch (ExcecaoObjetoInexistente erro) {
            CSIDebug.println(DEBUG_TEXT + erro);	
            throw new ExcecaoProcessamentoConsulta("SDIEXP01", erro);
        } catch (ExcecaoErroPreenchimentoTemplate erro) {
            CSIDebug.println(DEBUG_TEXT + erro);        
            throw new ExcecaoProcessamentoConsulta("SDIEXP01", erro);
        } catch (SQLException erro) {
            CSIDebug.println(DEBUG_TEXT + erro);        
            throw new ExcecaoProcessamentoConsulta("SDIEXP04", erro);
        } finally {
            fecharResultSet(rs);
            // x: Aqui sempre tem que tratar o fechamento do statement.
            fecharStatement(stmt);
        }	
	}
	// The vector is always set, so callers get an empty list rather than null when nothing was
	// queried or found.
	msgResposta.setInfoSaldosCliente(vetor);
	msgResposta.setDadosClienteCrediario(dadosClienteCrediario);
	if (numeroCartao != null) {
		// The on/off limit comes from the local balance file for this card, read after the
		// database work; it is null when no file exists.
		msgResposta.setValorLimiteOnOff(consultaLimiteClienteEmArquivo(numeroCartao));
	}
	return msgResposta;
}
/**
 * Reads the first line of "<directory><card>.sld", splits it on "#" and parses the second field
 * with scale 2; for a line "12345#150.00" the result is 150.00. The directory is concatenated
 * without a separator, so the configured value needs its trailing one. Returns null when the file
 * is absent, lies outside the directory or has fewer than two fields.
 */
private CSIBigDecimal consultaLimiteClienteEmArquivo(String numeroCartao) {
	CSIBigDecimal resposta = null;
	String diretorio = "";
	File file = null;
    BufferedReader bf = null;
	try {
		// A missing parameter leaves the directory empty, so the name resolves against the current
		// working directory.
		diretorio = ParametrosGerais.getDescricao("DIR_SALDOS_CLIENTES_CONTINGENCIA");
	} catch (Exception e) {
        CSIDebug.println(DEBUG_TEXT + e);		
	}
	try {
        CSIDebug.println(DEBUG_TEXT + "Numero Cartão - " + diretorio + numeroCartao + ".sld");
		file = new File(diretorio + numeroCartao  + ".sld");
		// The name check runs only after the file is known to exist; a name that resolves outside
		// the directory is treated like a missing file.
		if (file.exists() && permaneceNoDiretorio(file, diretorio)) {
			bf = new BufferedReader(new FileReader(file));
			String linhaLida = bf.readLine();
			// A file with no first line makes readLine return null and the tokenizer throw
			// NullPointerException, which is not caught here.
			StringTokenizer st = new StringTokenizer(linhaLida, "#");
			int posicao = 1;
			while (st.hasMoreTokens()) {
				String valor = st.nextToken();	
				if (posicao == 2) {
					// Only the second field is kept; further fields are read and ignored.
					resposta = new CSIBigDecimal(valor, 2);
				}
				posicao++;
			}
		}

	} catch (FileNotFoundException e) {
        CSIDebug.println(DEBUG_TEXT + "consultaLimiteCLienteEmArquivo :: Não foi posível encontrar arquivo para cliente - " + numeroCartao);
        // An unreadable file gives null, the same answer as no file.
        return resposta;
	} catch (IOException e) {
        CSIDebug.println(DEBUG_TEXT + "consultaLimiteCLienteEmArquivo :: Não foi posível encontrar arquivo para cliente - " + numeroCartao);
        return resposta;
	} finally {
		file = null;
		fecharBufferedReader(bf);
	}
	return resposta;
}
/**
 * Accepts the file only when its canonical parent is the same directory that the prefix names.
 * With prefix "/dados/saldos/", the base is the parent of "/dados/saldos/x", that is
 * "/dados/saldos"; "/dados/saldos/123.sld" passes and a key of "../123" resolving to
 * "/dados/123.sld" fails.
 */
private boolean permaneceNoDiretorio(File arquivo, String prefixo) throws IOException {
	// Appending "x" makes a prefix with a trailing separator resolve to the directory itself, and
	// a prefix ending in a name part, such as a directory plus a date, resolve to the enclosing
	// directory.
	File base = new File(prefixo + "x").getCanonicalFile().getParentFile();
	File pai = arquivo.getCanonicalFile().getParentFile();
	// Two null parents count as a match, which happens only when both paths are file-system roots.
	return base == null ? pai == null : base.equals(pai);
}
/**
 * Close errors are swallowed so cleanup in a finally block never replaces the method's result.
 */
private void fecharBufferedReader(BufferedReader bf) {
	if (bf != null) {
	   try {
	      bf.close();
	      bf = null;
	   } catch (IOException erro) {
		 bf = null;
	   }
	}
}
/**
 * Stores the limit as "<key>#<limit>" in "<directory>/<key>.sld", the format
 * consultaLimiteClienteEmArquivo reads back. Any failure, including a missing parameter or a
 * rejected name, is logged and yields the reply built so far, which is null when the failure
 * happens before it is created. A null message or key writes nothing and returns null.
 */
private RespostaConsultaLimiteVendaClienteCrediario incluiLimiteCreditoCliente(MensagemConsultaLimiteVendaClienteCrediario msgSolicitacao) throws ExcecaoProcessamentoConsulta {
	RespostaConsultaLimiteVendaClienteCrediario msgResposta = null;
	String diretorio = "";
	FileWriter fw = null;
	File file = null;
	try {
		diretorio = ParametrosGerais.getDescricao("DIR_SALDOS_CLIENTES_CONTINGENCIA");
		if (msgSolicitacao != null && msgSolicitacao.getChaveIdentificacaoCliente() != null) {
            file = new File(diretorio);
            // mkdir creates only the last level, so a missing parent leaves the directory absent
            // and the write below fails into the catch.
            if (!file.exists()) {
                file.mkdir();			
            }
            msgResposta = new RespostaConsultaLimiteVendaClienteCrediario();
            // The separator is added here, so this path is right whether or not the configured
            // directory ends with one.
            File arquivo = new File(diretorio + File.separator + msgSolicitacao.getChaveIdentificacaoCliente() + ".sld");
            // Rejecting the name before opening the writer keeps the file from being created
            // outside the directory.
            if (!permaneceNoDiretorio(arquivo, diretorio + File.separator)) {
                throw new IOException("Identificacao de cliente invalida para nome de arquivo: " + msgSolicitacao.getChaveIdentificacaoCliente());
            }
            // Opening the file truncates it, so an inclusion replaces any earlier limit for the
            // same key.
            fw = new FileWriter(arquivo);
            fw.write(msgSolicitacao.getChaveIdentificacaoCliente() + "#" + msgSolicitacao.getValorLimite());
		}
	} catch (Exception e) {
        CSIDebug.println(DEBUG_TEXT + e);		
        // The response carries no fields; it only signals that the request reached the write step.
        return msgResposta;
	} finally {
		file = null;
		fecharFileWriter(fw);
	}
	return msgResposta;
}
/**
 * Same pattern as fecharBufferedReader: close errors are dropped so the finally block cannot mask
 * the result.
 */
private void fecharFileWriter(FileWriter fw) {
    if (fw != null) {
       try {
          fw.close();
          fw = null;
       } catch (IOException erro) {
         fw = null;
       }
    }
}
/**
 * Deletes "<directory><key>.sld" when the directory exists and the name stays inside it, and only
 * logs whether it did. All exceptions, including a missing directory parameter, are logged and
 * swallowed, so the caller never learns the outcome.
 */
private void excluiLimiteCreditoCliente(MensagemConsultaLimiteVendaClienteCrediario msgSolicitacao) throws ExcecaoProcessamentoConsulta {
	File file = null;
	try {
		String diretorio = ParametrosGerais.getDescricao("DIR_SALDOS_CLIENTES_CONTINGENCIA");
		if (msgSolicitacao != null && msgSolicitacao.getChaveIdentificacaoCliente() != null) {
            file = new File(diretorio);
            if (file.exists()) {
                file = null;
                // The key is appended without a separator, matching how
                // consultaLimiteClienteEmArquivo builds the name it reads.
                file = new File(diretorio + msgSolicitacao.getChaveIdentificacaoCliente() + ".sld");
                // The short-circuit skips deletion when the name resolves outside the directory,
                // and the log then shows false.
                boolean deletou = permaneceNoDiretorio(file, diretorio) && file.delete();
                CSIDebug.println(DEBUG_TEXT + "Arquivo " + msgSolicitacao.getChaveIdentificacaoCliente() + " deletado?! - " + deletou);
            } else {
                // When the directory is missing there is nothing to delete, and it is created for
                // later inclusions.
                file.mkdir();			
            }
		}
	} catch (Exception e) {
        CSIDebug.println(DEBUG_TEXT + e);		
	} finally {
		file = null;
	}	
}
/**
 * Loads a personal-loan record from "<directory><date><card>_2.txt" or, when that is missing, from
 * "<directory><date><card>.txt", whose plan field is one character shorter. The first line is cut
 * into fixed-width fields from left to right, each cut shortening linhaLida, so every width must
 * match the file layout. Result code 1 means no usable file, 9 an I/O error with the exception
 * attached, and 0 a parsed record.
 */
private RespostaConsultaCreditoPessoal consultaDadosCreditoPessoal(MensagemConsultaCreditoPessoal msgSolicitacao) throws ExcecaoProcessamentoConsulta {
    RespostaConsultaCreditoPessoal msgResposta = null;
    DadosCreditoPessoal dados = null;
    String diretorio = "";
	String dataCredito = "";	
	String numeroCartao = "";
	
	// Data de 8 dígitos reduzida para os 6 últimos.
	dataCredito = msgSolicitacao.getDataEmprestimo().dataToString();
	dataCredito = dataCredito.substring(2);

	// The identification key goes into the file name unchanged, with no zero padding.
	numeroCartao = msgSolicitacao.getChaveIdentificacaoCliente();	
		
    try {
        diretorio = ParametrosGerais.getDescricao("DIR_ARQUIVO_CREDITO_PESSOAL");
    } catch (Exception e) {
        CSIDebug.println(DEBUG_TEXT + e);       
    }
    File file = null;
    BufferedReader bf = null;
    try {
        CSIDebug.println(DEBUG_TEXT + "Numero Cartão - " + diretorio + dataCredito + numeroCartao + ".txt");
        boolean isVersaoAntigaAutorizador = false;
		//x: Tenta primeiro o arquivo com o nome acrescido de "_2"; se não existir, usa o nome antigo.
		file = new File(diretorio + dataCredito + numeroCartao  + "_2.txt");
        if(!file.exists()) {
            file = new File(diretorio + dataCredito + numeroCartao  + ".txt");
            // Only the fallback name uses the older layout with a two-character plan.
            isVersaoAntigaAutorizador = true;
        }
        msgResposta = new RespostaConsultaCreditoPessoal();
        // The date is part of the prefix, so the check compares against the parent of
        // "<directory><date>x", which is the configured directory itself.
        if (!file.exists() || !permaneceNoDiretorio(file, diretorio + dataCredito)) {
            // A missing or rejected file gets a reply with code 1 and no loan data.
            msgResposta.setResultadoConsulta(1);
        } else {
            bf = new BufferedReader(new FileReader(file));
            // A short or empty line makes substring throw StringIndexOutOfBoundsException, or
            // NullPointerException when there is no line; neither is caught here, so trataMensagem
            // returns null.
            String linhaLida = bf.readLine();
            dados = new DadosCreditoPessoal();
			// Field widths in order: NSU 9, name 25, six amounts of 10 split by the plan and two
			// due dates of 6, rates of 6 and 8, contract 9, insurance 10, certificate 15,
			// insurance type 2, then sale type 4, event 4 and the coupon.
			String nsuAutorizador = linhaLida.substring(0,9);
            linhaLida = linhaLida.substring(9);
            dados.setNsuAutorizador(nsuAutorizador);
			String nomeCliente = linhaLida.substring(0,25);
            linhaLida = linhaLida.substring(25);
            dados.setNomeCliente(nomeCliente);
            String valorPrincipal = linhaLida.substring(0,10);
            linhaLida = linhaLida.substring(10);
            try {
				// Ten digits carry two implied decimals: "0000123456" becomes "00001234.56"; a bad
				// value stores zero.
				String valFormatado = valorPrincipal.substring(0,8) + "." + valorPrincipal.substring(8); 
                dados.setValorPrincipal(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorPrincipal(CSIBigDecimal.ZERO);
            }
			String valorIOF = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorIOF.substring(0,8) + "." + valorIOF.substring(8);
                dados.setValorIOF(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorIOF(CSIBigDecimal.ZERO);
            }
			String valorFinanciado = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorFinanciado.substring(0,8) + "." + valorFinanciado.substring(8);
                dados.setValorFinanciado(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorFinanciado(CSIBigDecimal.ZERO);
            }

            // Older files have a 2-character plan and newer ones a 3-character plan, which shifts
            // every later field by one position.
            if(isVersaoAntigaAutorizador) {
				String planoPagamento = linhaLida.substring(0,2);
				linhaLida = linhaLida.substring(2);
                dados.setPlanoPagamento(planoPagamento);
            } else {
				String planoPagamento = linhaLida.substring(0,3);
				linhaLida = linhaLida.substring(3);
                dados.setPlanoPagamento(planoPagamento);
            }
			String valorPrestacao = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorPrestacao.substring(0,8) + "." + valorPrestacao.substring(8);
                dados.setValorPrestacao(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorPrestacao(CSIBigDecimal.ZERO);
            }
            String dataPrimeiroVencimento = linhaLida.substring(0,6);
            linhaLida = linhaLida.substring(6);
            try {
                // Dates are six digits as day, month and two-digit year; "150324" gives day 15,
                // month 3 and year 24, passed to Data as is. A bad value stores new Data()
                // instead.
                int dia = Integer.parseInt(dataPrimeiroVencimento.substring(0,2));
                int mes = Integer.parseInt(dataPrimeiroVencimento.substring(2,4));
                int ano = Integer.parseInt(dataPrimeiroVencimento.substring(4,6));
                Data dataFormatada = new Data(dia, mes, ano);
                dados.setDataPrimeiroVencimento(dataFormatada);
            } catch (Exception e) {
               dados.setDataPrimeiroVencimento(new Data());
            }
            String dataUltimoVencimento = linhaLida.substring(0,6);
            linhaLida = linhaLida.substring(6);
            try {
                int dia = Integer.parseInt(dataUltimoVencimento.substring(0,2));
                int mes = Integer.parseInt(dataUltimoVencimento.substring(2,4));
                int ano = Integer.parseInt(dataUltimoVencimento.substring(4,6));
                Data dataFormatada = new Data(dia, mes, ano);
                dados.setDataUltimoVencimento(dataFormatada);
            } catch (Exception e) {
               dados.setDataUltimoVencimento(new Data());
            }
			String valorTAC = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorTAC.substring(0,8) + "." + valorTAC.substring(8);
                dados.setValorTAC(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorTAC(CSIBigDecimal.ZERO);
            }
			String valorEncargosFinanceiros = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorEncargosFinanceiros.substring(0,8) + "." + valorEncargosFinanceiros.substring(8);
                dados.setValorEncargosFinanceiros(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorEncargosFinanceiros(CSIBigDecimal.ZERO);
            }
			String valorFinanciamento = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorFinanciamento.substring(0,8) + "." + valorFinanciamento.substring(8);
                dados.setValorFinanciamento(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorFinanciamento(CSIBigDecimal.ZERO);
            }
            String taxaJurosMes = linhaLida.substring(0,6);
            linhaLida = linhaLida.substring(6);
            try {
				// The monthly rate has two integer digits and four decimals: "012345" becomes
				// "01.2345".
				String valFormatado = taxaJurosMes.substring(0,2) + "." + taxaJurosMes.substring(2); 
                dados.setTaxaJurosMes(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setTaxaJurosMes(CSIBigDecimal.ZERO);
            }
            String taxaJurosAno = linhaLida.substring(0,8);
            linhaLida = linhaLida.substring(8);
            try {
				// The yearly rate has seven integer digits and one decimal: "00001234" becomes
				// "0000123.4".
				String valFormatado = taxaJurosAno.substring(0,7) + "." + taxaJurosAno.substring(7);
                dados.setTaxaJurosAno(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
            	dados.setTaxaJurosAno(CSIBigDecimal.ZERO);	
            }
            // The contract number and the two insurance codes that follow are stored as raw text,
            // with no trimming.
            String numeroContrato = linhaLida.substring(0,9);
            linhaLida = linhaLida.substring(9);
            dados.setNumeroContrato(numeroContrato);

			String valorSeguro = linhaLida.substring(0,10);
			linhaLida = linhaLida.substring(10);
            try {
				String valFormatado = valorSeguro.substring(0,8) + "." + valorSeguro.substring(8);
                dados.setValorSeguro(new CSIBigDecimal(valFormatado));
            } catch (Exception e) {
               dados.setValorSeguro(CSIBigDecimal.ZERO);
            }
            String numeroCertificadoSeguro = linhaLida.substring(0,15);
            linhaLida = linhaLida.substring(15);
            dados.setNumeroCertificadoSeguro(numeroCertificadoSeguro);          

            String codigoSeguro = linhaLida.substring(0,2);
            linhaLida = linhaLida.substring(2);
            dados.setTipoSeguro(codigoSeguro);
            
            // Code 0 and the data are set before the sale type, event and coupon are read, so a
            // failure in those later fields still leaves this record in the reply.
            msgResposta.setResultadoConsulta(0);    
            msgResposta.setDadosCreditoPessoal(dados);
            
            /***************** Inicio do fill *****************/
            String codigoTipoVenda = linhaLida.substring(0,4);
            // Sale type and event are four-digit numbers; a non-numeric value stores 0.
            linhaLida = linhaLida.substring(4);
            try {
            	dados.setCodigoTipoVenda(Integer.parseInt(codigoTipoVenda));
                CSIDebug.println("TratadorTransacoesContingencia::consultaDadosCreditoPessoal:: codigoTipoVenda --> " + codigoTipoVenda);
            } catch (Exception e) {
               dados.setCodigoTipoVenda(0);
               CSIDebug.println("TratadorTransacoesContingencia::consultaDadosCreditoPessoal:: ERRO SETANDO codigoTipoVenda --> 0");
            }

            String codigoEvento = linhaLida.substring(0,4);
            linhaLida = linhaLida.substring(4);
            try {
            	dados.setCodigoEvento(Integer.parseInt(codigoEvento));
                CSIDebug.println("TratadorTransacoesContingencia::consultaDadosCreditoPessoal:: codigoEvento --> " + codigoEvento);
            } catch (Exception e) {
               dados.setCodigoEvento(0);
               CSIDebug.println("TratadorTransacoesContingencia::consultaDadosCreditoPessoal:: ERRO SETANDO codigoEvento --> 0");
            }
            
            /***************** Fim do fill *****************/
            

            
            /***************** Inicio da recuperacao do cupom *****************/
            try{
                // The coupon is length-prefixed: three digits give its size, so "005ABCDE" yields
                // the coupon "ABCDE".
                String qtd = linhaLida.substring(0, 3);
                int quantCaracteres = Integer.parseInt(qtd);
                linhaLida = linhaLida.substring(3);
                String cupom = linhaLida.substring(0, quantCaracteres);
                CSIDebug.println("TratadorTransacoesContingencia (RESPOSTA)::Cupom (999 bytes) = " + cupom);
                // Trailing spaces are removed before storing the coupon.
                dados.setCupom(StringUtil.rTrim(cupom));
                try{
					// Moving past the coupon is only logged on failure because no field is read
					// after it.
					linhaLida = linhaLida.substring(quantCaracteres);
                } catch (Exception ex){
                    CSIDebug.println(ex);
                }
            } catch (Exception e){
                // Any coupon failure stores an empty coupon and keeps the rest of the record.
                dados.setCupom("");
                CSIDebug.println("Não foi possivel recuperar o cupom para impressao.");
                CSIDebug.println(e);
            }
			/***************** Fim da recuperacao do cupom *****************/
        }
	} catch (FileNotFoundException e) {
        CSIDebug.println(DEBUG_TEXT + "consultaDadosCreditoPessoal :: Não foi posível encontrar arquivo para cliente - " + numeroCartao);
        // Reply with code 1, the same code used when the file is absent.
        msgResposta.setResultadoConsulta(1);
		return msgResposta;
	} catch (IOException e) {
        CSIDebug.println(DEBUG_TEXT + "consultaDadosCreditoPessoal :: Não foi posível encontrar arquivo para cliente - " + numeroCartao);
        // Other I/O errors get code 9 and carry the exception, so callers can tell them apart from
        // a missing file.
        msgResposta.setResultadoConsulta(9);
		msgResposta.setExcecao(e);
		return msgResposta;
	} finally {
		file = null;
		fecharBufferedReader(bf);
	}
	return msgResposta;		
}

/**
 * Called from trataMensagem's finally block, also when opening the connection failed and conexao
 * is still null.
 */
private void fecharConexao(Connection conexao) {
	if (conexao != null) {
	   try {
	      conexao.close();
	      conexao = null;
	   } catch (SQLException erro) {
			 conexao = null;
	   }
	}
}
/**
 * Closing errors are ignored so the primary exception or result of the query leaves the method
 * unchanged.
 */
private void fecharStatement(Statement stmt) {
	if (stmt != null) {
	   try {
	      stmt.close();
	      stmt = null;
	   } catch (SQLException erro) {
			// Vou ignorar mesmo...
			 stmt = null;
	   }
	}
}
/**
 * Called before fecharStatement in each finally block, so the result set is released before its
 * statement.
 */
private void fecharResultSet(ResultSet rs) {
	if (rs != null) {
	   try {
	      rs.close();
	      rs = null;
	   } catch (SQLException erro) {
			// Vou ignorar mesmo...
			 rs = null;
	   }
	}
}
/**
 * Returns the Class for a fully qualified name, used by the constructor to fill the static cache.
 */
static Class carregaClasse(String nomeClasse) {
	try {
		return Class.forName(nomeClasse);
	} catch (ClassNotFoundException erro) {
		// Turns the checked exception into an Error carrying the same message, which the
		// constructor's catch does not handle.
		throw new NoClassDefFoundError(erro.getMessage());
	}
}
}

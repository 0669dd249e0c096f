/*
 * Drives the fiscal menu of a point-of-sale component: processa loads the menu options from a
 * file, reads a numbered choice from the operator keyboard and hands it to a routine. That routine
 * prints a reading or report on the fiscal printer, saves printer memory to a signed local file,
 * transmits XML, or asks a server for a report file. Server requests share one path: a request
 * message is sent with SyncEnviaMensagem, the reply carries FTP credentials and a remote file
 * name, and downloadArquivo fetches that file. Keyboard prompts share another path: clear the
 * display, show a message and mask, block in leDados, treat VOLTA as one step back and ENTRA as
 * confirmation. The componente, arquivo, caminhoArquivo and messageRFD fields are shared between
 * methods, so several helpers depend on processa or geraInformacoesArquivo having run first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.analisadores.sefaz.AnalisadorPAFECF;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosIdentPAFECF;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.RelatoriosGerenciais;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.util.InformacoesValidacaoECF;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.sefaz.AnalisadorIdentificacaoPAFECF;
import com.fensaro.util.criptografia.UtilCriptografia;
import java.util.ArrayList;
import com.fensaro.devices.config.Tecla;
import com.fensaro.info.datas.Data;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.services.gui.basicComponents.CSIMessageDialog2;
import com.fensaro.util.ModalSynchronizer;
import com.fensaro.util.criptografia.AssinaturaDigitalSefaz;
import java.awt.event.KeyEvent;
import java.io.IOException;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.mensagens.fiscal.MensagemSolicitacaoFiscal;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoFiscalArquivo;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.gui.basicComponents.TimeOutOptionPane;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.info.fiscal.DadosDAV;
import com.fensaro.info.mensagens.fiscal.RespostaSolicitacaoRelatorioFiscal;
import com.fensaro.info.mensagens.mercServ.MensagemSolicitacaoTabelaMercServ;
import com.fensaro.info.mensagens.mercServ.RespostaSolicitacaoTabelaMercServ;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import java.util.Iterator;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.exceptions.ExcecaoP2k;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.RandomAccessFile;
import java.util.Vector;
import com.fensaro.components.pointOfSale.screens.TelaDescricaoProdutoConsultaPAF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.util.analisadores.cliente.AnalisadorIdentificacaoCliente;
import com.fensaro.util.analisadores.webservice.AnalisadorWebService;
import java.util.Date;

/**
 * Instance fields carry state between the menu and its helpers, and also between successive
 * processa calls on the same instance.
 */
public class MicExibeMenuFiscal extends MicroOperacao{
  
  /**
   * Message and parameter keys. Many methods pass the same key as a literal string instead of the
   * constant, so changing a constant's value alone does not change what those methods look up.
   */
  private static final String MENU_FISCAL_FORMA_LEITURA_MFD = "MENU_FISCAL_FORMA_LEITURA_MFD";
  
  private static final String INFORME_CPF_CNPJ = "IMP351";
  
  private static final String MENU_FISCAL_VENDAS_IDENT_MES_ANO = "MENU_FISCAL_VENDAS_IDENT_MES_ANO"; 
  private static final String MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO = "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO";
  
  private static final String ZIP = "zip";
  private static final String TXT = ".txt";
  
  /**
   * Menu choice parsed in processa; its do-while repeats only while this is 0. As a field it keeps
   * its value across passes and calls, so an empty entry reuses whatever number it last held.
   */
  int opcao = 0;
  
  /**
   * Full path of the last MFD text file. leituraMFD, leituraDatasMFD and leituraTotalMFD set it
   * before the printer writes the file, and espelhoMFD appends it to its success message.
   */
  private String messageRFD = "";
  
  
  private static final String PREFIXO_MFD = "MFD";
  private static final String PREFIXO_MF = "MF";
  
  protected static final String EXTENSAO_ZIP = ".zip";
  protected static final String EXTENSAO_XML = ".xml";

  private static final String MENU_FISCAL_MSG_TAB_IND_TEC_PROD = "MENU_FISCAL_MSG_TAB_IND_TEC_PROD";
  
  private static final String MENU_FISCAL_MSG_SOLICITAR_OPCAO = "MENU_FISCAL_MSG_SOLICITAR_OPCAO";
  
  
  /**
   * Finishing keys handed to setaParametrosTeclado for the menu prompts; the menu code compares
   * the finishing key against these two names.
   */
  private static final String teclasFinalizadoras[] = {"ENTRA","VOLTA"};
  
  /**
   * Resolved once when the instance is created, not on each processa call.
   */
  private final String msgSolicitaOpcao = MensagensPDV.getDescricao("MENU_FISCAL_MSG_SOLICITAR_OPCAO");
  /**
   * Returned by processa on every normal exit; it is also the value verificaPapel gives when the
   * printer reports no paper problem.
   */
  private static final int COM_PAPEL = 0;
  /**
   * Set at the start of processa and read by helpers that take no component argument, such as
   * exibeMensagem, geraRegistroAtoCotepe1704, solicitaArquivoMovimentoPeriodo and the exibirOpcoes
   * methods. Those helpers need processa to have run on this instance first.
   */
  private Componente componente;
  
  private static final String TIMEOUT_CONSULTA_MERCSERV = "TIMEOUT_CONSULTA_MERCSERV";
  
  private static final String TIMEOUT_CONSULTA_MOVIMENTO_ECF = "TIMEOUT_CONSULTA_MOVIMENTO_ECF";
  private static final String TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO = "TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO";
  /**
   * Built from File.separator, so it reads "/p2k/bin/temp/" on Unix-like systems and
   * "\p2k\bin\temp\" on Windows; the same holds for the other path constants below.
   */
  private static final String CAMINHO_MERC = (File.separator + "p2k" + File.separator + "bin" + File.separator + "temp" + File.separator);
  private static final String CAMINHO_MOVIMENTO_ECF = "CAMINHO_MOVIMENTO_ECF";
  private static final String CAMINHO_REGISTROS_PAF = (File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator);
  private static final String CAMINHO_MEIOS_PAGTO = (File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator);
  private static final String DIRETORIO_ARQUIVO_SEFAZ = (File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator);
  /**
   * Error message keys. ERRO_CONSULTA_MEIO_PAGTO and ERRO_NAO_HA_MOVIMENTACAO hold the same key,
   * so they show the same text.
   */
  private static final String ERRO_MOV_ECF = "SEFAZ19";
  private static final String ERRO_MOV_DAV = "SEFAZ22";
  private static final String ERRO_CONSULTA_DAV = "SEFAZ23";
  private static final String ERRO_ARQUIVO_DAV = "SEFAZ24";
  private static final String ERRO_DOWNLOAD_DAV = "SEFAZ25";
  private static final String MSG_AGUARDE = "PDV83";
  private static final String ERRO_REGISTROS_PAFECF = "ERRO_REGISTROS_PAFECF";
  private static final String MSG_GERANDO_ARQ_SEFAZ = "SEFAZ8";
  private static final String ERRO_CONSULTA_MEIO_PAGTO = "SEFAZ17";
  private static final String ERRO_CAMINHO_ARQUIVO_NAO_CONFIG = "SEFAZ18";
  private static final String ERRO_ARQ_MFD = "SEFAZ20";
  private static final String ERRO_NAO_HA_MOVIMENTACAO = "SEFAZ17";
  private static final String ERRO_ARQ_MF = "SEFAZ28";
  private static final String ERRO_ARQ_VENDAS_IDENT_CPF_CNPJ = "SEFAZ29";
  private static final String ERRO_ARQ_REQ_EXTERNAS = "SEFAZ30";
  
  private static final String MSG_MES_ANO_INVALIDO = "MENU_FISCAL_VENDAS_IDENT_MES_ANO_INVALIDO";
  private static final String MSG_DIA_MES_ANO_INVALIDO = "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO_INVALIDO";
  
  
  private static final String MSG_DISPONIVEL = "PDV09"; 
  private static final String NOME_OPER = "NOME_OPER";
  private static final String MSG_ERRO = "PDV37";
  private static final String MENU_MEM_FISCAL = "PDV38";
  /**
   * Option numbers; the menu methods compare escolha with literal numbers rather than with these
   * constants.
   */
  private static final int DATAS=1;
  private static final int REDUCAO=2;
  private static final int MFD_CUPONS = 2;
  private static final int MFD_TOTAL = 3;
  private static final int MFD_DATAS = 1;
  private static final String PEDE_DATA_INICIAL="PDV39";
  private static final String PEDE_DATA_FINAL="PDV40";
  private static final String PEDE_REDUCAO_INICIAL="PDV41";
  private static final String PEDE_REDUCAO_FINAL="PDV42";
  private static final String NUMERO_CUPOM_INICIAL = "PDV925";
  private static final String NUMERO_CUPOM_FINAL = "PDV926";
  private static final String ERRO_DATA="PDV43";
  private static final String ERRO_REDUCAO="PDV44";
  private static final String CUPOM_INVALIDO = "PDV927";
  
  private static final String RESUMIDO = "resumido";
  private static final String COMPLETO = "completo";
  private static final String MENSAGEM_AGUARDE = "ENOP19";
  private static final String TITULO_IDENT_PAFECF = "TITULO_IDENT_PAFECF";
  private static final String  MSG_SOLICITA_ECF = "MSG_SOLICITA_ECF";
  /**
   * Base name of the file written by the memory readings, without its ".txt" suffix.
   * geraInformacoesArquivo replaces this default before each espelhoMFD reading, and espelhoMFD
   * appends ".txt" just before uploading.
   */
  private String arquivo = "geraMFD.out";
  /**
   * Directory for those readings, first taken from CAMINHO_MFD. geraInformacoesArquivo overwrites
   * it according to the operating system, and enviaArquivoRede may append a separator; both
   * changes persist in the field.
   */
  private String caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MFD");
  private static final String LOGIN_FTP_CONF_COMUNICACAO = "LOGIN_FTP_CONF_COMUNICACAO";
  private static final String SENHA_FTP_CONF_COMUNICACAO = "SENHA_FTP_CONF_COMUNICACAO";
  private static final String CAMINHO_MEM_FISCAL_REDE = "CAMINHO_MEM_FISCAL_REDE";
 
	private static final String MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA = "MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA";
	
	
	private static final String FILE_SEP = File.separator;
	/**
	 * Target directory of the MFD files from options 4 and 5, created on demand; the name of the
	 * file inside it comes from formatarNomeArqSefaz.
	 */
	private static final String DIRETORIO_SEFAZ = FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"diretorioMFD"+FILE_SEP;
	/**
	 * Target directory of the MF file from option 3, created on demand.
	 */
	private static final String DIRETORIO_ARQUIVO_MF = FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"arquivoMF"+FILE_SEP;
	/**
	 * Local destination of the period movement download, which is later compacted in place.
	 */
	private static final String DIRETORIO_MOVIMENTO_PERIODO = (FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"temp"+FILE_SEP);
	private static final String MENU_FISCAL_MSG_ENVIO_FISCO_RED_Z = "MENU_FISCAL_MSG_ENVIO_FISCO_RED_Z";
	private static final String MSG_ENVIO_SUCESSO_REDUCAO_Z = "MSG_ENVIO_SUCESSO_REDUCAO_Z";
	private static final String MSG_ENVIO_PENDENTE_REDUCAO_Z = "MSG_ENVIO_PENDENTE_REDUCAO_Z";
	private static final String MENU_FISCAL_MSG_ENVIO_FISCO_ESTOQUE = "MENU_FISCAL_MSG_ENVIO_FISCO_ESTOQUE";
	private static final String MSG_ENVIO_SUCESSO_ESTOQUE = "MSG_ENVIO_SUCESSO_ESTOQUE";
	private static final String MSG_ENVIO_PENDENTE_ESTOQUE = "MSG_ENVIO_PENDENTE_ESTOQUE";
	private static final String MSG_ENVIO_PENDENTE = "MSG_ENVIO_PENDENTE";
	private static final String MSG_ENVIO_PENDENTE_ALERTA_BLOQUEIO = "MSG_ENVIO_PENDENTE_ALERTA_BLOQUEIO";
	private static final String MSG_SEM_ARQUIVOS_PARA_TRANSMISSAO = "MSG_SEM_ARQUIVOS_PARA_TRANSMISSAO";
	
	private static final String DIR_XML_ESTOQUE_PAF = FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"xmlEstoque";
	private static final String DIR_XML_REDUCAO_Z_PAF = FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"xmlReducaoZ";
	/**
	 * Keys into ParametrosUploadTransacao for the server address; the request methods pass "IP"
	 * and "PORTA" as literals.
	 */
	private static final String COD_IP = "IP";
	private static final String COD_PORTA = "PORTA";
	private static final String MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA = "MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA";
	private static final String TITULO_ATENCAO = "TITULO_ATENCAO";
	private static final String REL_PARAMETROS_CONFIGURACAO_PAF = "REL_PARAMETROS_CONFIGURACAO_PAF";
	
	/**
	 * Option numbers for the stock and sales-period submenus; exibirOpcoesRegistrosPAFECF and
	 * exibirOpcoesEstoqueParcial compare escolha with literal 1 and 2.
	 */
	private static final int OPCAO_ESTOQUE_TOTAL = 1;
	private static final int OPCAO_ESTOQUE_PARCIAL = 2;
	
	private static final int OPCAO_ESTOQUE_PARCIAL_CODIGO = 1;
	private static final int OPCAO_ESTOQUE_PARCIAL_DESCRICAO = 2;
	private static final String CODIGO_INVALIDO = "ERRO11";
	private static final int OPCAO_VENDA_PERIODO_SPED = 1;
	private static final int OPCAO_VENDA_PERIODO_SINTEGRA = 2;
	  
	/**
	 * Runs the fiscal menu: loads and draws the option list, then loops reading a number until a
	 * case returns. Each handled option restores the previous screen with voltaTelaAnterior and
	 * returns COM_PAPEL. Invalid numbers, a failed paper check and exceptions leave opcao at 0, so
	 * the prompt is shown again. It returns 2 when loading the menu or setting up the keyboard
	 * fails, and those paths skip the screen restore.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicExibeMenuFiscal :: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = (PDV) componente;
		GerenciadorCMOS cmos = ((GerenciadorCMOS)(componente.getPerifericos().getCmos()));
		// Stored before any helper runs, because several helpers read this.componente instead of
		// taking a parameter.
		this.componente = componente;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String bckMsgDisplay=null;
		String wsdlPAF = "";
		String time = null;
		String transmiteEstoqueReducaoZ = "";
		boolean sucesso = false;
		
		// Optional parameters are read only when existeConstante reports them; otherwise the
		// defaults, "" and null, stay in place.
		if(ParametrosGeraisPDV.existeConstante("URL_WSDL_PAF")){
		  wsdlPAF = ParametrosGeraisPDV.getDescricao("URL_WSDL_PAF");
		}
		if (ParametrosGeraisPDV.existeConstante("TIMEOUT_ACESSO_WEBSERVICE_PAF")) {
		  time = ParametrosGeraisPDV.getDescricao("TIMEOUT_ACESSO_WEBSERVICE_PAF");
		}
		// Splits the comma list exactly as written: "SP,RJ" gives ["SP","RJ"], while "SP, RJ"
		// gives "SP" and " RJ", and the leading space keeps RJ from matching in cases 11 and 12.
		List colecaoUFs = Arrays.asList((ParametrosGeraisPDV.getDescricao("VALIDA_XML_UFS_GERACAO")).split(","));
		CSIDebug.println("MicExibeMenuFiscal :: UF para geracao XML :: " + ParametrosGeraisPDV.getDescricao("VALIDA_XML_UFS_GERACAO"));
		
		// The default of 40000 is replaced by the parameter when it is present. This parse sits
		// outside any try, so a non-numeric value throws NumberFormatException out of processa.
		long timeOut = 40000;
        if (time != null) {
          timeOut = new Long(time).longValue();
        }
        /**
         * Nao exibe os menus quando o modo fiscal nao estiver habilitado.
         */
        if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
            CSIDebug.println("MicExibeMenuFiscal :: PDV em modo não fiscal.");
            return(COM_PAPEL);  
        }
        
		try {
			// Loads the option list and draws it. The display text is captured afterwards so
			// voltaTelaAnterior can put it back. Any failure here returns 2 without touching the
			// screen again.
			String nomeArquivo  = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_MENU_FISCAL");
			CSIHashMap hashMap  = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
			
			DadosMenu.carregaTela(pdv, hashMap, "funcaoMenu", "MENU_FISCAL_TITULO");
			bckMsgDisplay = control.getDisplay().getTexto();
		} catch (Exception e1) {
			e1.printStackTrace();
			return 2;
		}
		
		// Each pass clears the operator display and reapplies the menu keyboard setup. Submenus
		// and error prompts change the keyboard parameters and leave them changed, so the setup
		// must be restored every time.
		do{
			try {
				control.limpaDisplay("Operador");
				setaParametrosTeclado(control, inter, msgSolicitaOpcao);
			} catch (Exception e) {
				CSIDebug.println("erro no resgate/impressao da msg");
				return 2;
			}
			try {

				// Blocks until an input event arrives; the cast assumes a keyboard event.
				EventoTeclado ev = (EventoTeclado)control.leDados(new long[]{1});
				// VOLTA leaves the menu at once, before any number is parsed.
				if(ev.getTeclaFinalizadora().equals("VOLTA")){
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					return(COM_PAPEL);
				}
				
				// A blank entry skips the parse, so opcao keeps its previous value; on a first
				// call that value is 0 and case 0 shows the invalid-function message.
				if(ev.getStringLida().trim().length() > 0){
					opcao = (int) inter.stringToNumero(ev.getStringLida()).longValue();
				}
				
				// Cases 1, 6 and 8 set opcao to 0 and break when the paper check fails, which
				// sends the loop back to the prompt. Most other cases return after one action,
				// whatever its outcome.
				switch(opcao){
				// Inside a do-while, continue jumps to the condition; opcao is 0, so the prompt
				// repeats. The message goes to a dialog or to the operator display depending on
				// EXIBE_MENSAGEM_TELA_SWING.
				case 0:
					if(ParametrosGeraisPDV.getDescricao("EXIBE_MENSAGEM_TELA_SWING").equalsIgnoreCase("true")){
						JOptionPane.showMessageDialog(null,MensagensPDV.getDescricao("MENU_FISCAL_MSG_FUNCAO_INVALIDA"), "", JOptionPane.ERROR_MESSAGE);
					}else{
						imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA); 
					}
					continue;						
				case 1:
					// An unvalidated printer ends the menu; isImpressoraValidada may already have
					// shown its message.
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora())){
						// When verificaPapel returns 2, it has already reported the paper problem
						// through trataExcecaoMic.
						if(verificaPapel(componente)==COM_PAPEL){							
							imprimeLeituraX(pdv);
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						}
						opcao=0;
					}else {
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
						return(COM_PAPEL);
					}
					break;
				// Options 2 and 3 restore the screen and return even when printer validation
				// fails.
				case 2:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora()))
						leituraMemoriaFiscal(pdv);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					return(COM_PAPEL);
				case 3:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora()))
						arquivoMF(pdv);					
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					return(COM_PAPEL);
				// ExcecaoVolta and any other exception from the MFD generation both restore the
				// screen and return. The catch blocks return before the restore below, so the
				// restore runs once on every path.
				case 4:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora())){
						try {
							gerarArquivoMFDBinarioPorIntervalo(pdv);						
						}catch(ExcecaoVolta e){
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						} catch(Exception ex) {
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						}
					}
					voltaTelaAnterior(pdv, control, bckMsgDisplay);					
					return(COM_PAPEL);		
				case 5:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora())){
						try {
							geraRegistroAtoCotepe1704(pdv);
						}catch(ExcecaoVolta exv){
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						} catch(Exception ex) {
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						}
					}
					voltaTelaAnterior(pdv, control, bckMsgDisplay);					
					return(COM_PAPEL);
				case 6:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora())){
						if(verificaPapel(componente)==COM_PAPEL){
							imprimeIdentificacaoPAFECF(componente);
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						}
						opcao=0;
					}else {
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
						return(COM_PAPEL);
					}
					break;
				// Shows an information dialog only; no printer or server is used.
				case 7:
					JOptionPane.showMessageDialog(PDV.frame,MensagensPDV.getDescricao(MENU_FISCAL_MSG_TAB_IND_TEC_PROD),
							MensagensPDV.getDescricao(TITULO_ATENCAO), JOptionPane.INFORMATION_MESSAGE);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					return(COM_PAPEL);
				case 8:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora())){
						if(verificaPapel(componente)==COM_PAPEL){
							imprimeRelatorioParametrosConfiguracao(pdv);
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						}
						opcao=0;
					}else {
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
						return(COM_PAPEL);
					}
					break;
				// Passes exibeErro true and isFechamentoZ false, so the operator picks the report
				// kind and period, and a failure is shown on the display.
				case 9:
					solicitarArquivoRegistrosPAFECF(componente, true, false);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
		            return(COM_PAPEL);
				case 10:
					// espelhoMFD returns false on VOLTA, and the menu ends here either way;
					// exceptions from it reach the catch below.
					espelhoMFD(pdv);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
		            return(COM_PAPEL);
				// XML transmission runs only when the store's UF is in colecaoUFs. This case
				// passes 2 to transmitirArquivosXml and case 12 passes 1.
				case 11:
					if(colecaoUFs.contains(cmos.getLoja().getEndereco().getUF())){
			            AnalisadorPAFECF.transmitirArquivosXml(componente, 2, true);
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
			            return(COM_PAPEL);
					} else {
						exibeMensagem(MensagensPDV.getDescricao(MENU_FISCAL_MSG_ENVIO_FISCO_RED_Z));
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
						return(COM_PAPEL);
					}
				case 12:
					if(colecaoUFs.contains(cmos.getLoja().getEndereco().getUF())){
					  AnalisadorPAFECF.transmitirArquivosXml(componente, 1, true);
					  voltaTelaAnterior(pdv, control, bckMsgDisplay);
			          return(COM_PAPEL);
					} else {
						exibeMensagem(MensagensPDV.getDescricao(MENU_FISCAL_MSG_ENVIO_FISCO_ESTOQUE));
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
						return(COM_PAPEL);
					}
				case 13:
					solicitarArquivoVendasIdentCPFCNPJ(componente, true);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
		            return(COM_PAPEL);
				// Ends with break instead of return, so the loop condition sees opcao 14, the loop
				// ends, and processa returns COM_PAPEL from its last line.
				case 14:
					solicitarArquivoRequisicoesExternasRegistradas(componente, true);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					break;
				// Any number above 14, such as 15, shows the MSG_ERRO text, waits for VOLTA and
				// returns to the prompt.
				default:
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao(MSG_ERRO),"","");
					opcao=0;
					continue;
				}
			} catch (Exception e) {
				opcao=0;
				e.printStackTrace();
				try {
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("MSG_EXC_RUNTIME"),"","");			
				} catch (ExcecaoNaoLocal e1) {
					e1.printStackTrace();
				}
			}
		} while(opcao ==0);
		// Reached after case 14, the one case that ends the loop with opcao non-zero.
		return(COM_PAPEL);
		
	}


	/**
	 * Returns true at once when validation is disabled. Otherwise it returns true only when
	 * ValidacaoImpressoraFiscal returns info reporting the printer as validated. Null or
	 * unvalidated info shows ECF_NAO_CONFIGURADA and waits for VOLTA. Any exception yields false
	 * with no message.
	 */
	private boolean isImpressoraValidada(ControladorPerifericos control, Componente componente, GerenciadorImpressoraPDV imp){
		if(imp.isValidarImpressoraFiscal()){
			boolean ecfValidada = false;
			try {
				InformacoesValidacaoECF infoValidacaoECF = 
						ValidacaoImpressoraFiscal.getInstance().getInformacoesValidacaoECF(componente);
				if(infoValidacaoECF != null && infoValidacaoECF.isImpressoraValidada()){
					ecfValidada = true;
				}
				else{
					control.esperaVolta(MensagensPDV.getDescricao("ECF_NAO_CONFIGURADA"), "", "");
				}
			} catch (Exception e) { }
			
			return ecfValidada;
		}
		else{
			return true;
		}
	}

	/**
	 * Two-level menu: outer choice 1 leads to a "completo" reading and 2 to a "resumido" one. Each
	 * goes through an inner prompt that must be answered with 1 before continuaRotinaImpressao
	 * asks for dates or reductions. VOLTA on the inner prompt returns to the outer one, and VOLTA
	 * on the outer prompt ends the method.
	 */
	private void leituraMemoriaFiscal(PDV pdv) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal{
		ControladorPerifericos control = pdv.getPerifericos();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		EventoTeclado ev = null;
		boolean continua = true;
		int escolha = 0;

		while(continua){
			escolha =0;
			control.limpaDisplay("Operador");
			String mensagem = MensagensPDV.getDescricao("PDV1197");
			setaParametrosTeclado(control, inter, mensagem);

			// The number is parsed before the finishing key is checked. VOLTA pressed over text
			// that stringToNumero rejects therefore shows PDV37 and re-prompts instead of leaving.
			ev = (EventoTeclado) control.leDados(new long[]{1l});
			try{
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			}
			catch(Exception e){
				imprimeMensagemErro(control,"PDV37");
				continue;
			}
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				break;
			}
			else if(ev.getTeclaFinalizadora().equals("ENTRA")){
				if (escolha == 1){					
					String msgLeituraFiscal = MensagensPDV.getDescricao("PAF_2014_MENU_LEITURA_FISCAL");
					boolean continuaFiscal = true;
					while(continuaFiscal){	
						control.limpaDisplay("Operador");
						// Only 1 with ENTRA moves on; VOLTA returns to the outer prompt, and any
						// other value redraws this one.
						control.imprimeDisplayOperador(msgLeituraFiscal, "Z");

						ev = (EventoTeclado) control.leDados(new long[]{1l});
						try{
							escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
						}
						catch(Exception e){
							imprimeMensagemErro(control,"PDV37");
							continue;
						}

						if(ev.getTeclaFinalizadora().equals("VOLTA")){
							continuaFiscal = false;
						}
						else if(ev.getTeclaFinalizadora().equals("ENTRA") && escolha == 1){						
							try{
								// A paper problem returns 2 and leaves continuaFiscal true, so
								// this prompt comes back after verificaPapel's own message.
								if(verificaPapel(pdv)==0){
									continuaRotinaImpressao(pdv, "completo");
									continuaFiscal = false;
								}
							}	
							catch(ExcecaoVolta exv){
								continue;
							}
							catch(Exception e) { }
						}
					}	
				}
				else if (escolha == 2){
					String msgLeituraFiscal = MensagensPDV.getDescricao("PAF_2014_MENU_LEITURA_FISCAL");
					boolean continuaFiscal = true;
					while(continuaFiscal){	
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(msgLeituraFiscal, "Z");

						ev = (EventoTeclado) control.leDados(new long[]{1l});
						try{
							escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
						}
						catch(Exception e){
							imprimeMensagemErro(control,"PDV37");
							continue;
						}

						if(ev.getTeclaFinalizadora().equals("VOLTA")){
							continuaFiscal = false;
						}
						else if(ev.getTeclaFinalizadora().equals("ENTRA") && escolha == 1){						
							try{
								if(verificaPapel(pdv)==0){
									continuaRotinaImpressao(pdv, "resumido");
									continuaFiscal = false;
								}
							}	
							catch(ExcecaoVolta exv){
								continue;
							}
							catch(Exception e) {}
						}
					}
				}
				else{
					imprimeMensagemErro(control,"PDV37");
					continue;
				}
			}

		}
	}

	/**
	 * Prints the identification report inside a management report, line by line. The report holds
	 * developer data, program identification, executable hashes, version and ECF serial numbers,
	 * each decrypted from the stored identification data. It stops with a dialog when no
	 * identification data can be found or when the printer state test fails.
	 */
	private void imprimeIdentificacaoPAFECF(Componente componente){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
		
		String uf = AnalisadorPAFECF.getUF(componente);
		CSIDebug.println("MicExibeMenuFiscal::imprimeIdentificacaoPAFECF:: UF atual: "+uf);
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		// When the printer emits the X reading in a management report, an invalid-function message
		// is shown, but the method still goes on to print.
		if(impressora.getEmiteLXEmGerencial())
		{
			if(ParametrosGeraisPDV.getDescricao(("EXIBE_MENSAGEM_TELA_SWING")).equalsIgnoreCase(("true")))
			{
				JOptionPane.showMessageDialog (null,MensagensPDV.getDescricao("MENU_FISCAL_MSG_FUNCAO_INVALIDA"),"",JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				try{
					imprimeMensagemErro(control,"MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA"); 
				}
				catch(ExcecaoNaoLocal e)
				{
					e.printStackTrace();
				}
			}
		}

		// Reloads the identification data. If that fails and GerenciadorParametros holds none from
		// before, a dialog is shown and nothing is printed. If data from an earlier load exist,
		// the failure is ignored and those values are used.
		try{
			AnalisadorIdentificacaoPAFECF.recuperaDadosIdentificacaoPAFECF(componente, true);
		}
		catch(Exception e){
			if(GerenciadorParametros.getMyInstance().getDadosIdentPAFECF() == null)
			{
				JOptionPane.showMessageDialog (Componente.frame,MensagensPDV.getDescricao("MENU_FISCAL_MSG_LAUDO_NAO_CADASTRADO"),MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}

			
		String numeroFabECF = "";
		try {
			// Stops with a dialog when bit 0x0001 of the fiscal state is set or
			// verificaPeridoCritico returns 2. If reading the state throws, the error is only
			// logged, and printing goes on with an empty printer serial number.
			if(((impressora.getEstadoFiscal() & 0x0001) == 1) || impressora.verificaPeridoCritico(cmos.getEstado().getEstado(), componente.getDataMovimento(), 0) == 2)
			{
				JOptionPane.showMessageDialog (Componente.frame,MensagensPDV.getDescricao("MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA"),MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);
				return;				
			}
			else
			{
				numeroFabECF = impressora.getLeituraNumeroSerie();
			}
		} 
		catch(ExcecaoNaoLocal e1) {
			e1.printStackTrace();
			CSIDebug.println(e1);
		}

		try{
			// Each stored field is encrypted; null fields are skipped, and each present one is
			// decrypted just before it is added.
			DadosIdentPAFECF dados = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
			ArrayList linhas = new ArrayList();

			if(dados.getNumeroLaudo() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getNumeroLaudo()));
			}

			linhas.add("Empresa Desenvolvedora:");

			if(dados.getCnpj() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getCnpj()));
			}

			if(dados.getRazaoSocial() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getRazaoSocial()));			
			}

			if(dados.getEnderecoLinha1() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha1()));
			}

			if(dados.getEnderecoLinha2() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha2()));
			}

			if(dados.getEnderecoLinha3() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha3()));			
			}

			if(dados.getEnderecoLinha4() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getEnderecoLinha4()));			
			}

			if(dados.getTelefone() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getTelefone()));			
			}

			if(dados.getContato() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getContato()));		
			}

			linhas.add("");
			linhas.add("");

			linhas.add("Identificacao do PAF-ECF:");

			if(dados.getNomeComercial() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getNomeComercial()));
			}

			if(dados.getVersao() != null){
				linhas.add(UtilCriptografia.decriptografar(dados.getVersao()));			
			}

			// Each hash line "name=value" is printed as two lines: "app.jar=1A2B" gives "app.jar"
			// then "1A2B". A line without "=" is printed whole, and "a=b=c" prints only "a" and
			// "b". Only the first line gets the "Principal Executavel:" header.
			List linhasMD5 = AnalisadorIdentificacaoPAFECF.recuperaLinhasMD5Executaveis();
			if(linhasMD5 != null && linhasMD5.size()>0) {
				linhas.add("Principal Executavel:");
				String princExe = (String)linhasMD5.get(0);
				String[] camposPrincExe = princExe.split("=");
				if(camposPrincExe.length > 1) {
					if(camposPrincExe.length >= 2) {
						linhas.add(camposPrincExe[0]);
						linhas.add(camposPrincExe[1]);
					}
				}
				else {
					linhas.add(princExe);
				}
				for(int i=1; i<linhasMD5.size(); i++) {
					String linha=(String)linhasMD5.get(i);
					String[] campos = linha.split("=");	
					if(campos.length > 1) {
						if(campos.length >= 2) {
							linhas.add(campos[0]);
							linhas.add(campos[1]);
						}
					}
					else {
						linhas.add(linha);
					}
				}
			}
			
			// Needs at least four characters and prints the first four as "NN.NN", so "0102" and
			// "01020" both give "01.02".
			if(dados.getVersaoPAFECF() != null && UtilCriptografia.decriptografar(dados.getVersaoPAFECF()).length() > 3){
				String versao = UtilCriptografia.decriptografar(dados.getVersaoPAFECF());
				versao = versao.substring(0, 2)+"."+versao.substring(2,4);
				linhas.add(versao);			
			}

			linhas.add("");
			linhas.add("Numero fabricacao ECF:");

			// The list of serial numbers takes priority. The printer's own serial is printed only
			// when that list is null or empty and the serial is not blank.
			List relacaoECF = AnalisadorIdentificacaoPAFECF.recuperaRelacaoNumerosSeriesECFs();	
			if(relacaoECF != null && relacaoECF.size() > 0) {
				for(int i=0; i<relacaoECF.size();i++) {
					linhas.add(relacaoECF.get(i));
				}
			}
			else if(numeroFabECF != null && !numeroFabECF.trim().equals("")){
				linhas.add(numeroFabECF);
			}
    		boolean relatorioGerencialIniciado=false;
            String tituloRelatorioGerencial = MensagensPDV.getDescricao("TITULO_IDENT_PAFECF");
            if(tituloRelatorioGerencial==null||tituloRelatorioGerencial == ""){
    			CSIDebug.println("O parâmetro do relatório gerencial enviado para a impressora fiscal está nulo");
    		}else{
    			// Opens the RG03 management report only when bit 0x0008 of the fiscal state is
    			// clear, the same test solicitaImpressaoDav uses to avoid opening a second report.
    			// Nothing is opened when the title message resolves to null.
    			if((impressora.getEstadoFiscal() & 0x0008) == 0){
            		impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG03"));
            		relatorioGerencialIniciado = true;
                }
    		}
           
            
            
    		// Null entries are skipped, and each line goes to the printer separately in list
    		// order.
    		for(int i=0; i < linhas.size(); i++){
    			if(linhas.get(i) != null){
    				String linha = (String)linhas.get(i);
    				CSIDebug.println("MicExibeMenuFiscal::imprimeLaudo:: "+linha);
    				impressora.imprimeTexto(linha);
    			}
    		}
            	// finalizaCNF runs whether or not this method opened the report.
            	impressora.finalizaCNF();
					
		}
		catch(Exception erro) {
			// Any failure while building or printing is only printed to the console; the operator
			// sees no message.
			erro.printStackTrace();
		}
		
	}

	/**
	 * Applies the menu keyboard setup. It uses the mask "ZZ", passes 1 and the display width minus
	 * 2 (38 on a 40-column display) as position arguments, and uses the locale's decimal and group
	 * separators. msg becomes the prompt, and teclasFinalizadoras is passed as the finishing keys.
	 */
	private void setaParametrosTeclado(ControladorPerifericos control, ParametrosInternacionalizacao inter, String msg ) throws ExcecaoMascaraInvalida, ExcecaoPerifericos{
		ParametrosEdicaoTeclado par = control.getTeclado().getParametros();
		int ultimaPos = control.getDisplay().getNumColunas() - 2;
		par.setParametros(	true,
				false,
				true,
				"ZZ",
				1,
				ultimaPos,
				inter.getSeparadorDecimal(),
				inter.getSeparadorGrupo(),
				false,
				msg,
				0,
				0,
				null,teclasFinalizadoras,false);
		control.getTeclado().defineParametros(par);
	}

	/**
	 * Checks paper again and emits the X reading. A fiscal error goes to trataErroFiscal with
	 * ERRO_LEITURA_X. A peripheral failure there or during the reading only resets opcao.
	 */
	private void imprimeLeituraX(PDV componente){
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		try {
			if(verificaPapel(componente)==0)
				this.leituraX(gerImp, control);
		} 
		catch (ExcecaoErroFiscal e) {
			try {
				control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_LEITURA_X"));
			} 
			catch (ExcecaoNaoLocal e1) {
				opcao = 0;
			}
		} 
		catch (ExcecaoNaoLocal e) {
			opcao = 0;
		}
	}

	// Retorna 2 quando a impressora acusa problema de papel, 0 nos demais casos
	protected int verificaPapel(Componente componente){
		// Calls getEstadoImpressora only for the exception it may raise. A paper exception wrapped
		// in ExcecaoNaoLocal is reported through trataExcecaoMic with its own message code and
		// yields 2. Any other peripheral error yields 0, so callers carry on.
		try{
			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			imp.getEstadoImpressora();
		}
		catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			if(e.getExcecaoOriginal() != null && e.getExcecaoOriginal() instanceof ExcecaoErroProblemasPapel){
				String mensagem = ((ExcecaoErroProblemasPapel)e.getExcecaoOriginal()).getCodigoMensagem();
				componente.trataExcecaoMic(transacaoErro, mensagem);
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Shows the ENOP19 text on the operator display, then asks the printer for the X reading;
	 * errors go to imprimeLeituraX.
	 */
	private final void leituraX(GerenciadorImpressoraPDV gerImp, ControladorPerifericos control)throws ExcecaoNaoLocal, ExcecaoErroFiscal{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
		gerImp.emiteLeituraX();
	}

	/**
	 * Generates an MFD text file for a date interval into DIRETORIO_SEFAZ, retrying until the
	 * printer reports success. VOLTA during the date prompt propagates as ExcecaoVolta to
	 * processa. Other exceptions show SEFAZ20 and restart the prompt. The method returns true on
	 * every path that returns.
	 */
	private boolean geraRegistroAtoCotepe1704(PDV pdv) throws ExcecaoVolta,ExcecaoNaoLocal, ExcecaoLocal{
		ControladorPerifericos control = this.componente.getPerifericos();
		ParametrosInternacionalizacao inter = this.componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();		
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;

		File diretorioMFD = new File(DIRETORIO_SEFAZ); 

		if(!diretorioMFD.exists()){
				diretorioMFD.mkdirs();
		}

		// The file name is fixed before the loop, so every retry writes to the same path.
		String nomeArquivoMFD = formatarNomeArqSefaz("MFD",gerImp); 
			
		File arquivoMFD = new File(DIRETORIO_SEFAZ+nomeArquivoMFD);
			
		while(continua){
			control.limpaDisplay("Operador");
			resultado = false;
			// escolha is set to 1 on every pass, so each pass runs gerarArquivoMFDIntervaloDatas
			// without binary output.
			escolha = 1;
			if (escolha == 1){					
				try{
					if (escolha == 2){
						resultado = gerarArquivoMFDIntervaloCOO(control, inter, gerImp, arquivoMFD, false);
					}
					else if (escolha == 1){
						resultado = gerarArquivoMFDIntervaloDatas(control, inter, gerImp, false, componente, arquivoMFD, false);
					}
					
				}
				catch(ExcecaoVolta e){
					throw new ExcecaoVolta();
				}
				catch(Exception exv){
					CSIDebug.println(exv);
					imprimeMensagemErro(control,"SEFAZ20");
					continua = true;
					continue;
				}
			}
			else{
				continua = false;
			}
			// A false result from the printer loops straight back to the date prompt with no
			// message.
			if(!resultado){
				continua = true;
			}
			else{
				continua = false;
			}
		}
		if(resultado){
			String nomeArquivo = arquivoMFD.getName();
			String diretorio = DIRETORIO_SEFAZ;
			// Turns backslashes into slashes, so "\p2k\bin\diretorioMFD\" shows as
			// "/p2k/bin/diretorioMFD/". replaceAll also treats a backslash in its replacement text
			// as an escape, so this conversion comes before the substitution.
			diretorio = StringUtil.trocaChar(diretorio,'\\','/');
			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
				
			msg = msg + "\n";
			// #1 becomes the file name with ".txt" on its own line, and #2 becomes the directory.
			msg =  msg.replaceAll("#1","\n"+nomeArquivo+".txt\n");
			msg =  msg.replaceAll("#2",diretorio);
				
			exibeMensagem(msg);
		}
		else{
			imprimeMensagemErro(control,"SEFAZ20");
		}			
 	  	return true;
	}

	/**
	 * Asks whether to read by dates (1) or by reduction numbers (2) and repeats until the chosen
	 * reading returns true. VOLTA on this prompt throws ExcecaoVolta back to leituraMemoriaFiscal.
	 * Fiscal errors and ExcecaoVolta from the readings restart this prompt, while other
	 * ExcecaoLocal types are rethrown. Only NumberFormatException from the parse is handled here.
	 */
	private void continuaRotinaImpressao(PDV pdv, String modoImpressaoGravacao) throws ExcecaoNaoLocal,ExcecaoLocal{
		ControladorPerifericos control = pdv.getPerifericos();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		
		EventoTeclado ev = null;
		boolean continua = true;
		int escolha = -1;
		while(continua){
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV38"), "Z");
			ev = (EventoTeclado)control.leDados(new long[]{1l});
			try{
				escolha = (int)inter.stringToNumero(ev.getStringLida()).longValue();
			}
			catch(NumberFormatException e){
				imprimeMensagemErro(control,"PDV37");
				continue;
			}
			if(ev.getTeclaFinalizadora().equals("VOLTA")){
				throw new ExcecaoVolta();
			}

			if(ev.getTeclaFinalizadora().equals("ENTRA")){
				try{
					boolean resultado = false;
					// Numbers other than 1 and 2 show PDV37 and redraw the prompt.
					if(escolha !=1 && escolha!=2){
						imprimeMensagemErro(control,"PDV37");
						continue;
					}
					// Both readings get imprimir true, so they print instead of saving a file, in
					// the "completo" or "resumido" form passed in.
					if(escolha == 1)
						resultado = leituraDatas(control, inter, gerImp, true, modoImpressaoGravacao);
					else
						resultado = leituraReducao(control, inter, gerImp, true, modoImpressaoGravacao);
					if(!resultado){
						continue;
					}
					else{
						continua = false;
					}
				}
				catch(ExcecaoLocal exv){
					if(exv instanceof ExcecaoErroFiscal){						
						int codigo = ((ExcecaoErroFiscal)exv).getCodigoErroFiscal();
						// Fiscal error code 8089 also shows the PDV43 text in a dialog; every
						// fiscal error restarts the prompt.
						if(codigo == 8089){
							JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("PDV43"), "Atencao", JOptionPane.INFORMATION_MESSAGE);
						}
						continue;
					}
					if(exv instanceof ExcecaoVolta){
						continue;
					}
					throw exv;
				}				
			}
		}
	}

	/**************************************************************************
	 *  espelhoMFD
	 *  ----------
	 *
	 *  @return boolean.
	 *
	 *  Exibe o menu de leitura da MFD (1 - por datas, 2 - completa), gera o
	 *  arquivo espelho da MFD e o envia para a rede. Retorna false se o
	 *  operador teclar VOLTA no menu.
	 **************************************************************************/
	private final boolean espelhoMFD(Componente componente) throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal
	{
		// Each attempt rebuilds the file name with geraInformacoesArquivo, runs the reading,
		// appends ".txt" to arquivo and uploads the file. A failed reading shows the SEFAZ27 text
		// and redraws the menu. Success shows a dialog with the messageRFD path and ends with
		// true.
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();


		boolean continua = true;
		int escolha = 0;

		EventoTeclado ev = null;
		while (continua)
		{
			control.limpaDisplay("Operador");
			String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_FORMA_LEITURA_MFD");

			setaParametrosTeclado(control, inter, mensagem);

			ev = (EventoTeclado) control.leDados(new long[]{1});
			try
			{
				// VOLTA is tested before the number is parsed here, so it leaves the menu whatever
				// text was typed.
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
					return false;

				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			} catch (Exception e)
			{
				/*
				 * Se a opção digitada não pôde ser lida
				 * imprime mensagem e volta ao menu
				 */
				imprimeMensagemErro(control, "PDV37");

				continua = true;
				continue;
			}

			if (ev.getTeclaFinalizadora().equals("ENTRA"))
			{

				boolean resultado = false;

				if ((escolha == 2 || escolha == 1))
				{
					try
					{
						// Opção 2 - Leitura MFD
						if (escolha == 2)
						{

							// chama método lógica de montagem do nome do arquivo
							geraInformacoesArquivo(componente, MensagensPDV.getDescricao("LEIT_MFDC"));

							// Option 2 reads by COO range and option 1 below reads by date range;
							// both write "<arquivo>.txt" and sign it.
							resultado = leituraMFD(control, inter, gerImp, false);

							if (resultado)
							{
								// Incluir extensão .txt no nome do arquivo para ser enviado pela rede.
								arquivo += ".txt";

								//Método que envia o arquivo para a rede local do PDV
								enviaArquivoRede(componente);
							} else
							{
								CSIDebug.println("arq nao gerado - Problema na gravacao ou user teclou ESC");
							}
						} else if (escolha == 1)
						{

							// chama método lógica de montagem do nome do arquivo
							geraInformacoesArquivo(componente, MensagensPDV.getDescricao("LEIT_MFDD"));

							resultado = leituraDatasMFD(componente, control, inter, gerImp, false);

							if (resultado)
							{
								// Incluir extensão .txt no nome do arquivo para ser enviado pela rede.
								arquivo += ".txt";

								//Método que envia o arquivo para a rede local do PDV
								enviaArquivoRede(componente);
							} else
							{
								CSIDebug.println("arq nao gerado - Problema na gravacao ou user teclou ESC");
							}
						}

						// Upload errors are handled inside enviaArquivoRede and do not change
						// resultado, so this message follows a failed reading or signing.
						if (!resultado)
						{
							continua = true;
							imprimeMensagemErroRFD(control, MensagensPDV.getDescricao("SEFAZ27"));

							continue;
						}

						String msg = MensagensPDV.getDescricao("MENU_FISCAL_MSG_ARQUIVO_ESPELHO_MFD_GERADO_SUCESSO");


						msg = msg + " " + this.getMessageRFD();

						JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);

					} catch (ExcecaoLocal exv)
					{
						if (exv instanceof ExcecaoVolta)
						{

							continue;
						}
					}
				}

				// Numbers other than 1 and 2 reach here with resultado false, so the menu redraws
				// without a message.
				if (!resultado)
					continua = true;
				else
					continua = false;
			} else
			{
				/*
				 * se foi teclado qualquer outra tecla diferente de enter deve
				 * ser enviada mensagem e voltar ao menu anterior
				 */
				imprimeMensagemErro(control, "PDV37");
				continua = true;
			}
		}
		return true;
	}

	/**
	 * Shows the keyed message with VOLTA as the only finishing key and blocks in leDados, so each
	 * call pauses until the operator acknowledges.
	 */
	private final void imprimeMensagemErro(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal
	{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[]{"VOLTA"});
		control.leDados(new long[]{1});
	}

	/**
	 * Same pause as imprimeMensagemErro, but msg is already the text to show rather than a key.
	 */
	private final void imprimeMensagemErroRFD(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal
	{
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(msg, "", new String[]{"VOLTA"});
		control.leDados(new long[]{1});
	}

	/**************************************************************************
	 *  leituraDatas
	 *  ----------
	 * Lê do operador a data inicial e a data final e emite a leitura da
	 * memória fiscal ou grava-a em arquivo assinado digitalmente.
	 **************************************************************************/
	private final boolean leituraDatas(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir, String modoImpressaoGravacao)
			throws ExcecaoErroFiscal, ExcecaoNaoLocal
	{
		// Two-step prompt: while dataInicial is null the initial date (PDV39) is asked, then the
		// final one (PDV40). VOLTA on the first step returns false, and VOLTA on the second goes
		// back to the first. With imprimir the printer prints the reading; otherwise the reading
		// is saved to caminhoArquivo/arquivo and signed. It returns false only through VOLTA at
		// the first step or when the directory cannot be created.
		boolean continua = true;
		String msg = "PDV39";

		Data dataInicial = null;
		Data dataFinal = null;
		Data res = null;

		EventoTeclado ev = null;
		boolean resumido = true;

		while (continua)
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");
			ev = (EventoTeclado) control.leDados(new long[]{1});

			String sData = ev.getStringLida();
			try
			{
				if (dataInicial == null)
				{
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						// Caught by the ExcecaoLocal handler below, which returns false because no
						// initial date is held.
						throw new ExcecaoVolta();
					}

					// dataInicial is assigned only after a successful parse, so a rejected entry
					// leaves the first step in place.
					res = inter.stringToData(sData);
					dataInicial = res;

					msg = "PDV40";
					continua = true;

					continue;
				} else
				{

					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						dataInicial = null;
						msg = "PDV39";
						continua = true;

						continue;
					}

					res = inter.stringToData(sData);
					dataFinal = res;

					continua = false;

					// When dataFinal.depois(dataInicial) is true, both dates are cleared, PDV43 is
					// shown, and entry restarts at the initial date.
					if (dataFinal.depois(dataInicial))
					{
						dataInicial = null;
						dataFinal = null;
						msg = "PDV39";
						imprimeMensagemErro(control, "PDV43");
						continua = true;

						continue;
					}

					if (imprimir)
					{
						// The callers in this class pass "completo" or "resumido". Any other mode
						// except "VOLTA" leaves resumido at its default, true.
						if (modoImpressaoGravacao.equals("VOLTA"))
						{
							continua = true;

							continue;
						}

						if (modoImpressaoGravacao.equals("resumido"))
						{
							resumido = true;
							continua = false;
						} else if (modoImpressaoGravacao.equals("completo"))
						{
							resumido = false;
							continua = false;
						}
					} else
					{
						continua = false;
					}
				}
			} catch (ExcecaoLocal e1)
			{
				// An ExcecaoLocal with VOLTA as the finishing key either returns false when no
				// initial date is held, or goes back to the first step. With any other key it
				// shows PDV43 and re-prompts the same step.
				if (ev.getTeclaFinalizadora().equals("VOLTA"))
				{
					if (dataInicial == null)
					{
						return false;
					} else
					{
						dataInicial = null;
						msg = "PDV39";
						continua = true;

						continue;
					}
				} else
				{
					imprimeMensagemErro(control, "PDV43");
					continua = true;
				}
			} catch(NumberFormatException e1)
			{
				// Se o usuário digitar uma data inválida
				// imprime a mensagem de erro e volta ao
				// estado anterior
				imprimeMensagemErro(control, "PDV43");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		// Printing takes the resumido flag; the save call below takes no such flag.
		if (imprimir)
		{
			gerImp.emiteLeituraFiscal(dataInicial, dataFinal, resumido);
		} else
		{

			File dir = new File(caminhoArquivo);
			File arq = null;

			// Creates the directory when missing; a failure shows PDV545 and returns false before
			// any printer call.
			if (!dir.isDirectory())
			{
				if (!dir.mkdirs())
				{
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else arq = new File(caminhoArquivo, arquivo);
			} else arq = new File(caminhoArquivo, arquivo);
	
			try
			{
				gerImp.salvaMemoriaFiscalArquivoData(arq, dataInicial, dataFinal);

				CSIDebug.println("MicExibeMenuFiscal:: leituraDatas:: iniciar assinatura digital no arquivo");

				// The saved file is signed in place before the success dialog.
				AssinaturaDigitalSefaz.sign(arq);

				CSIDebug.println("MicExibeMenuFiscal:: leituraDatas:: finalizou assinatura digital no arquivo");
				

				String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_MSG_LEITURA_MEM_FISCAL");


				mensagem = mensagem + " " + arq.getParent() + File.separator + arq.getName();

				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.INFORMATION_MESSAGE);

			} catch(Exception exc)
			{

				// Save or signing failures show a dialog, but the method still returns true.
				String mensagem = MensagensPDV.getDescricao("ERRO_LEIRUTA_MEM_FISCAL");


				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.ERROR_MESSAGE);
			}
		}

		return true;
	}

	/**************************************************************************
	 *  leituraReducao
	 *  ----------
	 * Semelhante a leituraDatas, porém é digitada uma faixa de reduções Z
	 * ao invés de datas; emite a leitura ou grava-a em arquivo assinado
	 * digitalmente.
	 **************************************************************************/
	private final boolean leituraReducao(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir,
			String modoImpressaoGravacao) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoVolta
	{
		// Same two-step scheme as leituraDatas, with reduction numbers and the mask "ZZZZ".
		// reducaoInicial 0 means no initial value yet, so a first entry of 0 keeps asking for the
		// initial number. A final number below the initial one restarts: 5 then 3 is rejected, 5
		// then 5 is accepted.
		boolean continua = true;
		String msg = "PDV41";

		int reducaoInicial = 0;
		int reducaoFinal = 0;
		int res = 0;

		EventoTeclado ev = null;
		boolean resumido = true;
		while (continua)
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZ");
			ev = (EventoTeclado) control.leDados(new long[]{1});

			try
			{

				res = (int) inter.stringToNumero(ev.getStringLida()).longValue();

				if (reducaoInicial == 0)
				{
					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						// Only NumberFormatException is caught in this loop, so this ExcecaoVolta
						// leaves the method for continuaRotinaImpressao to handle.
						throw new ExcecaoVolta();
					}
					reducaoInicial = res;

					msg = "PDV42";
					continua = true;

					continue;
				} else
				{

					if (ev.getTeclaFinalizadora().equals("VOLTA"))
					{
						reducaoInicial = 0;
						msg = "PDV41";
						continua = true;

						continue;
					}

					reducaoFinal = res;
					if (reducaoFinal < reducaoInicial)
					{
						reducaoInicial = 0;
						reducaoFinal = 0;
						msg = "PDV41";
						imprimeMensagemErro(control, "PDV44");
						continua = true;

						continue;
					}

					if (imprimir)
					{
						String saida = modoImpressaoGravacao;
						if (saida.equals("VOLTA"))
						{
							continua = true;

							continue;
						}

						if (saida.equals("resumido"))
						{
							resumido = true;
							continua = false;
						} else if (saida.equals("completo"))
						{
							resumido = false;
							continua = false;
						}
					} else
					{
						continua = false;
					}
				}
			} catch (NumberFormatException e1)
			{
				imprimeMensagemErro(control, "PDV44");
				continua = true;
			}
		}

		CSIDebug.println("====> reducao Inicial: " + reducaoInicial, 5);
		CSIDebug.println("====> reducao Final: " + reducaoFinal, 5);
		CSIDebug.println("====> REsumido: " + resumido, 5);

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (imprimir)
		{
			gerImp.emiteLeituraFiscal(reducaoInicial, reducaoFinal, resumido);
		} else
		{
			File dir = new File(caminhoArquivo);

			File arq = null;

			// mkdirs is tried only when the path is not already a directory; its failure shows
			// PDV545 and returns false.
			if (!dir.isDirectory() && !dir.mkdirs())
			{
				imprimeMensagemErro(control, "PDV545");

				return false;
			} else arq = new File(caminhoArquivo, arquivo);

			try
			{
				gerImp.salvaMemoriaFiscalArquivoReducao(arq, reducaoInicial, reducaoFinal);

				CSIDebug.println("MicExibeMenuFiscal:: leituraReducao:: iniciar assinatura digital no arquivo");

				AssinaturaDigitalSefaz.sign(arq);

				CSIDebug.println("MicExibeMenuFiscal:: leituraReducao:: finalizou assinatura digital no arquivo");

				String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_MSG_LEITURA_MEM_FISCAL");

				// Joins caminhoArquivo and arquivo directly, so the path shown has a separator
				// between them only when caminhoArquivo ends with one.
				mensagem = mensagem + " " + caminhoArquivo + arquivo;

				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.INFORMATION_MESSAGE);

			} catch(Exception exc)
			{
				String mensagem = MensagensPDV.getDescricao("ERRO_LEIRUTA_MEM_FISCAL");

				JOptionPane.showMessageDialog(null, mensagem, "", JOptionPane.ERROR_MESSAGE);
			}
		}

		return true;
	}

	/**************************************************************************
	 * geraInformacoesArquivo
	 * ----------
	 * 
	 * Monta o caminho e o nome do arquivo da leitura: o prefixo recebido
	 * seguido da data de movimento do sistema, sem a extensão .txt.
	 * 
	 */
	private final void geraInformacoesArquivo(Componente componente, String prefixo)
	{
		// On Linux the directory comes from CAMINHO_MEM_FISCAL_HD; elsewhere it is the fixed
		// p2k/bin path. With prefix "P" and a date string "D", the name is "PD.txt" and arquivo
		// becomes "PD".
		if (System.getProperty("os.name").toUpperCase().indexOf("LINUX") >= 0)
		{
			caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MEM_FISCAL_HD");


		} else
		{
			caminhoArquivo = FILE_SEP + "p2k" + FILE_SEP + "bin" + FILE_SEP;
		}

		Data dtMov = componente.getDataMovimento();

		//Montagem do nome do arquivo
		String nomeDesejado = prefixo + dtMov.dataToString() + ".txt";


		//Apagar o arquivo gerado anteriormente
		File f = new File(nomeDesejado);

		// The File is built from the bare name, so the existence check and the delete resolve
		// against the process working directory, not caminhoArquivo.
		if (f.exists())
		{
			f.delete();
		}

		//Readeque a string do nome do arquivo
		arquivo = nomeDesejado.replaceAll(".txt", "");

		CSIDebug.println("MicExibeMenuFiscal.geraInformacoesArquivo - caminhoArquivo = " + caminhoArquivo);
		CSIDebug.println("MicExibeMenuFiscal.geraInformacoesArquivo - arquivo = " + arquivo);
	}

	/**
	 * Scans the configured keys for one whose alphanumeric code matches tecla, ignoring case, and
	 * returns its code. It returns -1 when no key matches or the key array is null.
	 */
	private int getCodigoTeclaMapeada(String tecla, Componente componente)
	{
		Tecla[] teclas = componente.getPerifericos().getTeclado().getTeclas();

		if (teclas != null)
		{
			for (int i = 0; i < teclas.length; i++)
			{
				if (teclas[i].getCodigoAlfanumerico().equalsIgnoreCase(tecla))
				{
					return teclas[i].getCodigo();
				}
			}
		}

		return -1;
	}

	private void exibeMensagem(String msg)
	{
		// The default 0 is passed on unchanged when the parameter is missing or names a key other
		// than the four handled below.
		int keyCode = 0; //qualquer tecla

		// Verifica se parametro existe
		if ((ParametrosGeraisPDV.existeConstante("TECLA_FECHAMENTO_TELA_SWING")) && ((ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING") != null) && (ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING").trim() != "")))
		{
			// Obtem a string que representa a tecla que deve fechar
			// a tela.
			String tecla = ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING");

			// Converte a tecla para o código devido.
			if (tecla.equalsIgnoreCase("ENTER"))
			{
				keyCode = KeyEvent.VK_ENTER;
			} else if (tecla.equalsIgnoreCase("CTRL+X"))
			{
				keyCode = KeyEvent.VK_X;
			} else if (tecla.equalsIgnoreCase("VOLTA"))
			{
				keyCode = KeyEvent.VK_ESCAPE;
			} else if (tecla.equalsIgnoreCase("ENTRA"))
			{
				// May pass -1 when no configured key is coded "ENTRA".
				keyCode = getCodigoTeclaMapeada("ENTRA", this.componente);
			}
		}

		//Criar o painel de mensagem
		CSIMessageDialog2 messageDialog = new CSIMessageDialog2(this.componente, true, keyCode, msg, MensagensPDV.getDescricao("TITULO_ATENCAO"), new String[]{"ENTRA", "VOLTA", "TECLA_UP", "TECLA_DOWN"});

		//Dimensionar o tamanho da janela
		messageDialog.setSize(600, 150);

		//Instanciar o ModalSinchronizer que irá forçar o fechamento
		//Do painel apartir da tecla específica por parâmetro.
		ModalSynchronizer sync = ModalSynchronizer.getInstance();

		//Exibir a janela
		sync.showJDialog(messageDialog);

		messageDialog.dispose();
	}

	/**
	 * Uploads one file by FTP: connect, log in, create and enter caminhoDestino, then send
	 * caminhoOrigem + nomeArquivo with retries off. The password is masked in the log; any
	 * exception is logged and rethrown.
	 */
	protected void enviaArquivoRede(Componente componente, String nomeArquivo, String caminhoOrigem, String caminhoDestino, String maquina, int porta, String login, String senha) throws ExcecaoLocal, IOException,
            Exception
	{
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### maquina = " + maquina);
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### porta = " + porta);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### login = " + login);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### senha= ****");

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### caminhoOrigem = " + caminhoOrigem);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### nomeArquivo = " + nomeArquivo);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### caminhoDestino = " + caminhoDestino);


		try
		{
            ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			clienteftpsinc.login(login, senha);
			clienteftpsinc.mkdir(caminhoDestino);
			clienteftpsinc.cd(caminhoDestino);

			// Envia o arquivo sem lógica de retentativa
			clienteftpsinc.upload(caminhoOrigem + nomeArquivo, false);

			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: Arquivo enviado");
		} catch (Exception e)
		{
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ERRO = " + e);
			throw e;
		}
	}

	/**
	 * Static counterpart of the method above with porta moved to the last parameter. The two
	 * overloads differ only in where the int goes, so a call binds by argument position. This one
	 * does not log caminhoOrigem and rethrows without logging.
	 */
	protected static void enviaArquivoRede(Componente componente, String nomeArquivo, String caminhoOrigem, String caminhoDestino, String maquina, String login, String senha, int porta) throws ExcecaoLocal, IOException,
            Exception
	{
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### maquina = " + maquina);
		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### porta = " + porta);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### login = " + login);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### senha= ****");

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### nomeArquivo = " + nomeArquivo);

		CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: ### caminhoDestino = " + caminhoDestino);


		try
		{
            ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			clienteftpsinc.login(login, senha);
			clienteftpsinc.mkdir(caminhoDestino);
			clienteftpsinc.cd(caminhoDestino);

			// Envia o arquivo sem lógica de retentativa
			clienteftpsinc.upload(caminhoOrigem + nomeArquivo, false);
		} catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Metodo de gerenciamento de arquivo remoto:
	 * copia o arquivo da memoria fiscal por dados para maquina via rede
	 *
	 */
	private final void enviaArquivoRede(Componente componente) {
		// Uploads arquivo to the FTP host and port from ConfComunicacao, with login and password
		// from the general parameters when present. It changes to caminhoArquivo on the server and
		// sends the bare file name. ExcecaoLocal and IOException are reported through a
		// TransacaoErroComunicacao with message ERRO27 instead of being thrown.
		ConfComunicacao confCom = componente.getConfComunicacao();
		String maquina = confCom.getHostFTP();

		int porta = confCom.getPortaFTP();

		String login = "";
		String senha = "";

		// deve procurar os valores para conectar no host do ftp no parametros gerais
		if (ParametrosGeraisPDV.getDescricao("LOGIN_FTP_CONF_COMUNICACAO") != null) {
			login = ParametrosGeraisPDV.getDescricao("LOGIN_FTP_CONF_COMUNICACAO");
		}
		if (ParametrosGeraisPDV.getDescricao("SENHA_FTP_CONF_COMUNICACAO") != null) {
			senha = ParametrosGeraisPDV.getDescricao("SENHA_FTP_CONF_COMUNICACAO");
		}


		// A null path becomes the bare separator, e.g. "/" on Unix-like systems; both adjustments
		// change the field itself.
		if (caminhoArquivo == null) {
			caminhoArquivo = "";
		}
		// se nao terminar com barra coloca
		if (!caminhoArquivo.endsWith(java.io.File.separator)) {
			caminhoArquivo += java.io.File.separator;
		}

		try {
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: maquina = " + maquina, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: porta = " + porta, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: confcom.getLoginFTP() = " + login, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: confcom.getSenhaFTP() = " + "********", 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede :: nomeEnvio = " + arquivo, 3);
			CSIDebug.println("MicExibeMenuFiscal.enviaArquivoRede - caminhoArquivo = " + caminhoArquivo);

			ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
			clienteftpsinc.login(login, senha);
			// The local directory path is used as the remote working directory.
			clienteftpsinc.cd(caminhoArquivo);
			// salva no diretorio designado somente o nome do arquivo
			clienteftpsinc.upload(arquivo, false);
		} catch (ExcecaoLocal ex) {
			ex.printStackTrace();
			TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO27");
		} catch (IOException ex) {
			ex.printStackTrace();
			TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO27");
		}
	}

	/**
	 * retorna a msg anterior do display
	 *
	 * @param control
	 */
	private void retornaMsgOriginalDisplay(ControladorPerifericos control, String bckMsgDisplay) {
		// Clears the operator display and reprints the text saved by processa; a display failure
		// is only printed.
		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(bckMsgDisplay, "");
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exibe tela de operacao novamente
	 *
	 * @param pdv
	 * @param control
	 */
	private void exibeTelaDisponivel(PDV pdv, ControladorPerifericos control) {
		// Resets the NOME_OPER field to the PDV09 text and shows the "operacao" screen; any
		// failure is only printed.
		try {
			Dicionario dicionario = pdv.getDicionario();
			GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

			((CampoCompleto) dicionario.getConjuntoCampos().getCampo("NOME_OPER")).setValorAtual(MensagensPDV.getDescricao("PDV09"));

			gerFrame.exibeTela("operacao", dicionario);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * retorna para tela com menu disponivel
	 *
	 * @param pdv
	 * @param control
	 */
	private void voltaTelaAnterior(PDV pdv, ControladorPerifericos control, String bckMsgDisplay) {
		//retorna a msg orignal do display
		retornaMsgOriginalDisplay(control, bckMsgDisplay);
		//exibe tela de operacoes disponiveis
		exibeTelaDisponivel(pdv, control);
		//limpa os menus da tela
		DadosMenu.limpaItensMenu(pdv);
	}

	/**
	 * Faz a leitura do MFD por COO.
	 *
	 * @param control ControladorPerifericos
	 * @param inter   ParametrosInternacionalizacao
	 * @param gerImp  GerenciadorImpressoraPDV
	 * @return boolean
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final boolean leituraMFD(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoLocal {
		boolean continua = true;
		String msg = "PDV925";
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;
		EventoTeclado ev = null;

		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");

			ev = (EventoTeclado) control.leDados(new long[]{1L});
			try {
				res = (int) inter.stringToNumero(ev.getStringLida()).longValue();

				// cupomInicial 0 means the initial number is not yet entered, so an initial entry
				// of 0 keeps this step.
				if (cupomInicial == 0) {
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						throw new ExcecaoVolta();
					} else {
						cupomInicial = res;

						msg = "PDV926";
						continua = true;
					}

				} else {
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						cupomInicial = 0;
						msg = "PDV925";
						continua = true;
					} else {
						cupomFinal = res;
						// A final COO below the initial one clears both and shows PDV927: 10 then
						// 8 is rejected, 10 then 10 is accepted.
						if (cupomFinal < cupomInicial) {
							cupomInicial = 0;
							cupomFinal = 0;
							msg = "PDV925";
							imprimeMensagemErro(control, "PDV927");
							continua = true;
						} else {
							continua = false;
						}
					}
				}
			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV927");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (gerImp.getPossuiMFD()) {
			java.io.File dir = new java.io.File(caminhoArquivo);
			java.io.File arq = null;
			if (!dir.isDirectory()) {
				if (!dir.mkdirs()) {
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else {
					arq = new java.io.File(caminhoArquivo, arquivo);
				}
			} else {
				arq = new java.io.File(caminhoArquivo, arquivo);
			}

			// Set before the printer call, so the field already names the ".txt" path even if
			// saving fails.
			setMessageRFD(arq.getParent() + java.io.File.separator + arq.getName() + ".txt");

			gerImp.salvaMemoriaFiscalDetalheCOO(arq, cupomInicial, cupomFinal);
			// The printer is given the name without extension and writes the ".txt" file checked
			// here.
			File arqFinal = new File(arq.getAbsolutePath() + ".txt");

			return arqFinal.exists() ? AssinaturaDigitalSefaz.signBool(arqFinal, false) : false;

		} else {
			return false;
		}
	}

	/**
	 * Faz a leitura do MFD Por Data Inicial e Data Final.
	 *
	 * @param control ControladorPerifericos
	 * @param inter   ParametrosInternacionalizacao
	 * @param gerImp  GerenciadorImpressoraPDV
	 * @return boolean
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final boolean leituraDatasMFD(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoLocal {
		boolean continua = true;
		String msg = "PDV39";
		Data dataInicial = null;
		Data dataFinal = null;
		Data res = null;
		EventoTeclado ev = null;
		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "99//99//9999");

			ev = (EventoTeclado) control.leDados(new long[]{1L});
			String sData = ev.getStringLida();

			try {
				if (dataInicial == null) {
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						throw new ExcecaoVolta();
					} else {
						res = inter.stringToData(sData);
						dataInicial = res;
						if (componente.getDataMovimento().depois(dataInicial)) {
							dataInicial = null;
							dataFinal = null;
							msg = "PDV39";
							imprimeMensagemErro(control, "PDV43");
						} else {
							msg = "PDV40";
							continua = true;
						}
					}
				} else {
					if (ev.getTeclaFinalizadora().equals("VOLTA")) {
						dataInicial = null;
						msg = "PDV39";
						continua = true;
					} else {
						res = inter.stringToData(sData);
						dataFinal = res;
						continua = false;
						if (dataFinal.depois(dataInicial)) {
							dataInicial = null;
							dataFinal = null;
							msg = "PDV39";
							imprimeMensagemErro(control, "PDV43");
							continua = true;
						} else {
							continua = false;
						}
					}
				}
			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV43");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (gerImp.getPossuiMFD()) {
			java.io.File dir = new java.io.File(caminhoArquivo);
			java.io.File arq = null;
			if (!dir.isDirectory()) {
				if (!dir.mkdirs()) {
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else {
					arq = new java.io.File(caminhoArquivo, arquivo);
				}
			} else {
				arq = new java.io.File(caminhoArquivo, arquivo);
			}
			setMessageRFD(arq.getParent() + java.io.File.separator + arq.getName() + ".txt");
			// Takes the dates first and the file last, unlike the COO call.
			gerImp.salvaMemoriaFitaDetalheData(dataInicial, dataFinal, arq);
			File arqFinal = new File(arq.getAbsolutePath() + ".txt");

			return arqFinal.exists() ? AssinaturaDigitalSefaz.signBool(arqFinal, false) : false;

		} else {
			return false;
		}
	}

	/**
	 * Faz a leitura do MFD Total.
	 *
	 * @param control ControladorPerifericos
	 * @param inter   ParametrosInternacionalizacao
	 * @param gerImp  GerenciadorImpressoraPDV
	 * @return boolean
	 * @throws ExcecaoErroFiscal
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private final boolean leituraTotalMFD(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir) throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoLocal {

		// Saves the whole detail memory with no prompt, then applies the same existence check and
		// signing as leituraMFD.
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

		if (gerImp.getPossuiMFD()) {
			java.io.File dir = new java.io.File(caminhoArquivo);
			java.io.File arq = null;
			if (!dir.isDirectory()) {
				if (!dir.mkdirs()) {
					imprimeMensagemErro(control, "PDV545");
					return false;
				} else {
					arq = new java.io.File(caminhoArquivo, arquivo);
				}
			} else {
				arq = new java.io.File(caminhoArquivo, arquivo);
			}

			setMessageRFD(arq.getParent() + java.io.File.separator + arq.getName() + ".txt");
			gerImp.salvaMemoriaFitaDetalheTotal(arq);
			File arqFinal = new File(arq.getAbsolutePath() + ".txt");

			return arqFinal.exists() ? AssinaturaDigitalSefaz.signBool(arqFinal, false) : false;
		} else {
			return false;
		}
	}

	/**
	 * Solicita ao servidor o arquivo de movimento do ECF.
	 *
	 * @param pdv
	 * @param intervaloData periodo a solicitar; se null, e lido do operador
	 * @param exibeErro     exibe mensagem de erro em caso de falha
	 * @param isFechamentoZ
	 * @return true se o arquivo foi obtido
	 */
	protected boolean solicitaArquivoMovimentoECF(PDV pdv, Periodo intervaloData, boolean exibeErro, boolean isFechamentoZ) {
		boolean retornoOK = false;
		try {
			//prepara dados necessarios
			ControladorPerifericos control = pdv.getPerifericos();
			String numLoja = pdv.getConfiguracao().getCodigoLoja();
			String numComp = pdv.getConfiguracao().getNumeroComponente();
			CSIDebug.println("Numero da loja: " + numLoja);
			CSIDebug.println("Componente    : " + numComp);
			//*********************************
			// Identifica o numero do ecf
			//*********************************
			imprimeMensagemErro(control, "PDV83", false);
			if (!isFechamentoZ) {
				// At day close the configured component number is sent instead of a typed one.
				numComp = leNumeroEcf(pdv, control);
				//se retornou null nao deve continuar a operacao
				if (numComp == null) {
					return false;
				}
			}

			//deve excluir o ultimo texto da tela
			imprimeMensagemErro(control, "PDV83", false);
			//*********************************
			// fim da leitura do num do ECF
			//*********************************
			//*********************************
			// Identifica o intervalo
			//*********************************
			Periodo intervalo = null;
			if (intervaloData == null) {
				intervalo = leituraIntervaloDatas(pdv);
			} else {
				intervalo = intervaloData;
			}
			//*********************************
			// fim da leitura do intervalo
			//*********************************

			//md5 de autenticacao decriptografado, enviado na solicitacao
			String md5 = "";
			// md5 stays "" when there is no identification data or decryption fails.
			DadosIdentPAFECF dadosIdentPAFECF = GerenciadorParametros.getMyInstance().getDadosIdentPAFECF();
			if (dadosIdentPAFECF != null) {
				String md5Cript = dadosIdentPAFECF.getCodAutenticacaoMD5();
				try {
					md5 = UtilCriptografia.decriptografar(md5Cript);
				} catch (Exception e) {
					CSIDebug.println("MicFinalizacaoCupomVenda::erro ao decriptografar a chave RSA");
				}
			}

			//**********************************************************************
			//chama o metodo para solicitar e baixar o arquivo de movimento
			//**********************************************************************
			retornoOK = solicitaArquivoMovimentoECF(numLoja, numComp, intervalo.getInicio(), intervalo.getFim(), isFechamentoZ, md5);
			if ((retornoOK == false) && exibeErro) {
				imprimeMensagemErro(control, "SEFAZ19", true);
			}
			//**********************************************************************
		} catch (Throwable e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}
		return retornoOK;
	}

	/**
	 * Envia a solicitacao do arquivo de movimento ao servidor e baixa o arquivo por FTP.
	 *
	 * @param numeroLoja
	 * @param numeroComponente
	 * @param dataInicio
	 * @param dataFim
	 * @param isFechamentoZ
	 * @param md5
	 * @return true se o arquivo foi baixado
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoErroEnvioMensagem
	 */
	protected boolean solicitaArquivoMovimentoECF(String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim, boolean isFechamentoZ, String md5) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {
		boolean retornoOK = false;
		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));
		String dirDestino = ParametrosGeraisPDV.getDescricao("CAMINHO_MOVIMENTO_ECF");
		try {
			String ipServer = (ParametrosUploadTransacao.getConstante("IP")).getDescricao();
			String portaServer = (ParametrosUploadTransacao.getConstante("PORTA")).getDescricao();
			Servico serv = new Servico(new Host(ipServer), portaServer);

			MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(1);
			//define os atributos para formar a mensagem de solicitacao
			mensagem.setNumeroLoja(numeroLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataInicio);
			mensagem.setDataFim(dataFim);
			mensagem.setFechamentoZ(isFechamentoZ);
			mensagem.setMd5(md5);

			// A null reply leaves retornoOK false, with no message here.
			RespostaSolicitacaoFiscalArquivo resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
			if (resp != null) {
				String loginFTP = resp.getUsuario();
				String senhaFTP = resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();
				CSIDebug.println("nomeArquivo: " + nomeArquivo);
				CSIDebug.println("diretorioFonte: " + diretorioFonte);
				CSIDebug.println("dirDestino: " + dirDestino);
				CSIDebug.println("ipServer: " + ipServer);

				// The FTP port is fixed at 21 whatever port the request service uses, and the
				// server address is reused as the FTP host.
				int portaFTP = 21;
				retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
				if (retornoOK) {
					// Backslashes become the platform separator; replace, unlike replaceAll,
					// treats both of its arguments literally.
					dirDestino = StringUtil.trocaChar(dirDestino, '\\', File.separatorChar);
					String msg = MensagensPDV.getDescricao("ARQUIVO_MOV_ECF_GRAVADO_SUCESSO");
					msg = msg.replace("#1", nomeArquivo);
					msg = msg.replace("#2", dirDestino);
					TimeOutOptionPane optionPane = new TimeOutOptionPane();
					optionPane.showTimeoutDialog(null, msg, -1, 1);
				}
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
		CSIDebug.println("solicitaArquivoMovimentoECF" + retornoOK);
		return retornoOK;
	}

	/**
	 * Sends a type 5 request with ECF identification and downloads the resulting DAV file. A null
	 * reply shows SEFAZ24, a failed download SEFAZ25, and any Exception SEFAZ22, each waiting for
	 * VOLTA.
	 */
	protected boolean solicitaArquivoDav(ControladorPerifericos control, GerenciadorImpressoraPDV impressora, String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoNaoLocal {

		boolean retornoOK = false;

		MensagemSolicitacaoFiscal mensagem;

		RespostaSolicitacaoFiscalArquivo resp;

		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));

		String dirDestino = ParametrosGeraisPDV.getDescricao("CAMINHO_MOVIMENTO_ECF");

		GerenciadorCMOS cmos = null;

		try {
			cmos = (GerenciadorCMOS) control.getCmos();

			String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

			String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoFiscal(5);

			mensagem.setNumeroLoja(numeroLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataInicio);
			mensagem.setDataFim(dataFim);

			try {
				String dadosImpressoraDav = impressora.getDadosArquivoDAV();

				// The printer data is five "#"-separated fields: serial, type, model, brand and
				// additional MF. A field equal to "null" after trimming is not set, so
				// "S1#T#M#B#null" leaves the additional MF unset. Fewer than five fields raise an
				// index exception, which the outer catch turns into SEFAZ22.
				String[] dadosArquivoDAV = dadosImpressoraDav.split("#");

				if (!dadosArquivoDAV[0].trim().equalsIgnoreCase("null")) {
					mensagem.setNumeroFabricacao(dadosArquivoDAV[0]);
				}

				if (!dadosArquivoDAV[1].trim().equalsIgnoreCase("null")) {
					mensagem.setTipoECF(dadosArquivoDAV[1]);
				}

				if (!dadosArquivoDAV[2].trim().equalsIgnoreCase("null")) {
					mensagem.setModeloECF(dadosArquivoDAV[2]);
				}

				if (!dadosArquivoDAV[3].trim().equalsIgnoreCase("null")) {
					mensagem.setMarcaECF(dadosArquivoDAV[3]);
				}

				if (!dadosArquivoDAV[4].trim().equalsIgnoreCase("null")) {
					mensagem.setMfAdicional(dadosArquivoDAV[4]);
				}

				// Saving the values in CMOS lets the fallback below use them when the printer
				// cannot be read later.
				cmos.setNumeroFabricacaoECF(mensagem.getNumeroFabricacao());
				cmos.setTipoECF(mensagem.getTipoECF());
				cmos.setModeloECF(mensagem.getModeloECF());
				cmos.setMarcaECF(mensagem.getMarcaECF());
				cmos.setMfAdicional(mensagem.getMfAdicional());

			} catch (ExcecaoNaoLocal e) {
				// A failed printer read falls back to the last values kept in CMOS.
				mensagem.setNumeroFabricacao(cmos.getNumeroFabricacaoECF());
				mensagem.setTipoECF(cmos.getTipoECF());
				mensagem.setModeloECF(cmos.getModeloECF());
				mensagem.setMarcaECF(cmos.getMarcaECF());
				mensagem.setMfAdicional(cmos.getMfAdicional());
			}

			resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			if (resp != null) {
				String loginFTP = resp.getUsuario();
				String senhaFTP = resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();

				CSIDebug.println(new StringBuffer().append("nomeArquivo: ").append(nomeArquivo).toString());
				CSIDebug.println(new StringBuffer().append("diretorioFonte: ").append(diretorioFonte).toString());
				CSIDebug.println(new StringBuffer().append("dirDestino: ").append(dirDestino).toString());
				CSIDebug.println(new StringBuffer().append("ipServer: ").append(ipServer).toString());

				int portaFTP = 21;

				retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);

				if (retornoOK) {

					dirDestino = StringUtil.trocaChar(dirDestino, '\\', '/');

					String msg = MensagensPDV.getDescricao("ARQUIVO_DAV_GRAVADO_SUCESSO");
					msg = msg.replaceAll("#1", nomeArquivo);
					msg = msg.replaceAll("#2", dirDestino);

					JOptionPane.showMessageDialog(null, msg);

					retornoOK = true;
				} else {
					imprimeMensagemErro(control, "SEFAZ25", true);
				}
			} else {
				imprimeMensagemErro(control, "SEFAZ24", true);
			}
		} catch (Exception e) {
			imprimeMensagemErro(control, "SEFAZ22", true);
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
		CSIDebug.println(new StringBuffer().append("solicitaArquivoDav").append(retornoOK).toString());
		return retornoOK;
	}

	/**
	 * Sends a type 4 request and prints the DAV list from the reply in an RG04 management report.
	 * ECF data is read directly from the printer here and stored in CMOS after the request. An
	 * empty result shows SEFAZ23. Any Exception, including one caused by a null reply, shows
	 * SEFAZ22 and returns false.
	 */
	protected boolean solicitaImpressaoDav(Componente componente, ControladorPerifericos control, GerenciadorImpressoraPDV impressora, String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoNaoLocal {

		ParametrosInternacionalizacao inter = ((PDV) componente).getConfiguracao().getParametroInternacionalizacao();

		MensagemSolicitacaoFiscal mensagem;

		RespostaSolicitacaoRelatorioFiscal resp;

		GerenciadorCMOS ger = null;

		boolean retornoOK = false;

		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MOVIMENTO_ECF"));

		try {
			ger = (GerenciadorCMOS) control.getCmos();

			String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

			String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoFiscal(4);

			mensagem.setNumeroLoja(numeroLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataInicio);
			mensagem.setDataFim(dataFim);

			mensagem.setNumeroFabricacao(impressora.getLeituraNumeroSerie());
			mensagem.setTipoECF(impressora.getTipoECF());
			mensagem.setModeloECF(impressora.getModeloECF());
			mensagem.setMarcaECF(impressora.getMarcaECF());
			mensagem.setMfAdicional(impressora.getMemoriaFiscalAdicional());

			resp = (RespostaSolicitacaoRelatorioFiscal) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			// Stored only after the request returns, so a failed request leaves CMOS unchanged.
			ger.setNumeroFabricacaoECF(mensagem.getNumeroFabricacao());
			ger.setTipoECF(mensagem.getTipoECF());
			ger.setModeloECF(mensagem.getModeloECF());
			ger.setMarcaECF(mensagem.getMarcaECF());
			ger.setMfAdicional(mensagem.getMfAdicional());

			if (!resp.isFlagConsultaVazia()) {
				Iterator iterator = resp.getResultadoConsulta().iterator();

				DadosDAV dadosDav = null;

				boolean flag = false;

				// Abre o relatório gerencial apenas se ainda não houver um aberto
				if ((impressora.getEstadoFiscal() & 8L) == 0L) {

					impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG04"));
					flag = true;
				}

				// A header block precedes the entries, and the column widths below follow it.
				impressora.imprimeTexto("");
				impressora.imprimeTexto("------------------------------------------------");
				impressora.imprimeTexto("NUMERO         DATA EMISSAO   COO VINC       COO");
				impressora.imprimeTexto("TITULO                                     VALOR");
				impressora.imprimeTexto("------------------------------------------------");

				while (iterator.hasNext()) {
					dadosDav = (DadosDAV) iterator.next();

					String data = dadosDav.getDataPedido().toString();
					// Reorders the characters of the date text: positions 6-7, 4-5 and 0-3 joined
					// by "/", so "12345678" prints as "78/56/1234".
					data = new StringBuffer().append(data.substring(6, 8)).append("/").append(data.substring(4, 6)).append("/").append(data.substring(0, 4)).toString();

					// Pads the order number to 13 characters with '0', and the linked COO and the
					// COO each to 6 with spaces. Fixed spaces separate the fields so they line up
					// with the header.
					impressora.imprimeTexto(new StringBuffer().append(StringUtil.completaString(dadosDav.getNumeroPedido().toString(), 13, '0', true)).append("    ").append(data).append("     ").append(StringUtil.completaString(Integer.toString(dadosDav.getNumeroCupomVinculado().getValor()), 6, ' ', true)).append("    ").append(StringUtil.completaString(Integer.toString(dadosDav.getNumeroCupom().getValor()), 6, ' ', true)).toString());

					// Pads the title to 30 characters and the locale-formatted total to 8; each
					// entry takes two lines plus a blank line.
					impressora.imprimeTexto(new StringBuffer().append(StringUtil.completaString(dadosDav.getTituloPedido().toString(), 30, ' ', false)).append("          ").append(StringUtil.completaString(inter.numeroToString(CSIBigDecimal.getInstance(dadosDav.getValorTotal().toString())), 8, ' ', true)).toString());

					impressora.imprimeTexto("");

				}

				// finalizaCNF runs only when this method opened the report.
				if (flag) {
					impressora.finalizaCNF();
				}

				retornoOK = true;
			} else {
				imprimeMensagemErro(control, "SEFAZ23", true);
			}

		} catch (Exception e) {
			imprimeMensagemErro(control, "SEFAZ22", true);
		} catch (Throwable e) {
			CSIDebug.println(e);
		}

		CSIDebug.println(new StringBuffer().append("solicitaImpressaoDav").append(retornoOK).toString());

		return retornoOK;

	}

	/**
	 * Reliza a solicitação do movimento do período.
	 *
	 * @param pdv
	 * @param intervaloData
	 *            Período do movimento. Caso seja nulo o sistema pergunta qual
	 *            o período para envio.
	 * @param exibeErro
	 */
	protected boolean solicitaArquivoMovimentoPeriodo(PDV pdv, Periodo intervaloData, boolean exibeErro) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoMascaraInvalida, ExcecaoPerifericos {
		// Uses this.componente, so processa must have run; control is reassigned from pdv further
		// down.
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		RespostaSolicitacaoFiscalArquivo resp;

		String numLoja = null;
		String numComp = null;
		Periodo intervalo = null;

		EventoTeclado ev = null;
		String msg = null;
		boolean continua = true;
		int escolha = 0;
		boolean resultado = false;

		/*
		 * Menu com duas opções: SPED e SINTEGRA.
		 */

		while (continua) {
			control.limpaDisplay("Operador");

			// The menu text is passed as a literal, not as a message key.
			setaParametrosTeclado(control, inter, "1 - SPED            2 - SINTEGRA");

			ev = (EventoTeclado) control.leDados(new long[] { 1L });
			try {
				escolha = (int) (inter.stringToNumero(ev.getStringLida())).longValue();
			} catch (Exception ex) {
				// O valor digitado não respeita a máscara
				imprimeMensagemErro(control, "PDV37");
				continua = true;
				continue;
			}

			// Não houve exceção, continua normal

			if (ev.getTeclaFinalizadora().equals("ENTRA")) {
				resultado = false;
				if ((escolha == 1) || (escolha == 2)) {
					// Leitura OK
					continua = false;
					continue;
				} else {
					// Opção incorreta..
					resultado = true;
				}
			} else if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				return false;
			} else {
				// Alguma outra tecla de saida...
				continua = true;
			}
			if (!resultado) {
				continua = true;
				continue;
			}
			continua = false;
		}

		boolean retornoOK = false;

		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO"));

		String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

		String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

		MensagemSolicitacaoFiscal mensagem;

		String diretorioDestino = DIRETORIO_MOVIMENTO_PERIODO;

		File diretorioMovimentoECF = new File(diretorioDestino);

		// The destination is created before the request so the download has somewhere to write.
		if (!(diretorioMovimentoECF.exists())) {
			diretorioMovimentoECF.mkdirs();

		}

		try {
			control = pdv.getPerifericos();
			numLoja = pdv.getConfiguracao().getCodigoLoja();
			numComp = pdv.getConfiguracao().getNumeroComponente();
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitaArquivoMovimentoPeriodo :: Numero da loja: ").append(numLoja).toString());
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitaArquivoMovimentoPeriodo :: Componente    : ").append(numComp).toString());

			// A failure while reading the period, such as VOLTA, is only logged. intervalo then
			// stays null, and the request below fails into its SEFAZ17 handler.
			imprimeMensagemErro(control, "PDV83", false);
			if (intervaloData == null) {
				intervalo = leituraIntervaloDatas(pdv);
			} else {
				intervalo = intervaloData;
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}

		try {
			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoFiscal(6);

			mensagem.setNumeroLoja(numLoja);
			mensagem.setNumeroComponente(numComp);
			mensagem.setDataInicio(intervalo.getInicio());
			mensagem.setDataFim(intervalo.getFim());
			mensagem.setTipoDocumento(escolha);

			resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			if (resp != null) {

				if (!resp.isFlagConsultaVazia()) {

					String loginFTP = resp.getUsuario();
					String senhaFTP = resp.getSenha();
					String nomeArquivo = resp.getArquivo();
					String diretorioFonte = resp.getDiretorioRemoto();

					CSIDebug.println(new StringBuffer().append("nomeArquivo: ").append(nomeArquivo).toString());
					CSIDebug.println(new StringBuffer().append("diretorioFonte: ").append(diretorioFonte).toString());
					CSIDebug.println(new StringBuffer().append("dirDestino: ").append(diretorioDestino).toString());
					CSIDebug.println(new StringBuffer().append("ipServer: ").append(ipServer).toString());

					int portaFTP = 21;

					retornoOK = downloadArquivo(diretorioDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);

					if (retornoOK) {
						// Replaces the downloaded file with a zip. The message then names "X.zip"
						// for a downloaded "X.txt"; the escaped dot matches only a literal dot.
						compactarSemCriptografia(diretorioDestino, nomeArquivo);
						diretorioDestino = StringUtil.trocaChar(diretorioDestino, '\\', '/');

						msg = MensagensPDV.getDescricao("ARQUIVO_MOV_PERIODO_GRAVADO_SUCESSO");
						nomeArquivo = nomeArquivo.replaceAll("\\.txt", ".zip");
						msg = msg.replaceAll("#1", nomeArquivo);
						msg = msg.replaceAll("#2", diretorioDestino);

						JOptionPane.showMessageDialog(Componente.frame, msg, MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);

					}
				} else {
					imprimeMensagemErro(control, "SEFAZ17", true);

					CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoMovimentoPeriodo :: Per\u00edodo informado sem dados");

					retornoOK = true;
				}

			}
		} catch (Throwable e) {
			imprimeMensagemErro(control, "SEFAZ17", true);

			CSIDebug.println(e);
		}

		CSIDebug.println(new StringBuffer().append("solicitaArquivoMovimentoPeriodo").append(retornoOK).toString());

		return retornoOK;
	}

	/**
	 * Zips the downloaded file next to itself and deletes the original. The zip base name is the
	 * full path up to the first dot anywhere in it: "/p2k/bin/temp/" with "MOV.txt" gives
	 * "/p2k/bin/temp/MOV", while a dot in a directory name cuts the path there. If compaction
	 * throws, the original is not deleted.
	 */
	private void compactarSemCriptografia(String dirDestino, String nomeArquivo) throws Exception {
		CSIDebug.println("MicExibeMenuFiscal :: compactarSemCriptografia -> INICIO");

		String[] arqs = new String[1];
		String nomeZip;
		String nomeArquivoDescompactado;
		String arquivoDescompactadoCompleto;
		String arquivoCompactadoCompleto = new StringBuffer().append(dirDestino).append(nomeArquivo).toString();
		CSIDebug.println(new StringBuffer().append("arquivoCompactadoCompleto: ").append(arquivoCompactadoCompleto).toString());

		FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
		formato.setNomeArquivo(arquivoCompactadoCompleto);
		formato.setDiretorioDescompactacao(dirDestino);
		nomeArquivoDescompactado = nomeArquivo;

		CSIDebug.println(new StringBuffer().append("nomeArquivoDescompactado: ").append(nomeArquivoDescompactado).toString());

		arquivoDescompactadoCompleto = new StringBuffer().append(dirDestino).append(nomeArquivoDescompactado).toString();

		CSIDebug.println(new StringBuffer().append("arquivoDescompactadoCompleto: ").append(arquivoDescompactadoCompleto).toString());
		nomeZip = arquivoDescompactadoCompleto.substring(0, arquivoDescompactadoCompleto.indexOf('.'));

		CSIDebug.println(new StringBuffer().append("nomeZip: ").append(nomeZip).toString());

		arqs[0] = arquivoDescompactadoCompleto;
		formato.compacta(arqs, nomeZip);
		
		ArquivoUtil.deleteArquivo(arquivoDescompactadoCompleto);

	}

	/**
	 * Requests the goods and services table for a store and downloads it over FTP on port 21.
	 * Success is reported by dialog or on the display, according to EXIBE_MENSAGEM_TELA_SWING. Any
	 * Throwable is logged and yields false; failures show no message.
	 */
	public boolean solicitaArquivoMercServ(String loja, ControladorPerifericos control) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem {

		MensagemSolicitacaoTabelaMercServ mensagem;

		RespostaSolicitacaoTabelaMercServ resp;

		boolean retornoOK = false;

		long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MERCSERV"));

		// The lookup key passed here is the CAMINHO_MERC path string itself.
		String dirDestino = ParametrosGeraisPDV.getDescricao(CAMINHO_MERC);

		try {

			String ipServer = ParametrosUploadTransacao.getConstante("IP").getDescricao();

			String portaServer = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();

			Servico serv = new Servico(new Host(ipServer), portaServer);

			mensagem = new MensagemSolicitacaoTabelaMercServ(loja);

			resp = (RespostaSolicitacaoTabelaMercServ) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);

			if (resp != null) {
				String loginFTP = resp.getUsuario();
				String senhaFTP = resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();

				CSIDebug.println(new StringBuffer().append("nomeArquivo: ").append(nomeArquivo).toString());
				CSIDebug.println(new StringBuffer().append("diretorioFonte: ").append(diretorioFonte).toString());
				CSIDebug.println(new StringBuffer().append("dirDestino: ").append(dirDestino).toString());
				CSIDebug.println(new StringBuffer().append("ipServer: ").append(ipServer).toString());

				int portaFTP = 21;

				retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);

				if (retornoOK) {
					if (ParametrosGeraisPDV.getDescricao("EXIBE_MENSAGEM_TELA_SWING").equalsIgnoreCase("true")) {
						String msg = MensagensPDV.getDescricao("MENU_FISCAL_MSG_MERC_SERV_GERADO_SUCESSO_SWING");
						msg = new StringBuffer().append(msg).append(" ").append(dirDestino).append(nomeArquivo).toString();

						JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);
					} else {
						imprimeMensagemErro(control, "MENU_FISCAL_MSG_MERC_SERV_GERADO_SUCESSO");
					}
				}
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}

		CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitaArquivoMercServ :: retorno = ").append(retornoOK).toString());
		return retornoOK;
	}

    /**
     * Sends a type 3 request with product codes and descriptions and downloads the resulting stock
     * file, but only when arquivoDentroDiretorio accepts the name from the reply. Success shows a
     * dialog with the local path; failures are only logged.
     */
    public boolean solicitaArquivoEstoque(String loja, List codigos, List descricoes)
    throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
    {
        //Variaveis.
        boolean retornoOK = false;
        long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MERCSERV"));
        String dirDestino = ParametrosGeraisPDV.getDescricao(CAMINHO_MERC);
        try
        {
            String ipServer = (ParametrosUploadTransacao.getConstante("IP")).getDescricao();
            String portaServer = (ParametrosUploadTransacao.getConstante("PORTA")).getDescricao();
            //Cria um servi\u00e7o para o host especificado no par\u00e2metro.
            Servico serv = new Servico(new Host(ipServer), portaServer);
            //Cria uma mensagem de solicita\u00e7\u00e3o de consulta da consulta de mercadoria fiscal.
            MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(3);
            mensagem.setNumeroLoja(loja);
            mensagem.setCodigosProdutos(codigos);
            mensagem.setDescricoesProdutos(descricoes);
            //Envia a mensagem e recebe a resposta, tratando erros para o caso de n\u00e3o haver a resposta.
            RespostaSolicitacaoFiscalArquivo resp = (RespostaSolicitacaoFiscalArquivo)SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
            if (resp != null)
            {
                //Recebe dados para download
                String loginFTP  = resp.getUsuario();
                String senhaFTP  = resp.getSenha();
                String nomeArquivo = resp.getArquivo();
                String diretorioFonte = resp.getDiretorioRemoto();
                
                CSIDebug.println("nomeArquivo: " + nomeArquivo);
                CSIDebug.println("diretorioFonte: " + diretorioFonte);
                CSIDebug.println("dirDestino: " + dirDestino);
                CSIDebug.println("ipServer: " + ipServer);
                
                int portaFTP = 21;
                //Realiza o download do servi\u00e7o de consulta.
                if (arquivoDentroDiretorio(dirDestino, nomeArquivo))
                    retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
                else
                    CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoEstoque :: nome de arquivo invalido: " + nomeArquivo);
                //messagebox exibindo mensagem < Caso arquivo gerado com sucesso, exibir a mensagem "Arquivo de consulta gerado com sucesso em dirDestino + NomeArquivo>
                if (retornoOK)
                {
                    String msg = MensagensPDV.getDescricao("MENU_FISCAL_MSG_ESTOQUE_GERADO_SUCESSO");
                    msg+= " " + dirDestino + nomeArquivo;
                    JOptionPane.showMessageDialog(null, msg, "", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
        catch(Throwable e)
        {
            //Debug
            CSIDebug.println(e);
        }
        CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoEstoque :: retorno = " + retornoOK);
        //Retornando o resultado
        return retornoOK;
    }

    /**
     * Accepts nomeArquivo only when the canonical destination directory is among the parent
     * directories of the canonical dirDestino + nomeArquivo. With "/p2k/bin/temp/" and "x.zip" the
     * parent is the base, so the result is true; "../x" resolves to "/p2k/bin/x" and fails. The
     * names are joined as strings, so "/p2k/bin/temp" without a trailing separator plus "x" gives
     * "/p2k/bin/tempx", which fails. A null or empty name, or an IOException, yields false.
     */
    private static boolean arquivoDentroDiretorio(String dirDestino, String nomeArquivo)
    {
        if (nomeArquivo == null || nomeArquivo.length() == 0)
            return false;
        try
        {
            File base = new File(dirDestino == null || dirDestino.length() == 0 ? "." : dirDestino).getCanonicalFile();
            File alvo = new File(dirDestino + nomeArquivo).getCanonicalFile();
            for (File p = alvo.getParentFile(); p != null; p = p.getParentFile())
            {
                if (p.equals(base))
                    return true;
            }
        }
        catch (IOException e)
        {
            CSIDebug.println(e);
        }
        return false;
    }

    /**
     * Makes sure the local directory exists and is prepared, then logs in and downloads nomeArq
     * from diretorioFonte into dirDestino. Preparation errors are only logged. The result is true
     * exactly when the FTP calls raise no exception.
     */
    public boolean downloadArquivo(String dirDestino, String host, int porta, String login, String senha, String nomeArq, String diretorioFonte)    throws ExcecaoNaoLocal
    {
        //Prepara\u00e7\u00e3o do ambiente local.
        try
        {
            // Verifica e cria o caminho caso n\u00e3o exista.
            File dirLocal = new File(dirDestino);
            if(!dirLocal.exists())
            {
                dirLocal.mkdirs();
            }
            //Depois de certificar-se que o diretorio existe, \u00e9 chamado o m\u00e9todo que
            // prepara o diretorio para receber o download.
            ArquivoUtil.preparaDiretorio(dirDestino);
            //Utilizado como um debug.
            String verifica = ArquivoUtil.verificaDiretorio(dirDestino);
            CSIDebug.println("Verifica: " + verifica);
        }
        catch (Exception e) {CSIDebug.println(e);}
        boolean downloadOK = false;
        try
        {
            //Faz o download conforme argumentos recebidos como parametro para o objeto
            //que cria o cliente FTP.
            ClienteFtpSinc ftp = new ClienteFtpSinc(host, porta);
            ftp.login(login, senha);
            ftp.download(nomeArq, diretorioFonte, dirDestino);
            //Caso nenhuma exce\u00e7\u00e3o tenha sido lan\u00e7ada ent\u00e3o \u00e9 porque o download
            //teve sucesso.
            downloadOK = true;
            CSIDebug.println("downloadArquivo" + downloadOK);
        }
        catch(Exception e)
        {
            //Debug
            CSIDebug.println(e);
        }
        //Devolvendo o resultado
        return downloadOK;
    }

    /**
     * With msgErro false the keyed text is shown and the call returns at once. With true only
     * VOLTA is offered, and the call blocks until a key event.
     */
    private final void imprimeMensagemErro(ControladorPerifericos control, String msg, boolean msgErro)
    throws ExcecaoNaoLocal
    {
        control.limpaDisplay("Operador");
        if(!msgErro)
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "");
        else
        {
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[]{"VOLTA"});
            control.leDados(new long[]{1L});
        }
    }   

    /**
     * Two-step date prompt like leituraDatas that returns a Periodo on every normal exit, after
     * showing the ENOP19 text. VOLTA on the initial date throws ExcecaoVolta to the caller.
     */
    private Periodo leituraIntervaloDatas(PDV pdv)
    throws ExcecaoErroFiscal, ExcecaoNaoLocal, ExcecaoDataInicialInvalida, ExcecaoDataFinalInvalida, ExcecaoVolta
    {
        //Variaveis
        boolean continua = true;
        String msg = "PDV39";
        Data dataInicial = null;
        Data dataFinal = null;
        Data res = null;
        EventoTeclado ev = null;
        ControladorPerifericos control = pdv.getPerifericos();
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
        //Processo
        while( continua==true )
        {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg),"99//99//9999");
            ev = (EventoTeclado)control.leDados(new long[]{1L});
            String sData =  ev.getStringLida();
            // Data zerada so e aceita junto com a tecla VOLTA
            if( (Integer.parseInt(sData)!=0) || (ev.getTeclaFinalizadora().equals("VOLTA")) )
            {
                try
                {
                    if( dataInicial==null )
                    {
                        if( ev.getTeclaFinalizadora().equals("VOLTA") )
                            throw new ExcecaoVolta();
                        else
                        {
                            res = inter.stringToData(sData);
                            dataInicial = res;
                            msg = "PDV40";
                            continua = true;
                        }
                    }
                    else
                    {
                        if( ev.getTeclaFinalizadora().equals("VOLTA") )
                        {
                            dataInicial = null;
                            msg = "PDV39";
                            continua = true;
                        }
                        else
                        {
                            res = inter.stringToData(sData);
                            dataFinal = res;
                            continua = false;
                            // The depois test rejects the pair the same way as in leituraDatas,
                            // clearing both dates and showing PDV43.
                            if( (dataFinal.depois(dataInicial)) )
                            {
                                dataInicial = null;
                                dataFinal = null;
                                msg = "PDV39";
                                imprimeMensagemErro(control, "PDV43");
                                continua = true;
                            }
                            else
                                continua = false;
                        }
                    }
                }
                catch(ExcecaoLocal e1)
                {
                    // Whatever the error, VOLTA as the finishing key turns it into ExcecaoVolta,
                    // on either step.
                    if( ev.getTeclaFinalizadora().equals("VOLTA") )
                        throw new ExcecaoVolta();
                    else
                    {
                        imprimeMensagemErro(control, "PDV43");
                        continua = true;
                    }
                }
                catch(NumberFormatException e1)
                {
                    imprimeMensagemErro(control, "PDV43");
                    continua = true;
                }
            }
        }
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        return( new Periodo(dataInicial, dataFinal) );
    }

    /**
     * Este m\u00e9todo \u00e9 respons\u00e1vel por ler o c\u00f3digo do n\u00famero do equipamento ecf.
     * @param pdv
     * @return codigoPDV
     * @throws ExcecaoNaoLocal
     */
    protected String leNumeroEcf(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal
    {
        // Asks for the ECF number on both displays until a non-blank value is read. ENTRA keeps
        // only the characters actually typed: with "ABC123" read and 3 typed, "123" is kept. Any
        // other finishing key returns null, and events that are not from the keyboard redraw the
        // prompt. The result is passed through StringUtil.zerosEsquerda.
        String codigoPDV = "";
        EventoDispositivoEntrada ev = null;
        while(true)
        {
            control.limpaDisplay("Ambos");
            control.imprimeDisplay("Cliente", MensagensPDV.getDescricao("MSG_SOLICITA_ECF"));
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_SOLICITA_ECF"),"@@@@@@@@@@@@@@@@@@",new String[]{"ENTRA","VOLTA",""});
            control.posicionaCursorDisplay("Ambos",1,0);
            ev = control.leDados(new long[]{1L});
            if( ev instanceof EventoTeclado)
            {
                if( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") )
                {
                    int numDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
                    codigoPDV = ((EventoTeclado)ev).getStringLida();
                    codigoPDV = codigoPDV.substring(codigoPDV.length()-numDigitados);
                }
                else
                    return null;
            }
            if(codigoPDV!=null && codigoPDV.trim().length() >0)
                break;
        }
        codigoPDV = StringUtil.zerosEsquerda(codigoPDV);
        return codigoPDV;
    }

    /**
     * Stops with a dialog under the same fiscal-state test as the identification report. Otherwise
     * it prints the configuration file fitted to the printer's maximum line width. Errors are only
     * logged.
     */
    private void imprimeRelatorioParametrosConfiguracao(PDV pdv)
    {
        ControladorPerifericos control = pdv.getPerifericos();
        GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
        GerenciadorCMOS cmos = (GerenciadorCMOS)pdv.getPerifericos().getCmos();
        try
        {
            if (((impressora.getEstadoFiscal() & 1L) == 1L) ||
                    impressora.verificaPeridoCritico(cmos.getEstado().getEstado(), pdv.getDataMovimento(), 0) == 2)
                {
                    JOptionPane.showMessageDialog(PDV.frame, MensagensPDV.getDescricao("MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA"), MensagensPDV.getDescricao("TITULO_ATENCAO"), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
        }
        catch (ExcecaoNaoLocal e)
        {
            e.printStackTrace();
            CSIDebug.println(e);
        }
        try
        {
            GerenciadorImpressoraPDV imp = this.componente.getPerifericos().getGerenciadorImpressora();
            int tamColunas = imp.getTamanhoMaximoLinhaTexto();
            // Passes this.componente, the field set by processa, rather than pdv.
            imprimeRelatorioGerencialParametrosConfiguracao(componente, tamColunas, control);
        }
        catch(Throwable e)
        {
            //Debug
            CSIDebug.println(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends a type 2 request with the printer's column count, downloads the payment-means file and
     * prints it. Before the download, any old copy of the file and its ".txt" sibling are deleted.
     * An empty result shows SEFAZ17 and returns true; any Throwable returns false.
     */
    public boolean solicitaArquivoMeiosPagto(String numeroLoja, String numeroComponente, Data dataInicio, Data dataFim, Componente componente, ControladorPerifericos control) throws ExcecaoParametroInvalido, ExcecaoErroEnvioMensagem
    {
        //Variaveis.
        boolean retornoOK = false;
        long timeOut = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO"));
        String dirDestino = ParametrosGeraisPDV.getDescricao(CAMINHO_MEIOS_PAGTO);
        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
        int tamColunas = imp.getTamanhoMaximoLinhaTexto();
        try
        {
            String ipServer = (ParametrosUploadTransacao.getConstante("IP")).getDescricao();
            String portaServer = (ParametrosUploadTransacao.getConstante("PORTA")).getDescricao();
            //Cria um servi\u00e7o para o host especificado no par\u00e2metro.
            Servico serv = new Servico(new Host(ipServer), portaServer);
            //Cria uma mensagem de solicita\u00e7\u00e3o de consulta dos meios de pagamento.
            MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(2);
            mensagem.setNumeroLoja(numeroLoja);
            mensagem.setDataInicio(dataInicio);
            mensagem.setDataFim(dataFim);
            mensagem.setQtdColunasImpressora(tamColunas);
            //Envia a mensagem e recebe a resposta, tratando erros para o caso de n\u00e3o haver a resposta.
            RespostaSolicitacaoFiscalArquivo resp = (RespostaSolicitacaoFiscalArquivo)SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
            if (resp != null)
            {
                if(!resp.isFlagConsultaVazia())
                {
                    //Recebe dados para download
                    String loginFTP  = resp.getUsuario();
                    String senhaFTP  = resp.getSenha();
                    String nomeArquivo = resp.getArquivo();
                    String diretorioFonte = resp.getDiretorioRemoto();
                    int qtdLinhas = resp.getQtdLinhas();
                    
                    CSIDebug.println("nomeArquivo: " + nomeArquivo);
                    CSIDebug.println("diretorioFonte: " + diretorioFonte);
                    CSIDebug.println("dirDestino: " + dirDestino);
                    CSIDebug.println("ipServer: " + ipServer);
                    
                    int portaFTP = 21;
                    
                    // Rejects names that would resolve outside dirDestino, before anything is
                    // deleted or downloaded.
                    if (!arquivoDentroDiretorio(dirDestino, nomeArquivo))
                    {
                        CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoMeiosPagto :: nome de arquivo invalido: " + nomeArquivo);
                        return false;
                    }
                    
                    //apaga os arquivos
                    try
                    {
                        File file = new File(dirDestino+nomeArquivo);
                        if (file.isFile() && file.exists()) {
                          file.delete();
                        }     
                    }
                    catch (Exception e)
                    {
                        CSIDebug.println(e);
                    }                    
                    
                    try
                    {
                        // Swaps the extension for ".txt", so "REL.zip" gives "REL.txt". A name
                        // with no dot makes substring throw, which this block only logs.
                        String nomeArquivoTXT = nomeArquivo.substring(0,nomeArquivo.lastIndexOf("."));
                        CSIDebug.println("arquivo--> "+dirDestino +nomeArquivoTXT+".txt");
                        File file = new File(dirDestino+nomeArquivoTXT+".txt");
                        if (file.isFile() && file.exists() && arquivoDentroDiretorio(dirDestino, nomeArquivoTXT+".txt")) {
                          file.delete();
                        }     
                    }
                    catch (Exception e)
                    {
                        CSIDebug.println(e);
                    }                    
                    
                    //Realiza o download do servi\u00e7o de consulta.
                    retornoOK = downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
                    
                    if(retornoOK)
                        imprimeRelatorioGerencialMeiosPgto(componente, tamColunas, qtdLinhas, dirDestino, control);
                    
                }
                else
                {
                    imprimeMensagemErro(control, "SEFAZ17", true);
                    CSIDebug.println("MicExibeMenuFiscal :: solicitaArquivoMeiosPagto :: Per\u00edodo informado sem dados");
                    
                    retornoOK = true;
                }
            }
        }
        catch(Throwable e)
        {
            retornoOK = false;
            
            //Debug
            CSIDebug.println(e);
            retornoOK = false;
        }
        return retornoOK;
    }

    /**
     * Unzips the downloaded file into dirDestino, skips its first line and prints the next
     * qtdLinha - 1 lines in an RG02 management report. The report is opened only when bit 8 of the
     * fiscal state is clear. With qtdLinha 5, the header is skipped and 4 lines print. A missing
     * ARQUIVO_MENU_FISC_MEIOS_PAGTO parameter shows SEFAZ18.
     */
    private void imprimeRelatorioGerencialMeiosPgto(Componente componente, int tamColunas, int qtdLinha, String dirDestino, ControladorPerifericos control)
    {
        String arquivo = "";
        // Sized before the try, so qtdLinha 0 gives a negative array size, and that exception
        // reaches solicitaArquivoMeiosPagto.
        String[] linhas = new String[qtdLinha-1];
        RandomAccessFile arq = null;
        GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
        try
        {
            if(ParametrosGeraisPDV.existeConstante("ARQUIVO_MENU_FISC_MEIOS_PAGTO"))
            {
                arquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_MENU_FISC_MEIOS_PAGTO");
                
                VetorString vetor = null;
                
                FormatoCompressao formato = FachadaCompressao.getFormatoCompressao();
                String nomeZip = arquivo;
                // The zip name is the configured name with its extension swapped through
                // colocaExtensao. A name without a dot after its first character is used
                // unchanged.
                if(arquivo.lastIndexOf(".")>0)
                {
                    nomeZip = arquivo.substring(0, arquivo.lastIndexOf("."));
                    nomeZip = formato.colocaExtensao(nomeZip);
                }
                
                formato.setNomeArquivo( nomeZip );
                formato.setDiretorioDescompactacao(dirDestino);
                vetor = formato.descompacta();
                
                // Reads the first file listed by the decompression.
                arq = new RandomAccessFile( dirDestino + vetor.buscaEm(0), "r" );
                arq.readLine();//ignora o cabe\u00e7alho
                
                for(int i=0;i<(qtdLinha-1);i++)
                {
                    linhas[i] = arq.readLine();
                }
                
                arq.close();
                
                boolean flag = false;
                
                if(linhas != null && linhas.length>0)
                {
                    if( (impressora.getEstadoFiscal() & 8L)==0L)
                    {
                        impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG02"));
                        flag = true;
                    }
                    
                    for(int i=0;i<linhas.length;i++)
                        impressora.imprimeTexto(linhas[i]);
                    
                    if(flag)
                    {
                        impressora.finalizaCNF();
                    }
                }
            }
            else
            {
                imprimeMensagemErro(control, "SEFAZ18", true);
                CSIDebug.println("MicExibeMenuFiscal :: imprimeRelatorioGerencialMeiosPgto :: Caminho do arquivo nao encontrado no properties");
            }
        }
        catch ( ExcecaoErroImpressora ex )
        {
            CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro na impress\u00e3o do relat\u00f3rio gerencial.");
            ex.printStackTrace();
        }
        catch (Exception e)
        {
            // On other errors the reader is closed if it was opened; a null reader only raises an
            // exception that is printed.
            try
            {
                arq.close();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Reads the configuration text file named by REL_PARAMETROS_CONFIGURACAO_PAF, fills two
     * placeholders and prints every line in an RG01 management report. A missing parameter or file
     * is only logged.
     */
    private void imprimeRelatorioGerencialParametrosConfiguracao(Componente componente, int tamColunas, ControladorPerifericos control)
    {
        String arquivo = "";
        GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
        
        if(ParametrosGeraisPDV.existeConstante("REL_PARAMETROS_CONFIGURACAO_PAF"))
        {
            arquivo = ParametrosGeraisPDV.getDescricao("REL_PARAMETROS_CONFIGURACAO_PAF");
            File f = new File(arquivo);
            
            if (f.exists() && f.isFile()) { 
                
                try
                {
                	//Verifica se o componente eh Paraiba Legal
                	boolean isParaibaLegal = AnalisadorPAFECF.isParaibaLegal(componente);
                    
                    FileReader fr = new FileReader(f);
                    BufferedReader br = new BufferedReader(fr);
                    
                    String linha = br.readLine();
                    
                    Vector arquivoLinhas = new Vector();
                    
                    while(linha != null)
                    {
                    	
                    	// When AnalisadorPAFECF.isParaibaLegal is true, every "NAO" on a line
                    	// starting with "PARAIBA LEGAL" becomes "SIM".
                    	if (isParaibaLegal && linha.startsWith("PARAIBA LEGAL")) {
                    		linha = linha.replaceAll("NAO", "SIM");
                    	}
                    	else if (linha.startsWith("Perfil Requisito")) {
                            try {
                            	String uf = AnalisadorPAFECF.getUF(componente);
                            	String aux = AnalisadorPAFECF.retornaPerfilDeRequisito(uf);
                            
                            	// "PERF" is replaced by the profile for the UF. One character is
                            	// padded with three spaces ("B" gives "   B"); anything longer is
                            	// quoted ("AB" gives "\"AB\""). A failure leaves the line as read.
                            	if(aux.length() == 1){
                                	linha = linha.replaceAll("PERF", (new StringBuffer("   ").append(aux).toString()));
                                }
                                else{
                                	linha = linha.replaceAll("PERF", (new StringBuffer("\"").append(aux).append("\"").toString()));
                                }
                               
                                	
                            } catch (Exception e) {
                                CSIDebug.println(e);
                            }
                            
                        }
                    	
                        arquivoLinhas.add(linha);
                        linha = br.readLine();
                    }
                    
                    // A blank line is added after the file content.
                    arquivoLinhas.add("");
                    		
                    br.close();
                    fr.close();
                    
                    String[] linhas = new String[arquivoLinhas.size()];
                    
                    for(int i=0;i<arquivoLinhas.size();i++)
                        linhas[i] = (String)arquivoLinhas.get(i);
                    
                    boolean flag = false;
                    
                    if(linhas != null && linhas.length>0)
                    {
                        if( (impressora.getEstadoFiscal() & 8L)==0L)
                        {
                            impressora.iniciaCNF(RelatoriosGerenciais.getDescricao("RG01"));
                            flag = true;
                        }
                        
                        for(int i=0;i<linhas.length;i++)
                            impressora.imprimeTexto(linhas[i]);
                        
                        if(flag)
                        {
                            impressora.finalizaCNF();
                        }
                    }
                    
                }
                catch ( FileNotFoundException ex )
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Arquivo n\u00e3o encontrado.");
                    ex.printStackTrace();
                }
                catch ( IOException ex2 )
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro na leitura do arquivo.");
                    ex2.printStackTrace();
                }
                catch (ExcecaoErroImpressora ex3)
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro na impress\u00e3o do relat\u00f3rio gerencial.");
                    ex3.printStackTrace();
                }
                catch (ExcecaoP2k ex4)
                {
                    CSIDebug.println("MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Erro geral.");
                    ex4.printStackTrace();
                }
            } else
            	CSIDebug.println( "MicExibeMenuFiscal :: imprimeRelatorioGerencialParametrosConfiguracao :: ERRO: ARQUIVO NAO EXISTE");
        }
        else
        	CSIDebug.println( "MicExibeMenuFiscal::imprimeRelatorioGerencialParametrosConfiguracao::Par\u00e2metro n\u00e3o encontrado.");
    }

	/**
	 * Gera o arquivo do MF
	 * 
	 * @param componente componente PDV
	 * @return true
	 * @exception ExcecaoNaoLocal, ExcecaoLocal
	 */
	private boolean arquivoMF(Componente componente)
		throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal {

		// Generates the MF file into DIRETORIO_ARQUIVO_MF under a name from formatarNomeArqSefaz
		// and announces the ".bin" and ".txt" files. Any exception counts as failure and shows
		// SEFAZ28. The return value is true on both paths.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean resultado = false;

		File diretorioMF = new File(DIRETORIO_ARQUIVO_MF);

		if (!diretorioMF.exists())
			diretorioMF.mkdirs();

		String nomeArquivoMF = formatarNomeArqSefaz("MF", gerImp);
		File arquivoMF = new File(DIRETORIO_ARQUIVO_MF + nomeArquivoMF);

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("ENOP19"),
				"");

			resultado = gerImp.gerarArquivoMF(arquivoMF);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resultado) {
			String nomeArquivo = arquivoMF.getName();
			String diretorio = DIRETORIO_ARQUIVO_MF;
			diretorio = StringUtil.trocaChar(diretorio, '\\', '/');

			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
			msg = msg + "\n";
			msg = msg.replaceAll("#1", "\n"+nomeArquivo + ".bin"+"\n"+nomeArquivo + ".txt"+"\n");
			msg = msg.replaceAll("#2", diretorio);

			exibeMensagem(msg);
		} else {
			imprimeMensagemErro(control, "SEFAZ28");
		}
		return true;
	}

	/**
	 * Gera o arquivo MFD por intervalo de datas
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param gerImp gerenciador de impressora
	 * @param imprimir nao utilizado
	 * @param componente componente PDV
	 * @param arquivoMFD arquivo a ser gerado
	 * @param gerarBinario se gera o arquivo binario
	 * @return se operaao foi bem sucedida
	 * @exception Exception
	 */
	private boolean gerarArquivoMFDIntervaloDatas(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		GerenciadorImpressoraPDV gerImp,
		boolean imprimir,
		Componente componente,
		File arquivoMFD,
		boolean gerarBinario)
		throws Exception {

		// Reads the period with leituraIntervaloDatas, whose ExcecaoVolta propagates, then asks
		// the printer to write the MFD for that period, with or without a binary file.
		Data dataInicial = null;
		Data dataFinal = null;

		PDV pdv = (PDV) componente;
		Periodo intervalo = leituraIntervaloDatas(pdv);
		if (intervalo == null)
			return false;

		dataInicial = intervalo.getInicio();
		dataFinal = intervalo.getFim();

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");

		return gerImp.gerarArquivoMFD(dataInicial, dataFinal, arquivoMFD, gerarBinario);
	}

	/**
	 * Envia solicitacao de MFD do periodo de Toda a memória de fita detalhe
	 * 
	 * @param control de perifericos
	 * @param gerImp gerenciador de impressora
	 * @param arquivoMFD arquivo a ser gerado
	 * @return se leitura foi bem sucedida ou nao
	 * @exception Exception
	 */
	private boolean gerarArquivoMFDTotal(
		ControladorPerifericos control,
		GerenciadorImpressoraPDV gerImp,
		File arquivoMFD)
		throws Exception {

		// Writes the whole MFD to arquivoMFD after showing the ENOP19 text.
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");

		return gerImp.gerarArquivoMFDTotal(arquivoMFD);
	}

	/**
	 * Monta o nome do arquivo SEFAZ: prefixo, numero de serie da ECF, data e hora atuais
	 * 
	 * @param prefixo prefixo do nome do arquivo
	 * @param imp gerenciador de impressora
	 * @return nome do arquivo
	 */
	private String formatarNomeArqSefaz(String prefixo, GerenciadorImpressoraPDV imp) {
		Data dataAtual = new Data();
		StringBuffer nomeArquivo = new StringBuffer(prefixo);

		try {
			nomeArquivo.append(imp.getLeituraNumeroSerie());
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("MicExibeMenuFiscal :: formatarArqSefaz :: erro ao pegar o numero de serie da ECF");
			CSIDebug.println(e);
		}

		nomeArquivo.append("_");
		nomeArquivo.append(dataAtual.getAno());
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getMes() + "",
				2,
				'0',
				true));
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getDia() + "",
				2,
				'0',
				true));
		nomeArquivo.append("_");
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getHora().getHoras() + "",
				2,
				'0',
				true));
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getHora().getMinutos() + "",
				2,
				'0',
				true));
		nomeArquivo.append(
			StringUtil.completaString(
				dataAtual.getHora().getSegundos() + "",
				2,
				'0',
				true));

		return nomeArquivo.toString();
	}

	/**
	 * Gera o arquivo MFD
	 * 
	 * @param componente componente PDV
	 * @return true ou false
	 * @exception ExcecaoNaoLocal, ExcecaoLocal
	 */
	private boolean arquivoMFD(Componente componente)
		throws ExcecaoNaoLocal, ExcecaoErroFiscal, ExcecaoLocal {

		// Like arquivoMF, but writes the MFD into DIRETORIO_SEFAZ with the "MFD" prefix, shows
		// SEFAZ20 on failure, and returns the printer's result.
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean resultado = false;

		File diretorioMFD = new File(DIRETORIO_SEFAZ);

		if (!diretorioMFD.exists())
			diretorioMFD.mkdirs();

		String nomeArquivoMFD = formatarNomeArqSefaz("MFD", gerImp);
		File arquivoMFD = new File(DIRETORIO_SEFAZ + nomeArquivoMFD);

		try {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("ENOP19"),
				"");

			resultado = gerImp.gerarArquivoMFD(arquivoMFD);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (resultado) {
			String nomeArquivo = arquivoMFD.getName();

			String diretorio = DIRETORIO_SEFAZ;
			diretorio = StringUtil.trocaChar(diretorio, '\\', '/');

			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
			msg = msg + "\n";
			msg = msg.replaceAll("#1", "\n"+nomeArquivo + ".bin"+"\n"+nomeArquivo + ".txt"+"\n");
			msg = msg.replaceAll("#2", diretorio);

			exibeMensagem(msg);
		} else {
			imprimeMensagemErro(control, "SEFAZ20");
		}

		return resultado;
	}

	/**
	 * Gera o arquivo MFD por intervalo de COOs
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param gerImp gerenciador de impressora
	 * @param arquivoMFD arquivo a ser gerado
	 * @param gerarBinario se gera o arquivo binario
	 * @return se operaao foi bem sucedida
	 * @exception Exception
	 */
	private boolean gerarArquivoMFDIntervaloCOO(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		GerenciadorImpressoraPDV gerImp,
		File arquivoMFD,
		boolean gerarBinario)
		throws Exception {

		// Reads a COO range and asks the printer for the MFD file over it. VOLTA is checked before
		// parsing: with an initial number held it returns to the first step, otherwise it returns
		// false. Entries of 0 redraw the prompt silently, and a final number below the initial one
		// shows PDV927 and restarts.
		boolean continua = true;
		String msg = "PDV925";
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;

		EventoTeclado ev = null;

		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");

			ev = (EventoTeclado) control.leDados(new long[] { 1L });

			try {
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					if (cupomInicial != 0) {
						msg = "PDV925";
						cupomInicial = 0;
						continue;
					} else
						return false;
				}

				res = (int) inter.stringToNumero(ev.getStringLida()).longValue();

				if (res == 0)
					continue;

				if (cupomInicial == 0) {
					cupomInicial = res;
					msg = "PDV926";
					continua = true;
					continue;
				}

				cupomFinal = res;
				if (cupomFinal < cupomInicial) {
					cupomInicial = 0;
					cupomFinal = 0;
					msg = "PDV925";
					imprimeMensagemErro(control, "PDV927");
					continua = true;
					continue;
				}

				continua = false;

			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV927");
				continua = true;
			}
		}

		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");

		return gerImp.gerarArquivoMFD(cupomInicial, cupomFinal, arquivoMFD, gerarBinario);
	}

	public String getMessageRFD() {
		return messageRFD;
	}

	public void setMessageRFD(String messageRFD) {
		this.messageRFD = messageRFD;
	}

	/**
	 * Builds a type 9 request in one of two ways. At day close it covers the movement date with no
	 * prompts; otherwise it comes from the operator's choices, and cancelling gives null and
	 * false. ECF data comes from the printer, or from CMOS when the printer read fails. The
	 * request then goes to solicitarArquivoFiscal, whose exceptions are dropped; with exibeErro a
	 * failure shows ERRO_REGISTROS_PAFECF and waits.
	 */
	protected boolean solicitarArquivoRegistrosPAFECF(Componente componente, boolean exibeErro, boolean isFechamentoZ) throws ExcecaoNaoLocal, ExcecaoLocal{ 

		boolean retornoOK = false;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorImpressoraPDV impressora = control.getGerenciadorImpressora();
		MensagemSolicitacaoFiscal mensagem = null;
		
		String msg = "PDV83";
		String numeroComponente = componente.getConfiguracao().getNumeroComponente();
		GerenciadorCMOS cmos = null;
		
		// The movement date is sent as both the start and the end of the period.
		if(isFechamentoZ){ //VIRADA DE DIA
			Data dataMovimento = componente.getDataMovimento();
			String numLoja = componente.getConfiguracao().getCodigoLoja();
			msg = "SEFAZ8";								
			mensagem = new MensagemSolicitacaoFiscal(9);
			mensagem.setNumeroLoja(numLoja);
			mensagem.setNumeroComponente(numeroComponente);
			mensagem.setDataInicio(dataMovimento);
			mensagem.setDataFim(dataMovimento);
			mensagem.setComponenteOrigem(numeroComponente);
		}
		else{//FECHAMENTOS PAFECF
			mensagem = exibirOpcoesRegistrosPAFECF();
		}		
		
		if(mensagem != null){ 
			try{
				// cmos is fetched inside the try, before the printer read, so the fallback in the
				// catch below can use it.
				cmos = (GerenciadorCMOS) control.getCmos();
				String dadosImpressoraDav = impressora.getDadosArquivoDAV();
				String[] dadosArquivoDAV = dadosImpressoraDav.split("#");
				if(!dadosArquivoDAV[0].trim().equalsIgnoreCase("null")){
					mensagem.setNumeroFabricacao(dadosArquivoDAV[0]);
				}
				if(!dadosArquivoDAV[1].trim().equalsIgnoreCase("null")){
					mensagem.setTipoECF(dadosArquivoDAV[1]);
				}			
				if(!dadosArquivoDAV[2].trim().equalsIgnoreCase("null")){
					mensagem.setModeloECF(dadosArquivoDAV[2]);
				}			
				if(!dadosArquivoDAV[3].trim().equalsIgnoreCase("null")){
					mensagem.setMarcaECF(dadosArquivoDAV[3]);
				}			
				if(!dadosArquivoDAV[4].trim().equalsIgnoreCase("null")){
					mensagem.setMfAdicional(dadosArquivoDAV[4]);
				}			
				cmos.setNumeroFabricacaoECF(mensagem.getNumeroFabricacao());
				cmos.setTipoECF(mensagem.getTipoECF());
				cmos.setModeloECF(mensagem.getModeloECF());
				cmos.setMarcaECF(mensagem.getMarcaECF());
				cmos.setMfAdicional(mensagem.getMfAdicional());
			}catch(ExcecaoNaoLocal exv){
				//falhou a leitura da impressora, pega do CMOS
				mensagem.setNumeroFabricacao(cmos.getNumeroFabricacaoECF());
				mensagem.setTipoECF(cmos.getTipoECF());
				mensagem.setModeloECF(cmos.getModeloECF());
				mensagem.setMarcaECF(cmos.getMarcaECF());
				mensagem.setMfAdicional(cmos.getMfAdicional());
			}
			mensagem.setFechamentoZ(isFechamentoZ);
			mensagem.setComponenteOrigem(numeroComponente);
			// The false flag shows the text without waiting, so it stays on the display while the
			// request runs.
			imprimeMensagemErro(control, msg, false);
			
			try{
				retornoOK = solicitarArquivoFiscal(mensagem, control);
			}catch(Exception ex){ }
			
			if(exibeErro && retornoOK == false)
				imprimeMensagemErro(control, "ERRO_REGISTROS_PAFECF", true);
		}
		return retornoOK;
	}

	/**
	 * Exibe opções para escolher o tipo de estoque
	 * 
	 * @return mensagem de solicitacao ou null se cancelado
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private MensagemSolicitacaoFiscal exibirOpcoesRegistrosPAFECF() throws ExcecaoNaoLocal, ExcecaoLocal{	
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV) componente;
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;
		Periodo intervalo = null;
		String msgDisplay = MensagensPDV.getDescricao("MENU_FISCAL_TIPO_ESTOQUE");
		MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(9);
		
		String numLoja = pdv.getConfiguracao().getCodigoLoja();
		mensagem.setNumeroLoja(numLoja);
		
		while (continua) {	
			control.limpaDisplay("Operador");			
			setaParametrosTeclado(control, inter, msgDisplay);
			ev = (EventoTeclado) control.leDados(new long[] { 1L });
		
			try{
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			}catch (Exception e){
				imprimeMensagemErro(control, "PDV37");
				continua=true;
				continue;
			}			
			
			if (ev.getTeclaFinalizadora().equals("ENTRA")){
			
				resultado = false;

				if(escolha ==1 || escolha ==2){
					try{
						if (escolha == 2){
							resultado = exibirOpcoesEstoqueParcial(componente, mensagem);							
							// A cancelled partial selection returns to this menu.
							if (!resultado) continue;

						}
						
						intervalo = leituraIntervaloDatas(pdv);
						if (intervalo != null){							
							mensagem.setDataInicio(intervalo.getInicio());
							mensagem.setDataFim(intervalo.getFim());	
							resultado = true;
						}						
						else{
							CSIDebug.println("MicExibeMenuFiscal:exibirOpcoesRegistrosPAFECF:: INTERVALO DATAS \u00c9 NULO");	
							mensagem =null;
							continua = false;
						}
											
					}catch (Exception exv) {
						CSIDebug.println(exv);
						imprimeMensagemErro(control, "ERRO_REGISTROS_PAFECF");
						continua = true;
						continue;						
					}					
				}else{
					continua = false; 
					mensagem = null;
				}
				if(!resultado){
					continua = true;
					continue;
				}
	
				continua = false;
			}else{
				continua = false; 	
				mensagem = null;			
			}	
		} //while
							
		return mensagem;
	}

	/**
	 * Exibe opcoes para estoque parcial
	 * 
	 * @param componente componente PDV
	 * @param mensagemSolicitacaoFiscal mensagem a ser preenchida
	 * @return se a escolha foi concluida
	 * @throws ExcecaoNaoLocal
	 * @throws ExcecaoLocal
	 */
	private boolean exibirOpcoesEstoqueParcial(
		Componente componente,
		MensagemSolicitacaoFiscal mensagemSolicitacaoFiscal)
		throws ExcecaoNaoLocal, ExcecaoLocal {

		// Offers selection by code (1) or by description (2) and fills the message. A false
		// result, a number other than 1 or 2, an unparsable entry or an exception redraws this
		// menu. Any key other than ENTRA returns false.
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV) componente;
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;

		String mensagem = MensagensPDV.getDescricao("MENU_FISCAL_TIPO_ESTOQUE_PARCIAL");

		while (continua) {

			control.limpaDisplay("Operador");
			
			setaParametrosTeclado(control, inter, mensagem);

			ev = (EventoTeclado) control.leDados(new long[] { 1L });

			try {
				escolha = (int) inter.stringToNumero(ev.getStringLida()).longValue();
			} catch (Exception e) {
				imprimeMensagemErro(control, "PDV37");
				continua = true;
				continue;
			}

			if (ev.getTeclaFinalizadora().equals("ENTRA")) {

				resultado = false;

				if (escolha == 1 || escolha == 2) {

					try {
						if(escolha ==1)
							resultado = solicitarEstoquePorCodigo(control, inter, pdv, mensagemSolicitacaoFiscal);
						else if(escolha ==2)
							resultado = solicitarEstoquePorDescricao(control, inter, pdv, mensagemSolicitacaoFiscal);
						

					} catch (Exception exv) {
						CSIDebug.println(exv);
						imprimeMensagemErro(control, "ERRO_REGISTROS_PAFECF");
						continua = true;
						continue;
					}
				}
				if (!resultado) {
					continua = true;
					continue;
				}

				continua = false;

			} else {
				continua = false;
			}
		}

		return resultado;
	}

	/**
	 * Solicita estoque por código
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param pdv componente PDV
	 * @param mensagemSolicitacaoFiscal mensagem a ser preenchida
	 * @return se os codigos foram informados
	 * @throws Exception
	 */
	private boolean solicitarEstoquePorCodigo(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		PDV pdv,
		MensagemSolicitacaoFiscal mensagemSolicitacaoFiscal)
		throws Exception {

		// Reads a comma-separated code list with a 40-character '&' mask. VOLTA returns false, and
		// a blank entry redraws the prompt. Each piece loses its last character before becoming a
		// CodGeral, so "1234,5678" gives "123" and "567". An empty piece, as in "12,,34", makes
		// substring throw to the caller.
		boolean continua = true;
		String res = null;
		EventoTeclado ev = null;
		String codigosRes = null;
		boolean retorno = false;

		while (continua) {
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("MENU_FISCAL_ESTOQUE_PARCIAL_CODIGO"),
				"&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&");

			ev = (EventoTeclado) control.leDados(new long[] { 1L });

			try {
				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					return false;
				}

				res = ev.getStringLida();
				
				if(res==null ||  res.trim().equals("")){		
					continue;
				}		
				codigosRes = res.trim();	
				continua = false;
	
			} catch (NumberFormatException e1) {
				imprimeMensagemErro(control, "ERRO11");
				continua = true;
			}
		}
		
		CSIDebug.println("MicExibeMenuFiscal:solicitarEstoquePorCodigo:: codigosRes--> "+codigosRes);
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");
		if(codigosRes!=null && !codigosRes.trim().equals("")){//desconsiderar o 'enter'
			List codigos = new ArrayList();
			
			if (codigosRes.indexOf(",")>= 0){
				String[] codigosArray = codigosRes.split(",");
	
				for (int i=0;i<codigosArray.length;i++){
					String codigo = codigosArray[i];
					codigo = codigo.substring(0, codigo.length()-1);
					CodGeral codGeral = new CodGeral(codigo);
					codigos.add(codGeral);
				}
			}else{
				codigosRes = codigosRes.substring(0, codigosRes.length()-1);
				CodGeral codGeral = new CodGeral(codigosRes);
				codigos.add(codGeral);
			}	
			mensagemSolicitacaoFiscal.setCodigosProdutos(codigos);
			retorno = true;
		}
		
		return retorno;
	}

	/**
	 * Solicita estoque por descrição
	 * 
	 * @param control controlador de perifericos
	 * @param inter internacionalizacao
	 * @param pdv componente PDV
	 * @param mensagemSolicitacaoFiscal mensagem a ser preenchida
	 * @return se as descricoes foram informadas
	 * @throws Exception
	 */
	private boolean solicitarEstoquePorDescricao(
		ControladorPerifericos control,
		ParametrosInternacionalizacao inter,
		PDV pdv,
		MensagemSolicitacaoFiscal mensagemSolicitacaoFiscal)
		throws Exception {
	
				
		// Takes the description list from a modal TelaDescricaoProdutoConsultaPAF built on
		// this.componente's frame; null or empty means cancel and returns false. The text is split
		// at commas and each part is trimmed.
		String descricoesRes = null;
		boolean retorno = false;
		
		control.limpaDisplay("Operador");

		TelaDescricaoProdutoConsultaPAF telaDescricaoProdutoConsultaPAF = new TelaDescricaoProdutoConsultaPAF(
				componente.getGerenciadorFrames().getFrame(), true);
		descricoesRes = telaDescricaoProdutoConsultaPAF.play();
		
		if(descricoesRes == null || descricoesRes.equals("")) //cancelou
			return false;
				
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(
			MensagensPDV.getDescricao("ENOP19"),
			"");
			
		if(descricoesRes!=null){
			List descricoes = new ArrayList();
			if (descricoesRes.indexOf(",")>= 0){
				String[] descricoesArray = descricoesRes.split(",");
	
				for (int i=0;i<descricoesArray.length;i++){
					String descricao = descricoesArray[i].trim();					
					descricoes.add(descricao);
				}
			}else{				
				descricoes.add(descricoesRes.trim());
			}	
			mensagemSolicitacaoFiscal.setDescricoesProdutos(descricoes);
			retorno = true;
		}
		return retorno;
	}

	/**
	 * Sends the prepared message and validates the file name from the reply. It then downloads the
	 * file into DIRETORIO_ARQUIVO_SEFAZ and, for a ".txt" file, zips it there and deletes the
	 * original. A success dialog names the zip. Any Throwable is logged, and the value reached so
	 * far is returned.
	 */
	private boolean solicitarArquivoFiscal(MensagemSolicitacaoFiscal mensagem, ControladorPerifericos control) throws ExcecaoParametroInvalido {
		boolean retornoOK=false;
		long timeOut=0l;
		
		try {
			// A NumberFormatException falls back to a timeout of 60000.
			timeOut=Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_CONSULTA_MERCSERV"));
		} catch (NumberFormatException e) {
			CSIDebug.println(e);
			timeOut=60000;
			CSIDebug.println(new StringBuffer().append(getClass().getName()).append(" :: solicitaArquivoEstoque :: parametro TIMEOUT_CONSULTA_SEFAZ nao encontrado. Assumindo default de ").append(timeOut).toString());
		}
		
		String dirDestino = DIRETORIO_ARQUIVO_SEFAZ;
		try {
			
			RespostaSolicitacaoFiscalArquivo resp=null;

			String ipServer	 = ParametrosUploadTransacao.getConstante("IP").getDescricao();
			String portaServer	 = ParametrosUploadTransacao.getConstante("PORTA").getDescricao();
			
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: IP_EP: ").append(ipServer).toString());
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: PORTA_EP: ").append(portaServer).toString());
			Servico serv = new Servico(new Host(ipServer), portaServer);
		
			resp = (RespostaSolicitacaoFiscalArquivo) SyncEnviaMensagem.enviaMensagemImediata(mensagem, serv, timeOut);
			
			if ( resp != null ) {

				String loginFTP 	= resp.getUsuario();
				String senhaFTP 	= resp.getSenha();
				String nomeArquivo = resp.getArquivo();
				String diretorioFonte = resp.getDiretorioRemoto();
				
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: nomeArquivo: ").append(nomeArquivo).toString());
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: diretorioFonte: ").append(diretorioFonte).toString());
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: dirDestino: ").append(dirDestino).toString());
				CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: ipServer: ").append(ipServer).toString());
				
				// Preencher porta do ftp como 21 que eh padrao
				int portaFTP = 21;
				
				// Rejects names that resolve outside the destination; an IOException from the
				// check reaches the Throwable handler, and the result stays false.
				if (!arquivoDentroDoDiretorio(dirDestino, nomeArquivo)) {
					CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: nome de arquivo invalido: ").append(nomeArquivo).toString());
					return false;
				}
				
				retornoOK=downloadArquivo(dirDestino, ipServer, portaFTP, loginFTP, senhaFTP, nomeArquivo, diretorioFonte);
				
				if(retornoOK) {					
					File arqRecebido = new File(new StringBuffer().append(dirDestino).append(nomeArquivo).toString());
					
					if(retornoOK){
						// Matches ".txt" anywhere in the absolute path, directories included.
						if(arqRecebido.getAbsolutePath().contains(".txt")) {
							compactaArquivoRegistrosPAF(nomeArquivo, dirDestino);
							arqRecebido.delete();
						}
						
						// The name is cut at its first dot, so "REG.txt" is shown as "REG.zip".
						String arquivoCompactado = nomeArquivo.substring(0, nomeArquivo.indexOf('.'));
						String msg = new StringBuffer().append("Arquivo ").append(arquivoCompactado).append(".zip").append(" gravado com sucesso!\nPasta ").append(dirDestino).toString();
						
						exibeMensagem(msg);
					}
				}
			}
		} catch (Throwable e) {
			CSIDebug.println(e);
		}
			
			CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: solicitarArquivoFiscal :: ").append(retornoOK).toString());
		return retornoOK;
	}

	/**
	 * Resolves nomeArquivo as a child of the canonical directory and checks that the result starts
	 * with that directory plus a separator. The separator keeps "/p2k/bin/temp" from matching
	 * "/p2k/bin/tempx/a". "../a" gives "/p2k/bin/a" and fails, and "." resolves to the directory
	 * itself and fails too. Unlike arquivoDentroDiretorio, the IOException is thrown to the
	 * caller.
	 */
	private static boolean arquivoDentroDoDiretorio(String diretorio, String nomeArquivo) throws IOException {
		if (nomeArquivo == null || nomeArquivo.length() == 0) {
			return false;
		}
		File base = new File(diretorio).getCanonicalFile();
		File alvo = new File(base, nomeArquivo).getCanonicalFile();
		String caminhoBase = base.getPath();
		if (!caminhoBase.endsWith(File.separator)) {
			caminhoBase = caminhoBase + File.separator;
		}
		return alvo.getPath().startsWith(caminhoBase);
	}

	/**
	 * Metodo para compactar o arquivo passado por parametro e jogar o arquivo zip no mesmo diretorio.
	 * @param nomeArquivo
	 * @param dirDestino
	 */
	public static void compactaArquivoRegistrosPAF(String nomeArquivo, String dirDestino) {
		File diretorioPAF = new File(dirDestino);
		
		File[] fList = diretorioPAF.listFiles();
		
	    for (int i = 0; i < fList.length; i++){
	        File arquivo = 	fList[i];
			
			if(arquivo.getName().equalsIgnoreCase(nomeArquivo)) {
				String temp = arquivo.getName();
				temp = temp.substring(0,temp.indexOf('.'));
				String nomeZip = temp;
				try {
					AnalisadorPAFECF.compactarParaZip(new StringBuffer().append(dirDestino).append(nomeZip).append(".zip").toString(), arquivo.getAbsolutePath());
					CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal :: compactaArquivoRegistrosPAF :: arquivo zip = ").append(CAMINHO_REGISTROS_PAF).append(nomeZip).append(".zip").toString());
					arquivo.delete();
				} catch (IOException e) {
					CSIDebug.println(new StringBuffer().append("MicExibeMenuFiscal::compactaArquivoRegistrosPAF :: arquivo zip = ").append(e).toString());
				}
			}
	    }
	}

	/**
	 * Collects month, year and an optional CPF or CNPJ from the operator, then shows PDV83 while
	 * solicitarArquivoFiscal runs. With exibeErro set, a failure shows SEFAZ29. Cancelling returns
	 * false with no request.
	 */
	private boolean solicitarArquivoVendasIdentCPFCNPJ(Componente componente,boolean exibeErro) throws ExcecaoNaoLocal, ExcecaoLocal {
		boolean retornoOK=false;
		ControladorPerifericos control = componente.getPerifericos();
		String msg="PDV83";
		MensagemSolicitacaoFiscal mensagem=null;
		
		mensagem = exibirOpcoesVendasIdentCPFCNPJ();
			
		if (mensagem != null) {
			imprimeMensagemErro(control,msg,false);
			retornoOK=solicitarArquivoFiscal(mensagem, control);	
			
			if(exibeErro)
			{	
				if (!retornoOK)
					imprimeMensagemErro(control,"SEFAZ29", true);
			}
		}
			
		return retornoOK;
	}

	/**
	 * Builds a type 10 message with store, UF, component number and the first line of
	 * VERSION_FILE, then asks for month and year and a CPF or CNPJ. VOLTA at the CPF or CNPJ step
	 * returns to the month prompt, and other keys there redraw it. An invalid code shows
	 * CPF_CNPJ_INVALIDO. A non-ENTRA key at the month prompt returns null.
	 */
	private MensagemSolicitacaoFiscal exibirOpcoesVendasIdentCPFCNPJ() throws ExcecaoNaoLocal, ExcecaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV)componente;
		boolean continua = true;
		EventoTeclado ev = null;
		Data data = null;
		boolean resultado = false;
		
		String msgDisplay = MensagensPDV.getDescricao("MENU_FISCAL_VENDAS_IDENT_MES_ANO");
		String msgDisplayCPF = MensagensPDV.getDescricao("IMP351");
		
		MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(10);

		String numLoja = pdv.getConfiguracao().getCodigoLoja();
		mensagem.setNumeroLoja(numLoja);

		Loja loja = AnalisadorWebService.recuperaLoja(componente);
		mensagem.setUfComponente(loja.getEndereco().getUF());
		mensagem.setNumeroComponente(pdv.getConfiguracao().getNumeroComponente());
		
		try {
			// A missing or unreadable version file only leaves the version unset.
			BufferedReader reader = new BufferedReader(new FileReader(ParametrosGeraisPDV.getDescricao("VERSION_FILE")));
			String versao = reader.readLine();
			reader.close();
			
			mensagem.setVersaoComponente(versao);
		} catch (Exception e1) {
			CSIDebug.println("MicExibeMenuFiscal :: exibirOpcoesVendasIdentCPFCNPJ :: erro ao setar a do componente na mensagem");
		}
		
		while(continua) {
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(msgDisplay, "99//9999");
			ev = (EventoTeclado) control.leDados(new long[]{1L});
			
			if(ev.getTeclaFinalizadora().equals("ENTRA")) {
				resultado = false;
				try {
					// o operador informa apenas mes e ano; o dia 01 completa a data
					data = inter.stringToData("01" + ev.getStringLida());
					
					// "01" plus the typed "MMAAAA" forms the "DDMMAAAA" text that validaData
					// splits, so the first day of the month is used.
					if(!validaData("01" + ev.getStringLida())) {
						imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_MES_ANO_INVALIDO");
						continua = true;
						continue;
					}
				} catch (Exception e){
					imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_MES_ANO_INVALIDO");
					continua = true;
					continue;
				}
				
				mensagem.setDataMesAno(data);
				
				while(continua) {
					control.limpaDisplay("Operador");
                	control.imprimeDisplayOperador(msgDisplayCPF, "ZZZZZZZZZZZZZZ");
                	ev = (EventoTeclado)control.leDados(new long[]{1L});
                	
                	if(ev.getTeclaFinalizadora().equals("VOLTA")) {
                		continua=false;
                		continue;
                	}else if(ev.getTeclaFinalizadora().equals("ENTRA")){
               		   CodigoPessoa codigoPessoa=null; 	
               		  
                 	   try {
               		      codigoPessoa = AnalisadorIdentificacaoCliente.leCodigoCliente(ev);
                 	   } catch (Exception e){
                 		  imprimeMensagemErro(control,"CPF_CNPJ_INVALIDO");
                 		  continua=true;
                 		  continue;
                 	   }
               		   // A null code is accepted and leaves the CPF or CNPJ unset; otherwise the
               		   // code and check digit are joined into one string.
               		   if(codigoPessoa!= null) {
               			   mensagem.setCpfCnpj(new StringBuffer().append(codigoPessoa.getCodigo()).append(codigoPessoa.getDigitoVerificador()).toString());
               		   }
               		   
               		   resultado = true;
                	}else {
                		continua = false;
                	}
                	
                	if(!resultado) {
                		continua = true;
                		continue;
                	}else {
                		continua = false;
                	}
				}
				
				if(!resultado) {
            		continua = true;
            		continue;
            	}else {
            		continua = false;
            	}
			}else{
				mensagem = null;
				continua = false;
			}
		}
		
		return mensagem;
	}

	/**
	 * Same flow as solicitarArquivoVendasIdentCPFCNPJ, with the type 12 menu and SEFAZ30 as the
	 * failure message.
	 */
	private boolean solicitarArquivoRequisicoesExternasRegistradas(Componente componente,boolean exibeErro) throws ExcecaoNaoLocal, ExcecaoLocal {
		boolean retornoOK=false;
		ControladorPerifericos control = componente.getPerifericos();
		String msg="PDV83";
		MensagemSolicitacaoFiscal mensagem=null;
		
		mensagem = exibirOpcoesRequisicoesExternasRegistradas();
			
		if (mensagem != null) {
			imprimeMensagemErro(control,msg,false);
			retornoOK=solicitarArquivoFiscal(mensagem, control);	
			
			if(exibeErro)
			{	
				if (!retornoOK)
					imprimeMensagemErro(control,"SEFAZ30", true);
			}
		}
			
		return retornoOK;
	}

	/**
	 * Builds a type 12 message like exibirOpcoesVendasIdentCPFCNPJ and asks for one full date
	 * (mask "99//99//9999"), with no CPF or CNPJ step. A date that fails parsing or validaData
	 * shows the invalid-date message and redraws; a non-ENTRA key returns null.
	 */
	private MensagemSolicitacaoFiscal exibirOpcoesRequisicoesExternasRegistradas() throws ExcecaoNaoLocal, ExcecaoLocal{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV)componente;
		boolean continua = true;
		EventoTeclado ev = null;
		Data data = null;
		boolean resultado = false;
		
		String msgDisplay = MensagensPDV.getDescricao("MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO");
		
		MensagemSolicitacaoFiscal mensagem = new MensagemSolicitacaoFiscal(12);

		String numLoja = pdv.getConfiguracao().getCodigoLoja();
		mensagem.setNumeroLoja(numLoja);

		Loja loja = AnalisadorWebService.recuperaLoja(componente);
		mensagem.setUfComponente(loja.getEndereco().getUF());
		mensagem.setNumeroComponente(pdv.getConfiguracao().getNumeroComponente());
		
		try {
			BufferedReader reader = new BufferedReader(new FileReader(ParametrosGeraisPDV.getDescricao("VERSION_FILE")));
			String versao = reader.readLine();
			reader.close();
			
			mensagem.setVersaoComponente(versao);
		} catch (Exception e1) {
			CSIDebug.println("MicExibeMenuFiscal :: exibirOpcoesRequisicoesExternasRegistradas :: erro ao setar a do componente na mensagem");
		}
		
		while(continua) {
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(msgDisplay, "99//99//9999");
			ev = (EventoTeclado) control.leDados(new long[]{1L});
			
			if(ev.getTeclaFinalizadora().equals("ENTRA")) {
				resultado = false;
				try {
					// The typed DDMMAAAA text is parsed and validated as entered, with no day
					// prefix.
					data = inter.stringToData(ev.getStringLida());
					
					if(!validaData(ev.getStringLida())) {
						imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO_INVALIDO");
						continua = true;
						continue;
					}
				} catch (Exception e){
					imprimeMensagemErro( control, "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO_INVALIDO");
					continua = true;
					continue;
				}
				
				mensagem.setDataMesAno(data);
				resultado = true;
				
				if(!resultado) {
            		continua = true;
            		continue;
            	}else {
            		continua = false;
            	}
			}else{
				mensagem = null;
				continua = false;
			}
		}
		
		return mensagem;
	}

	 /**
	  * Splits "DDMMAAAA" into day (characters 0-1), month (2-3) and year (the rest) and builds a
	  * Data. The date is invalid when the year is below 1900, when it lies after the current
	  * moment, or when any step throws, for example on text too short to split.
	  */
	 public static boolean validaData(String data) {
	        boolean dataValida = false;

	        try {
	            int dia = Integer.parseInt(data.substring(0, 2));

	            int mes = Integer.parseInt(data.substring(2, 4));

	            int ano = Integer.parseInt(data.substring(4));

	            Data dt = new Data(dia, mes, ano);

	            dataValida = true;

	            Date dateAtual = new Date();

	            if (String.valueOf(ano).trim().equals("") || ano < 1900) {
	                dataValida = false;
	            }

	            if (dateAtual.before(dt.toDate())) {
	                dataValida = false;
	            }
	        } catch (Exception e) {
	            CSIDebug.println("MicExibeMenuFiscal :: validaData :: Data Inválida!");
	            CSIDebug.println(e);
	            dataValida = false;
	        }

	        return dataValida;
	    }

	/**
	 * Same loop as geraRegistroAtoCotepe1704, but the printer writes a binary MFD for the date
	 * interval, and the success message lists both the ".bin" and ".txt" names. VOLTA propagates
	 * as ExcecaoVolta, and other exceptions show SEFAZ20 and restart. The return value is true on
	 * every normal exit.
	 */
	private boolean gerarArquivoMFDBinarioPorIntervalo(Componente componente) throws ExcecaoVolta, ExcecaoNaoLocal, ExcecaoMascaraInvalida, ExcecaoPerifericos{
		ControladorPerifericos control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV gerImp = control.getGerenciadorImpressora();
		boolean continua = true;
		int escolha = 0;
		EventoTeclado ev = null;
		boolean resultado = false;
		
		File diretorioMFD = new File(DIRETORIO_SEFAZ);
		
		if ( !diretorioMFD.exists() ) {
	        diretorioMFD.mkdirs();
		}
		
		String nomeArquivoMFD = formatarNomeArqSefaz("MFD", gerImp);
		File arquivoMFD = new File(new StringBuffer().append(DIRETORIO_SEFAZ).append(nomeArquivoMFD).toString());
		
		
		while(continua) {
			control.limpaDisplay("Operador");			
			resultado = false;
			// somente a geracao por intervalo de datas eh oferecida
			escolha = 1;
			
			if(escolha == 1) {
				try{
					
					if(escolha == 2) {
						resultado = gerarArquivoMFDBinarioIntervaloCOO(control, inter, gerImp, arquivoMFD);
					}else if(escolha == 1) {
						resultado = gerarArquivoMFDBinarioIntervaloDatas(control, inter, gerImp, false, componente, arquivoMFD);
					}
				}catch(ExcecaoVolta e){
					throw new ExcecaoVolta();
					
				}catch(Exception exv){
					CSIDebug.println(exv);
					imprimeMensagemErro(control,"SEFAZ20");
					continua = true;
					continue;
				}
			}else{
				continua = false;
			}
			
			// A false result from the printer restarts at the date prompt with no message.
			if(!resultado) {
            		continua = true;
            		continue;
            }else {
            		continua = false;
            }	
		}
		
		if(resultado) {
			String nomeArquivo = arquivoMFD.getName();
			String diretorio = DIRETORIO_SEFAZ;
			diretorio = StringUtil.trocaChar(diretorio, '\\', '/');
			
			String msg = MensagensPDV.getDescricao("ARQUIVO_SEFAZ_GRAVADO_SUCESSO_DISPLAY");
			msg = new StringBuffer().append(msg).append("\n").toString();
			msg = msg.replaceAll("#1", new StringBuffer().append("\n").append(nomeArquivo).append(".bin").append("\n").append(nomeArquivo).append(".txt").append("\n").toString());
			msg = msg.replaceAll("#2", diretorio);
			
			exibeMensagem(msg);
		}else {
			imprimeMensagemErro(control,"SEFAZ20");
		}
		
		
		return true;
	}

	/**
	 * Same COO entry as gerarArquivoMFDIntervaloCOO, with VOLTA tested before parsing and zero
	 * entries ignored; the printer then writes a binary MFD for the range.
	 */
	private boolean gerarArquivoMFDBinarioIntervaloCOO(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, File arquivoMFD) throws Exception {
		boolean continua = true;
		String msg = "PDV925";
		int cupomInicial = 0;
		int cupomFinal = 0;
		int res = 0;
		EventoTeclado ev = null;
		
		while(continua) {
			control.limpaDisplay("Operador");
			
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "ZZZZZZ");
			ev = (EventoTeclado)control.leDados(new long[]{1L});
			
			try {
				if(!ev.getTeclaFinalizadora().equals("VOLTA")) {
					res = (int)inter.stringToNumero(ev.getStringLida()).longValue();
					
					if(res == 0) {
						continue;
					}
					
					if(cupomInicial == 0) {
						cupomInicial = res;
						msg = "PDV926";
						continua = true;
					}else {
						cupomFinal = res;
						
						if(cupomFinal < cupomInicial) {
							cupomInicial = 0;
							cupomFinal = 0;
							msg = "PDV925";
							imprimeMensagemErro(control, "PDV927");
							continua = true;
							continue;
						}
						
						continua = false;
					}
				}else {
					if(cupomInicial != 0) {
						msg = "PDV925";
						cupomInicial = 0;
						continue;
					}else {
						return false;
					}
				}
			}catch(NumberFormatException e1) {
				imprimeMensagemErro(control, "PDV927");
				continua = true;
			}
		}
		
		
		control.limpaDisplay("Operador");
		
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		
		return gerImp.gerarArquivoMFDBinarioIntervaloCOO(cupomInicial, cupomFinal, arquivoMFD);
	}

	/**
	 * Reads the period, whose ExcecaoVolta propagates, and asks the printer for the binary MFD
	 * between the two dates.
	 */
	private boolean gerarArquivoMFDBinarioIntervaloDatas(ControladorPerifericos control, ParametrosInternacionalizacao inter, GerenciadorImpressoraPDV gerImp, boolean imprimir, Componente componente, File arquivoMFD) throws ExcecaoVolta, Exception{
		Data dataInicial = null;
		Data dataFinal   = null;
		
		PDV pdv = (PDV)componente;
		
		Periodo intervalo = leituraIntervaloDatas(pdv);
		
		if(intervalo == null) {
			return false;
		}
		
		dataInicial = intervalo.getInicio();
		dataFinal = intervalo.getFim();
		
		control.limpaDisplay("Operador");
		control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
		
		return gerImp.gerarArquivoMFDBinarioPorData(dataInicial, dataFinal, arquivoMFD);
	}
}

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

/**
 * This micro-operation shows the fiscal menu and runs the chosen option. It loops until an option
 * completes or the operator presses VOLTA.
 */
public class MicExibeMenuFiscal extends MicroOperacao{
  
  private static final String MENU_FISCAL_FORMA_LEITURA_MFD = "MENU_FISCAL_FORMA_LEITURA_MFD";
  
  private static final String INFORME_CPF_CNPJ = "IMP351";
  
  private static final String MENU_FISCAL_VENDAS_IDENT_MES_ANO = "MENU_FISCAL_VENDAS_IDENT_MES_ANO"; 
  private static final String MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO = "MENU_FISCAL_VENDAS_IDENT_DIA_MES_ANO";
  
  private static final String ZIP = "zip";
  private static final String TXT = ".txt";
  
  /**
   * This is an instance field, so its value outlives a single call to processa.
   */
  int opcao = 0;
  
  private String messageRFD = "";
  
  
  private static final String PREFIXO_MFD = "MFD";
  private static final String PREFIXO_MF = "MF";
  
  protected static final String EXTENSAO_ZIP = ".zip";
  protected static final String EXTENSAO_XML = ".xml";

  private static final String MENU_FISCAL_MSG_TAB_IND_TEC_PROD = "MENU_FISCAL_MSG_TAB_IND_TEC_PROD";
  
  private static final String MENU_FISCAL_MSG_SOLICITAR_OPCAO = "MENU_FISCAL_MSG_SOLICITAR_OPCAO";
  
  
  private static final String teclasFinalizadoras[] = {"ENTRA","VOLTA"};
  
  private final String msgSolicitaOpcao = MensagensPDV.getDescricao("MENU_FISCAL_MSG_SOLICITAR_OPCAO");
  /**
   * This is the return code for normal completion. It also stands for "paper present" when
   * comparing the result of verificaPapel.
   */
  private static final int COM_PAPEL = 0;
  private Componente componente;
  
  private static final String TIMEOUT_CONSULTA_MERCSERV = "TIMEOUT_CONSULTA_MERCSERV";
  
  private static final String TIMEOUT_CONSULTA_MOVIMENTO_ECF = "TIMEOUT_CONSULTA_MOVIMENTO_ECF";
  private static final String TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO = "TIMEOUT_CONSULTA_SOMA_MEIOS_PAGTO";
  private static final String CAMINHO_MERC = (File.separator + "p2k" + File.separator + "bin" + File.separator + "temp" + File.separator);
  private static final String CAMINHO_MOVIMENTO_ECF = "CAMINHO_MOVIMENTO_ECF";
  private static final String CAMINHO_REGISTROS_PAF = (File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator);
  private static final String CAMINHO_MEIOS_PAGTO = (File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator);
  private static final String DIRETORIO_ARQUIVO_SEFAZ = (File.separator+"p2k"+File.separator+"bin"+File.separator+"temp"+File.separator);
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
  private String arquivo = "geraMFD.out";
  private String caminhoArquivo = ParametrosGeraisPDV.getDescricao("CAMINHO_MFD");
  private static final String LOGIN_FTP_CONF_COMUNICACAO = "LOGIN_FTP_CONF_COMUNICACAO";
  private static final String SENHA_FTP_CONF_COMUNICACAO = "SENHA_FTP_CONF_COMUNICACAO";
  private static final String CAMINHO_MEM_FISCAL_REDE = "CAMINHO_MEM_FISCAL_REDE";
 
	private static final String MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA = "MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA";
	
	
	private static final String FILE_SEP = File.separator;
	private static final String DIRETORIO_SEFAZ = FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"diretorioMFD"+FILE_SEP;
	private static final String DIRETORIO_ARQUIVO_MF = FILE_SEP+"p2k"+FILE_SEP+"bin"+FILE_SEP+"arquivoMF"+FILE_SEP;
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
	private static final String COD_IP = "IP";
	private static final String COD_PORTA = "PORTA";
	private static final String MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA = "MENU_FISCAL_MSG_IMPRESSORA_REDUZIDA";
	private static final String TITULO_ATENCAO = "TITULO_ATENCAO";
	private static final String REL_PARAMETROS_CONFIGURACAO_PAF = "REL_PARAMETROS_CONFIGURACAO_PAF";
	
	private static final int OPCAO_ESTOQUE_TOTAL = 1;
	private static final int OPCAO_ESTOQUE_PARCIAL = 2;
	
	private static final int OPCAO_ESTOQUE_PARCIAL_CODIGO = 1;
	private static final int OPCAO_ESTOQUE_PARCIAL_DESCRICAO = 2;
	private static final String CODIGO_INVALIDO = "ERRO11";
	private static final int OPCAO_VENDA_PERIODO_SPED = 1;
	private static final int OPCAO_VENDA_PERIODO_SINTEGRA = 2;
	  
	@SuppressWarnings("unchecked")
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicExibeMenuFiscal :: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		PDV pdv = (PDV) componente;
		GerenciadorCMOS cmos = ((GerenciadorCMOS)(componente.getPerifericos().getCmos()));
		this.componente = componente;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String bckMsgDisplay=null;
		String wsdlPAF = "";
		String time = null;
		String transmiteEstoqueReducaoZ = "";
		boolean sucesso = false;
		
		if(ParametrosGeraisPDV.existeConstante("URL_WSDL_PAF")){
		  wsdlPAF = ParametrosGeraisPDV.getDescricao("URL_WSDL_PAF");
		}
		if (ParametrosGeraisPDV.existeConstante("TIMEOUT_ACESSO_WEBSERVICE_PAF")) {
		  time = ParametrosGeraisPDV.getDescricao("TIMEOUT_ACESSO_WEBSERVICE_PAF");
		}
		// A missing entry in this list disables XML transmission for that state in options 11 and
		// 12. Entries are compared exactly, with no trimming, so "SP, RJ" holds " RJ" rather than
		// "RJ".
		List colecaoUFs = Arrays.asList((ParametrosGeraisPDV.getDescricao("VALIDA_XML_UFS_GERACAO")).split(","));
		CSIDebug.println("MicExibeMenuFiscal :: UF para geracao XML :: " + ParametrosGeraisPDV.getDescricao("VALIDA_XML_UFS_GERACAO"));
		
		// The default is 40000 ms, used unless TIMEOUT_ACESSO_WEBSERVICE_PAF is configured. A
		// non-numeric value there makes new Long throw NumberFormatException.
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
			String nomeArquivo  = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_MENU_FISCAL");
			CSIHashMap hashMap  = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
			
			DadosMenu.carregaTela(pdv, hashMap, "funcaoMenu", "MENU_FISCAL_TITULO");
			// The display text is saved after the menu screen is loaded. Every exit path goes
			// through voltaTelaAnterior with this text, so the operator returns to the menu
			// screen's display.
			bckMsgDisplay = control.getDisplay().getTexto();
		} catch (Exception e1) {
			e1.printStackTrace();
			return 2;
		}
		
		// The menu repeats only while opcao is 0. Options that fail a paper check, an unknown
		// number and any caught exception all reset it to 0 to show the prompt again. Every other
		// path returns or leaves opcao nonzero, which ends the loop.
		do{
			try {
				control.limpaDisplay("Operador");
				setaParametrosTeclado(control, inter, msgSolicitaOpcao);
			} catch (Exception e) {
				CSIDebug.println("erro no resgate/impressao da msg");
				return 2;
			}
			try {

				// This reads one operator entry. The entry ends with one of the finalizing keys
				// set up by setaParametrosTeclado.
				EventoTeclado ev = (EventoTeclado)control.leDados(new long[]{1});
				// VOLTA leaves the fiscal menu at once, whatever was typed.
				if(ev.getTeclaFinalizadora().equals("VOLTA")){
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					return(COM_PAPEL);
				}
				
				// Blank input leaves opcao unchanged, so the switch acts on whatever value the
				// field already holds.
				if(ev.getStringLida().trim().length() > 0){
					opcao = (int) inter.stringToNumero(ev.getStringLida()).longValue();
				}
				
				// Options that reach the printer first check that it is validated. Options 1, 6
				// and 8 print on paper, so they also check for paper. Options 2 to 5 act only when
				// validation passes, yet always restore the previous screen and return.
				switch(opcao){
				case 0:
					// The invalid-function warning goes to a Swing dialog or to the operator
					// display, depending on EXIBE_MENSAGEM_TELA_SWING.
					if(ParametrosGeraisPDV.getDescricao("EXIBE_MENSAGEM_TELA_SWING").equalsIgnoreCase("true")){
						JOptionPane.showMessageDialog(null,MensagensPDV.getDescricao("MENU_FISCAL_MSG_FUNCAO_INVALIDA"), "", JOptionPane.ERROR_MESSAGE);
					}else{
						imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA); 
					}
					// continue jumps straight to the while test with opcao still 0, so the prompt
					// is shown again.
					continue;						
				case 1:
					if (isImpressoraValidada(control, componente, componente.getPerifericos().getGerenciadorImpressora())){
						if(verificaPapel(componente)==COM_PAPEL){							
							imprimeLeituraX(pdv);
							voltaTelaAnterior(pdv, control, bckMsgDisplay);
							return(COM_PAPEL);
						}
						// No paper means no report. Resetting opcao keeps the operator in the menu
						// so they can reload paper and pick again.
						opcao=0;
					}else {
						voltaTelaAnterior(pdv, control, bckMsgDisplay);
						return(COM_PAPEL);
					}
					break;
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
				case 9:
					solicitarArquivoRegistrosPAFECF(componente, true, false);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
		            return(COM_PAPEL);
				case 10:
					espelhoMFD(pdv);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
		            return(COM_PAPEL);
				case 11:
					// The store's UF must appear in the comma-separated VALIDA_XML_UFS_GERACAO
					// list for transmission to happen. Otherwise only the informative message is
					// shown. The second argument selects the XML kind: 2 here for the Z reduction,
					// 1 in option 12 for stock.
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
				case 14:
					solicitarArquivoRequisicoesExternasRegistradas(componente, true);
					voltaTelaAnterior(pdv, control, bckMsgDisplay);
					// This uses break rather than return. Since opcao is 14, the while test fails
					// and the method returns COM_PAPEL after the loop.
					break;
				default:
					control.limpaDisplay("Operador");
					// An out-of-range number waits for VOLTA before the menu is shown again.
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
		return(COM_PAPEL);
		
	}

}

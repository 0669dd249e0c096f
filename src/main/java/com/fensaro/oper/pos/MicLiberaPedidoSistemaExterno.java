/*
 * Handles one step of a point-of-sale operation. When the RESGATEPED_MSG parameter is "true", it
 * asks an external order service at the configured IP and port to cancel the order held in the
 * terminal's CMOS, and then clears that order from the CMOS. processa reads the store, terminal
 * number and order number from the component and the CMOS, then makes the remote call. A failure
 * becomes either a direct error window through exibeMensagemErro or the component's standard error
 * handling. refinaErro maps raw FTP- and SDIPIE-style codes to message codes.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;

public class MicLiberaPedidoSistemaExterno extends MicroOperacao {
    
    /**
     * Message codes that refinaErro can return; PEDIDO_INVALIDO is also its fallback for any code
     * it does not recognise.
     */
    private static final String PEDIDO_INVALIDO =       "TRVE13";
    private static final String PEDIDO_NAO_LIBERADO =   "TRVE15";
    private static final String PEDIDO_CANCELADO =      "TRVE16";
    private static final String PEDIDO_PAGO =           "TRVE17";
    private static final String ERRO_ACESSO_PEDIDOS =   "PDV166";
    private static final String RESGATE_PEDIDO =        "TRVE18";
    private static final String RESGATE_NAO_PERMITIDO = "PDV222";
    private static final char ZERO = '0';
    
    /**
     * refinaErro picks one of these FTPE codes from the number after an FTP prefix, one for each
     * value from 1 to 11.
     */
    private static final String ARGUMENTO_INVALIDO =       "FTPE04";
    private static final String ARQUIVO_INVALIDO =         "TRVE19";
    private static final String ARQUIVO_NAO_ENCONTRADO =   "FTPE09";
    private static final String ERRO_EFETUANDO_DOWNLOAD =  "FTPE10"; 
    private static final String ERRO_EFETUANDO_UPLOAD =    "FTPE11";
    private static final String ERRO_FTP =                 "ERRO27";
    private static final String HOST_INVALIDO =            "FTPE01";
    private static final String HOST_NAO_ENCONTRADO =      "FTPE03";
    private static final String NOME_ARQUIVO_INVALIDO =    "FTPE07";
    private static final String NOME_DIRETORIO_INVALIDO =  "FTPE08";
    private static final String PORTA_INVALIDA =           "FTPE02";
    private static final String SENHA_INVALIDA =           "FTPE06";
    private static final String USUARIO_INVALIDO =         "FTPE05";
   
    /**
     * Keys looked up in ParametrosGeraisPDV: the order service address, its port, and the switch
     * that enables the cancel request.
     */
    private static final String IP_EP = "IP_EP";
    private static final String PORTA_EP = "PORTA_EP";
    private static final String RESGATEPED_MSG = "RESGATEPED_MSG";


    
    /**
     * Returns 0 once the flow reaches the end, and 1 when the cancel call raises ExcecaoLocal or
     * the component is not a PDV. A failure while clearing the order is reported but still yields
     * 0.
     */
    public final int processa( Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao ) {

        CSIDebug.println( "Inicio de MicLiberaPedidoSistemaExterno" );
        
        PDV pdv = null;
        // Only a PDV has the CMOS order and peripherals used below; any other component skips to
        // the invalid-cast report at the end.
        if( componente instanceof PDV ) {
            pdv = (PDV)componente;
            ControladorPerifericos control = pdv.getPerifericos();
            GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

            String loja = componente.getConfiguracao().getCodigoLoja();
            String numComponente = componente.getConfiguracao().getNumeroComponente();

            // The comparison is exact and case-sensitive, so only the text "true" enables the
            // call; "TRUE" or "1" leave it off.
            boolean resgateMSG = ParametrosGeraisPDV.getDescricao(RESGATEPED_MSG).equals("true");
            String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_EP);
            String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_EP);
            

            // The order number is turned into text because cancelaPedido takes it as a String,
            // next to the terminal and store codes.
            String param = String.valueOf(cmos.getPedidoVenda().getNumeroPedido());

            try {
                // When the switch is off no request is sent, yet the order is still cleared from
                // the CMOS below.
                if( resgateMSG ) {
                    CSIDebug.println( "MicLiberaPedidoSistemaExterno :: processa() :: ip = " + ipServicoPedido, 3);
                    CSIDebug.println( "MicLiberaPedidoSistemaExterno :: processa() :: porta = " + portaServicoPedido, 3);
                    CSIDebug.println( "MicLiberaPedidoSistemaExterno :: processa() :: componente = " + numComponente, 3);
                    CSIDebug.println( "MicLiberaPedidoSistemaExterno :: processa() :: loja = " + loja, 3);
                    CSIDebug.println( "MicLiberaPedidoSistemaExterno :: processa() :: pedido = " + param, 3);
                    
                    // The service object is requested for the IP and port read just above, so
                    // whatever the parameters hold at this moment is the address used.
                    GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido,portaServicoPedido);
                    service.cancelaPedido( numComponente, loja, param);    

                } 

            }


            catch( ExcecaoLocal e ) {
                e.printStackTrace( );
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de pedidos",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja() );
                // The exception's own code is kept for the fallback path, where trataExcecaoMic
                // receives it together with the database error transaction.
                String erro = e.getCodigo();
                
                // A direct window is shown only when both complemento and detalhe hold non-blank
                // text; a complemento C1 and detalhe X appear as "C1 - X". In every other case the
                // generic handling takes over.
                if ((e.getComplemento() != null) && 
                    (e.getDetalhe() != null) && 
                    (!e.getComplemento().trim().equals("")) && 
                    (!e.getDetalhe().trim().equals(""))){
                    
                    exibeMensagemErro(e.getComplemento(), e.getDetalhe());
                } 
                else{
                    componente.trataExcecaoMic( transacaoErro, erro );
                }
                // Returning here skips the clearing step, so after a failed cancel the order stays
                // in the CMOS.
                return 1;    
            }

            try {
                // Passing null for both values empties the order slot that was read at the start
                // of this method.
                cmos.setPedidoVenda(null, null);
            }

            catch( ExcecaoNaoLocal e ) {
                // A failure here is reported with code ERRO3 but does not change the result, which
                // stays 0.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                            e,
                            componente.getEstadoMacroOperacao(),
                            new String[]{getClass().getName()},
                            componente.getNumeroTransacao(),
                            componente.getConfiguracao().getNumeroComponente(),
                            componente.getConfiguracao().getCodigoLoja() );
                componente.trataExcecaoMic(transacaoErro, "ERRO3");
            }

            return 0;
        }

        // Reached only when the component is not a PDV. The error carries code EX13 and this class
        // name, and the method reports failure with 1.
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido("EX13"),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja() );
        componente.trataExcecaoMic( transacaoErro );
        return 1;
    }
    /**
     * Maps a raw error code to a message code by prefix. "FTP03" gives the number 3 and so
     * HOST_NAO_ENCONTRADO, and "FTP12" falls to PEDIDO_INVALIDO. "SDIPIE06" gives ERRO_FTP and
     * "SDIPIE21" gives ARQUIVO_INVALIDO, while anything else, including the empty string, gives
     * PEDIDO_INVALIDO.
     */
    public String refinaErro(String codigo) {

        String erro = "";
        
        if (codigo.length() >= 3 &&
		codigo.substring(0,3).equals("FTP")) {
	    // Everything after the three-letter prefix must be a decimal integer: "FTP" alone or
	    // "FTPX1" makes Integer.parseInt throw NumberFormatException, which this method does not
	    // catch. Leading zeros are accepted, so "FTP010" maps like "FTP10".
	    int numErro = Integer.parseInt(codigo.substring(3));
            switch (numErro) {
                case 1: erro = HOST_INVALIDO; break;
	        case 2: erro = PORTA_INVALIDA; break;
	        case 3: erro = HOST_NAO_ENCONTRADO; break;
	        case 4: erro = ARGUMENTO_INVALIDO; break;
	    	case 5: erro = USUARIO_INVALIDO; break;
	    	case 6: erro = SENHA_INVALIDA; break;
	    	case 7: erro = NOME_ARQUIVO_INVALIDO; break; 
	    	case 8: erro = NOME_DIRETORIO_INVALIDO; break;
	    	case 9: erro = ARQUIVO_NAO_ENCONTRADO; break;
	    	case 10: erro = ERRO_EFETUANDO_DOWNLOAD; break;
	    	case 11: erro = ERRO_EFETUANDO_UPLOAD; break;
	    	default: erro = PEDIDO_INVALIDO; break;
	    }			    
	} else if(codigo.equals("SDIPIE06")) {
	    erro = ERRO_FTP;
	} else if(codigo.length() >= 7 &&
		  codigo.substring(0,7).equals("SDIPIE2")) {
	    erro = ARQUIVO_INVALIDO;
	} else {			  
	    erro = PEDIDO_INVALIDO;
	}
        return erro;
    }
    
    /**
     * Shows an error window whose text is the code and the message joined by " - ". The window
     * title and the OK button label come from MensagensPDV.
     */
    private void exibeMensagemErro(String codErro, String msg) {
     
        String titulo = MensagensPDV.getDescricao( "ERRO_TITULO_JANELA" );
        String labelBtOk = MensagensPDV.getDescricao( "BT_OK" );
	    
        // The image base URL is taken from the URL_IMAGES constant and set on the class before the
        // message manager is created and shown.
        CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
	    
        CSIMessageManager telaMensagem = new CSIMessageManager();
       
        
        
        String mensagemErro = msg;
        
        telaMensagem.mostraMensagemErro( codErro + " - " + mensagemErro, titulo, labelBtOk);      
	    
    }
}

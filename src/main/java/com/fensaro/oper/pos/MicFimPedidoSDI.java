/*
 * Closes a sales order by renaming its file on an FTP server when the order is in CMOS. processa
 * gets the GerenciadorCMOS from the peripherals and builds the order key from the store code and
 * the zero-padded order number. It reads server, port, login, password and directory from the
 * servicoEntradaPedido resource bundle, logs in, and renames key.csi to key.pag. Failures go to
 * trataExcecaoMic with a display error code, and refinaErro maps ExcecaoLocal codes to those
 * codes. The result is 2 only when the CMOS has the wrong type, and 0 otherwise, even after an FTP
 * error has been reported.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class MicFimPedidoSDI extends MicroOperacao {



    /**
     * Keys looked up in the servicoEntradaPedido bundle to build the FTP connection and locate the
     * order files.
     */
    private static final String FTP_LOGIN = "FTP_LOGIN";
    private static final String FTP_PASSWORD = "FTP_PASSWORD";
    private static final String FTP_SERVER = "FTP_SERVER";
    private static final String FTP_PORTNUMBER = "FTP_PORTNUMBER";
    private static final String FTP_DIR = "FTP_DIR";

    private static final String PROPRIEDADES = "servicoEntradaPedido";
    private static final String EXTENSAO_CSI = ".csi";
    private static final String EXTENSAO_PAG = ".pag";
    /**
     * Pad character used to widen the order number to 8 characters.
     */
    private static final char ZERO = '0';    

    // Erros do FTP
    private static final String HOST_INVALIDO = "FTPE01";
    private static final String PORTA_INVALIDA = "FTPE02";
    private static final String HOST_NAO_ENCONTRADO = "FTPE03";
    private static final String ARGUMENTO_INVALIDO = "FTPE04";
    private static final String USUARIO_INVALIDO = "FTPE05";
    private static final String SENHA_INVALIDA = "FTPE06";
    private static final String NOME_ARQUIVO_INVALIDO = "FTPE07";
    private static final String NOME_DIRETORIO_INVALIDO = "FTPE08";
    private static final String ARQUIVO_NAO_ENCONTRADO = "FTPE09";
    private static final String ERRO_EFETUANDO_DOWNLOAD = "FTPE10";
    private static final String ERRO_EFETUANDO_UPLOAD = "FTPE11";
    
    // Erro do Gerenciador de Arquivo
    private static final String ERRO_FTP = "ERRO27";
    // Erro do arquivo texto
    private static final String ARQUIVO_INVALIDO = "TRVE19";
    
    /**
     * General PDV parameter; when its description equals "true", the FTP rename is skipped
     * entirely.
     */
    private static final String RESGATEPED_MSG = "RESGATEPED_MSG";




    /**
     * Returns 2 when the CMOS cannot be used and 0 in every other case; FTP errors are reported
     * through trataExcecaoMic rather than through the return value.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = null;

        try
        {
            // The order is only reachable through the POS-specific CMOS manager, so any other CMOS
            // type ends the operation here.
            cmos = (GerenciadorCMOS) control.getCmos();
        }
        catch (ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro= TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // Returns before the order is read, so no FTP access happens without a valid CMOS.
            return 2;
        }

        PedidoVenda pedidoVenda = cmos.getPedidoVenda();
        // The flag must be exactly "true"; any other text, such as "TRUE", counts as false and
        // lets the rename run.
        boolean resgateMSG = ParametrosGeraisPDV.getDescricao(RESGATEPED_MSG).equals("true");
        
        //Se não tiver ınformação no CMOS nao faco nada        
        if ((pedidoVenda != null) && (!resgateMSG))
        {
            
            String loja = componente.getConfiguracao().getCodigoLoja();
            long numeroPedido = 0;
            String pedido = "";
            
            PropertyResourceBundle properties = (PropertyResourceBundle) ResourceBundle.getBundle(PROPRIEDADES, Locale.getDefault());

            numeroPedido = pedidoVenda.getNumeroPedido();
            // The order number becomes an 8-character string filled with '0' and is prefixed with
            // the store code, so the .csi and .pag names carry both.
            pedido = StringUtil.completaString("" + numeroPedido, 8, ZERO, true);
            pedido = loja + pedido;

            try 
            {
                CSIDebug.println("MicFimPedidoSDI :: processa -> pedido " + pedido);

                String aux = properties.getString(FTP_PORTNUMBER);
                // A non-numeric port value throws NumberFormatException before any connection is
                // made; the first catch reports it with ARQUIVO_INVALIDO.
                int port = Integer.parseInt(aux);
                
                ClienteFtpSinc clienteFtp = new ClienteFtpSinc(properties.getString(FTP_SERVER), port);
                
                clienteFtp.login(properties.getString(FTP_LOGIN), properties.getString(FTP_PASSWORD));
                
                // Renaming .csi to .pag inside FTP_DIR marks the order file on the server side,
                // with no upload or download.
                clienteFtp.rename(properties.getString(FTP_DIR), pedido + EXTENSAO_CSI, pedido + EXTENSAO_PAG);

            } 
            catch (NumberFormatException e) 
            {
               e.printStackTrace();
                 TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                        "Erro de FTP",
                        new ExcecaoDadoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                // A bad port setting gets the generic ARQUIVO_INVALIDO code, because it has no FTP
                // code to refine.
                componente.trataExcecaoMic(transacaoErro, ARQUIVO_INVALIDO);

            } 
            catch (ExcecaoLocal e) 
            {
               e.printStackTrace();
               
               TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                    "Erro de FTP",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());

                // Only ExcecaoLocal carries a code, so only this branch shows a specific message;
                // the original exception is also kept in the transaction.
                String erro=refinaErro(e.getCodigo() );
                componente.trataExcecaoMic(transacaoErro, erro);
            } 
            catch (IOException e) 
            {
                e.printStackTrace();
                TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao(
                        "Erro de FTP",
                        new ExcecaoDadoInvalido(),
                        componente.getEstadoMacroOperacao(),
                        new String[]{getClass().getName()},
                        this.getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                    // IO failures get the same generic code as a bad port setting.
                    componente.trataExcecaoMic(transacaoErro, ARQUIVO_INVALIDO);

            } 

        }
        
        // Also reached when there is no order in CMOS or when the rename is suppressed, so callers
        // cannot tell those cases from a successful rename.
        return 0;
    }
    /**
     * metodo para refinar os erros para mensagens especificas
     */
    public String refinaErro(String codigo)
    {
        String erro ;
        
        // Codes starting with "FTP" take their number from the rest of the string; for example,
        // "FTP05" gives 5 and maps to USUARIO_INVALIDO.
        if( codigo.length()>=3 && codigo.substring(0,3).equals("FTP") )
        {            
            // Leading zeros are ignored by parseInt, so "FTP09" and "FTP9" both select
            // ARQUIVO_NAO_ENCONTRADO.
            int numErro=Integer.parseInt( codigo.substring(3) );
            
            switch(numErro)
            {
                case 1: erro=HOST_INVALIDO; break;
                case 2: erro=PORTA_INVALIDA; break;
                case 3: erro=HOST_NAO_ENCONTRADO; break;
                case 4: erro=ARGUMENTO_INVALIDO; break;
                case 5: erro=USUARIO_INVALIDO; break;
                case 6: erro=SENHA_INVALIDA; break;
                case 7: erro=NOME_ARQUIVO_INVALIDO; break;
                case 8: erro=NOME_DIRETORIO_INVALIDO; break;
                case 9: erro=ARQUIVO_NAO_ENCONTRADO ; break;
                case 10: erro=ERRO_EFETUANDO_DOWNLOAD; break;
                case 11: erro=ERRO_EFETUANDO_UPLOAD; break;
                // FTP numbers outside 1 to 11, such as "FTP12", fall back to the generic file
                // error.
                default: erro=ARQUIVO_INVALIDO;break;    
            }
        }
        else
        {
            // This exact code is the only non-FTP code that gets its own message, ERRO_FTP.
            if(codigo.equals("SDIPIE06"))
            {
                erro=ERRO_FTP;
            }
            else
                if(codigo.length()>=7 && codigo.substring(0, 7).equals("SDIPIE2"))
                {
                    // Codes starting with "SDIPIE2", and any other unmatched code, all end as
                    // ARQUIVO_INVALIDO.
                    erro=ARQUIVO_INVALIDO;
                }
                else
                    erro=ARQUIVO_INVALIDO;
            
        }
        return erro;        
    }
}

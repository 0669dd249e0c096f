/*
 * Cancels the sales order being built that is held in the CMOS and removes its stored files.
 * processa checks that the component is an AV with an AV CMOS (else returns 2), rejects a missing,
 * processed or paid order (returns 1), fetches the order-info entry for this order from the
 * order-query manager, marks both that entry and the order as CANCELADO, puts the order back in
 * the CMOS and sends the updated entry back. It then calls removePedidoServidor_E_Local, which
 * deletes the order file on an FTP server, first as .csi and then as .pag, and after that the
 * local copy. A failing step in processa returns 1 after calling trataExcecaoMic; otherwise it
 * returns 0.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.av.MensagemAtualizacaoInfoPedidos;
import com.fensaro.info.mensagens.av.MensagemConsultaInfoPedido;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Colecao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.ftp.ClienteFtpSinc;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.IOException;

/**
 * Exclui as informa&ccedil;&otilde;es relativas a um Pedido de Venda em elabora&ccedil;&atilde;o.
 */
public class MicExcluiPedido extends MicroOperacao {

    /*
     * (non-Javadoc)
     * 
     * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente,
     *      com.fensaro.info.tiposGerais.EventoTransicaoEstado,
     *      com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
     */
    @Override
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {
        GerenciadorCMOSAv cmos = null;
        AV av = null;
        try {
            // Both casts share one try, so a ClassCastException from either one gives
            // ERRO_DADO_INVALIDO and return 2.
            av = (AV) componente;
            cmos = (GerenciadorCMOSAv) componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass()
                            .getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
            return 2;
        }
        PedidoVenda pedido = (PedidoVenda) cmos.getPedido();

        cmos.isPrimeiraElaboracao();

        // Missing, processed and paid orders are rejected before any status is changed.
        if ((pedido == null) || (pedido.getStatus().equals("PROCESSADO"))
                || (pedido.getStatus().equals("PAGO"))) {
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        }
        
        // The order number as text serves both as the lookup key in the info collection and as
        // part of the file name.
        String numPedido = String.valueOf(pedido.getNumeroPedido());

        // The query is built with the operator of the order, and the entry for this order is then
        // picked from the returned collection.
        MensagemConsultaInfoPedido msgConsulta = new MensagemConsultaInfoPedido("", pedido.getOperador().getValor());
        InfoPedido info = null;
        try {
            Colecao colecao = av.getGerenciadorConsultaPedido().consultaInfoPedidos(msgConsulta, true);
            // Pega apenas a info correspondente ao pedido corrente
            info = (InfoPedido) colecao.busca(new ChaveString(numPedido));
        }
        catch (ExcecaoLocal e) {
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        }
        // The info entry is changed before the order; if setting the order status fails, the
        // modified entry is never sent.
        info.setStatus("CANCELADO");

        try {
            pedido.setStatus("CANCELADO");
        }
        catch (ExcecaoDadoInvalido e) {
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        }

        // Seta o pedido cancelado no CMOS
        cmos.setPedido(pedido);
        
        CSIDebug.println("MicExcluiPedido :: status pedido Cmos="+cmos.getPedido().getStatus());

        MensagemAtualizacaoInfoPedidos msgAtualizacao = new MensagemAtualizacaoInfoPedidos(info);
        try {
            av.getGerenciadorConsultaPedido().atualizaInfoPedidos(msgAtualizacao);
        }
        catch (ExcecaoLocal e) {
            av.trataExcecaoMic("ERRO_PEDIDO_INACESSIVEL");
            return 1;
        }
        
        // The removal's result does not change processa's return value; its FTP failures are
        // reported through trataExcecaoMic inside it.
        removePedidoServidor_E_Local(componente,numPedido);

        return 0;
    }
    
    /**
     * Builds the file name from store code and order number, deletes it on the FTP server, trying
     * .pag when .csi fails, then deletes the local file with the name that last worked. Returns 2
     * when both remote attempts fail, else 0.
     */
    private int removePedidoServidor_E_Local(Componente componente, String numPedido) {

        ConfComunicacao confcom = componente.getConfComunicacao();
        String loja = componente.getConfiguracao().getLoja().getCodigo();
        // Pads on the left to 4 places, e.g. store "12" becomes "0012"; with order 345 padded to
        // "00000345" the name is "001200000345.csi".
        loja = StringUtil.completaString(loja, 4, '0', true);

        /*
         * Nome do arquivo = LOJA + NUMERO DO PEDIDO. Loja eh campo de 4 posicoes e NumeroPedido eh campo de 8
         * posicoes, ambos completados a esquerda com '0'.
         */
        String numeroPedido = new StringBuffer("").append(numPedido).toString();
        numeroPedido = StringUtil.completaString(numeroPedido, 8, '0', true);
        String nomeArquivo = new StringBuffer(loja).append(numeroPedido).append(".csi").toString();
        
        // Both directories come from general parameters and get a trailing platform separator if
        // they lack one.
        String pathLocal   = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_LOCAIS");
        String pathRemoto  = ParametrosGeraisPDV.getDescricao("PATH_PEDIDOS_REMOTOS");
        
        //Garante que o pathLocal eh terminado pelo separador de paths da plataforma
        if (!pathLocal.endsWith(File.separator))
        	pathLocal = new StringBuffer(pathLocal).append(File.separator).toString();

        //Garante que o pathRemoto eh terminado pelo separador de paths da plataforma
        if (!pathRemoto.endsWith(File.separator))
        	pathRemoto = new StringBuffer(pathRemoto).append(File.separator).toString();

        // The server host comes from a general parameter, the port from the communication
        // configuration.
        String maquina = ParametrosGeraisPDV.getDescricao("IP_SERVER_CONSULTA_PEDIDO");
        int porta = confcom.getPortaFTP();

        try
        {
 	       CSIDebug.println("MicExcluiPedido.removePedidoServidor :: maquina = " + maquina, 3);
 	       CSIDebug.println("MicExcluiPedido.removePedidoServidor :: porta = " + porta, 3);
 
 	       CSIDebug.println("MicExcluiPedido.removePedidoServidor :: confcom.getLoginFTP() = " +
 	                        confcom.getLoginFTP(), 3);
 	       // The password is masked in the log; only the login is printed.
 	       CSIDebug.println("MicExcluiPedido.removePedidoServidor :: confcom.getSenhaFTP() = " +
 	                        "****", 3);
 	       CSIDebug.println("MicExcluiPedido.removePedidoServidor :: nomeEnvio = " +
 	                        nomeArquivo,3);
 	       CSIDebug.println("MicExcluiPedido.removePedidoServidor :: pathRemoto = " +
 	                        pathRemoto,3);
 
 	       // Each attempt opens its own connection: login, change to the remote directory, then
 	       // delete the file.
 	       ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
 	       clienteftpsinc.login(confcom.getLoginFTP(), confcom.getSenhaFTP());
 	       clienteftpsinc.cd(pathRemoto);
	       clienteftpsinc.delete(nomeArquivo,pathRemoto);
        }
        catch (Exception e)
        {
           // Se o arquivo .csi nao pode ser removido, tenta o arquivo .pag
           try
           {
 		      // Any exception in the .csi attempt leads here; the changed name is also the one
 		      // used for the local deletion below.
 		      nomeArquivo = new StringBuffer(loja).append(numeroPedido).append(".pag").toString();

 	          CSIDebug.println("MicExcluiPedido.removePedidoServidor :: maquina = " + maquina, 3);
 	          CSIDebug.println("MicExcluiPedido.removePedidoServidor :: porta = " + porta, 3);
 
 	          CSIDebug.println("MicExcluiPedido.removePedidoServidor :: confcom.getLoginFTP() = " +
 	                           confcom.getLoginFTP(), 3);
 	          CSIDebug.println("MicExcluiPedido.removePedidoServidor :: confcom.getSenhaFTP() = " +
 	                           "****", 3);
 	          CSIDebug.println("MicExcluiPedido.removePedidoServidor :: nomeEnvio = " +
 	                           nomeArquivo,3);
 	          CSIDebug.println("MicExcluiPedido.removePedidoServidor :: pathRemoto = " +
 	                           pathRemoto,3);
 
 	          ClienteFtpSinc clienteftpsinc = new ClienteFtpSinc(maquina, porta);
 	          clienteftpsinc.login(confcom.getLoginFTP(), confcom.getSenhaFTP());
 	          clienteftpsinc.cd(pathRemoto);
	          clienteftpsinc.delete(nomeArquivo,pathRemoto);
           }
           catch (ExcecaoLocal exe)
           {
		      // When the .pag attempt also fails, the error is reported and the method returns
		      // before the local file is touched.
		      TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP",
 					exe, componente.getEstadoMacroOperacao(),
 					new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente
 							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
  			  componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
 			  return 2;
           }
           catch (IOException exe)
           {
		      // The IOException is wrapped in ExcecaoLocal so the same error transaction type can
		      // be built.
		      TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de FTP",
 					new ExcecaoLocal("", exe), componente.getEstadoMacroOperacao(),
 					new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente
 							.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
  			  componente.trataExcecaoMic(transacaoErro, "MSG_ERR_COMUNICACAO");
 			  return 2;
           }
        }

        //apaga o arquivo local
        File arqPedidoLocal = new File(new StringBuffer(pathLocal).append(File.separator).append(nomeArquivo).toString());

        // A missing local file is not an error; the result of delete is not checked.
        if (arqPedidoLocal.exists())
        {
           arqPedidoLocal.delete();
        }

        return 0;
     }
}

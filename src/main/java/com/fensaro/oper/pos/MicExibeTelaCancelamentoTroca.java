/*
 * Fetches a customer's exchange vouchers from the upload server and lets the operator pick which
 * ones to add to the CMOS list. processa sends one synchronous query keyed by the customer
 * identification held in CMOS and turns each returned voucher into a table row. createAndShowGUI
 * shows those rows and collects the chosen positions into a list that processa then reads. The
 * return value is 0 when vouchers were added, 1 when none exist and 2 on cancel or any failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.screens.MainPanel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.transacoes.MensagemBuscaTrocasCliente;
import com.fensaro.info.mensagens.transacoes.MensagemRespostaConsultaCliente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.UIManager;

/** 
 * MicExibeTelaCancelamentoTroca
 *
 * Implementação da operação de cancelamento de troca.
 *
 */
public class MicExibeTelaCancelamentoTroca extends MicroOperacao {
	
	/**
	 * Constante do debug
	 */
    private static final String DEBUG_TEXTO = "MicExibeTelaCancelamentoTroca :: ";

    /**
     * Método publico que exibe a tela de vale troca  
     * 
     * @param componente componente
     * @param eventoTransEstado Evento
     * @param parametros Os parâmetros setados
     * @throws ExcecaoNaoLocal Erro na exibição da tela
     * 
     * @return int Identificador da proxima transacao
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransEstado, ParametroMacroOperacao parametros) throws ExcecaoNaoLocal {
        CSIDebug.println(DEBUG_TEXTO + "Iniciando busca dos vales...");
	    
	    // This cast sits outside the try, so a CMOS of another type throws ClassCastException to
	    // the caller instead of returning 2.
	    GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
	    ControladorPerifericos control = componente.getPerifericos();
	    Servico servico 				= null;
	    MensagemBuscaTrocasCliente msg 	= null;
	    
	    try {
	        // Host, port and timeout all come from ParametrosUploadTransacao; a non-numeric
	        // TIMEOUT_TX makes Long.parseLong fail, and the generic catch turns that into return
	        // 2.
	        servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")),
			         ParametrosUploadTransacao.getDescricao("PORTA"));

	        msg = new MensagemBuscaTrocasCliente(cmos.getIdentificacaoCliente());        
			     
	        // The call blocks for at most the configured timeout; a send failure arrives as
	        // ExcecaoErroEnvioMensagem and is handled apart from other errors.
	        MensagemRespostaConsultaCliente msgResp = (MensagemRespostaConsultaCliente) SyncEnviaMensagem.enviaMensagemImediata(msg, servico, Long.parseLong(ParametrosUploadTransacao.getDescricao("TIMEOUT_TX")));
	            
            // The null check must come first, or the size call would throw on a missing response.
            if (msgResp == null || msgResp.getValesTroca().size() == 0) {
                CSIDebug.println(DEBUG_TEXTO + "Nenhuma troca encontrada");
	          
                control.limpaDisplay("Ambos"); 
                control.esperaVolta(MensagensPDV.getDescricao("TROCA_VALES_TROCA_NAO_HA_TROCAS"),"", "");
                
                // Return 1 tells the caller that the customer has no vouchers, which is kept apart
                // from the cancel and error result 2.
                return 1;
            }
                
            Vector vetorDados = new Vector(msgResp.getValesTroca());
            
            //Retorno o ArrayList com os dados do resutado da pesquisa realizada
            // na tabela na interface grafica.
            ArrayList listaResultado = new ArrayList();
            
            
            if (vetorDados != null) {
                // Each row slot is replaced below by a five-element array, one per entry in
                // columnNames.
                Object[][] arrayDados = new Object[vetorDados.size()][1];             
                for(int i = 0; i< vetorDados.size(); i++){
                    Data data = ((ValeTroca)vetorDados.get(i)).getDataTransacao();

                    ValeTroca vt = (ValeTroca) vetorDados.get(i);
                    int nsuValeTroca = vt.getNsu();

                    // Row layout is unchecked selection box, 1-based item number, NSU, date and
                    // value; getDia 5 and getMes 3 produce 5/3/ followed by the year, with no zero
                    // padding.
                    Object[] vetorFinal = {
                            Boolean.FALSE, // coluna da uma boolean
                            //coluna = item
                            String.valueOf(i+1),
                            //coluna NSU
                            "" + nsuValeTroca,
                            // coluna data de transação, para converter os
                            // dados da transação em formato conhecido fiz: 
                            String.valueOf(data.getDia() + "/" + data.getMes() + "/" + data.getAno()),
                            //coluna do valor do vale
                            String.valueOf(((ValeTroca)vetorDados.get(i)).getValor())
                    };
                    arrayDados[i] = vetorFinal;
                } // fim for

                // processa reads listaResultado as soon as this returns, so a selection counts
                // only if MainPanel fills the list before its constructor finishes.
                createAndShowGUI(componente, arrayDados, msgResp, listaResultado);

            } // fim if
            
	       
            // An empty list means nothing was chosen, so CMOS is left untouched.
            if(listaResultado == null || listaResultado.size() == 0){
                CSIDebug.println(DEBUG_TEXTO + "Botão 'Cancelar' pressionado...");
    	        return 2;
            }
            
            // The chosen vouchers are appended to any already in CMOS rather than replacing them.
            Vector valesTroca = (cmos.getValesTroca() == null ? new Vector() : cmos.getValesTroca());

            for (int i =0; i < listaResultado.size(); i++) {
            	String resultado = (String)listaResultado.get(i);
            	// Each entry must be a numeric string used directly as a vetorDados position, so
            	// "2" adds the third voucher; other text or an out-of-range value falls into the
            	// generic catch.
            	int indice = Integer.parseInt(resultado);
                valesTroca.add(vetorDados.get(indice));
            }
            
            cmos.setValesTroca(valesTroca);
            // The authorization message is reset to empty whenever vouchers are added.
            cmos.setMensagemAutorizacao("");

            return 0;
        }
        catch(ExcecaoErroEnvioMensagem e){
            CSIDebug.println(DEBUG_TEXTO + "Servidor fora do ar");
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
            
            try{
                control.limpaDisplay("Ambos"); 
                // Display errors here are only printed, so the method still returns 2.
                control.esperaVolta(MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO"),"", "");
            }catch(ExcecaoNaoLocal erroEsperaVolta){
                erroEsperaVolta.printStackTrace();
            }
            return 2;
        }
        catch(Exception e){
            CSIDebug.println(DEBUG_TEXTO + "<<ERRO>>: " + e.toString());
	    
            return 2;
	    }
		
	}
    
    
    // Exibe a tabela de vales troca para selecao
    public void createAndShowGUI(Componente componente, Object[][] data, MensagemRespostaConsultaCliente msgResp, ArrayList listaResultado) {
        
        // A look-and-feel failure is only printed, and the table is still shown with the current
        // one.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The first header is null because that column holds the Boolean selection flag.
        Object[] columnNames = {null, "Item", "NSU", "Data Sensibilização", "Valor"};
        new MainPanel(componente,
                      msgResp.getDadosClienteTrocaExt(),
                      data, 
                      columnNames, 
                      listaResultado);
    }

}

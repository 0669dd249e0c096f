/*
 * Resets the terminal's CMOS for a new cycle while keeping a set of values that must survive the
 * reset. processa first zeroes several counters through GerenciadorCMOS and obtains the ULG,
 * falling back to a server request through recuperaUlgComponente when reading fails. It then
 * captures the store flags, several parameter values and the P2k parameter sets. If the stored
 * state is FECHADO_PARCIAL, it also clears the CMOS device, marks it FECHADO, deletes the cmos
 * directory's files except four and flushes the keyboard queue. Finally it calls inicializaDados
 * and writes the captured values and the ULG back.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.devices.CMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.mensagens.ulg.MensagemSolicitacaoUlg;
import com.fensaro.info.mensagens.ulg.RespostaSolicitacaoUlg;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.LojasFlags;
import com.fensaro.info.parametros.P2kParametros;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.HashMap;

public class MicLimpaCMOSFechado extends MicroOperacao {

	/**
	 * Returns 0 on the normal path and also after reporting a failed cast or an ExcecaoNaoLocal,
	 * and 2 when the keyboard queue cannot be cleared.
	 */
	public final int processa( Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao ) {

        ControladorPerifericos control = null;
        GerenciadorCMOS gcmos = null;
	
		Data dataMFAutomatico = null;
	
        try {
            control = componente.getPerifericos();
            gcmos = ( GerenciadorCMOS )componente.getPerifericos().getCmos();
        }
        catch( ClassCastException e ) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", new ExcecaoObjetoInvalido(),
	        		componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO18" );
            return 0;
        }

        // The raw device gives keyed access through leDados, colocaDados and limpa, used next to
        // the manager's typed getters and setters.
        CMOS cmos = gcmos.getCmos();


        int ulg = 0;
		
		boolean ecfValidada = false;

		LojasFlags lojasFlags = null;
		
		HashMap conjuntoP2kParametros = null;
		
		P2kParametros p2kParametros = null;

        try {

            gcmos.setECFValidada(gcmos.getECFValidada());
	
            // The discount coupon, resgata/cancela and vale-troca counters and totals are zeroed
            // on every run, whatever the stored state.
            gcmos.setQuantidadeCuponsDescontosImpressos( 0 );
            gcmos.setQuantidadeCuponsDescontosUsados( 0 );
            gcmos.setContadorResgataCancela(0);
            gcmos.setTotalResgataCancela(CSIBigDecimal.ZERO);
			gcmos.setTotalValorValeTrocaEmitidos(CSIBigDecimal.ZERO);
			gcmos.setQtdTotalValeTrocaEmitidos(0); 
	    	        
	        // The ULG is read from the CMOS first. An exception anywhere in this block, even one
	        // thrown after this read, replaces the ULG with the value asked from the server and
	        // leaves ecfValidada false.
	        ulg = componente.getPerifericos().getCmos().getUlgBaseComponente();
		
			ecfValidada = gcmos.getECFValidada();
			
			CSIDebug.println(new StringBuffer().append("MicLimpaCMOS.processa :: ecfValidada :: ").append(ecfValidada).toString());

		}
        catch( Exception e ) {
            // sem acesso a CMOS: pede a ULG ao servidor
            ulg = recuperaUlgComponente(componente);
            
        }

		// Values that must survive are captured here, before the reset at inicializaDados, and
		// written back after it. The two P2k parameter sets stay null when the manager returns
		// null.
		try {
			String usaNovosPlanos = (String)cmos.leDados("evtusaplev");
			lojasFlags = gcmos.getLojasFlags();
			String chaveOlhoNoImposto = gcmos.getParametroChaveOlhoNoImposto();
			CSIBigDecimal valorMinimoNovoCartaoPresente = gcmos.getValorMinimoNovoCartaoPresente();
			CSIBigDecimal valorMaximoNovoCartaoPresente = gcmos.getValorMaximoNovoCartaoPresente();
			CSIBigDecimal percentualMinimoPagamentoNovoRotativo = gcmos.getPercentualMinimoPagamentoNovoRotativo();
			CSIBigDecimal percentualMaximoPagamentoNovoRotativo = gcmos.getPercentualMaximoPagamentoNovoRotativo();
			if (gcmos.getConjuntoP2kParametros() != null)
				conjuntoP2kParametros = gcmos.getConjuntoP2kParametros();
			if (gcmos.getP2kParametros() != null)
				p2kParametros = gcmos.getP2kParametros();

            // The stored state decides the path: only FECHADO_PARCIAL triggers the device clear,
            // the state rewrite, the file removal and the keyboard flush. Every state that gets
            // past this block goes on to reinitialize and restore.
            String estado = (String)cmos.leDados( "est" );
            CSIDebug.println(new StringBuffer().append("MicLimpaCMOS.processa :: Estado=").append(estado).toString());
            if( estado.equals( "FECHADO_PARCIAL" ) ) {

                CSIDebug.println(new StringBuffer().append("MicLimpaCMOS.processa :: ULG antes:: ").append(ulg).toString());
                try {
                    // In a partial close the "ulg" key overrides the value found earlier, and an
                    // ExcecaoNaoLocal on this read keeps that earlier value. A base ULG of 7 and a
                    // stored "12", for example, end as 12.
                    ulg = Integer.parseInt( (String)cmos.leDados( "ulg") );
                }
                catch( ExcecaoNaoLocal enl ) {
                    CSIDebug.println("MicLimpaCMOS.processa :: nao consesguiu ler o dado da cmos");
                    CSIDebug.println("MicLimpaCMOS.processa :: vai ler ulgBaseComponente");
                }
			
			

               // The MF automatic print date is captured only in this branch, so outside it
               // dataMFAutomatico stays null and null is written back later.
               dataMFAutomatico = gcmos.getDataImpressaoMFAutomatica();
			
				CSIDebug.println(new StringBuffer().append("MicLimpaCMOS.processa :: dataMFAutomatico antes:: ").append(gcmos.getDataImpressaoMFAutomatica()).toString());
			

                // limpa empties the device before anything else is written, so "FECHADO" under
                // "est" is the first entry in the cleared CMOS.
                cmos.limpa();

                cmos.colocaDados("est", "FECHADO");
                
    
                // Built from the filesystem root with the platform separator, giving /p2k/bin/cmos
                // on Unix-like systems whatever the working directory is.
                String diretorioCmos = new StringBuffer()
                		.append(File.separator)
                		.append("p2k")
                		.append(File.separator)
                		.append("bin")
                		.append(File.separator)
                		.append("cmos").toString();

				File f = new File(diretorioCmos);
				if(f.exists())	{                  	
                	System.out.println( new StringBuffer().append("MicLimpaCMOS.processa :: apagando ").append( f.getAbsolutePath() ).toString() );                 	
                	String[] files = f.list();

	                // apaga os arquivos da CMOS, exceto os listados abaixo
	                for(int i = 0; i < files.length; i++)
	                {
	                	if (!files[i].equals("totopper") && 
	                		!files[i].equals("nnfce") &&
	                		!files[i].equals("paramnfce") &&
	                		!files[i].equals("noarnunf"))
	                	{
		                	// list returns bare names, so each one is joined to the directory path
		                	// before deleting; the result of delete is not checked.
		                	File fApagar = new File(
		                			new StringBuffer(diretorioCmos)
		                				.append(File.separator)
		                	 			.append(files[i]).toString() );		                	 			
		                	fApagar.delete();
		                }
	                }
                }
		    
                CSIDebug.println("MicLimpaCMOS.processa :: Vai limpar a fila de eventos do teclado");
                try {
                	// If clearing the keyboard queue fails, the method returns 2 at once and skips
                	// inicializaDados and all the restore steps below.
                	control.getTeclado().limpaFilaEventos();
                } catch (Exception e) {	
                	CSIDebug.println("MicLimpaCMOS.processa :: deu erro ao tentar limpar a fila de eventos do teclado" );
                	CSIDebug.println( e );
                	return 2;
                }
			
            }
            
                
            CSIDebug.println("MicLimpaCMOS.processa :: vou inicializar a cmos ");
            
			// Runs for every state that reached this point; the saved values and the ULG are then
			// written back one by one.
			gcmos.inicializaDados();

            CSIDebug.println("MicLimpaCMOS.processa :: terminei de inicializar a cmos ");
 
			gcmos.setUsaNovosPlanosEventos(usaNovosPlanos);
		
			gcmos.setECFValidada(ecfValidada);
		
			gcmos.setLojasFlags(lojasFlags);
		
			gcmos.setParametroChaveOlhoNoImposto(chaveOlhoNoImposto);
			
			gcmos.setValorMinimoNovoCartaoPresente(valorMinimoNovoCartaoPresente);
			
			gcmos.setValorMaximoNovoCartaoPresente(valorMaximoNovoCartaoPresente);
			
			gcmos.setPercentualMinimoPagamentoNovoRotativo(percentualMinimoPagamentoNovoRotativo);
			
			gcmos.setPercentualMaximoPagamentoNovoRotativo(percentualMaximoPagamentoNovoRotativo);
			
			gcmos.setConjuntoP2kParametros(conjuntoP2kParametros);
			
			gcmos.setP2kParametros(p2kParametros);
			
			gcmos.setDataImpressaoMFAutomatica(dataMFAutomatico);
			
			CSIDebug.println(new StringBuffer().append("MicLimpaCMOS.processa :: dataMFAutomatico depois:: ").append(gcmos.getDataImpressaoMFAutomatica()).toString());
			
			// The ULG written here is whichever value came last: the one from the CMOS, the server
			// request or the "ulg" key. A server fallback may also supply -1 or 0.
			gcmos.setUlgBaseComponente(ulg);
			
			CSIDebug.println(new StringBuffer().append("MicLimpaCMOS.processa :: ULG depois:: ").append(ulg).toString());

            
        }
        catch (ExcecaoNaoLocal e) {
			// ExcecaoNaoLocal is only logged and the method still returns 0. If it was raised
			// before inicializaDados, none of the restore steps ran.
			CSIDebug.println(e);
        }

        return 0;
        
    }
    
    /**
     * Asks the server synchronously for this terminal's ULG, keyed by the component's string key.
     * It returns the number from the reply, -1 when the reply is null, or 0 when sending or
     * casting throws.
     */
    private int recuperaUlgComponente(Componente componente) {
        
        int timeout = 5000;
        int ulg = 0;
        
        try {
            // A numeric TIMEOUT parameter overrides the default of 5000; a missing or non-numeric
            // value keeps 5000.
            timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT")); 
        } catch (Exception ef) {} // mantem o timeout padrao
            
        try {
            MensagemSolicitacaoUlg  mensagemUlg = new MensagemSolicitacaoUlg( new ChaveString( componente.getConfiguracao().getChaveString() ) );
            CSIDebug.println("StartupPDV::recuperaUlgComponente() -> enviando solicitacao de ulg para o sp");
            RespostaSolicitacaoUlg resposta = 
                        (RespostaSolicitacaoUlg) SyncEnviaMensagem.enviaMensagemImediata( mensagemUlg, 
                        							   componente.getServicoServidor(), timeout);
            if (resposta != null) {
                ulg = resposta.getNumeroUlg();
                CSIDebug.println(new StringBuffer().append("StartupPDV::recuperaUlgComponente() -> ULG retornada ->").append(ulg).toString());
            } else {
                ulg = -1;
            }
        } catch (Exception e) {
            CSIDebug.println(new StringBuffer().append("StartupPDV::recuperaUlgComponente() -> Exception ").append(e).toString());
        }
        
        return ulg;
    }
}

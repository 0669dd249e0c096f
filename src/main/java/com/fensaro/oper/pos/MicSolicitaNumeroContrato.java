/*
 * Asks the operator for a contract number and asks again until the number passes a module-11 check
 * digit test or VOLTA is pressed, then stores it in the CMOS as the payment document number. For a
 * PAGAMENTO_CREDIARIO operation it also writes the number into the first stored payment entry.
 * When the terminal is not offline, it asks a remote service for the client's balances and checks
 * that one of them carries this contract number. The result is 0 to go on, 1 for VOLTA or a
 * display, keyboard or cast error, and 2 when the operator confirms the not-validated message with
 * ENTRA.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.InfoSaldosClienteCrediario;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.clienteCrediario.MensagemConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.mensagens.clienteCrediario.RespostaConsultaLimiteVendaClienteCrediario;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.ExcecaoNumeroDocInvalido;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class MicSolicitaNumeroContrato extends MicroOperacao 
{
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
        // declaracoes
		ControladorPerifericos per = componente.getPerifericos();
		EventoTeclado ev;
        TransacaoErroPerifericos transacaoErroP;
        TransacaoErroDadoInvalido transacaoErro;
		GerenciadorCMOS cmos;

		// Both casts check that the component is a PDV and that the CMOS is a GerenciadorCMOS; if
		// either fails, the ClassCastException is turned into an ERRO18 transaction and the method
		// returns 1.
		try 
		{
			PDV pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)per.getCmos();
		} 
		catch (ClassCastException cce) 
		{
			transacaoErro = TransacaoErroDadoInvalido.getTransacao
							("Cast inválido",
							 new ExcecaoObjetoInvalido(),
							 componente.getEstadoMacroOperacao(),
							 new String[]{getClass().getName()},
							 getNumeroTransacao(componente),
							 componente.getConfiguracao().getNumeroComponente(),
							 componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 1;			
		}
		
        // Loop que realiza a rotina ate' obter numero valido ou caso a
        // tecla voltar seja pressionada
        while (true)
        {
            // apresentacao da mensagem de solicitacao do numero do contrato
            try
            {
                per.limpaDisplay("Ambos");
                per.imprimeDisplayOperador(
                        MensagensPDV.getDescricao("PDV357"), "ZZZZZZZZZZ",
                        new String[]{"VOLTA", "ENTRA"});
                // The read blocks until a key event arrives; its finalizing key and typed text
                // drive the checks below.
                ev = (EventoTeclado) per.leDados(new long[]{1});                
            }
            catch(ExcecaoNaoLocal e)
            {
                transacaoErroP = TransacaoErroPerifericos.getTransacao
                            ("Erro ocorrido no Display ou Teclado",
                             e,
                             componente.getEstadoMacroOperacao(),
                             new String[]{getClass().getName()},
                             getNumeroTransacao(componente),
                             componente.getConfiguracao().getNumeroComponente(),
                             componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroP, "ERRO9");
                return 1;                
            }

            // VOLTA leaves the method before anything is written to the CMOS.
            if(ev.getTeclaFinalizadora().equals("VOLTA"))
                return 1;

            String numero = ev.getStringLida();

            AlgoritmoValidacaoModulo11 alg = new AlgoritmoValidacaoModulo11();

            // The typed text is zero-filled on the left before the check digit is computed, so
            // short entries are checked in the fixed form the validator receives.
            int valor = alg.validaDigitoVerificador(StringUtil.zerosEsquerda(numero));

            // Any result other than 1 accepts the number and leaves the loop; a result of 1 shows
            // PDV358 and prompts again.
            if(valor != 1)
                break;

            per.limpaDisplay("Ambos");
            per.imprimeDisplayOperador(
                    MensagensPDV.getDescricao("PDV358"), "");

            // This read only waits for the operator to acknowledge the message, and its key is
            // ignored; it is outside the try, so an ExcecaoNaoLocal here leaves processa through
            // its throws clause.
            per.leDados(new long[]{1}); 
        }					 

		// seta atributos do cmos
		cmos.setNumDoctoPagamento(ev.getStringLida()); 
		

		/* Se a tipo de operação for pagamento crediario, precisa atualizar
		 * o número de docto de pagamento com o número de contrato
		 */
		if(cmos.getTipoDeOperacao().equals("PAGAMENTO_CREDIARIO"))
		{
			boolean validaContrato = false;
			ConjuntoInformacoesPagamento conj = cmos.getInformacoesPagamento();
			
			// With no payment set in the CMOS, an empty set is used, so the collection has no
			// entries and the update block below is skipped.
			if(cmos.getInformacoesPagamento()==null)
				conj = new ConjuntoInformacoesPagamento();
			
			InformacoesPagamentoExtensivel infoPagamento = null;
			
			Collection coll = conj.collection();
			
			if (coll!=null)
			{
				Iterator it = coll.iterator();
				
				// Only the first payment entry gets the contract number; any others are left as
				// they are.
				if(it.hasNext())
					infoPagamento = (InformacoesPagamentoExtensivel)it.next();
			}
			
			
			
			if (infoPagamento!=null && conj!=null)
			{
				try
				{
					infoPagamento.setNumeroDoc(cmos.getNumDoctoPagamento());
					
					// The entry with key "00" is deleted and the changed entry is added back, and
					// then the set is written to the CMOS so the new document number is stored.
					ChaveString chave = new ChaveString("00");
					
					conj.deleta(chave);
					
					conj.inclui(infoPagamento);
					
					cmos.setInformacoesPagamento(conj);
				
				}
				catch (ExcecaoNumeroDocInvalido e){}
			
				 catch (ExcecaoObjetoInexistente eOI) {
					 CSIDebug.println("MicSolicitaNumeroContrato.processa() - "
							 +"Excecao Objeto Inexistente:: "+eOI);
				}            
				  catch (ExcecaoObjetoJaExistente eOJE) {
					  CSIDebug.println("MicSolicitaNumeroContrato.processa() - "
								 +"Excecao Objeto Ja Existente:: "+eOJE);
				}
				  catch(ExcecaoNaoLocal e)
				  {
						CSIDebug.println("MicSolicitaNumeroContrato.processa() - "
								+"Excecao Nao Local:: "+e);
				  }
			}
			
			CSIDebug.println("MicSolicitaNumeroContrato.processa() :: Operacao Off "
					+"::"+ cmos.getOperacaoOff());
			
			// When offline, no remote check is made and the method returns 0 with the number
			// accepted.
			if (!cmos.getOperacaoOff())
			{
				try{
					// Any exception from the remote check, including a bad configuration or a
					// failed parse, leaves validaContrato false, so the operator still sees the
					// not-validated message.
					validaContrato = validaContratoContigencia(cmos, per, ev.getStringLida().trim());
				}catch (Exception e) {
					CSIDebug.println("MicSOlicitaNumeroContrato.processa :: "+
							"Erro para validar o contrato :: "+e);
				}
				
				CSIDebug.println("MicSolicitaNumeroContrato.processa() :: "+
						"Validou o Contrato ::"+validaContrato);
				
				if(!validaContrato)
				{
					try
					{
						String teclasFinalizadoras[] = {"ENTRA"};
						per.imprimeDisplayOperador(
								MensagensPDV.getDescricao("IMP205"), "",
								teclasFinalizadoras);
						
						// If this read fails, ev keeps the contract-entry event, so the ENTRA test
						// below uses that event's key.
						ev = (EventoTeclado) per.leDados(new long[] { 1 });
					}
					catch (ExcecaoNaoLocal e) 
					{
						CSIDebug.println("MicSolicitaNumeroContrato.processa() - "
								+"Excecao Nao Local:: "+e);					
					}
					
					// Only ENTRA gives 2; any other key falls through to return 0.
					if (ev.getTeclaFinalizadora().equals("ENTRA"))
						return 2;
				}
			}
		}		
		return 0;
	}
	
	 /**
	  * Builds a Servico from the consultation server IP and port parameters and sends a client
	  * limit query with operation type 5 and the typed contract number. It returns true only if
	  * some returned balance has a non-empty invoice number equal to that contract number.
	  */
	 private boolean validaContratoContigencia(GerenciadorCMOS cmos, ControladorPerifericos per, String stringLida)
	    throws ExcecaoNaoLocal,Exception {
	    	CSIDebug.println("MicSolicitaNumeroContrato >> validaContratoContigencia :: Inicio do Metodo");
	    	// 5000 stays the timeout whenever reading or parsing the parameters fails, because the
	    	// exception is caught and logged.
	    	int timeout = 5000;
			Servico servico = null;
			boolean achouParcela = false;
	    	try{
					String ip = ParametrosGeraisPDV.getDescricao("IP_SERVIDOR_CONSULTA");
					String porta = ParametrosGeraisPDV.getDescricao("PORTA_SERVIDOR_CONSULTA");
					Host host = new Host(ip);
					servico = new Servico(host, porta);
					timeout = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT"));	    		

	    	}
	    	catch(Exception e){
				CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - Parametro de timeout invalido");
				CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - "+timeout);
	    	}
	    	
			// A non-numeric client identification mode makes parseInt throw; the exception leaves
			// this method and the caller treats it as not validated.
			MensagemConsultaLimiteVendaClienteCrediario mensagemSolicitacao = new MensagemConsultaLimiteVendaClienteCrediario(cmos.getIdentificacaoCliente(), Integer.parseInt(cmos.getModoIdentificacaoCliente()));
			mensagemSolicitacao.setTipoOpearacao(5);
			mensagemSolicitacao.setNumeroContrato(stringLida);
			RespostaConsultaLimiteVendaClienteCrediario respostaSolicitacao = (RespostaConsultaLimiteVendaClienteCrediario) 
			      SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao, servico,
			      timeout);					
			if (respostaSolicitacao != null && respostaSolicitacao.getInfoSaldosCliente() != null) {	
				Vector vetorResposta = respostaSolicitacao.getInfoSaldosCliente();
				
			    Iterator it = vetorResposta.iterator();
			    
			    while (it.hasNext()){
			    	InfoSaldosClienteCrediario info = (InfoSaldosClienteCrediario) it.next();
			    	if (info != null && info.getNumFatura() != null && !info.getNumFatura().equalsIgnoreCase("")){
						// Both numbers are filled with '0' to 10 characters in the same way, so
						// they are compared at the same length, ignoring case.
						String numContrato = StringUtil.completaString(info.getNumFatura().trim(), 10, '0', true);
						String novaStringLida = StringUtil.completaString(stringLida.trim(), 10, '0', true);						
						
						CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - Numero do Contrato Digitado :: " + numContrato);
						CSIDebug.println("MicLeituraPrestacaoPagtoCrediario.processa() - Numero do Contrato Encontrado na Contigencia :: " + novaStringLida);
						
						// The loop does not stop at a match; it scans all entries, but once a
						// match is found the result stays true.
						if (numContrato.equalsIgnoreCase(novaStringLida)){
							achouParcela = true;
						}
			    	}
			    }
			}
			CSIDebug.println("MicSolicitaNumeroContrato >> validaContratoContigencia :: Final do Metodo"+	achouParcela);
			return achouParcela;
	 }	
}

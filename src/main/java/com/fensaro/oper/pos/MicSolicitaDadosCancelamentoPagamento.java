/*
 * Drives an operator dialogue on the POS display that picks one payment transaction of the current
 * movement day, checks it and writes its key into the CMOS. processa uses the macro-operation
 * state and the CANCELAR_QUALQUER_TRANSACAO parameter to decide between two paths: reuse the key
 * already held in the CMOS, or ask for a coupon number. The coupon path calls one of the two
 * recuperaTransacao overloads. These share state with processa through the fields chaveTransacao,
 * which the key lookup reads, and transacaoPagamento, which both lookups fill. In the
 * negotiated-account state the coupon is found by scanning the whole day through buscaTransacoes,
 * and the customer data is copied into the CMOS as well. Failures are reported through
 * trataExcecaoMic and mapped to return codes 1 or 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteSAP;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Fields carry the chosen key and the looked-up transaction between processa and the lookup
 * methods it calls during one run.
 */
public class MicSolicitaDadosCancelamentoPagamento extends MicroOperacao {
    /**
     * Key of the transaction being looked up. processa builds it from the typed coupon or takes it
     * from the CMOS, and recuperaTransacao(Componente) reads it, so it must be set before that
     * call.
     */
    private ChaveTransacao chaveTransacao = null;
    /**
     * Result of the last lookup. Both recuperaTransacao overloads reset it to null first, so null
     * after a call means nothing usable was found, even when the call returned 0.
     */
    private TransacaoPagamento transacaoPagamento = null;
    /**
     * Keys of MensagensPDV texts used by the key lookup. TRANSACOES_NAO_ENCONTRADAS is both shown
     * to the operator and passed as the error code when nothing is found.
     */
    private static final String ERRO_ACESSO_TRANSACOES = "PDV168";
    private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV227";
	// Codigo de erro da ultima busca de transacoes
	private String mensagemErro = null;    

	/**
     * Busca as transacoes do dia do componente, do primeiro ao ultimo NSU
     */
    private final Collection buscaTransacoes(Componente componente) throws Exception {
        CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: Inicio");

        // Reads the transactions of the component's movement day. It asks the transaction log for
        // the highest NSU of this PDV on that date, then queries the NSU range from 0 up to it,
        // using the same date for both range ends. Database errors are rolled back, reported, set
        // mensagemErro to ERRO13 and are rethrown to the caller.
        String loja = componente.getConfiguracao().getCodigoLoja();
        String pdv = componente.getConfiguracao().getNumeroComponente();
        Data dataFinal = componente.getDataMovimento();
        CADBancoTransacoes cadBanco = null;
        Collection transacoes = null;
	
		try {
            // The cast only checks that the CMOS device is a GerenciadorCMOS; the variable is not
            // used. A failing cast is reported with ERRO18 and rethrown.
            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        } catch(ClassCastException e) {
	    	TransacaoErroDadoInvalido transacaoErro;
    		transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
    			new ExcecaoObjetoInvalido(),
            	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro, "ERRO18");
        	throw e;
        }

        // Acessa o banco
        try {
            // Pede o cadastro e inicia a transacao
        	cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The read runs inside a transaction on the bank cadastro, so it is committed on
            // success and rolled back on the ExcecaoLocal and ExcecaoNaoLocal paths below.
            cadBanco.beginTransaction(6);
		    
		    TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
		    int ultimoNSUTransacaoDia = cad.buscaUltimoNsu(pdv, dataFinal);
		    // Starting at 0 makes the range cover the day from its first NSU. For example, with a
		    // last NSU of 57 the query asks for NSUs 0 through 57 on the movement date.
		    int primeiroNSUTransacaoDia = 0;
		
            transacoes = cad.buscaTransacoesPorLojaComponenteEntreDatasNumero(
    			loja, pdv,
                dataFinal, primeiroNSUTransacaoDia, 
                dataFinal, ultimoNSUTransacaoDia,
				100000, 67);

            cadBanco.commitTransaction();
        } catch(ExcecaoLocal e) {
            // The rollback is best effort. Its own failure is swallowed so that the original
            // exception is the one rethrown, including the NullPointerException raised when
            // cadBanco is still null because the cadastro could not be obtained.
            try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
        	TransacaoErroBd transacaoErro;
    		transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro);
			mensagemErro = "ERRO13";
        	throw e;
        } catch(ExcecaoNaoLocal e) {
            try { cadBanco.rollbackTransaction(); } catch(Exception ex) { }
        	TransacaoErroBd transacaoErro;
        	transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro);
			mensagemErro = "ERRO13";
        	throw e;
        }

        // The size is logged as 0 when the query returned null, and that null is passed on to the
        // caller.
        CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: transacoes.size() = " + (transacoes != null ? transacoes.size() : 0));
        return transacoes;	
    }
    /**
     * Runs the selection dialogue. It returns 0 when the dialogue completes, having stored the key
     * in the CMOS if one is present. It returns 1 on a failed cast or a failed key write to the
     * CMOS. It returns 2 when the operator backs out, the chosen transaction is refused, or a
     * display, keyboard or customer-data CMOS error occurs.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, 
                              ParametroMacroOperacao paramEntrada)
    {
        CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - INICIO");

        // Leitura do estado de operacao
        ControladorPerifericos control = componente.getPerifericos();
    	PDV pdv;
        // The cast only verifies that the component is a PDV; pdv is not used afterwards.
        try { pdv = (PDV)componente; }
        	catch (ClassCastException clex) {
		    	TransacaoErroDadoInvalido transacaoErro;
	    		transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
	        	    new ExcecaoObjetoInvalido(),
    	        	componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
    	    	componente.trataExcecaoMic(transacaoErro, "ERRO18");
	           	return 1;
        	}
                                                        
        // Leitura dos parametros genericos
        componente.getConfiguracao();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        GerenciadorCMOS cmos;
        // The CMOS manager is needed later to read the last transaction key, to store the chosen
        // key and, in the negotiated-account state, to store the customer data.
        try { cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos(); }
	    	catch (ClassCastException clex) {
    		    TransacaoErroDadoInvalido transacaoErro;
	        	transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
			        new ExcecaoObjetoInvalido(),
			        componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
	        	componente.trataExcecaoMic(transacaoErro, "ERRO18");
           		return 1;
        	}
        // retorno is still 0 on every path that reaches the final return, because the coupon loop
        // is only left by a break taken after retorno was checked or set to 0.
        int retorno = 0;
        	
        // recupera as mensagens do pdv que serao utilizadas
        String PDV560 = MensagensPDV.getDescricao("PDV560");
        String PDV561 = MensagensPDV.getDescricao("PDV561");
        String PDV563 = MensagensPDV.getDescricao("PDV563");
        String PDV562 = MensagensPDV.getDescricao("PDV562");
		String PDV559 = MensagensPDV.getDescricao("PDV559");
		String PDV575 = MensagensPDV.getDescricao("PDV575");
                                                                            
        String estado = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado();
		// Only the text true, ignoring case and surrounding spaces, enables the choice menu; any
		// other value behaves as false.
		boolean cancelarTodas = ParametrosGeraisPDV.getDescricao("CANCELAR_QUALQUER_TRANSACAO").toLowerCase().trim().equals("true");
        boolean ultimaTransacao = false;
    	int numeroCupom = 0;
    	String numeroDocumento = "";
    	CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();

		// Each pass of this loop either returns or restarts with continue. The labelled continue
		// from the coupon prompt brings the operator back to this menu.
		menu:
		while (true) {
			EventoTeclado teclado = null;
			String qtde = "";
			
			// O menu de escolha so aparece fora do pagamento de conta negociada
			// e quando e permitido cancelar qualquer transacao
			if (estado.equals("PAGAMENTO_CONTA_NEGOCIADA") ||
					!cancelarTodas) {
				// Three cases result. In the negotiated-account state the coupon is always asked.
				// Outside it without the parameter, the last transaction is always used, as forced
				// just below. Outside it with the parameter, the operator chooses on the menu.
				ultimaTransacao = false;
			}
			else {
				try {
				    control.limpaDisplay("Operador");
            		control.imprimeDisplayOperador(PDV560,"", 0,0);
					// The prompt shows PDV560 and PDV561 and accepts input only until ENTRA or
					// VOLTA is pressed.
					control.imprimeDisplayOperador(false, false, true, "Z", 1, 19, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, PDV561, 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);
				}
				catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro;
				    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
				       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				       getNumeroTransacao(componente),
				       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}
			
				try {
				    // The returned event is cast to EventoTeclado so that both the finishing key
				    // and the typed text can be read.
				    teclado = (EventoTeclado) control.leDados(new long[] {1L});
                	control.limpaDisplay("Operador");
				}
				catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro;
				    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
				       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				       getNumeroTransacao(componente),
				       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro, "ERRO8");
					return 2;
				}

				// VOLTA on the menu leaves the operation with 2 without writing to the CMOS.
				if (teclado.getTeclaFinalizadora().equals("VOLTA"))
					return 2;

				qtde = teclado.getStringLida();
				
				// Option 1 reuses the last transaction key stored in the CMOS, and option 2 asks
				// for a coupon. Any other entry, including an empty one, shows the menu again.
				if (qtde.equals("1"))
					ultimaTransacao = true;
				else if (qtde.equals("2"))
					ultimaTransacao = false;
				else
					continue;
			}

			// Without the parameter and outside the negotiated-account state, the choice is forced
			// to the last transaction, so no coupon is asked.
			if (!estado.equals("PAGAMENTO_CONTA_NEGOCIADA") &&
					!cancelarTodas)
				ultimaTransacao = true;
		
			// Coupon path. The prompt text is PDV575 in the negotiated-account state and PDV559
			// otherwise.
			if (!ultimaTransacao) {
				String msg = "";
				if (estado.equals("PAGAMENTO_CONTA_NEGOCIADA"))
					msg = PDV575;
				else
					msg = PDV559;
				
				// The coupon loop repeats until a transaction passes every check (break
				// leituraCupom) or the operator backs out. A zero coupon or a failed lookup simply
				// asks again.
				leituraCupom:
				while (true) {
					try {
					    control.limpaDisplay("Operador");
	                	control.imprimeDisplayOperador(msg,"", 0,0);
						control.imprimeDisplayOperador(false, false, true, "ZZZZZZZZZZ", 1, 10, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, "", 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);
					}
					catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro;
					    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
					       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					       getNumeroTransacao(componente),
					       componente.getConfiguracao().getNumeroComponente(),
                           componente.getConfiguracao().getCodigoLoja());
					    componente.trataExcecaoMic(transacaoErro, "ERRO2");
						return 2;
					}
				
				try {
				    teclado = (EventoTeclado) control.leDados(new long[] {1L});
                    control.limpaDisplay("Operador");
				}
				catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro;
				    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
				       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
				       getNumeroTransacao(componente),
				       componente.getConfiguracao().getNumeroComponente(),
                       componente.getConfiguracao().getCodigoLoja());
				    componente.trataExcecaoMic(transacaoErro, "ERRO8");
					return 2;
				}

				// In the negotiated-account state VOLTA ends the operation with 2, since no menu
				// was shown. Elsewhere it returns to the menu.
				if (teclado.getTeclaFinalizadora().equals("VOLTA")) {
					if (estado.equals("PAGAMENTO_CONTA_NEGOCIADA"))
						return 2;
					else
						continue menu;
				}
				else
					numeroCupom = Integer.parseInt(teclado.getStringLida());

	        	// The typed text is parsed as an int. Coupon 0 counts as no entry, and the prompt
	        	// is shown again.
	        	if (numeroCupom != 0) {
					retorno = 0;
				
	        		// The key combines the movement date, the component number, the typed coupon
	        		// and the store. This built key is the one written into the CMOS on success.
	        		chaveTransacao = new ChaveTransacao(componente.getDataMovimento(),
	        			componente.getConfiguracao().getNumeroComponente(), 
	        			numeroCupom, componente.getConfiguracao().getCodigoLoja()); 
				
	        		// The negotiated-account state finds the coupon by scanning the day's
	        		// transactions, while other states look the key up directly. Both overloads
	        		// leave their result in transacaoPagamento.
	        		if (estado.equals("PAGAMENTO_CONTA_NEGOCIADA"))
						retorno = recuperaTransacao(componente, numeroCupom);
					else
	        			retorno = recuperaTransacao(componente);

					// A transaction already in status cancelada is refused. The key is replaced by
					// the stored one, the operator acknowledges PDV568, and 2 is returned before
					// any CMOS write, even when the display fails.
					if (transacaoPagamento != null && ((Transacao)transacaoPagamento).getStatus().equals("cancelada")) {
						chaveTransacao = (ChaveTransacao)((Transacao)transacaoPagamento).getChave();
					
						if (((Transacao)transacaoPagamento).getStatus().equals("cancelada"))
							try {
								control.esperaVolta(MensagensPDV.getDescricao("PDV568"), "", "");
							}
							catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro;
						        transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
									getNumeroTransacao(componente),
					            	componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
						        componente.trataExcecaoMic(transacaoErro, "ERRO9");
							}
						return 2;
					}
					else if (transacaoPagamento != null) {
						// Only the first payment information of the transaction is inspected. A
						// payment of type 10 is refused with PDV614 and a return of 2.
						InformacoesPagamento infoPagamento = (InformacoesPagamento)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
						if (infoPagamento.getTipoPagamento() == 10) {
							try {
								control.esperaVolta(MensagensPDV.getDescricao("PDV614"), "", "");
							}
							catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro;
						        transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
					            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
									getNumeroTransacao(componente),
					            	componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
						        componente.trataExcecaoMic(transacaoErro, "ERRO9");
							}
						return 2;
						}
					}
				
					// A null transacaoPagamento here means the lookup failed or found nothing, so
					// the coupon is asked again.
					if (retorno == 0 && transacaoPagamento != null) {
						if (estado.equals("PAGAMENTO_CONTA_NEGOCIADA")) {
							// Guarda na CMOS os dados do cliente da conta negociada
							DadosClienteSAP dados = new DadosClienteSAP();
							// The first payment information is cast to
							// InformacoesPagamentoExtensivel, so in this state it must carry
							// extensible data. Customer, address, phone and payment fields are
							// copied into a DadosClienteSAP with status ATIVO.
							InformacoesPagamentoExtensivel info = (InformacoesPagamentoExtensivel)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
							dados.setBairro(info.getCliente().getEndereco().getBairro());
							dados.setCep(info.getCliente().getEndereco().getCEP());
							dados.setCidade(info.getCliente().getEndereco().getCidade());
							dados.setComplementoEndereco("" + info.getCliente().getEndereco().getComplemento());
							dados.setCpfCnpj(((Codigo)info.getCliente().getCodigoPessoa()).toString());
							dados.setEmpresa(((InformacoesPagamento)info).getEmpresaCreditada());
							// The street line joins the street type and the street name with one
							// space. The phone joins the DDD and the number with no separator.
							dados.setLogradouro(String.valueOf(info.getCliente().getEndereco().getTipoLogradouro()) + " " + info.getCliente().getEndereco().getLogradouro());
							dados.setNomeCliente(info.getCliente().getNome());
							dados.setNumeroConta(((InformacoesPagamento)info).getNumeroDoc());
							dados.setNumeroEndereco("" + info.getCliente().getEndereco().getNumero());
							dados.setPlataforma(info.getPlataforma());
							dados.setStatus("ATIVO");
							dados.setTelefone(String.valueOf(info.getCliente().getTelefone1().getDDD()) + info.getCliente().getTelefone1().getNumero());
							dados.setUf(info.getCliente().getEndereco().getCEP());
							dados.setValor(((InformacoesPagamento)info).getValorPagamento());
							try {
								// The coupon loop ends only after the customer data is stored. In
								// this state the value and document confirmations below are
								// skipped.
								cmos.setDadosClienteSAP(dados);
								break leituraCupom;
							}
							catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro;
						        transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
					            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
									getNumeroTransacao(componente),
					            	componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
						        componente.trataExcecaoMic(transacaoErro, "ERRO3");
								return 2;
							}
						}

						// Confirma o valor do pagamento
						while (true) {
							// Value confirmation: the operator must retype the payment value, and
							// VOLTA returns to the coupon prompt.
							try {
							    control.limpaDisplay("Operador");
			                	control.imprimeDisplayOperador(PDV562,"", 0,0);
								control.imprimeDisplayOperador(false, false, true, "Z.ZZZ.ZZ9,99", 1, 8, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, "", 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);
							}
							catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro;
							    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
							       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
							       getNumeroTransacao(componente),
							       componente.getConfiguracao().getNumeroComponente(),
		                           componente.getConfiguracao().getCodigoLoja());
							    componente.trataExcecaoMic(transacaoErro, "ERRO2");
								return 2;
							}

							try {
							    teclado = (EventoTeclado) control.leDados(new long[] {1L});
			                    control.limpaDisplay("Operador");
							}
							catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro;
							    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
							       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
							       getNumeroTransacao(componente),
							       componente.getConfiguracao().getNumeroComponente(),
		                           componente.getConfiguracao().getCodigoLoja());
							    componente.trataExcecaoMic(transacaoErro, "ERRO8");
								return 2;
							}

							if (teclado.getTeclaFinalizadora().equals("VOLTA"))
								break;

							// The typed digits are converted using the internationalisation
							// parameters and then scaled by reduzPotenciaNum before the
							// comparison.
							valorPagamento = inter.reduzPotenciaNum(inter.stringToNumero(teclado.getStringLida()));

							// A zero value counts as no entry, and the value is asked again.
							if (!valorPagamento.equals(CSIBigDecimal.getZero())) {
								retorno = 0;

								InformacoesPagamento infoPagamento = null;
								// Both branches take the same first payment element; the
								// instanceof only selects the cast.
								if (transacaoPagamento.getInfoPagamentos().elementos().nextElement() instanceof InformacoesPagamentoExtensivel)
									infoPagamento = (InformacoesPagamentoExtensivel)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
								else
									infoPagamento = (InformacoesPagamento)transacaoPagamento.getInfoPagamentos().elementos().nextElement();

								// The value must equal the stored payment value as compared by
								// CSIBigDecimal.equals. On a mismatch the operator acknowledges
								// PDV564 and retypes it.
								if (!valorPagamento.equals(infoPagamento.getValorPagamento())) {
									try {
										control.esperaVolta(MensagensPDV.getDescricao("PDV564"), "", "");
										continue;
									}
									catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos transacaoErro;
								        transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
							            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
											getNumeroTransacao(componente),
							            	componente.getConfiguracao().getNumeroComponente(),
		                                    componente.getConfiguracao().getCodigoLoja());
								        componente.trataExcecaoMic(transacaoErro, "ERRO9");
										return 2;
									}
								}

								// Confirma o numero do documento
								while (true) {
									// Document confirmation: VOLTA here returns to the value
									// prompt, not to the coupon prompt.
									try {
									    control.limpaDisplay("Operador");
					                	control.imprimeDisplayOperador(PDV563,"", 0,0);
										control.imprimeDisplayOperador(false, false, true, "ZZZZZZZ", 1, 13, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, "", 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);
									}
									catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos transacaoErro;
									    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
									       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
									       getNumeroTransacao(componente),
									       componente.getConfiguracao().getNumeroComponente(),
				                           componente.getConfiguracao().getCodigoLoja());
									    componente.trataExcecaoMic(transacaoErro, "ERRO2");
										return 2;
									}

									try {
									    teclado = (EventoTeclado) control.leDados(new long[] {1L});
					                    control.limpaDisplay("Operador");
									}
									catch (ExcecaoNaoLocal e) {
										TransacaoErroPerifericos transacaoErro;
									    transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
									       e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
									       getNumeroTransacao(componente),
									       componente.getConfiguracao().getNumeroComponente(),
				                           componente.getConfiguracao().getCodigoLoja());
									    componente.trataExcecaoMic(transacaoErro, "ERRO8");
										return 2;
									}

									if (teclado.getTeclaFinalizadora().equals("VOLTA"))
										break;

									numeroDocumento = teclado.getStringLida();

									// An entry with no typed characters asks again. Otherwise the
									// text is compared with the stored document number using
									// String.equals.
									if (teclado.getNumCaracteresDigitados() > 0) {
										retorno = 0;
										CSIDebug.println("MicSolicitaDadosCancelamentoPagamento :: processa() :: numeroDocumento = " + numeroDocumento);
										CSIDebug.println("MicSolicitaDadosCancelamentoPagamento :: processa() :: infoPagamento.getNumeroDoc() = " + infoPagamento.getNumeroDoc());

										if (!numeroDocumento.equals(infoPagamento.getNumeroDoc())) {
											try {
												control.esperaVolta(MensagensPDV.getDescricao("PDV565"), "", "");
												continue;
											}
											catch (ExcecaoNaoLocal e) {
												TransacaoErroPerifericos transacaoErro;
										        transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									            	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
													getNumeroTransacao(componente),
									            	componente.getConfiguracao().getNumeroComponente(),
				                                    componente.getConfiguracao().getCodigoLoja());
										        componente.trataExcecaoMic(transacaoErro, "ERRO9");
												return 2;
											}
										}
										// Value and document both matched, so the key is accepted
										// and control leaves the coupon loop for the CMOS write.
										break leituraCupom;
									}
								}
							}
						}
					}
				}
			}
			}
		else
			chaveTransacao = cmos.getChaveTransacao();
	    
	        try {
	        	// The same key goes into three CMOS slots. When the last-transaction option read a
	        	// null key from the CMOS, nothing is written and 0 is still returned.
	        	if (retorno == 0 && chaveTransacao != null) {
	        		cmos.setChaveTransacao(chaveTransacao);
	        		cmos.setChave(chaveTransacao);
	        		cmos.setChaveUltimaTransacaoPagamento(chaveTransacao);
	        	}
	        }
	        catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro;
				transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO10");
	            // A failed key write returns 1, unlike errors during the dialogue, which return 2.
	            return 1;	
	        }
		
			// The menu loop repeats only through continue, so reaching this line always ends the
			// call.
			return retorno;
        }       
    }

    /**
     * Looks up the transaction for chaveTransacao inside a bank-cadastro transaction and stores it
     * in transacaoPagamento. It returns 1 when getting the cadastro fails, when begin, lookup or
     * commit fails, when the key does not exist, or when the not-found message cannot be
     * displayed. Otherwise it returns 0, including when the stored object is not a
     * TransacaoPagamento; in that case transacaoPagamento stays null and the not-found message is
     * shown.
     */
    private final int recuperaTransacao(Componente componente) {

            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            ControladorPerifericos control;
            control = componente.getPerifericos();
			
			CADBancoTransacoes cadTransacoes = null;
            // Reset first, so a failed or empty lookup never leaves the previous call's
            // transaction behind.
            transacaoPagamento = null;

	        try {
                cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
	        }
	        catch(ExcecaoLocal e) {
                TransacaoErroBd transacaoErro;
                transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
                return 1;
            }
			
			try {
				// Pede o cadastro e inicia a transacao
                cadTransacoes.beginTransaction(6);
				try {
		    		CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - vai buscar");
			    	// chaveTransacao must already be set by the caller. The cast to
			    	// TransacaoPagamento throws ClassCastException for any other kind of
			    	// transaction.
			    	transacaoPagamento = (TransacaoPagamento)(componente.getConcentradorCadastros().getCadastroTransacoes()).busca(chaveTransacao);
		    		CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - buscou");
				}
				catch(ExcecaoObjetoInexistente e) {
                    // A missing key is reported with the PDV227 text and code, and the method
                    // returns 1 without showing the not-found message below.
                    try { cadTransacoes.rollbackTransaction(); } catch(ExcecaoLocal ex) { }
					TransacaoErroBd transacaoErro;                
					transacaoErro = TransacaoErroBd.getTransacao(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS),
					    e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, TRANSACOES_NAO_ENCONTRADAS);
				    return 1;
				}			
				catch(ExcecaoCADFatal e) {
                    try { cadTransacoes.rollbackTransaction(); } catch(ExcecaoLocal ex) { }
					TransacaoErroBd transacaoErro;                
                	transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                    	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    	componente.getConfiguracao().getCodigoLoja());
                	componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
                	return 1;
				}
                // The commit runs only when the lookup itself did not throw.
                cadTransacoes.commitTransaction();
            }
	        catch(ExcecaoLocal e) {
                // Failures of begin, commit or the lookup are rolled back best effort and reported
                // with ERRO13.
                try { cadTransacoes.rollbackTransaction(); } catch(ExcecaoLocal ex) { }
                TransacaoErroBd transacaoErro;
                transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
               	return 1;
	        }
            catch(ExcecaoNaoLocal e) {
                try { cadTransacoes.rollbackTransaction(); } catch(ExcecaoLocal ex) { }
                TransacaoErroBd transacaoErro;
                transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                	e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");
               	return 1;
			}
			catch(ClassCastException e) {
                // A transaction of another kind is not reported. Control falls through with
                // transacaoPagamento null to the not-found message.
                try { cadTransacoes.rollbackTransaction(); } catch(ExcecaoLocal ex) { }
	    	}

        // Trata excecao de transacao nao encontrada
    		if (transacaoPagamento == null)
            {
	        	CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio"); 
            	// The operator must acknowledge the not-found message, yet the method still
            	// returns 0. Callers therefore check transacaoPagamento rather than the return
            	// code.
            	try {
            		control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), "", "");
             	}
              	catch(ExcecaoNaoLocal e) {
      	    		TransacaoErroPerifericos transacaoErro;
    	    		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
    					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
    	    		componente.trataExcecaoMic(transacaoErro, "ERRO10");
                	return 1;
	        	}
    		}
		
			return  0;
    }

    /**
     * Finds the payment by coupon number among the movement day's transactions returned by
     * buscaTransacoes, without using chaveTransacao. Exceptions from the search are ignored here,
     * and database failures have already been reported inside buscaTransacoes. A failed search
     * therefore behaves like an empty one.
     */
    private final int recuperaTransacao(Componente componente, int numeroCupom) {

            GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
            ControladorPerifericos control;
            control = componente.getPerifericos();
			
            transacaoPagamento = null;
			
			Collection conjTrans = null;
			try {
				conjTrans = buscaTransacoes(componente);
			}
			catch (Exception e) 
			{}
				
			// The first transaction whose coupon number matches is kept. Every element is cast to
			// TransacaoPagamento, so a non-payment element would throw ClassCastException out of
			// this method.
			if (conjTrans != null) {
				Iterator it = conjTrans.iterator();
				TransacaoPagamento t = null;
				
				while (it.hasNext()) {
					t = (TransacaoPagamento)it.next();
					CSIDebug.println("MicImprimeTrasacoesPagamento:: numeroCupom = " + numeroCupom);
					CSIDebug.println("MicImprimeTrasacoesPagamento:: transacao.getNumeroCupom() = " + t.getNumeroCupom()); 
					if (t.getNumeroCupom() == numeroCupom) {
						transacaoPagamento = t;
						break;
					}
				}
			}
				
        // Trata excecao de transacao nao encontrada
    		if (transacaoPagamento == null)
            {
	        	// An empty day, a failed search or a coupon with no match all show PDV227 and
	        	// still return 0. Only a display failure returns 1.
	        	CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio"); 
            	try {
            		control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), "", "");
             	}
              	catch(ExcecaoNaoLocal e) {
      	    		TransacaoErroPerifericos transacaoErro;
    	    		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico",
    					e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
    	    		componente.trataExcecaoMic(transacaoErro, "ERRO10");
                	return 1;
	        	}
    		}
		
			return  0;
    }

}

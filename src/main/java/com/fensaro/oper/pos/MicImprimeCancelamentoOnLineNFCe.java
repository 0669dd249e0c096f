/*
 * Prints the cancellation receipt for an online sale cancellation, but only on an emulated fiscal
 * printer. processa loads the original sale through consultaTransacao, using the key stored in the
 * CMOS. If the CMOS operation type is "CANCELAMENTO_VENDA_ONLINE", it either sends pre-rendered
 * DANFE print data straight to the printer or builds a non-fiscal receipt line by line. The static
 * default CPF and CNPJ values keep placeholder consumer documents off that receipt.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

public class MicImprimeCancelamentoOnLineNFCe extends MicroOperacao {
	/**
	 * Filled by the static block and read only in processa, to tell a real consumer document from
	 * a placeholder.
	 */
	private static String cpfClienteDefault = null;
	private static String cnpjClienteDefault = null;
	private static final String DIGITO_CPF_PADRAO = "91";
	private static final String CPF_PADRAO = "000000001";
	private static final String DIGITO_CNPJ_PADRAO = "91";
	private static final String CNPJ_PADRAO = "000000000001";
	
	
	
	static {
		try {
			// No parameter is looked up here, so this line is always logged and the defaults
			// always come from the constants.
			CSIDebug.println("MicCancelaUltimoCupom :: parametro nao existente: CLIENTE_DEFAULT_AV");
			// Each default is its base followed by its check digits: "000000001" + "91" gives the
			// 11-character "00000000191", and "000000000001" + "91" gives the 14-character
			// "00000000000191".
			cpfClienteDefault = CPF_PADRAO + "" + DIGITO_CPF_PADRAO;
			cnpjClienteDefault = CNPJ_PADRAO + "" + DIGITO_CNPJ_PADRAO;
			
			CSIDebug.println("MicCancelaUltimoCupom :: Cliente default : " + cpfClienteDefault + ".");
			CSIDebug.println("MicCancelaUltimoCupom :: Cliente Cnpj default : " + cnpjClienteDefault + ".");
		} catch (Exception e) {
			
			
		}
	}

	public MicImprimeCancelamentoOnLineNFCe() {
		super();
		
	}

	/**
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ControladorPerifericos control = ((ControladorPerifericos)componente.getPerifericos());
		GerenciadorImpressoraPDV imp = (GerenciadorImpressoraPDV)control.getGerenciadorImpressora();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		// For any other printer kind, nothing is printed and the method returns 1.
		if (imp instanceof GerenciadorImpressoraFiscalEmuladaPDV)	 { 
			TransVendaComPedido trans = null;
			try {
				trans = this.consultaTransacao(componente);
			} catch (ExcecaoP2k e1) {
				this.trace("processa :: NAO CONSEGUIU CONSULTA A TRANSACAO.");
				// consultaTransacao has already reported the database error, so here the step only
				// traces and ends.
				return 1;
			}
			// The extensible sale subtype is required because the consumer document comes from its
			// getCpfCgcFisco.
			if (trans != null && trans instanceof TransVendaComPedidoExtensivel && imp instanceof GerenciadorImpressoraFiscalEmuladaPDV)	 {
					if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CANCELAMENTO_VENDA_ONLINE")) {
						// Non-empty DANFE data is printed as-is and replaces the hand-built
						// receipt; null or empty data falls through to the else branch.
						if(cmos.getDadosDANFENFCeEcologica() != null && cmos.getDadosDANFENFCeEcologica().getDadosImpressao() != null  
								&& !cmos.getDadosDANFENFCeEcologica().getDadosImpressao().equals("")) {
							((GerenciadorImpressoraFiscalEmuladaPDV)imp).imprimeDadosCupom(cmos.getDadosDANFENFCeEcologica().getDadosImpressao());
						} else {
							try{
								// iniciaCNF opens a non-fiscal comprovante, which finalizaCNF must
								// close after all text lines are printed.
								control.getGerenciadorImpressora().iniciaCNF();
								
								//imprimir o titulo
								
								control.getGerenciadorImpressora().imprimeTexto(StringUtil.centraliza("*CANCELAMENTO*", control.getGerenciadorImpressora().getTamanhoMaximoLinhaTexto()));
								
								control.getGerenciadorImpressora().imprimeTexto("");
								
								//imprimir o num do cupom cancelado
								String nsu = StringUtil.sprintf("NSU DO COMPROVANTE NAO FISCAL CANCELADO: %14d", new Object[]{new Double(trans.getNumero())});
								control.getGerenciadorImpressora().imprimeTexto(nsu);
								
								//imprimir o valor total da operacao
								String valor = StringUtil.sprintf("VALOR TOTAL DA OPERACAO: %30.2F", new Object[]{trans.getValorTotalCupom()});
								control.getGerenciadorImpressora().imprimeTexto(valor);
								
								//imprimir o cnpj/cpf do consumidor
								String consumidor = "CNPJ/CPF CONSUMIDOR: ";
								// The consumer line appears only when the sale has a client. The
								// document is shown only if it is non-empty and matches neither
								// default; otherwise the label prints with nothing after it. Any
								// non-empty document that passes those checks goes through
								// formatarCpfCnpj.
								if (trans.getClienteTransacao() != null) {
									consumidor = consumidor + (((TransVendaComPedidoExtensivel)trans).getCpfCgcFisco() != null && !((TransVendaComPedidoExtensivel)trans).getCpfCgcFisco().equals("")
											&& !cpfClienteDefault.equals(((TransVendaComPedidoExtensivel)trans).getCpfCgcFisco()) && !cnpjClienteDefault.equals(((TransVendaComPedidoExtensivel)trans).getCpfCgcFisco())? formatarCpfCnpj(((TransVendaComPedidoExtensivel)trans).getCpfCgcFisco()): "");						
									
									control.getGerenciadorImpressora().imprimeTexto(consumidor);
								}
								
								//finalizando o comprovante
								control.getGerenciadorImpressora().finalizaCNF();
							} catch (Exception e) {
								// Print failures are only logged, so a half-printed receipt is not
								// reported, and the method still returns 1.
								CSIDebug.println(e);
							}
						}
					} else {
						this.trace("Nao e o tipo de operacao de cancelamento venda online");
					}
			}
		}
		// Every path, including skipped cases and load failures, returns 1.
		return 1;
	}
	
	
	/**
	 * Looks up the original sale inside a database transaction. It commits on success. On an
	 * ExcecaoP2k it rolls back, reports a TransacaoErroBd through trataExcecaoMic, and rethrows.
	 */
	private TransVendaComPedido consultaTransacao(Componente componente) throws ExcecaoP2k{
		ControladorPerifericos control = ((ControladorPerifericos)componente.getPerifericos());
		GerenciadorCMOS cmos = null;
		CADBancoTransacoes cadBancoTr = null;
		TLogVenda cadTr = null;
		TransVendaComPedido transacao = null;
		try {
			cadBancoTr = (CADBancoTransacoes) componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBancoTr.beginTransaction(6);
			cadTr = (TLogVenda) componente.getConcentradorCadastros().getCadastroTransacoesVenda();
			cmos = ((GerenciadorCMOS)control.getCmos());
			// The lookup key is the original-transaction key held in the CMOS, and the record
			// found is cast to TransVendaComPedido.
			transacao = (TransVendaComPedido) cadTr.busca(cmos.getChaveTransOri());
			cadBancoTr.commitTransaction();
		}
		catch(ExcecaoP2k e) {
			// Rollback errors are ignored so that the original database error is the one reported
			// and rethrown.
			try {
				cadBancoTr.rollbackTransaction();
			} catch(Exception f) {
				//Nada a fazer
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transa\u00e7\u00f5es", e, componente.getEstadoMacroOperacao(), new String[] {
		    		this.getClass().getName()}, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				// Rethrowing makes processa stop, with the error already handed to
				// trataExcecaoMic.
				throw e;
		}
		return transacao;
	}
	
	private void trace(String msg) {
		CSIDebug.println("MicImprimeCancelamentoOnLineNFCe :: " + msg);
	}
	
	/**
	 * The choice rests on length alone. An 11-character value goes to formatarCpf. A 13- or
	 * 19-character value is returned unchanged. Any other length, such as a 14-digit value, goes
	 * to formatarCnpj.
	 */
	private String formatarCpfCnpj(String cpf)
	  {
	    if ((cpf == null) || (cpf.length() == 11) || (cpf.length() == 13)) {
	      if (cpf.length() != 13) {
	        cpf = CpfCnpjUtil.formatarCpf(cpf);
	      }
	    }
	    else if (cpf.length() != 19)
	    {
	      cpf = CpfCnpjUtil.formatarCnpj(cpf);
	    }
	    return cpf;
	  }

}

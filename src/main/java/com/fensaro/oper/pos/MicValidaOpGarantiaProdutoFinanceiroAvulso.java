/*
 * Decides whether the payment form chosen for a standalone guarantee or computer-assistance sale
 * may be used, returning 1 to reject it or 0 to carry on. processa first loads the form record
 * inside a product-database transaction. It then runs up to three checks: an enabled-forms list
 * for GARANTIA_COMPLEMENTAR_AVULSA, a ban on FORMA_CARTAO_PROPRIO when the identified client fails
 * the card-code check, and a client-dependent enabled-forms list for
 * ASSISTENCIA_COMPUTADOR_AVULSO. Every rejection shows the same message and waits for the operator
 * to go back. The list checks use isFormaHabilitada, and the client-dependent checks use
 * clienteIdentificadoNaoEhPernambucanas.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.cliente.AnalisadorIdentificacaoCliente;

public class MicValidaOpGarantiaProdutoFinanceiroAvulso extends
		MicroOperacao {

	/**
	 * Form code refused in the second check, compared as a string against the form's code once
	 * existePFINNovo holds and the client check returns true.
	 */
	private static final String FORMA_CARTAO_PROPRIO = "998";
	/**
	 * Message keys resolved through MensagensPDV; the two texts are joined after the padded form
	 * description to build the rejection text.
	 */
	protected static final String NAO_ACEITA = "PDV514";
	protected static final String VOLTA = "PDV264";
	
	
	/**
	 * Returns 1 when a check rejects the form and 0 otherwise, including after an unexpected
	 * exception. The first check that rejects ends the call, so later checks are skipped.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		ConcentradorCadastrosComponente cadastros = componente.getConcentradorCadastros();
		CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: INICIO");
		
		try {
			// The transaction is begun and committed only around the form lookup; if begin or the
			// lookup throws, the outer catch rolls back and returns 0.
			cadastros.getCadastroBancoProdutos().beginTransaction(6);
		
		
		// Assumes the macro-operation is a ParametroMacroPlanoRec whose form key is a
		// ChaveInteira; a ClassCastException here also ends in the outer catch and returns 0.
		ChaveInteira chForma = (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma();
		FormasRecebimento forma = cadastros.getCadastroFormasRecebimento().busca(chForma);
		
		cadastros.getCadastroBancoProdutos().commitTransaction();
		
		String tipoOperacao = cmos.getTipoDeOperacao();
		String idForma = "";
		
		if(tipoOperacao.equals("GARANTIA_COMPLEMENTAR_AVULSA"))
		{
			CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: tipoOperacao :: GARANTIA COMPLEMENTAR AVULSA");

			String[] formasHabilitadas = null;
			
			// Entries are not trimmed, so a parameter of "1,998, 5" gives "1", "998" and " 5", and
			// a form coded 5 does not match " 5".
			formasHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_RECEBIMENTO_GARANTIA_AVULSA").split(",");
			boolean isHabilitada = this.isFormaHabilitada(forma, formasHabilitadas);
			
			if(!isHabilitada){
				idForma = forma.getIdForma();
				String descricao = forma.getDescricao();
				
				try{
					// In the order-cancel flow the message and the wait are skipped, but the form
					// is still rejected with 1.
					if(!cmos.getIsFluxoCancelamentoPedidosPapaFila())
					{
						// The description is padded to 20 characters with spaces before the
						// not-accepted and go-back texts are appended, so the parts line up on the
						// display.
						String mensagemErro = new StringBuffer().append(StringUtil.completaString(descricao,20,' ',false)).append(MensagensPDV.getDescricao(NAO_ACEITA)).toString();
						String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
						mensagemErro = new StringBuffer().append(mensagemErro).append(mensagemVolta).toString();
						control.esperaVolta(mensagemErro,"","");
					}
					
				}catch(ExcecaoNaoLocal e)	{
					// A display or keyboard failure is wrapped in a peripheral error transaction
					// and handed to the component as ERRO9; the method still returns 1 afterwards.
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao (
							"Erro ocorrido no Display ou Teclado",  
							e, componente.getEstadoMacroOperacao(), 
							new String[]{getClass().getName()}, 
							getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				}
				
				CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: retorno :: alternativa um");
				return 1;
			}
		}
		
		// Any exception in this check is only logged, and processing falls through to the
		// computer-assistance check instead of reaching the outer rollback.
		try{

			if(AnalisadorIdentificacaoCliente.existePFINNovo(cmos) && this.clienteIdentificadoNaoEhPernambucanas(cmos) && forma != null){
				
				// Appending to a StringBuffer turns the code into its string form, so a code of
				// 998 becomes "998" and can be compared with FORMA_CARTAO_PROPRIO.
				String codigoForma = new StringBuffer().append(forma.getCodigo()).append("").toString();
				
				if(codigoForma != null && codigoForma.equals(FORMA_CARTAO_PROPRIO)){
					
					idForma = forma.getIdForma();
					String descricao = forma.getDescricao();

					try{
						if(!cmos.getIsFluxoCancelamentoPedidosPapaFila())
						{
							String mensagemErro = new StringBuffer().append(StringUtil.completaString(descricao,20,' ',false)).append(MensagensPDV.getDescricao(NAO_ACEITA)).toString();
							String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
							mensagemErro = new StringBuffer().append(mensagemErro).append(mensagemVolta).toString();
							control.esperaVolta(mensagemErro,"","");
						}
						
					}catch(ExcecaoNaoLocal e)	{
						
						TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao (
								"Erro ocorrido no Display ou Teclado",  
								e, componente.getEstadoMacroOperacao(), 
								new String[]{getClass().getName()}, 
								getNumeroTransacao(componente), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
					}

					CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: cliente identificado nao possui cadastro na pernambucanas, nao vai permitir o pagamento com cartao pernambucanas.");
					return 1;
				
				}
			}
					
		}catch(Exception e){
			CSIDebug.println(e);
		}
		
		
		
		
		
		
		if(tipoOperacao.equals("ASSISTENCIA_COMPUTADOR_AVULSO"))
		{
			CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: tipoOperacao :: ASSISTENCIA COMPUTADOR AVULSO");

			
			String[] formasHabilitadas = null;
			// The allowed list depends on the client check: one parameter applies when it returns
			// true, and another when the client has a valid-length card code.
			if(this.clienteIdentificadoNaoEhPernambucanas(cmos)){
				CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: formas não cliente");

				formasHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_PERMITIDAS_PFIN_CLI_NAO_PERNAMB").split(",");			
			}else{
				CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: formas cliente");

				formasHabilitadas = ParametrosGeraisPDV.getDescricao("FORMAS_PERMITIDAS_PFIN_CLI_PERNAMB").split(",");			
			}
			
			
			boolean isHabilitada = this.isFormaHabilitada(forma, formasHabilitadas);
			
			if(!isHabilitada){
				idForma = forma.getIdForma();
				String descricao = forma.getDescricao();
					
				try{
					if(!cmos.getIsFluxoCancelamentoPedidosPapaFila())
					{
						String mensagemErro = new StringBuffer().append(StringUtil.completaString(descricao,20,' ',false)).append(MensagensPDV.getDescricao(NAO_ACEITA)).toString();
						String mensagemVolta = MensagensPDV.getDescricao(VOLTA);
						mensagemErro = new StringBuffer().append(mensagemErro).append(mensagemVolta).toString();
						control.esperaVolta(mensagemErro,"","");
					}
					
				}catch(ExcecaoNaoLocal e)	{
					TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao (
							"Erro ocorrido no Display ou Teclado",  
							e, componente.getEstadoMacroOperacao(), 
							new String[]{getClass().getName()}, 
							getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				}
				
				CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso :: retorno :: alternativa um");
				return 1;
			}
		}
		} catch (Exception e) {
			try {
				cadastros.getCadastroBancoProdutos()
						.rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				e1.printStackTrace();
			} catch (ExcecaoCADFatal e1) {
				e1.printStackTrace();
			}
			return 0;

		}
		// A second commit on the success path; exceptions from it are only printed and do not
		// change the 0 result.
		try {
			cadastros.getCadastroBancoProdutos()
					.commitTransaction();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
		}		
		CSIDebug.println("MicValidaOpGarantiaProdutoFinanceiroAvulso ::retorno default");
		return 0;

	}
	
	/**
	 * Returns true only when forma is non-null and its code, as a string, exactly equals one list
	 * entry. A null forma, or an empty parameter (split gives [""]), yields false.
	 */
	private boolean isFormaHabilitada(FormasRecebimento forma, String[] formasHabilitadas){
		boolean isHabilitada = false;
		if(forma != null){
			String codigoForma = new StringBuffer().append(forma.getCodigo()).append("").toString();
			
			for (int i = 0; i < formasHabilitadas.length; i++) {
				String formaAux = formasHabilitadas[i];
				if (codigoForma.equals(formaAux)) {
					isHabilitada = true;
					break;
				}
			}
		}
		return isHabilitada;
	}
	
	/**
	 * Returns true when there is no client financial data, or the card code is null, equals the
	 * literal below, is blank, or is shorter than 13 characters once trimmed. For example "12345"
	 * gives true, while "1234567890123" gives false.
	 */
	private boolean clienteIdentificadoNaoEhPernambucanas(GerenciadorCMOS cmos){
		
		return ((cmos.getDadosClienteProdutoFinanceiro() == null) ||
				(cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao() == null) ||
				(cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao().equals("0000000000000")) ||
				(cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao().trim().length() == 0) ||
				(cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao() != null && cmos.getDadosClienteProdutoFinanceiro().getCodCartao().trim().length() < 13));
		
	}
	
}

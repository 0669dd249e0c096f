/*
 * Looks up a payment plan by the code typed into the dictionary field PLANO_PEDIDO, checks that
 * the plan accepts the payment form held in FORMA_PEDIDO, then stores the plan in the AV CMOS
 * manager, writes its name to the description field and redraws the main screen. The return value
 * tells the caller how it ended: 0 on success, 1 when the operator must correct the input
 * (non-numeric code, unknown plan, form not accepted), and 2 when an internal error was reported
 * through trataExcecaoMic. The plan lookup runs inside a transaction on the product database,
 * which is committed on success and rolled back in each of the caught failure cases.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;

/**
 * Classe MicBuscaPlano, responsável pela consulta de um plano de pagamento 
 * no cadastro.
 */

public class MicBuscaPlano extends MicroOperacao
{
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public final int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicBuscaPlano::processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSAv cmos = null;
		AV av = null;
		
		try
		{
			// Both casts must succeed for the rest of the method, which reads the dictionary and
			// operator handling from av and writes the plan into cmos; either cast failing returns
			// 2.
			av = (AV) componente;
			cmos = (GerenciadorCMOSAv) control.getCmos();
		}
		catch (ClassCastException ex)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] {
				this
					.getClass()
					.getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(
				transacaoErro,
				"ERRO_DADO_INVALIDO");
			return 2;
		}
		
		// The frame manager is fetched here but used only at the end, to redraw the screen once
		// the plan is set.
		GerenciadorFramesCSI gerFrame = componente.getGerenciadorFrames();
		//recebe o dicionário
		Dicionario dic = av.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();
		CampoCompleto cCodigoForma = null;
		CampoCompleto cCodigoPlano = null;
		CampoCompleto cDescricaoPlano = null;
		String codigoPlano = "";
		try
		{
			cCodigoForma = (CampoCompleto) conj.getCampo("FORMA_PEDIDO");
			cCodigoPlano = (CampoCompleto) conj.getCampo("PLANO_PEDIDO");
			cDescricaoPlano = (CampoCompleto) conj.getCampo("DESCRICAO_PLANO_PAGAMENTO");
			// The code is kept as the field's raw text and is converted to an integer only inside
			// the transaction below, so a bad value is reported as an invalid code there.
			codigoPlano = ((CampoDisplay) cCodigoPlano).getValorAtual();
			CSIDebug.println("MicBuscaPlano::processa -> peguei o campo codigoPlano: " + codigoPlano);
		}
		catch (ExcecaoCampoNaoEncontrado ex)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", ex, componente.getEstadoMacroOperacao(), new String[] {
				this
					.getClass()
					.getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_CAMPO_INEXISTENTE");
			CSIDebug.println("MicBuscaPlano::processa -> campo nao encontrado");
			return 2;
		}
	
		
		CADBancoProdutos bd = null;
		PlanoPagamento planoPagamento = null;
		try
		{
			CadastroPlanoPagamento cadPlanoPagamento =
				componente.getConcentradorCadastros().getCadastroPlanoPagamento();
			
			bd = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			bd.beginTransaction(6);
			//cria um ChaveInteira
			ChaveInteira chave = new ChaveInteira(Integer.parseInt(codigoPlano));																				
			planoPagamento = cadPlanoPagamento.busca(chave);
			bd.commitTransaction();
		}
		catch (NumberFormatException ex)
		{
			// Each rollback swallows its own exception, so a failed rollback, or a null bd when
			// the product database was never obtained, cannot replace the original error path and
			// its return code.
			try {bd.rollbackTransaction();}catch(Exception exc){}
			av.trataExcecaoMic("ERRO_CODIGO_INVALIDO");
			return 1;
		}
		catch (ExcecaoObjetoInexistente ex)
		{
			try {bd.rollbackTransaction();}catch(Exception exc){}
			av.trataExcecaoMic("ERRO_PLANO_INEXISTENTE");
			CSIDebug.println("MicBuscaPlano::processa -> OBJETO INEXISTENTE (vou retornar ALTERNATIVA_UM)");
			return 1;
		}
		catch (ExcecaoLocal ex)
		{
			try {bd.rollbackTransaction();}catch(Exception exc){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", ex, componente.getEstadoMacroOperacao(), new String[] {
								this
									.getClass()
									.getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "TVP_MSG_ERRO_ACESSO_PLANOS");
			return 2;
		}
		catch (ExcecaoNaoLocal ex)
		{
			try {bd.rollbackTransaction();}catch(Exception exc){}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", ex, componente.getEstadoMacroOperacao(), new String[] {
				this
					.getClass()
					.getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "TVP_MSG_ERRO_ACESSO_PLANOS");
			return 2;
		}
		
		// The payment form is read as an integer, for example "3" becomes 3, and is checked
		// against the plan just found.
		int forma = Integer.parseInt(((CampoDisplay) cCodigoForma).getValorAtual());
		
		// verifica se a forma de pagamento esta configurada para esse plano
		if (!planoPagamento.existeFormaRecebimento(forma))
		{
			// A plan that does not accept this form is rejected with return 1 before cmos or the
			// description field are touched.
			av.trataExcecaoMic("ERRO_PLANO_INVALIDO");
			return 1;
		}
		
		// The plan is stored before the screen is redrawn, so a later redraw failure still leaves
		// this plan in cmos even though 2 is returned.
		cmos.setPlanoPagamento(planoPagamento);
		((CampoDisplay) cDescricaoPlano).setValorAtual(planoPagamento.getNome());
		try
		{
			// The redraw receives the same dictionary, so the description set just above is what
			// appears on screen.
			gerFrame.exibeTelaInvertida("telaprincipalav",dic);
		}
		catch(ExcecaoLocal ex)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex, av.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, av.getNumeroTransacao(), av.getConfiguracao().getNumeroComponente(), av.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		return 0;
	}
}

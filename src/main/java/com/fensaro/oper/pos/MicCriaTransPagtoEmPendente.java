/*
 * Records a pending payment transaction, but only for certain operation types. processa reads the
 * operation type from the CMOS manager. It stops early unless the type is one of five accepted
 * names and also appears in the TIPOS_OPERACAO_PENDENTES parameter, which pertence checks. It then
 * builds a TransacaoPagamentoExtensivel from component, CMOS and printer data. The insert and the
 * CMOS update share one database transaction, which is committed after both succeed and rolled
 * back otherwise. The method returns 0 on success or for an unhandled type, 1 when the type is not
 * listed as pending, and 2 after an error is reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamentoExtensivel;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

/**
 * Cria uma TransacaoPagamentoExtensivel no banco para operacoes pendentes.
 */
public class MicCriaTransPagtoEmPendente extends MicroOperacao {
	
	@Override
	public final int processa (Componente comp, EventoTransicaoEstado ete,
							   ParametroMacroOperacao pmo)
	{
		CSIDebug.println("MicCriaTransPagtoEmPendente::processa - INICIO");

		GerenciadorCMOS cmos = null;
		String loja = comp.getConfiguracao().getCodigoLoja();
		try {
			// The CMOS must be the point-of-sale GerenciadorCMOS. Any other type is reported as
			// invalid data with ERRO18, and the step ends with 2.
			cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), 
					comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					loja);
			
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;			
		}
		
		String tipoOperacao = cmos.getTipoDeOperacao();
		CSIDebug.println("MicCriaTransPagtoEmPendente :: Tipo de Operacao :: "+cmos.getTipoDeOperacao());
		
		// A null type skips this filter and reaches pertence, which never matches null, so the
		// method then returns 1 instead of 0.
		if (tipoOperacao != null) {
			if(!(tipoOperacao.equals("PAGAMENTO_CREDIARIO")) && !(tipoOperacao.equals("COMPRA_VALE")) 
					&& !(tipoOperacao.equals("COMPRA_NOVO_VALE")) &&
					!(tipoOperacao.equals("CONTRATO_AVULSO")) && 
					!(tipoOperacao.equals("CREDITO_DIGITAL")) ) {
				return 0;
			}
		}
		// Both checks must pass: COMPRA_VALE still returns 1 if the parameter lists only
		// PAGAMENTO_CREDIARIO.
		String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");

		if(!pertence(cmos.getTipoDeOperacao() , tiposOperacoes)){
			return 1;
		}
		CADBancoTransacoes cadBanco = null;

		try {
			cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();

			// Everything up to the commit runs in one database transaction, so the insert below is
			// undone if the CMOS update fails.
			cadBanco.beginTransaction(7);

			int numeroTransacao = Integer.parseInt(comp.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));

			Data dataTrans = new Data();
			String pdv = comp.getConfiguracao().getNumeroComponente();
			Usuario operador = comp.getOperadorAtual();
			Data dataMov = comp.getDataMovimento();
			// The movement date takes the hour of a freshly created Data before it stamps the
			// transaction.
			dataMov.setHora(dataTrans.getHora());

			TransacaoPagamentoExtensivel trans = new TransacaoPagamentoExtensivel(numeroTransacao, pdv, dataMov, operador.getChave(), loja);
			trans.setDataAbertura(comp.getDataMovimento());

			AutorizacaoUsuario autorizacao = null;
			// The CMOS authorization is read only when the current macro-operation state demands
			// it; otherwise no authorizing user is recorded.
			if ( comp.getEstadoMacroOperacao().isPrecisaAutorizar()){
				CSIDebug.println("MicCriaTransPagtoEmPendente::processa - precisa autorizar");
				autorizacao = cmos.getAutorizacaoUsuario();
			}

			if (autorizacao != null){
				CSIDebug.println("MicCriaTransPagtoEmPendente::processa - precisa autorizacao != null");
				trans.setUsuarioAutorizacao(autorizacao.getChave());
			}
						
			trans.setInfoPagamentos( cmos.getInformacoesPagamento() );
			trans.setInfoPagamentos( cmos.getInformacoesPagamento() );

            GerenciadorImpressoraPDV imp = null;

			imp = comp.getPerifericos().getGerenciadorImpressora();
																				
			// The coupon number follows the printer's last read coupon, so a reading of 1234 gives
			// 1235.
			trans.setNumeroCupom(imp.getLeituraNumeroCupom() + 1);

			CSIDebug.println("MicCriaTransPagtoEmPendente::processa - vai incluir transacao no banco");
			comp.getConcentradorCadastros().getCadastroTransacoes().inclui(trans);

			CSIDebug.println("MicCriaTransPagtoEmPendente::processa - vai atualizar cmos");

			// The CMOS update has to follow the insert because it stores the new transaction's
			// key. A CMOS failure rolls back the insert and is reported as a peripheral error with
			// ERRO3.
			try {
				cmos.setNumeroTransacao(numeroTransacao);
				cmos.setChaveTransacao((ChaveTransacao)trans.getChave());
				cmos.setChaveUltimaTransacaoPagamento((ChaveTransacao)trans.getChave());
				CSIDebug.println("MicCriaTransPagtoEmPendente::processa - atualizou cmos");
				CSIDebug.println("MicCriaTransPagtoEmPendente::processa - chaveTransacao = "+trans.getChave().toString());
			} catch (ExcecaoNaoLocal e) {
				try { cadBanco.rollbackTransaction(); } catch (Exception e1) { }

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						e, 
						comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
						comp.getNumeroTransacao(),
						comp.getConfiguracao().getNumeroComponente(),
						comp.getConfiguracao().getCodigoLoja());

				comp.trataExcecaoMic(transacaoErro, "ERRO3");
				return 2;
			}
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
			// Database failures, local or not, roll back the open transaction and are reported
			// with ERRO13. A failing rollback is ignored so that the report still happens.
			try { cadBanco.rollbackTransaction(); } catch (Exception e1) { }

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e, 
					comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		} catch(ExcecaoNaoLocal e){
			try { cadBanco.rollbackTransaction(); } catch (Exception e1) { }

			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
					e, 
					comp.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		CSIDebug.println("MicCriaTransPagtoEmPendente::processa - FIM");
		return 0;
	}
	
	/**
	 * Tells whether valor is one of the comma-separated entries of conjunto, and a null or blank
	 * conjunto gives false. Entries are compared exactly, with case and spaces kept, so in
	 * "COMPRA_VALE, CONTRATO_AVULSO" the second token " CONTRATO_AVULSO" does not match
	 * CONTRATO_AVULSO.
	 */
	public boolean pertence(String valor, String conjunto){
		
		if(conjunto == null || conjunto.trim().equals("")){
			return false;
		}

		StringTokenizer parametros = new StringTokenizer(conjunto,",");

		while (parametros.hasMoreTokens()) {
			if (parametros.nextToken().equals(valor)) {
				return true;
			}
		}
		return false;
	}
}

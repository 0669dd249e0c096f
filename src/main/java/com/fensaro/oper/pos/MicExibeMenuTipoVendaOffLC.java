package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operation asking the operator for the offline gift-list sale type. It stores the choice in
 * CMOS and in the pending order. It returns 0 once a valid option is saved and 2 on VOLTA or an
 * error.
 */
public class MicExibeMenuTipoVendaOffLC extends MicroOperacao implements GeradorEventoTransicaoEstado {

	/**
     * Mensagem de Menu Cima.
     */
	private String msgMenuCima;

	/**
     * Mensagem de Menu Baixo.
     */
	private String msgMenuBaixo;

	/**
     * Debug texto.
     */
    private static final String DEBUG_TEXTO = "MicExibeMenuTipoVendaOffLC :: ";
    
    /**
     * Controlador de Periféricos.
     */
    private ControladorPerifericos control;

	/**
	 * CMOS option is reset to 0 first, so a VOLTA or error exit leaves no stale choice from a
	 * previous run.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao,
			ParametroMacroOperacao macroOperacao) {

		control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try {

            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

			cmos.setOpcao(0);

			msgMenuCima = MensagensPDV.getDescricao("LC_MENU_TIPO_VENDA_OFF_CIMA");
			msgMenuBaixo = MensagensPDV.getDescricao("LC_MENU_TIPO_VENDA_OFF_BAIXO");

			if (!limparDisplay(inter, componente)) {
				CSIDebug.println(DEBUG_TEXTO + "Erro no display");
				return 2;
			}

            // The order is read once and updated in place for whichever option is chosen.
            PedidoListaCasamento pedido = cmos.getPedidoListaCasamento();

			DadoInt tipoVenda = new DadoInt();

			// Loops until a valid option is chosen or the display cannot be redrawn. Invalid
			// digits just bring the prompt back.
			do {
				EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1L });

				if (ev.getTeclaFinalizadora().equals("VOLTA")) {
					CSIDebug.println(DEBUG_TEXTO + "Tecla VOLTA pressionada.");
					return 2;
				}

				String opcao = ev.getStringLida();
				CSIDebug.println(DEBUG_TEXTO + "Opção escolhida: " + opcao);
				// Non-numeric or empty input throws NumberFormatException. That exception is not
				// caught here, so it leaves processa.
				cmos.setOpcao(Integer.parseInt(opcao));
				// Mapping of option to sale type: 1 gives 2 plus the credit gift-list operation
				// type, 2 gives 1, and 3 gives 3. Only option 1 changes the operation type.
				if (opcao.equals("1")) {
					cmos.setTipoDeOperacao("VENDA_CRED_LISTA_CASAMENTO");
					tipoVenda.setValor(2);
					pedido.setTipoVenda(tipoVenda);
					cmos.setPedidoListaCasamento(pedido);
					return 0;
				} else if (opcao.equals("2")) {
					tipoVenda.setValor(1);
					pedido.setTipoVenda(tipoVenda);
					cmos.setPedidoListaCasamento(pedido);
					return 0;
				} else if (opcao.equals("3")){
					tipoVenda.setValor(3);
					pedido.setTipoVenda(tipoVenda);
					cmos.setPedidoListaCasamento(pedido);
					return 0;
				}

			} while (limparDisplay(inter, componente));
			// Reached only when limparDisplay fails while redrawing. That failure has already been
			// reported.
			return 2;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) montarTransacaoErro(
					TransacaoErroDadoInvalido.class,
					componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");

			return 2;
		} catch (ExcecaoNaoLocal e) {
			gravarTraceErro(e);

			return 2;
		}
	}
	
	/**
     * Método: limparDisplay Função Faz a rotina de preparação dos valores de
     * Menu Cima e Menu Baixo
     * 
     * @param I
     *            informações específicas para este método: inter = referência
     *            para um definidor de internacionalização
     * @return true se o display foi preparado, false em caso de erro
     */
    private boolean limparDisplay(
			ParametrosInternacionalizacao inter,
			Componente componente) {

		CSIDebug.println(DEBUG_TEXTO + "Solicitando opção ao operador... ");

		try {
			// Input field ends at column 22 of the lower line.
			int colunaEntrada = 22;

			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(msgMenuCima, "");
			// Single-digit numeric entry ("Z") on the lower message line, finished only by ENTRA
			// or VOLTA.
			control.imprimeDisplayOperador(false, false, true, "Z", 1,
					colunaEntrada, inter.getSeparadorDecimal(), inter
							.getSeparadorGrupo(), false, msgMenuBaixo, 1, 0,
					null, new String[] { "ENTRA", "VOLTA" }, false);

			return true;
		} catch (ExcecaoNaoLocal e) {

			// Display failures are traced and also reported as a peripheral error with code ERRO2.
			// The caller then returns 2.
			gravarTraceErro(e);

			TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos) montarTransacaoErro(
					TransacaoErroPerifericos.class,
					componente, e);
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return false;
		}
	}
	
    /**
     * Método: gravarTraceErro Função Grava um <<ERRO>> com o último traço de
     * erro
     * 
     * @param I
     *            informações específicas para este método: e = referência para
     *            o traço de exceção
     * @return Não possui
     */
    private void gravarTraceErro(Exception e) {
        CSIDebug.println(DEBUG_TEXTO + "<<ERRO>> : " + e.toString());
        CSIDebug.println(e);
    }
    
    /**
     * Método: montarTransacaoErro Função Monta o objeto envelope genérico com o
     * bean de erro a partir dos parâmetros informados
     * 
     * @param I
     *            informações específicas para este método: classe = referência
     *            para a classe de erro a ser montada; componente = referência
     *            para o componente; e = referência para a exceção a ser tratada
     * @return Objeto com o bean de tratamento de erro
     */
    private TransacaoErro montarTransacaoErro(Class classe,
			Componente componente, ExcecaoP2k e) {
        TransacaoErro retorno = null;

        if (classe.equals(TransacaoErroDadoInvalido.class)) {
            retorno = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido", (ExcecaoObjetoInvalido) e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		} else if (classe.equals(TransacaoErroPerifericos.class)) {
            retorno = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", (ExcecaoNaoLocal) e, componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		}
        return retorno;
    }
	
}

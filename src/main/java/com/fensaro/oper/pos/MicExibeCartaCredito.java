package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.components.pointOfSale.screens.TelaExibeCartaCredito;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Shows the credit-card capture information kept in the CMOS in a screen and maps the result to a
 * flowchart state: 0 when the screen returns true, 1 otherwise. A CMOS of the wrong type also
 * yields 1.
 */
public class MicExibeCartaCredito extends MicroOperacao {
    /**
	 * Processa a micro operação associada ao componente.
     * @param componente   Componente.
     * @param evento       Evento.
     * @param macroOperacao   Operacao
     * @throws ExcecaoNaoLocal Excecao nao local.
	 * @return retorna um int indicando o próximo estado
	 */
	public int processa(Componente componente,
                                EventoTransicaoEstado evento,
                                ParametroMacroOperacao macroOperacao)
            throws ExcecaoNaoLocal {


        ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos;


        try {
            cmos =  (GerenciadorCMOS) control.getCmos();

        }
        catch (ClassCastException e) {
          TransacaoErroDadoInvalido transacaoErro;
          // Cria uma transacao erro (TransacaoErroDadoInvalido)
          transacaoErro =
            TransacaoErroDadoInvalido
              .getTransacao("Cast inválido",
                            new ExcecaoObjetoInvalido(),
                            componente.getEstadoMacroOperacao(),
                            new String[] { this.getClass().getName()},
                            getNumeroTransacao(componente),
                            componente.getConfiguracao().getNumeroComponente(), // DC1
                            componente.getConfiguracao().getCodigoLoja()); // DC2

          // Chama o "trataExcecaoMic" do Componente passando a
          // transacaoErro alem da mensagem de erro.
          componente.trataExcecaoMic(transacaoErro, "ERRO18");
          return 1;
        }

		InformacoesCartaCredito infoCCred=null;
		//Pega as informacoes a respeito das capturas com CC
		infoCCred = cmos.getInformacoesCartaCredito();
		CSIDebug.println(new StringBuffer("MicExibeCartaCredito :: processa :: infoCCred = ").append(infoCCred).toString());

		TelaExibeCartaCredito tela =
		      new TelaExibeCartaCredito(componente.getGerenciadorFrames().getFrame(), true, componente,
                                infoCCred);

 		// play blocks until the screen closes, and its boolean result chooses the next state.
 		boolean retorno=tela.play();
		CSIDebug.println(new StringBuffer("MicExibeCartaCredito :: processa :: retorno da tela = ").append(retorno).toString());

		if(retorno){
			return 0;
		}else{
			return 1;
		}

    }
}

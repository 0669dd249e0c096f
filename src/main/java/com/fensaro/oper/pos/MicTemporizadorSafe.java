package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operation that pauses the caller while several transactions are held in CMOS and not all
 * of them have been counted as printed; it always returns 0 unless the CMOS cast fails.
 */
public class MicTemporizadorSafe extends MicroOperacao
{

	/**
	 * @param - componente do ponto de venda -
	 * @param - evento de transicao de estado -
	 * @param - parametro de macro operacao -
	 * @throws ExcecaoNaoLocal
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{
		int codRetorno = 0;
		/*
		 * Pegar o Gerenciador de CMOS
		 */
		GerenciadorCMOS cmos = null;
		try
		{
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}
		catch(ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		//Se ha multiplas transacoes ainda nao impressas, espera o tempo
		//configurado em TEMPORIZADOR_SAFE (5 segundos se o parametro for invalido)
		if(cmos.getListaMultiplasTransacoes() != null && cmos.getListaMultiplasTransacoes().size() > 1 && cmos.getContadorTrocaImpressao() < cmos.getListaMultiplasTransacoes().size())
		{
			CSIDebug.println("MicTemporizadorSafe :: processa :: tempo antes");
			try
			{
				int temporizadorSafe = 
					Integer.parseInt(ParametrosGeraisPDV.getDescricao("TEMPORIZADOR_SAFE"));
				// The parameter is read as seconds, not milliseconds, because this static
				// wait(int) busy-loops for n * 1000 ms, so a value of 3 blocks this thread for
				// about 3000 ms.
				wait(temporizadorSafe);
			}
			catch(Exception e)
			{
				// Any failure, including a missing or non-numeric TEMPORIZADOR_SAFE, falls back to
				// a 5 second pause instead of skipping the wait.
				CSIDebug.println("MicTemporizadorSafe :: processa ::Exception:: executa o metodo wait com valor de 5 ");
				wait(5);
			}
		}
		CSIDebug.println("MicTemporizadorSafe :: processa ::  tempo depois");
		return codRetorno;
	}

/**Metodo para pausar o programa por n segundos (espera ativa)
 * @param n
 */
	public static void wait(int n)
	{
		long t0, t1;
		t0 = System.currentTimeMillis();
		do
		{
			t1 = System.currentTimeMillis();
		}
		while(t1 - t0 < (n * 1000));
	}
}

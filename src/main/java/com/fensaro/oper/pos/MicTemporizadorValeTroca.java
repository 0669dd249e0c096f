/*
 * Holds a point-of-sale step while exchange-voucher messages are still queued, but only when the
 * new voucher flow is on and the operation is an issue or an exchange. It reads the operation type
 * from the CMOS manager, which it reaches through the component's peripherals. It then shows a
 * waiting message on the operator display, resets the exchange print counter and polls the filaTr1
 * directory with one-second busy waits. It returns 0 when done, 1 if the display fails and 2 if
 * the CMOS object has an unexpected type.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MicTemporizadorValeTroca extends MicroOperacao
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
		// This cast sits outside the try, so the catch below covers only the CMOS cast.
		PDV pdv = (PDV)componente;
		ControladorPerifericos control = pdv.getPerifericos();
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
		String tipoDeOp = cmos.getTipoDeOperacao();
		// The wait runs only when the parameter is exactly "S" and the operation is EMISSAO, TROCA
		// or TROCA_SEM_CUPOM_VENDA; a null operation type skips it.
		if(tipoDeOp != null && GerenciadorParametros.getMyInstance().getUsaNovaFormaValeTroca().equals("S") &&
		(tipoDeOp.equals("EMISSAO") || (tipoDeOp.equals("TROCA") || tipoDeOp.equals("TROCA_SEM_CUPOM_VENDA"))))
		{
			CSIDebug.println("MicTemporizadorValeTroca :: processa :: tempo antes");
			try
			{
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"");
			}
			catch(ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 1;
			}
			// The counter is reset before polling; it is the same counter MicTemporizadorSafe
			// compares against the multiple-transaction list.
			cmos.setContadorTrocaImpressao(0);
			
			//Aguarda ate 10 voltas de 1 segundo enquanto houver arquivos
			//MENS0 no diretorio filaTr1
			int voltas = 0;
			while(voltas < 10)
			{
				// The path is relative to the process working directory; when it is not a
				// directory, the loop runs its 10 turns without any wait and falls through at
				// once.
				File file = new File("filaTr1");
				boolean contemMensagem = false;
				if(file.isDirectory())
				{
					ArrayList colecaoArquivos = new ArrayList(Arrays.asList(file.list()));
					String nomeArquivo = "";
					for(int n = 0; n < colecaoArquivos.size(); n++)
					{
						nomeArquivo = (String)colecaoArquivos.get(n);
						if(nomeArquivo.startsWith("MENS0"))
						{
							contemMensagem = true;
							break;
						}
					}
					// Once no file starts with MENS0, the queue counts as drained and the wait
					// ends early.
					if(!contemMensagem)
					{
						break;
					}
					// There are at most 10 one-second waits, so the worst case is about 10
					// seconds; if MENS0 files are present on the first three checks and gone on
					// the fourth, the wait is about 3 seconds.
					wait(1);
				}
				voltas++;
			}
		}
		CSIDebug.println("MicTemporizadorValeTroca :: processa ::  tempo depois");
		return codRetorno;
	}

/**Metodo para pausar o programa por n segundos (espera ativa)
 * @param n
 */
	public static void wait(int n)
	{
		// Spins on the system clock instead of sleeping, so the thread stays busy throughout; n is
		// in seconds, so n = 1 loops until 1000 ms have passed. Because the parameter is an int, a
		// call such as wait(1) selects this static method over Object.wait(long).
		long t0, t1;
		t0 = System.currentTimeMillis();
		do
		{
			t1 = System.currentTimeMillis();
		}
		while(t1 - t0 < (n * 1000));
	}
}

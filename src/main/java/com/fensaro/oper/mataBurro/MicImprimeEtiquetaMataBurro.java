/*
 * Prints the pending labels held in the file named by the "arquivoSaida" parameter, then empties
 * that file and sets the CMOS label counter to zero so the same labels are not printed twice.
 * Whether or not a file existed, processa then clears the MB_DADO1 field, zeroes the totals,
 * replaces the product, weight and size collections kept as static fields of
 * MicAdicionaEtiquetaMataBurro with empty vectors, and refreshes the screen. It returns 0 on
 * success, 1 when a dictionary field is missing and 2 for peripheral or data errors, and reports
 * each failure through trataExcecaoMic with an MB code.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.components.mataBurro.ServicosMataBurro;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class MicImprimeEtiquetaMataBurro extends MicTelasMB
{
    /**
     * Processa o micro.
     */
    public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {

        // Both casts require the component to be a MataBurro; the dictionary taken here is the one
        // cleared at the end of processa.
        Dicionario dicionario = ((MataBurro) componente).getDicionario();
        MataBurro mb = (MataBurro) componente;
		boolean existeEtiquetas = false;

        GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) componente.getPerifericos ().getCmos ();

        File arquivoEtiquetas = null;
        try
        {
            // Any exception while reading the parameter or building the File counts as "no
            // labels", and isFile is false both for a missing path and for a directory.
            arquivoEtiquetas = new File (ParametrosGeraisPDV.getDescricao("arquivoSaida"));
            existeEtiquetas = arquivoEtiquetas.isFile();
        }
        catch (Exception e)
        {
            existeEtiquetas = false;
        }

        // Printing and truncation happen only when the file exists; otherwise MB08 is reported,
        // but the clearing block below still runs and the method can still return 0.
        if ( existeEtiquetas )
        {
            try
            {
				/* Atualiza a tela */
				refreshTela(componente);

				/* Jogando todas as etiquetas para impressão */
                ServicosMataBurro mataBurro = mb.getServicosMataburro();
				CSIDebug.println("MicImprimeEtiquetaMataBurro :: Vamos processao a Impressao de Etiquetas");
                // A serial port failure reports MB06 and returns 2, and an IOException returns 2
                // without reporting anything; in both cases the file is neither truncated nor is
                // the counter reset, so the labels stay in place for another attempt.
                mataBurro.processaImpressaoEtiquetas();
				CSIDebug.println("MicImprimeEtiquetaMataBurro :: Ok");
            }
            catch ( ExcecaoPortaSerial e )
            {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "MB06");
                return 2;
            }
            catch ( IOException e )
            {
                return 2;
            }

			// Truncation runs only after printing has returned normally, so a failed print never
			// discards labels.
			try
            {
                /* Trunca o arquivo de etiquetas */
                RandomAccessFile rarf = new RandomAccessFile(arquivoEtiquetas, "rw");
                try
                {
    				// Setting the length to zero empties the file but keeps it, so isFile still
    				// finds it on the next call and the pending labels simply read as empty.
    				rarf.setLength(0);
                }
                finally
                {
                    // Closing in finally releases the file handle even when setLength throws.
                    rarf.close();
                }

                /* Seta o numero de etiquetas no ram para zero */
    			cmos.setNumeroEtiquetas(0);
            }
            catch (IOException e)
            {
				// A truncation failure is reported as MB09 without returning; setNumeroEtiquetas
				// is skipped because it comes after the truncation, and control falls through to
				// the clearing block, which can still return 0.
				componente.trataExcecaoMic(null, "MB09");
            }
            catch (ExcecaoNaoLocal e)
            {
                // An ExcecaoNaoLocal thrown while resetting the CMOS counter returns 1 before the
                // totals and collections are cleared.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
                componente.trataExcecaoMic (transacaoErro, "MB02");
                return 1;
            }
        }
        else
        {
			// Nao ha arquivo de etiquetas para imprimir
			componente.trataExcecaoMic(null, "MB08");
		}

        // The clearing block runs both after a print and when there was no label file.
        try
        {
			/* Limpa o campo MB_DADO1 */
			((CampoCompleto)dicionario.getConjuntoCampos().getCampo("MB_DADO1")).setValorAtual("");

			/* Colocando zero nos totais */
            adicionaTotais (cmos, "0", dicionario);

            /* Zera as colecoes de produto, peso e tamanho */
            MicAdicionaEtiquetaMataBurro.colProd = new Vector ();
            // New vectors are assigned instead of clearing the old ones, so any code still holding
            // the previous references keeps the old contents.
            MicAdicionaEtiquetaMataBurro.colPesos = new Vector ();
            MicAdicionaEtiquetaMataBurro.colTam = new Vector ();

            // Refreshing after the totals are zeroed lets the screen show the reset values.
            refreshTela (componente);
            return 0;
        }
        catch (ExcecaoCampoNaoEncontrado e)
        {
            // A missing MB_DADO1 field returns 1 before the totals and collections are reset.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, getNumeroTransacao (componente), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (transacaoErro, "MB02");
            return 1;
        }
        catch (ExcecaoLocal e)
        {
            // ExcecaoLocal and ExcecaoNaoLocal are both reported as MB03 and return 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Dado inválido", e, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (transacaoErro, "MB03");
            return 2;
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao ("Dado inválido", e, componente.getEstadoMacroOperacao (), new String[]{ this.getClass ().getName ()}, componente.getNumeroTransacao (), componente.getConfiguracao ().getNumeroComponente (), componente.getConfiguracao ().getCodigoLoja ());
            componente.trataExcecaoMic (transacaoErro, "MB03");
            return 2;
        }
    }
}

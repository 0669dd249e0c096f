/*
 * Prints one coupon message line for each campaign that has a qualifying prize type, and records a
 * campaign event for each of those campaigns in the CMOS. When the USA_CAMPANHAS parameter is
 * true, processa walks the campaign set held in the CMOS. For each campaign with prize type 1 or
 * 5, it prints the lowest-coded coupon line, picked by recuperaPrimeiraLinha. It then builds an
 * EventoCampanha numbered from the CMOS event counter and carrying any discount the CMOS holds for
 * that campaign. The collected events replace the CMOS campaign event set once the walk ends.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoCampanha;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.Enumeration;

public class MicImpMensagemCampanha extends MicroOperacao
{
    /**
     * Always returns 0. Printer failures go to trataExcecaoMic with ERRO4 and the loop continues
     * with the next campaign; a failure while building an event only skips that event.
     */
    public int processa(Componente componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
    {
        // Boolean.valueOf yields true only for the text "true" in any letter case, so any other
        // setting turns campaign handling off.
        boolean usaCampanhas = Boolean.valueOf(com.fensaro.info.constantes.ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim()).booleanValue();

        if (!usaCampanhas) return 0; // Retorna, se não for para utilizar campanhas

        com.fensaro.components.ControladorPerifericos control = componente.getPerifericos();

        com.fensaro.components.cmos.pos.GerenciadorCMOS cmos = (com.fensaro.components.cmos.pos.GerenciadorCMOS) control.getCmos();
        com.fensaro.services.internationalization.ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        com.fensaro.info.campanhas.Campanha campanha;
        com.fensaro.components.GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();


        ConjuntoCampanha conjuntoCampanhas = cmos.getConjuntoCampanhas();
        // With no campaign set in the CMOS, nothing is printed and the stored event set is left
        // untouched.
        if (conjuntoCampanhas != null)
        {
            Enumeration enumerationCampanhas = conjuntoCampanhas.elementos();

            CSIDebug.println("MicImpMensagemCampanha::processa->quantCampanhas: " + conjuntoCampanhas.tamanho());

            // Events are gathered here and written to the CMOS in a single call after the loop, so
            // the stored set holds only this pass's events, even when none qualified.
            ConjuntoEventoTransacao conjuntoEventoCampanhas = new ConjuntoEventoTransacao();


            while (enumerationCampanhas.hasMoreElements())
            {
                campanha = (com.fensaro.info.campanhas.Campanha) enumerationCampanhas.nextElement();

                // Campaigns with any other prize type are neither printed nor recorded.
                if (campanha.getTipoPremio() == 5 || campanha.getTipoPremio() == 1 )
                {
                    // Imprime mensagem do(s) Cupom(ns) de campanhas
                    CSIVector linhas = campanha.getLinhasCupom();
                    int qtdeLinhas = linhas.size();
                    // Only one line per campaign is printed. A code that is not numeric throws
                    // NumberFormatException inside recuperaPrimeiraLinha, which is outside the try
                    // below and leaves processa.
                    if ( qtdeLinhas > 0 )
                    {
                        // Imprime somente a linha de menor codigo

                        String linha = recuperaPrimeiraLinha( linhas );
                        try
                        {
                            imp.imprimeTexto(linha);
                        }
                        catch (com.fensaro.devices.ExcecaoErroImpressora e)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO4");
                        }
                        catch (ExcecaoNaoLocal e)
                        {
                            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                            componente.trataExcecaoMic(transacaoErro, "ERRO4");
                        }
                    }

                    // Insere como um evento de transacao

                    int contEvTransacao = cmos.getContadorEventoTransacao();

                	// The counter read just above becomes the event id. Discounts are looked up in
                	// this table by campaign key.
                	java.util.Hashtable desctosCampanhas = cmos.getDescontosCampanhas();

        			com.fensaro.util.CSIDebug.println("MicImpMensagemCampanha::processa->cmos.getContadorEventoTransacao: "+cmos.getContadorEventoTransacao());

                    try
                    {
                        EventoCampanha eventoCampanha = new EventoCampanha(String.valueOf(contEvTransacao), new com.fensaro.info.datas.Hora(), new com.fensaro.info.tiposGerais.ChaveString(campanha.getChaveString()), campanha.getTipo());
                        CSIBigDecimal desconto = CSIBigDecimal.getZero();
                    	// A campaign with no entry, or a missing table, gets a zero discount.
                    	if((desctosCampanhas != null) && (desctosCampanhas.containsKey(campanha.getChave())))
                    	{
                    		desconto = (CSIBigDecimal) desctosCampanhas.get(campanha.getChave());
                    		com.fensaro.util.CSIDebug.println("MicCriaEventosCampanha::processa-> vai atualizar desconto");
                    	}
                    	eventoCampanha.setValorDesconto(desconto);
                        // Each event counts exactly one prize.
                        eventoCampanha.setQtdePremios(1);
                        conjuntoEventoCampanhas.inclui(eventoCampanha);
                        contEvTransacao++;
                        // The counter is written back after each event so the next campaign gets
                        // the next id. If building or including the event throws, the counter
                        // stays where it was.
                        cmos.setContadorEventoTransacao(contEvTransacao);
                    }
                    catch (Exception e)
                    {
                    	com.fensaro.util.CSIDebug.println("MicImpMensagemCampanha::processa->erro na atualizacao do conjuntoCampanha na CMOS.");
                    }
                }
            }

            // Replaces the CMOS event set as a whole rather than adding to it.
            cmos.setConjuntoEventoCampanha(conjuntoEventoCampanhas);
        }
        return 0;
    }

        /**
         * Returns the description of the entry with the smallest numeric code; for codes "3", "1",
         * "7" it returns the description of "1".
         */
        private String recuperaPrimeiraLinha( CSIVector vetor )
    {
        String menorDesc = "";
        if ( vetor != null )
        {
            int tamanho = vetor.size();
            // Starting at 1000 means only codes below 1000 can win, so a vector holding only
            // "1000" and "1500" gives back "". Because the test is strict, a tie keeps the earlier
            // entry.
            int menorValor =1000;
            int codigo;
            for ( int i = 0;i < tamanho;i++ )
            {
                Constante c = ( Constante ) vetor.get( i );
                // Null entries are skipped.
                if ( c != null )
                {
                    codigo = Integer.parseInt( c.getCodigo() );
                    if ( codigo < menorValor )
                    {
                        menorValor = codigo;
                        menorDesc = c.getDescricao();
                    }
                }
            }
            return menorDesc;
        }
        // A null vector prints an empty line rather than failing.
        return "";
    }
}

/*
 * Keeps bordero-linked credit titles of two kinds: daily receipt summaries (ResumoRecebimentos),
 * read and written through cadResumo, and single receipt details (DadosRecebimento), read and
 * written through the transaction log tLog. Each operation branches on the runtime type of the
 * title or key. A detail change is written to the log and then applied to its type 2 daily
 * summary, keyed by day, store and receipt form code. Lookups by bordero number, or of
 * unassociated titles, go through wrappedBuscaTitulos, which picks summary or detail search per
 * form from its bordero-type constant. strToChaveTitulo turns the semicolon key strings back into
 * key objects.
 */
package com.fensaro.info.cadastrosTitulosCreditos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ChaveResumo;
import com.fensaro.info.consultas.ExcecaoVigenciaInvalida;
import com.fensaro.info.consultas.Resumo;
import com.fensaro.info.consultas.ResumoRecebimentos;
import com.fensaro.info.consultas.VigenciaDiaria;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.interfacesTitulosCreditos.IntCadastroTituloCredito;
import com.fensaro.info.interfacesTitulosCreditos.IntChaveTitulo;
import com.fensaro.info.interfacesTitulosCreditos.TituloCredito;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoNumeroBorderoNaoAssociado;
import com.fensaro.info.interfacesTitulosCreditos.exceptions.ExcecaoValorBorderadoInvalido;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.StringTokenizer;

/**
 * <p/>
 * Cadastro que administra os titulos (recebimentos que sao a vista ou que sao resumos depositados diretamente em conta bancaria)
 */
public class CadastroTituloCreditoResumoRecebimento extends CadastroGenerico implements IntCadastroTituloCredito {
    /**
     * Transaction log that stores the detail titles; it also supplies the backup repository
     * returned by getRepositorio.
     */
    private TLog tLog;
    /**
     * Summary registry used to look up, update and add the daily ResumoRecebimentos records that
     * every operation here reads or adjusts.
     */
    private CadastroResumo cadResumo;
    private CadastroFormasRecebimento cadFormas;

    /**
     * No argument is checked; tLog and cadResumo are dereferenced by the operations below, so both
     * must be non-null before any call.
     */
    public CadastroTituloCreditoResumoRecebimento(CadastroFormasRecebimento pCadFormas, CadastroResumo pCadResumo, TLog pTLog) {
        this.cadFormas = pCadFormas;
        this.cadResumo = pCadResumo;
        this.tLog = pTLog;
    }

    /**
     * O chaveTitulo utilizado para atualizar pode ser tanto de um objeto que representa o resumo como o DadoRecebimento
     *
     * @param titulo
     * @throws ExcecaoObjetoInexistente
     * @throws ExcecaoErroCAD
     */
    public void atualiza(TituloCredito titulo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // identifica o tipo do titulo a ser atualizado
        if (titulo instanceof ResumoRecebimentos) {
            // A summary title is handed straight to cadResumo; its valorBorderado is stored as
            // given, with no further adjustment.
            System.out.println("Atualizando RESUMO..................");
            cadResumo.atualiza((ResumoRecebimentos) titulo);
        } else if (titulo instanceof DadosRecebimento) {
            System.out.println("Atualizando detalahamento..................");
            // The title's identifier must be a ChaveTituloRecebimento; any other IntChaveTitulo
            // makes this cast throw ClassCastException before anything is written.
            DadosRecebimento dado = (DadosRecebimento) titulo;
            ChaveTituloRecebimento ch = (ChaveTituloRecebimento) dado.getIdfTitulo();
            // The detail is written back to the log first, located by transaction key, receipt
            // code, detail code, NSU, cash flag and installment flag. Only then is its summary
            // adjusted.
            tLog.atualizaDadoRecebimento(ch.getChaveTrans(), dado,
                    ch.getCodRecebimento(), ch.getCodDadoRecebimento(),
                    ch.getNsuEventoTransacao(), ch.isRecAvista(), ch.getDadoNaParcela());
            // obtem o resumo deste DadoRecebimento
            VigenciaDiaria vigDiaria = null;
            // If the transaction date cannot form a VigenciaDiaria, the exception is dropped and
            // the summary key below is built with a null period.
            try {
                vigDiaria = new VigenciaDiaria(ch.getChaveTrans().getData());
            } catch (Exception e) {
            }
            // Type 2 summary key for the transaction's day, the title's store and the receipt form
            // code as text, so form 7 becomes "7". cancelaTitulos builds the same key.
            ChaveResumo chRes = new ChaveResumo(2, vigDiaria, titulo.getCodigoLoja(), String.valueOf(ch.getCodFormaRecebimento()));
            ResumoRecebimentos resumo =
                    (ResumoRecebimentos) cadResumo.busca(chRes);
            // aumenta o valor borderado do resumo
            CSIBigDecimal valorBorderado = resumo.getValorBorderado();
            // Each call adds the detail's full valorBorderado again. For example, a summary at
            // 100.00 and a detail of 30.00 give 130.00.
            valorBorderado = valorBorderado.add(dado.getValorBorderado());
            resumo.setValorBorderado(valorBorderado);
            // atualiza o resumo no cache
            cadResumo.atualiza(resumo);
        } else {
            // Any title that is neither a summary nor a detail is rejected with code BORD026.
            throw new ExcecaoObjetoInexistente("BORD026");
        }
    }


    /**
     * Retorna o titulo procurando na estrutura de chaveTitulo correspondente
     *
     * @param chave
     * @return TituloCredito
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public TituloCredito busca(ChaveString codLoja, IntChaveTitulo chave) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // identifica a estrutura de chaveTitulo
        if (chave instanceof ChaveTituloRecebimento) {
            // The codLoja argument is not used for detail keys; the store comes from the
            // transaction key inside chaveRec.
            ChaveTituloRecebimento chaveRec = (ChaveTituloRecebimento) chave;
            TituloCredito tt = null;
            // procura pelo chaveDadoRecebimento na log (que ja existente associado a um bordero)
            tt = tLog.buscaDadoRecebimento(chaveRec.getChaveTrans(), chaveRec.getCodRecebimento(), chaveRec.getCodDadoRecebimento(),
                    chaveRec.getNsuEventoTransacao(), chaveRec.isRecAvista(), chaveRec.getDadoNaParcela());
            // The log's result is returned as is, with no further type or null check here.
            return tt;
        }
        if (chave instanceof ChaveTituloResumoRecebimento) {
            // Summary keys are looked up in cadResumo. Only a ResumoRecebimentos result is
            // accepted; any other Resumo kind ends in BORD026.
            ChaveTituloResumoRecebimento chaveRes = (ChaveTituloResumoRecebimento) chave;
            // procura pelo chaveResumoRecebimento na cache (que ja existente associado a um bordero)
            Resumo res = cadResumo.busca(chaveRes.getChaveRes());
            if (res instanceof ResumoRecebimentos) {
                return (ResumoRecebimentos) res;
            }
            throw new ExcecaoObjetoInexistente("BORD026");
        }
        // A key of any other IntChaveTitulo type is rejected with BORD026.
        throw new ExcecaoObjetoInexistente("BORD026");
    }

    /**
     * Busca todos os registros (resumo e detalhe) já associados ao numBordero informado
     *
     * @param numBordero NUmero bordero
     * @return Collection de TituloCredito
     * @throws ExcecaoErroCAD
     * @throws ExcecaoObjetoInexistente
     */
    public Collection buscaPorNumeroDeBordero(ChaveString codLoja,
                                              String codEstruturaTitulo,
                                              long numBordero) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Searches one bordero number with no date limits (both dates null).
        return wrappedBuscaTitulos(codLoja, codEstruturaTitulo, numBordero, null, null);
    }

    public Collection buscaTitulosNaoAssociados(ChaveString codLoja,
                                                String codigoEstruturaAssociada) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Bordero number 0 is passed to select titles not yet associated with a bordero, with no
        // date limits.
        return this.wrappedBuscaTitulos(codLoja, codigoEstruturaAssociada, 0, null, null);

    }


    public Collection buscaTitulosNaoAssociadosPorDataMovto(ChaveString codLoja,
                                                            String codigoEstruturaTitulo,
                                                            Data dtInic,
                                                            Data dtFim) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Same as buscaTitulosNaoAssociados, but narrowed to movement dates from dtInic to dtFim.
        return this.wrappedBuscaTitulos(codLoja, codigoEstruturaTitulo, 0, dtInic, dtFim);

    }

    /**
     * Returns true whenever busca returns without ExcecaoObjetoInexistente, even if the returned
     * title is null. ExcecaoErroCAD still propagates.
     */
    public boolean consulta(ChaveString codLoja, IntChaveTitulo chave) throws ExcecaoErroCAD {
        try {
            busca(codLoja, chave);
            return true;
        } catch (ExcecaoObjetoInexistente excecao) {
            return false;
        }
    }

    /**
     * Backups go through the transaction repository held by the log.
     */
    protected IntRepositorioBackup getRepositorio() {
        return tLog.getRepositorioTransacoes();
    }

    /**
     * A non-null codForma searches that single form. A null codForma searches every borderable
     * form in the cache and merges the results.
     */
    private Collection wrappedBuscaTitulos(ChaveString codLoja, String codForma,
                                           long numeroBordero,
                                           Data dataInic,
                                           Data dataFim) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        // The whole body sits in this try so that a bordero-type description that is not a number
        // becomes BORD027 instead of a NumberFormatException.
        try {
            String desc = null;
            //  recupera o tipo do bordero desta forma de recebimento
            String codFormasBorderaveis[] = null;
            if (codForma != null) {
                // The description of the form's bordero-type constant holds a numeric code that
                // decides where its titles are stored.
                Constante indTipoBordero = CadastroFormasRecebimento.buscaIndTipoBordero(new ChaveString(codForma));
                desc = indTipoBordero.getDescricao();
            } else {
                // Only reached when no form is given; desc stays null, so the multi-form branch
                // below runs.
                codFormasBorderaveis = CadastroFormasRecebimento.getFormasBorderaveisCache();
            }
            if (desc != null) {
                // chama metodo diferente do banco de dados de acordo com o tipo de bordero
                if (Byte.parseByte(desc) == 1) {
                    return cadResumo.buscaResumos(codLoja.toString(), dataInic, dataFim, codForma, numeroBordero);
                } else {
                    return tLog.buscaDadosRecebimentosPorLojaDataFormaBordero(codLoja.toString(), dataInic, dataFim, codForma, numeroBordero);
                }
            } else if (codFormasBorderaveis != null) {
                // Collects the titles of every borderable form into one list.
                Collection c = new ArrayList();
                for (int i = 0; i < codFormasBorderaveis.length; i++) {
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCreditoResumoRecebimento::wrappedBuscaTitulos->Cod_Forma->").append(codFormasBorderaveis[i]).toString());
                    Constante indTipoBordero = CadastroFormasRecebimento.buscaIndTipoBordero(new ChaveString(codFormasBorderaveis[i]));
                    desc = indTipoBordero.getDescricao();
                    // If one form has no titles, its ExcecaoObjetoInexistente is swallowed so the
                    // remaining forms are still searched. A NumberFormatException is not caught
                    // here; it leaves the loop and ends the whole search with BORD027.
                    try {
                        if (Byte.parseByte(desc) == 1) {
                            c.addAll(cadResumo.buscaResumos(codLoja.toString(), dataInic, dataFim, codFormasBorderaveis[i], numeroBordero));

                        } else {    //tipo bordero detalhado
                            c.addAll(tLog.buscaDadosRecebimentosPorLojaDataFormaBordero(codLoja.toString(), dataInic, dataFim, codFormasBorderaveis[i], numeroBordero));
                        }
                    } catch (ExcecaoObjetoInexistente e) {
                    }

                }
                // No matches across all forms is reported as ExcecaoObjetoInexistente without a
                // code, not as an empty collection.
                if (c.isEmpty()) throw new ExcecaoObjetoInexistente();
                return c;
            } else {
                // Reached when a given form's description is null, or when the cached list of
                // borderable forms is null.
                throw new ExcecaoObjetoInexistente();
            }
        } catch (NumberFormatException nfex) {
            // A bordero-type description that is not a number maps to BORD027.
            throw new ExcecaoObjetoInexistente("BORD027");
        }

    }

    /**************************************************************************
     *
     * @param chave  String com os dados do chaveTitulo
     * @return IntChaveTitulo
     *************************************************************************/
    public IntChaveTitulo strToChaveTitulo(String chave) {
        // StringTokenizer merges consecutive semicolons, so an empty field shifts every later
        // field. A missing field throws NoSuchElementException, and a non-numeric numeric field
        // throws NumberFormatException; neither is caught in the parsing steps.
        StringTokenizer parser = new StringTokenizer(chave, ";");
        // Only the exact tag "RES" yields a summary key; any other first token is parsed as a
        // detail key.
        String tipo = parser.nextToken(); // valor "REC" ou valor "RES"
        if (tipo.equals("RES")) { // resumo ; [loja][tipoRes][vigDuplicata][ano][mes][dia][hora][min][seg][codForma]
            String loja = parser.nextToken();
            int tipoCh = Integer.parseInt(parser.nextToken());
            // The period field is read and discarded; the period is rebuilt from the date and time
            // fields. Because of the tokenizer rule, this placeholder must hold at least one
            // character.
            parser.nextToken(); // vigencia diaria em 'branco'.
            int ano = Integer.parseInt(parser.nextToken());
            int mes = Integer.parseInt(parser.nextToken());
            int dia = Integer.parseInt(parser.nextToken());
            int hora = Integer.parseInt(parser.nextToken());
            int minuto = Integer.parseInt(parser.nextToken());
            int segundo = Integer.parseInt(parser.nextToken());

            // The form code is the last token used; anything after it is ignored.
            String resto = parser.nextToken();
            VigenciaDiaria vigDiaria = null;
            try {
                // Data takes day, month, year and then Hora. A failure here leaves vigDiaria null,
                // and the key is still built.
                vigDiaria = new VigenciaDiaria(new Data(dia, mes, ano, new Hora(hora, minuto, segundo)));
            } catch (Exception e) {
            }
            // The summary type comes from the string (tipoCh), not the fixed 2 used elsewhere in
            // this class.
            ChaveResumo ch = new ChaveResumo(tipoCh, vigDiaria, loja, resto);
            ChaveTituloResumoRecebimento chRes = new ChaveTituloResumoRecebimento(ch);
            return chRes;
        } else { // detalhe ; [loja][pdv][ano][mes][dia][hora][min][seg][num][nsuTrans][codDadoRec][codRec][codForma][recAvista][dadoNaParcela]
            // Detail fields follow this order: store, PDV, year, month, day, hour, minute, second,
            // transaction number, NSU, detail code, receipt code, form code, cash flag,
            // installment flag.
            String loja = parser.nextToken();
            String codPdv = parser.nextToken();
            int ano = Integer.parseInt(parser.nextToken());
            int mes = Integer.parseInt(parser.nextToken());
            int dia = Integer.parseInt(parser.nextToken());
            int hora = Integer.parseInt(parser.nextToken());
            int minuto = Integer.parseInt(parser.nextToken());
            int segundo = Integer.parseInt(parser.nextToken());
            int numero = Integer.parseInt(parser.nextToken());
            String nsuEventoTrans = parser.nextToken();
            // In the string the detail code comes before the receipt code, while the
            // ChaveTituloRecebimento constructor below takes the receipt code first.
            int codDadoRecebimento = Integer.parseInt(parser.nextToken()); //sequenciacodDadoRecebimento
            int codRecebimento = Integer.parseInt(parser.nextToken()); //sequenciaRecebimento
            int codFormaRecebimento = Integer.parseInt(parser.nextToken());
            String isRecAvistaS = parser.nextToken();
            boolean isRecAvista = false;
            // Only the exact text "1" sets the flag; "0", "true" or any other text leaves it
            // false.
            if (isRecAvistaS.equals("1")) {
                isRecAvista = true;
            }
            String dadoNaParcelaS = parser.nextToken();
            boolean dadoNaParcela = false;
            // Same rule as the cash flag: only "1" counts as true.
            if (dadoNaParcelaS.equals("1")) {
                dadoNaParcela = true;
            }
            // Exceptions from building the transaction or title key are printed and turned into a
            // null return, so callers must expect null for a detail key. Parse errors from the
            // steps above still propagate.
            try {
                ChaveTransacao chT =
                        new ChaveTransacao(
                                new Data(
                                        dia, mes, ano, new Hora(hora, minuto, segundo)), codPdv, numero, loja);

                ChaveTituloRecebimento chRec = new ChaveTituloRecebimento(chT, codRecebimento, codDadoRecebimento, nsuEventoTrans, isRecAvista, dadoNaParcela);
                // The form code is set apart from the constructor; atualiza, cancelaTitulos and
                // confirmaTitulos read it to find the detail's daily summary.
                chRec.setCodFormaRecebimento(codFormaRecebimento);
                return chRec;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    public void cancelaTitulos(IntChaveTitulo[] chavesTitulos, long numeroBordero, ChaveString chaveLoja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
        // A null array is rejected with BORD063; an empty array does nothing.
        if (chavesTitulos != null) {
            // para cada chave de titulo da lista de chaves de titulos
            try {
                // Each title is processed and stored in turn. If a later title fails, the earlier
                // ones stay updated, since nothing here undoes them.
                for (int i = 0; i < chavesTitulos.length; i++) {
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::cancelaTitulos->chaveDoTitulo->").append(chavesTitulos[i]).toString());
                    // Lookups use the value returned by ObjetoClonavel.clone, not the caller's
                    // array element.
                    IntChaveTitulo chave = (IntChaveTitulo) ObjetoClonavel.clone(chavesTitulos[i]);
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::cancelaTitulos->chaveDoTituloClonada=").append(chave).toString());
                    // busca o ITituloCredito relacionado a esta chaveTitulo
                    TituloCredito tc = busca(chaveLoja, chave);
                    // recupera o valorBorderado deste titulo para compara-lo com o BD
                    CSIBigDecimal valorBorderadoTitulo = tc.getValorBorderado();
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::cancelaTitulos->Titulo=").append(tc).toString());
                    //chama metodo no titulo para que o mesmo cancele esta associacao a bordero
                    tc.retiraTituloBordero(numeroBordero);
                    // recupera o tipo de titulo e adiciona no cache ou na tlog
                    if (tc instanceof ResumoRecebimentos) {
                        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::cancelaTitulos->Atualizando BD RESUMOS !!").toString());
                        // A summary title is stored once its bordero association is removed; no
                        // other summary is adjusted.
                        cadResumo.atualiza((ResumoRecebimentos) tc);
                    } else if (tc instanceof DadosRecebimento) {
                        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::cancelaTitulos->Atualizando BD TRANSACOES !!").toString());
                        DadosRecebimento dado = (DadosRecebimento) tc;
                        ChaveTituloRecebimento ch = (ChaveTituloRecebimento) dado.getIdfTitulo();
                        // The detail is written to the log before its summary is reduced, in the
                        // same order atualiza uses.
                        tLog.atualizaDadoRecebimento(ch.getChaveTrans(), dado,
                                ch.getCodRecebimento(), ch.getCodDadoRecebimento(),
                                ch.getNsuEventoTransacao(), ch.isRecAvista(), ch.getDadoNaParcela());
                        // obtem o resumo deste DadoRecebimento
                        VigenciaDiaria vigDiaria = null;
                        try {
                            vigDiaria = new VigenciaDiaria(ch.getChaveTrans().getData());
                        } catch (Exception e) {
                        }
                        // Same type 2 key as atualiza: the transaction's day, the detail's store
                        // and its form code.
                        ChaveResumo chRes = new ChaveResumo(2,
                                vigDiaria, dado.getCodigoLoja(), String.valueOf(ch.getCodFormaRecebimento()));
                        ResumoRecebimentos resumo =
                                (ResumoRecebimentos) cadResumo.busca(chRes);
                        // diminui o valor borderado do resumo
                        CSIBigDecimal valorBorderadoResumo = resumo.getValorBorderado();
                        // Reverses the addition made in atualiza using the value read before
                        // removal. For example, a summary at 130.00 minus a detail of 30.00 gives
                        // 100.00.
                        valorBorderadoResumo = valorBorderadoResumo.subtract(valorBorderadoTitulo);
                        resumo.setValorBorderado(valorBorderadoResumo);
                        // atualiza o resumo no cache
                        cadResumo.atualiza(resumo);
                    } else {
                        // Titles of any other type are rejected with BORD026.
                        throw new ExcecaoObjetoInexistente("BORD026");
                    }
                }
            } catch (ExcecaoNumeroBorderoNaoAssociado e) {
                // The bordero error's message is rethrown as ExcecaoDadoInvalido.
                throw new ExcecaoDadoInvalido(e.getMessage());
            }
        } else {
            // A null key list is rejected with BORD063.
            throw new ExcecaoDadoInvalido("BORD063");// lista de titulos deve ser informada
        }
    }

    /**
     * confirmaTitulos
     * Altera os dados do objeto titulo, atualizando assim o valor
     * confirmado para o resumo de recebimento diario, com o valor confirmado
     *
     * @param chavesTitulos  IntChaveTitulo[]
     * @param numeroBordero  long
     * @param chaveLoja      ChaveString
     * @param dataDeposito Data
     */
    public void confirmaTitulos(IntChaveTitulo[] chavesTitulos, long numeroBordero, ChaveString chaveLoja, Data dataDeposito) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido {
        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->chavesTitulos->").append(chavesTitulos).toString());
        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->numeroBordero->").append(numeroBordero).toString());
        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->chaveLoja->").append(chaveLoja).toString());
        // A null array is rejected with BORD063 at the end; an empty array only logs its size.
        if (chavesTitulos != null) {
            // para cada chave de titulo da lista de chaves de titulos
            try {
                CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->SIZE->").append(chavesTitulos.length).toString());
                for (int i = 0; i < chavesTitulos.length; i++) {
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->chaveDoTitulo->").append(chavesTitulos[i]).toString());
                    IntChaveTitulo chave = (IntChaveTitulo) ObjetoClonavel.clone(chavesTitulos[i]);
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->chaveDoTituloClonada=").append(chave).toString());
                    // busca o ITituloCredito relacionado a esta chaveTitulo
                    TituloCredito tc = busca(chaveLoja, chave);
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->Titulo=").append(tc).toString());
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->TituloCredito.getNumeroBordero: ").append(tc.getNumeroBordero()).toString());
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->TituloCredito.getValorBorderado: ").append(tc.getValorBorderado()).toString());
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->TituloCredito.getValorConfirmado: ").append(tc.getValorBorderadoConfirmado()).toString());
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->TituloCredito.getDataMovto: ").append(tc.getDataMovto()).toString());
                    CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->DtDeposito: ").append(dataDeposito).toString());
                    // a data de movimento do titulo nao pode ser anterior a data de deposito
                    if (tc.getDataMovto().antesSemHora(dataDeposito)) {
                        throw new ExcecaoDadoInvalido("BORD072");
                    }
                    // recupera o tipo de titulo e adiciona no cache ou na tlog
                    if (tc instanceof ResumoRecebimentos) {
                        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->Atualizando BD RESUMOS !!").toString());
                        // Confirmed amounts accumulate on the type 2 summary of the deposit day,
                        // not on the title's own summary. That summary is keyed by the title's
                        // store and form.
                        ResumoRecebimentos resumoRecTitulo = (ResumoRecebimentos) tc;
                        VigenciaDiaria vigDiaria = null;
                        try {
                            // The period is built from a clone of dataDeposito; if construction
                            // fails, vigDiaria stays null.
                            vigDiaria = new VigenciaDiaria((Data) ObjetoClonavel.clone(dataDeposito));
                        } catch (Exception e) {
                        }
                        ChaveResumo chRes = new ChaveResumo(2,
                                vigDiaria, resumoRecTitulo.getCodigoLoja(), resumoRecTitulo.getFormaRecebimento());
                        try {
                            // obtem o resumo deste recebimento
                            ResumoRecebimentos resumo = (ResumoRecebimentos) cadResumo.busca(chRes);
                            // aumenta o valor confirmado do resumo
                            CSIBigDecimal valorConfirmado = resumo.getValorBorderadoConfirmado();
                            // caso valorConfirmado esteja nulo, inicia com zero
                            if (valorConfirmado == null) {
                                // A summary that has no confirmed value yet starts from zero.
                                valorConfirmado = CSIBigDecimal.getZero();
                            }
                            // adciona o valor do titulo ao valor confirmado
                            valorConfirmado = valorConfirmado.add(tc.getValorBorderado());
                            System.out.println(new StringBuffer().append("valorConfirmado final: ").append(valorConfirmado.toString()).toString());
                            resumo.setValorBorderadoConfirmado(valorConfirmado);
                            // atualiza o resumo no cache
                            cadResumo.atualiza(resumo);
                        } catch (ExcecaoObjetoInexistente e) {
                            // With no summary for the deposit day, one is created with zero
                            // amounts and the title's valorBorderado as its confirmed value.
                            e.printStackTrace();
                            try {
                                ResumoRecebimentos recNovo = new ResumoRecebimentos(vigDiaria,
                                        resumoRecTitulo.getCodigoLoja(),
                                        resumoRecTitulo.getFormaRecebimento(),
                                        CSIBigDecimal.getZero(),
                                        0,
                                        CSIBigDecimal.getZero());
                                recNovo.setValorBorderadoConfirmado(tc.getValorBorderado());
                                // If adding fails with any of the three caught exceptions, nothing
                                // is recorded for this title and the loop goes on.
                                cadResumo.inclui(recNovo);
                            } catch (ExcecaoObjetoJaExistente exObj) {
                            } catch (ExcecaoStringInvalido exString) {
                            } catch (ExcecaoVigenciaInvalida exVig) {
                            }
                        }
                        // The title summary itself is stored whether or not the deposit-day
                        // summary existed.
                        cadResumo.atualiza(resumoRecTitulo);
                    } else if (tc instanceof DadosRecebimento) {
                        CSIDebug.println(new StringBuffer().append("CadastroTituloCredito::confirmaTitulos->Atualizando BD TRANSACOES !!").toString());
                        DadosRecebimento dado = (DadosRecebimento) tc;
                        ChaveTituloRecebimento ch = (ChaveTituloRecebimento) dado.getIdfTitulo();
                        System.out.println(new StringBuffer().append(".................. chave transacao -> ").append(ch.getChaveTrans().toString()).toString());
                        System.out.println(new StringBuffer().append("..................valor borderado do dado -> ").append(dado.getValorBorderado()).toString());
                        System.out.println(new StringBuffer().append("..................cod recebimento -> ").append(ch.getCodRecebimento()).toString());
                        System.out.println(new StringBuffer().append("..................cod dado recebimento -> ").append(ch.getCodDadoRecebimento()).toString());
                        System.out.println(new StringBuffer().append("..................is Rec a vista> -> ").append(ch.isRecAvista()).toString());
                        System.out.println(new StringBuffer().append("..................dado na parcela -> ").append(ch.getDadoNaParcela()).toString());
                        System.out.println("..................");

                        // The detail is written to the log before the deposit-day summary is
                        // adjusted.
                        tLog.atualizaDadoRecebimento(ch.getChaveTrans(), dado,
                                ch.getCodRecebimento(), ch.getCodDadoRecebimento(),
                                ch.getNsuEventoTransacao(), ch.isRecAvista(), ch.getDadoNaParcela());
                        // obtem o resumo deste DadoRecebimento
                        VigenciaDiaria vigDiaria = null;
                        try {
                            vigDiaria = new VigenciaDiaria((Data) ObjetoClonavel.clone(dataDeposito));
                        } catch (Exception e) {
                        }
                        System.out.println(".................. Resumo.RECEBIMENTOS -> 2");
                        System.out.println(new StringBuffer().append("..................vigDiaria -> ").append(vigDiaria).toString());
                        System.out.println(new StringBuffer().append("..................titulo.getCodigoLoja() -> ").append(tc.getCodigoLoja()).toString());
                        System.out.println(new StringBuffer().append("..................cod dado recebimento -> ").append(ch.getCodDadoRecebimento()).toString());
                        System.out.println(new StringBuffer().append("..................String.valueOf(ch.getCodFormaRecebimento())-> ").append(String.valueOf(ch.getCodFormaRecebimento())).toString());


                        try {
                            // Type 2 key for the deposit day, with the detail's store and its form
                            // code as text.
                            ChaveResumo chRes = new ChaveResumo(2, vigDiaria, dado.getCodigoLoja(), String.valueOf(ch.getCodFormaRecebimento()));
                            // obtem o resumo deste recebimento
                            ResumoRecebimentos resumo = (ResumoRecebimentos) cadResumo.busca(chRes);
                            // aumenta o valor confirmado do resumo
                            CSIBigDecimal valorConfirmado = resumo.getValorBorderadoConfirmado();
                            // caso valorConfirmado esteja nulo, inicia com zero
                            if (valorConfirmado == null) {
                                // A null confirmed value counts as zero before the addition.
                                valorConfirmado = CSIBigDecimal.getZero();
                            }
                            // adciona o valor do dado ao valor confirmado
                            valorConfirmado = valorConfirmado.add(dado.getValorBorderado());
                            System.out.println(new StringBuffer().append("valorConfirmado final: ").append(valorConfirmado.toString()).toString());
                            resumo.setValorBorderadoConfirmado(valorConfirmado);
                            // atualiza o resumo no cache
                            cadResumo.atualiza(resumo);
                        } catch (ExcecaoObjetoInexistente e) {
                            // logo, nao temos resumo porque nao existe este dado
                            e.printStackTrace();
                            // entao iremos criar um resumo e guardar-lo no cache
                            try {
                                // With no summary for the deposit day, a new one is created with
                                // zero amounts; its confirmed value is set to the title's
                                // valorBorderado.
                                ResumoRecebimentos recNovo = new ResumoRecebimentos(vigDiaria,
                                        dado.getCodigoLoja(),
                                        String.valueOf(ch.getCodFormaRecebimento()),
                                        CSIBigDecimal.getZero(),
                                        0,
                                        CSIBigDecimal.getZero());
                                recNovo.setValorBorderadoConfirmado(tc.getValorBorderado());
                                cadResumo.inclui(recNovo);
                            } catch (ExcecaoObjetoJaExistente exObj) {
                            } catch (ExcecaoStringInvalido exString) {
                            } catch (ExcecaoVigenciaInvalida exVig) {
                            }
                        }
                    } else {
                        // Titles of any other type are rejected with BORD026.
                        throw new ExcecaoObjetoInexistente("BORD026");
                    }
                }
            } catch (ExcecaoNumeroBorderoNaoAssociado e) {
                // Both bordero exceptions become ExcecaoDadoInvalido with their original message.
                throw new ExcecaoDadoInvalido(e.getMessage());
            } catch (ExcecaoValorBorderadoInvalido e) {
                throw new ExcecaoDadoInvalido(e.getMessage());
            }
        } else {
            // A null key list is rejected with BORD063.
            throw new ExcecaoDadoInvalido("BORD063");// lista de titulos deve ser informada
        }
    }
}

/*
 * Defines transaction type 59, an operator transaction whose instances are stored through the
 * com.odi object store. getDados flattens the transaction into a DadosTransacaoAbendNovoPedido by
 * wrapping each inherited value in a Dado holder, and it copies optional values only when they are
 * present. Exception reports are converted in both directions. getDados turns each stored
 * InformeExcecao into a DadoInformeExcecao, montaInformeExcecao builds a new InformeExcecao from
 * one, and alteraInformeExcecao merges flagged changes into an existing one. The persistence hooks
 * and the ClassInfo constructor pass all their work to the superclass.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoChaveString;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.transacoes.TransacaoComOperador;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class TransacaoAbendNovoPedido extends TransacaoComOperador {
    /**
     * Persistence metadata, looked up once when the class loads, by the class's fully qualified
     * name.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.av.TransacaoAbendNovoPedido");

    /**
     * Sets no transaction type here, unlike the constructor below.
     */
    public TransacaoAbendNovoPedido() {
    }

    /**
     * Passes every value to the superclass, whose checks can throw ExcecaoDataInvalida or
     * ExcecaoStringInvalido, and then fixes the type code at 59, which getDados later reports.
     */
    public TransacaoAbendNovoPedido(int numero, String componente, Data novaData, Chave operador, String loja) throws ExcecaoDataInvalida, ExcecaoStringInvalido {
        super(numero, componente, novaData, operador, loja);
        tipoTransacao = 59;
    }

    // Persistent arrays are fetched before being read and dirtied before being written.
    private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
        // Merges edits from dadoInformeExcecao into infoExcecao in place. The complemento is
        // replaced only when its holder, its value and its altera flag are all set. Detail lines
        // are only ever appended, never removed or rewritten.
        if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null && ((Dado)dadoInformeExcecao.getComplemento()).getAltera() == true) {
            infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
        }
        // Detail changes apply only when the holder has a non-null vector and its altera flag is
        // true; otherwise the stored array is left as it is.
        if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null && dadoInformeExcecao.getInformacoesDetalhe().getAltera() == true) {
            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");
            Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
            // Tracks the latest array. When no entry is an inclusion, it stays the original array
            // and is written back unchanged.
            String[] newDetalhes = detalhesOriginal;
            for (int i = 0; i < detalhes.size(); ++i) {
                DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString)detalhes.get(i);
                CSIDebug.println(new StringBuffer().append("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe ").append(i).toString());
                // Only entries that have a value and the tipoOperacao "inclusao" are applied; an
                // entry with any other operation is passed over.
                if (detalhe != null && detalhe.getValor() != null && ((DadoOpcaoVetorGeral)detalhe).getTipoOperacao().equals("inclusao")) {
                    CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
                    // A one-slot array whose slot is null counts as empty and is filled in place;
                    // any other array is replaced by a new one, one slot longer. Example: [null]
                    // plus "x" gives [x] with no new array, while [a] plus "x" gives a new [a, x].
                    if (newDetalhes.length == 1) {
                        ObjectStore.fetch(newDetalhes);
                        if (newDetalhes[0] == null) {
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
                        }
                        else {
                            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
                            newDetalhes = new String[newDetalhes.length + 1];
                        }
                    }
                    else {
                        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
                        newDetalhes = new String[newDetalhes.length + 1];
                    }
                    // Copies every old element into the new array. When the one-slot array is
                    // reused, newDetalhes.length - 1 is zero, so nothing is copied.
                    for (int j = 0; j < newDetalhes.length - 1; ++j) {
                        CSIDebug.println(new StringBuffer().append("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento ").append(j).append(" do array original").toString());
                        ObjectStore.fetch(detalhesOriginal);
                        String elemento = detalhesOriginal[j];
                        ObjectStore.dirty(newDetalhes);
                        newDetalhes[j] = elemento;
                    }
                    ObjectStore.dirty(newDetalhes);
                    // The included detail always goes into the last slot.
                    newDetalhes[newDetalhes.length - 1] = detalhe.getValor();
                    // Later inclusions copy from this grown array, so each one adds a slot: [a, b]
                    // with the inclusions c and d becomes [a, b, c] and then [a, b, c, d].
                    detalhesOriginal = newDetalhes;
                }
            }
            // Stored even when nothing was included, in which case it is the same array that was
            // read.
            infoExcecao.setInformacoesDetalhe(newDetalhes);
        }
    }

    public DadosGerais getDados() {
        // Type, number, processadoSP and origemTransacao are always set. Every other field is set
        // only when its source is non-null, so absent values stay unset on the result.
        final DadosTransacaoAbendNovoPedido dados = new DadosTransacaoAbendNovoPedido();
        final DadoInt dadoTipoTransacao = new DadoInt();
        dadoTipoTransacao.setValor(this.getTipoTransacao());
        ((DadosTransacao)dados).setTipoTransacao(dadoTipoTransacao);
        final DadoInt dadoNumeroTransacao = new DadoInt();
        dadoNumeroTransacao.setValor(this.getNumero());
        ((DadosTransacao)dados).setNumeroTransacao(dadoNumeroTransacao);
        if (this.getStatus() != null) {
            final DadoString dadoStatus = new DadoString();
            dadoStatus.setValor(this.getStatus());
            ((DadosTransacao)dados).setStatus(dadoStatus);
        }
        if (this.getNumeroPDV() != null) {
            final DadoString dadoNumeroPDV = new DadoString();
            dadoNumeroPDV.setValor(this.getNumeroPDV());
            ((DadosTransacao)dados).setNumeroPDV(dadoNumeroPDV);
        }
        if (this.getCodigoLoja() != null) {
            final DadoString dadoCodigoLoja = new DadoString();
            dadoCodigoLoja.setValor(this.getCodigoLoja());
            ((DadosTransacao)dados).setCodigoLoja(dadoCodigoLoja);
        }
        if (this.getData() != null) {
            final DadoData dadoData = new DadoData();
            dadoData.setValor(this.getData());
            ((DadosTransacao)dados).setData(dadoData);
        }
        if (this.getDataAbertura() != null) {
            final DadoData dadoDataAbertura = new DadoData();
            dadoDataAbertura.setValor(this.getDataAbertura());
            ((DadosTransacao)dados).setDataAbertura(dadoDataAbertura);
        }
        // Each stored exception report becomes one DadoOpcaoVetorInformeExcecao in a DadoVetor, in
        // the order that elementos() yields them.
        if (this.getInformeExcecao() != null) {
            final DadoVetor dadoVetorInformeExcecao = new DadoVetor();
            final Vector vectorInformeExcecao = new Vector();
            final Enumeration enumerationInformeExcecao = this.getInformeExcecao().elementos();
            while (enumerationInformeExcecao.hasMoreElements()) {
                final InformeExcecao informeExcecao = (InformeExcecao)enumerationInformeExcecao.nextElement();
                final DadoOpcaoVetorInformeExcecao dadoOpcaoVetorInformeExcecao = new DadoOpcaoVetorInformeExcecao();
                final DadoInformeExcecao dadoInformeExcecao = new DadoInformeExcecao();
                final DadoString dadoNomeExcecao = new DadoString();
                // The name, message code, complemento and hour are wrapped in fresh holders even
                // when their values are null.
                dadoNomeExcecao.setValor(informeExcecao.getNomeExcecao());
                dadoInformeExcecao.setNomeExcecao(dadoNomeExcecao);
                final DadoString dadoCodigoMensagem = new DadoString();
                dadoCodigoMensagem.setValor(informeExcecao.getCodigoMensagem());
                dadoInformeExcecao.setCodigoMensagem(dadoCodigoMensagem);
                final DadoString dadoComplemento = new DadoString();
                dadoComplemento.setValor(informeExcecao.getComplemento());
                dadoInformeExcecao.setComplemento(dadoComplemento);
                final DadoHora dadoHora = new DadoHora();
                dadoHora.setValor(informeExcecao.getHora());
                dadoInformeExcecao.setHora(dadoHora);
                final String[] arrayInfoDetalhe = informeExcecao.getInformacoesDetalhe();
                // A null detail array leaves informacoesDetalhe unset; a non-null array always
                // produces a vector, which may be empty.
                if (arrayInfoDetalhe != null) {
                    CSIDebug.println(new StringBuffer().append("TransConsultaProduto::getDados - arrayInfoDetalhe.length = ").append(arrayInfoDetalhe.length).toString());
                    final DadoVetor infoDetalhes = new DadoVetor();
                    final Vector vetorDetalhes = new Vector();
                    for (int i = 0; i < arrayInfoDetalhe.length; ++i) {
                        ObjectStore.fetch(arrayInfoDetalhe);
                        // Null slots are dropped, so the vector can be shorter than the array: [x,
                        // null, y] gives two entries.
                        if (arrayInfoDetalhe[i] != null) {
                            final DadoOpcaoVetorValorString elementoDetalhe = new DadoOpcaoVetorValorString();
                            ObjectStore.fetch(arrayInfoDetalhe);
                            elementoDetalhe.setValor(arrayInfoDetalhe[i]);
                            vetorDetalhes.add(elementoDetalhe);
                        }
                    }
                    infoDetalhes.setValor(vetorDetalhes);
                    dadoInformeExcecao.setInformacoesDetalhe(infoDetalhes);
                    CSIDebug.println(new StringBuffer().append("TransConsultaProduto::getDados - dadoInformeExcecao.getInformacoesDetalhe().getValor().size() = ").append(dadoInformeExcecao.getInformacoesDetalhe().getValor().size()).toString());
                }
                dadoOpcaoVetorInformeExcecao.setValor(dadoInformeExcecao);
                vectorInformeExcecao.add(dadoOpcaoVetorInformeExcecao);
            }
            dadoVetorInformeExcecao.setValor(vectorInformeExcecao);
            ((DadosTransacao)dados).setInformeExcecao(dadoVetorInformeExcecao);
        }
        final DadoBoolean dadoProcessadoSP = new DadoBoolean();
        dadoProcessadoSP.setValor(this.isProcessadoSP());
        ((DadosTransacao)dados).setProcessadoSP(dadoProcessadoSP);
        final DadoBoolean dadoOrigemTransacao = new DadoBoolean();
        dadoOrigemTransacao.setValor(this.getOrigemTransacao());
        ((DadosTransacao)dados).setOrigemTransacao(dadoOrigemTransacao);
        if (this.getDataInicioValidade() != null) {
            final DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            ((DadosGerais)dados).setDataInicioValidade(dadoDataInicioValidade);
        }
        if (this.getDataUltimaAlteracao() != null) {
            final DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            ((DadosGerais)dados).setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
        // instanceof is false for a null key, so the authorization user and event are copied only
        // when they are set and are ChaveString. Both this and dados are cast to the authorization
        // types here, so a type outside those hierarchies would throw ClassCastException.
        if (((TransacaoComAutorizacao)this).getUsuarioAutorizacao() instanceof ChaveString) {
            final DadoChaveString dadoUsuarioAutorizacao = new DadoChaveString();
            dadoUsuarioAutorizacao.setValor((ChaveString)((TransacaoComAutorizacao)this).getUsuarioAutorizacao());
            ((DadosTransacaoComAutorizacao)dados).setUsuarioAutorizacao(dadoUsuarioAutorizacao);
        }
        if (((TransacaoComAutorizacao)this).getEventoAutorizacao() instanceof ChaveString) {
            final DadoChaveString dadoEventoAutorizacao = new DadoChaveString();
            dadoEventoAutorizacao.setValor((ChaveString)((TransacaoComAutorizacao)this).getEventoAutorizacao());
            ((DadosTransacaoComAutorizacao)dados).setEventoAutorizacao(dadoEventoAutorizacao);
        }
        if (this.getDataInicioValidade() != null) {
            final DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            ((DadosGerais)dados).setDataInicioValidade(dadoDataInicioValidade);
        }
        if (this.getDataUltimaAlteracao() != null) {
            final DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            ((DadosGerais)dados).setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
        // The operator key is copied only when it is a ChaveString; a null key or another kind of
        // Chave leaves it unset.
        if (((TransacaoComOperador)this).getChaveOperador() instanceof ChaveString) {
            final DadoChaveString dadoChaveOperador = new DadoChaveString();
            dadoChaveOperador.setValor((ChaveString)((TransacaoComOperador)this).getChaveOperador());
            ((DadosTransacaoComOperador)dados).setChaveOperador(dadoChaveOperador);
        }
        if (this.getDataInicioValidade() != null) {
            final DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            ((DadosGerais)dados).setDataInicioValidade(dadoDataInicioValidade);
        }
        if (this.getDataUltimaAlteracao() != null) {
            final DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            ((DadosGerais)dados).setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
        if (this.getDataInicioValidade() != null) {
            final DadoData dadoDataInicioValidade = new DadoData();
            dadoDataInicioValidade.setValor(this.getDataInicioValidade());
            ((DadosGerais)dados).setDataInicioValidade(dadoDataInicioValidade);
        }
        if (this.getDataUltimaAlteracao() != null) {
            final DadoData dadoDataUltimaAlteracao = new DadoData();
            dadoDataUltimaAlteracao.setValor(this.getDataUltimaAlteracao());
            ((DadosGerais)dados).setDataUltimaAlteracao(dadoDataUltimaAlteracao);
        }
        return dados;
    }

    /**
     * Builds a new InformeExcecao from its data form. The name, message code and hour are
     * required, and a missing holder or value for any of them throws ExcecaoDadoInvalido before
     * anything is built.
     */
    private InformeExcecao montaInformeExcecao(final DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");
        if (dadoInformeExcecao.getNomeExcecao() == null || dadoInformeExcecao.getNomeExcecao().getValor() == null || dadoInformeExcecao.getCodigoMensagem() == null || dadoInformeExcecao.getCodigoMensagem().getValor() == null || dadoInformeExcecao.getHora() == null || dadoInformeExcecao.getHora().getValor() == null) {
            CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
            CSIDebug.println(new StringBuffer().append("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = ").append(dadoInformeExcecao.getNomeExcecao()).toString());
            CSIDebug.println(new StringBuffer().append("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = ").append(dadoInformeExcecao.getCodigoMensagem()).toString());
            throw new ExcecaoDadoInvalido();
        }
        // The detail array stays null when no vector is given, while an empty vector gives a
        // zero-length array.
        Vector vDetalhes = null;
        String[] detalhes = null;
        if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
            vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
            detalhes = new String[vDetalhes.size()];
        }
        // The complemento defaults to the empty string, not null, when it is absent.
        String complemento = "";
        if (detalhes != null) {
            // Copies values position by position without skipping nulls, so a vector of three
            // entries always gives an array of three.
            for (int i = 0; i < detalhes.length; ++i) {
                ObjectStore.dirty(detalhes);
                detalhes[i] = ((DadoOpcaoVetorValorString)vDetalhes.get(i)).getValor();
            }
        }
        if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {
            complemento = dadoInformeExcecao.getComplemento().getValor();
        }
        final InformeExcecao excecao = new InformeExcecao(dadoInformeExcecao.getNomeExcecao().getValor(), dadoInformeExcecao.getCodigoMensagem().getValor(), detalhes, dadoInformeExcecao.getHora().getValor(), complemento);
        CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");
        return excecao;
    }

    /**
     * The class declares no instance fields of its own, so loading contents is left to the
     * superclass.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = TransacaoAbendNovoPedido.myOdiClassInfoInstance;
        super.initializeContents(object);
    }

    /**
     * Writing contents back is likewise done entirely by the superclass.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = TransacaoAbendNovoPedido.myOdiClassInfoInstance;
        super.flushContents(object);
    }

    /**
     * Clearing is left wholly to the superclass.
     */
    public void clearContents() {
        super.clearContents();
    }

    /**
     * Called by TransacaoAbendNovoPedidoClassInfo.create when the store builds an instance; the
     * ClassInfo goes straight to the superclass.
     */
    public TransacaoAbendNovoPedido(ClassInfo info) {
        super(info);
    }
}

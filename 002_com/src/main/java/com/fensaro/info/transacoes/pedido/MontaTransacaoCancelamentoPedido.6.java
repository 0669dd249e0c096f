package com.fensaro.info.transacoes.pedido;

import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.DadoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorImpDadosRecebimento;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoCheque;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoDinheiro;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoGenerico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFCreditoMagnetico;
import com.fensaro.info.recebimentos.DadoOpcaoVetorRecebimentoTEFDebitoMagnetico;
import com.fensaro.info.recebimentos.DadoRecebimento;
import com.fensaro.info.recebimentos.DadoRecebimentoAPrazo;
import com.fensaro.info.recebimentos.DadoRecebimentoAVista;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.ExcecaoDadosRecebimentoInvalido;
import com.fensaro.info.recebimentos.ExcecaoDescontoInvalido;
import com.fensaro.info.recebimentos.ExcecaoEncargoInvalido;
import com.fensaro.info.recebimentos.ExcecaoValorInvalido;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposStatusRecebimentoInvalido;
import java.util.Vector;

public class MontaTransacaoCancelamentoPedido implements IntManutencaoDados
{
    // Applies the fields marked as changed in the request onto an existing payment record,
    // covering single payments, deferred payments and the nested receipt lists.
    private Recebimento alteraRecebimento(DadoRecebimento dado, Recebimento recebimento) throws ExcecaoDadoInvalido
    {
        // A null request leaves the record untouched and returns it as given; the record itself
        // must not be null when the request is not.
        if(dado != null)
        {
            // Each field is copied only when its wrapper is present and flagged as changed, so
            // absent or unflagged fields keep the stored value.
            if(dado.getPlanoUtilizado() != null && ((Dado)dado.getPlanoUtilizado()).getAltera())
                recebimento.setPlanoUtilizado(dado.getPlanoUtilizado().getValor());
            try
            {
                if(dado.getMoedaUtilizada() != null && ((Dado)dado.getMoedaUtilizada()).getAltera())
                    recebimento.setMoedaUtilizada(dado.getMoedaUtilizada().getMoeda());
            }
            catch(ExcecaoMoedaInvalida e)
            {
                // Each checked validation error from the setters is wrapped in
                // ExcecaoDadoInvalido, so callers handle a single exception type.
                throw new ExcecaoDadoInvalido(e);
            }
            // Fields are applied one by one, so a failure partway leaves the earlier fields
            // already changed on the record.
            if(dado.getStatus() != null && ((Dado)dado.getStatus()).getAltera())
                try
                {
                    recebimento.setStatus(dado.getStatus().getValor());
                }
                catch(ExcecaoTiposStatusRecebimentoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getValorBruto() != null && ((Dado)dado.getValorBruto()).getAltera())
                try
                {
                    recebimento.setValorBruto(dado.getValorBruto().getValor());
                }
                catch(ExcecaoValorInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getEncargo() != null && ((Dado)dado.getEncargo()).getAltera())
                try
                {
                    recebimento.setEncargo(dado.getEncargo().getValor());
                }
                catch(ExcecaoEncargoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getDesconto() != null && ((Dado)dado.getDesconto()).getAltera())
                try
                {
                    recebimento.setDesconto(dado.getDesconto().getValor());
                }
                catch(ExcecaoDescontoInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getValorBrutoMoedaUtilizada() != null && ((Dado)dado.getValorBrutoMoedaUtilizada()).getAltera())
                try
                {
                    recebimento.setValorBrutoMoedaUtilizada(dado.getValorBrutoMoedaUtilizada().getValor());
                }
                catch(ExcecaoValorInvalido e)
                {
                    throw new ExcecaoDadoInvalido(e);
                }
            if(dado.getFormaRecebimentoAssociada() != null && ((Dado)dado.getFormaRecebimentoAssociada()).getAltera())
                recebimento.setFormaRecebimentoAssociada((ChaveInteira)dado.getFormaRecebimentoAssociada().getValor());
            if(dado.getIdForma() != null && ((Dado)dado.getIdForma()).getAltera())
                recebimento.setIdFormaImpressora(dado.getIdForma().getValor());
            if(dado.getTipoForma() != null && ((Dado)dado.getTipoForma()).getAltera())
                recebimento.setTipoForma(dado.getTipoForma().getValor());

            // Type-specific fields are applied only after the common ones, and the returned object
            // is the same record, now updated.
            if(dado instanceof DadoRecebimentoAVista)
            {
                // The cast assumes a DadoRecebimentoAVista request is always paired with a
                // RecebimentoAVista record; any other pairing throws ClassCastException.
                RecebimentoAVista recAVista = (RecebimentoAVista)recebimento;
                if(((DadoRecebimentoAVista)dado).getRecebimento() != null && ((Dado)((DadoRecebimentoAVista)dado).getRecebimento()).getAltera())
                {
                    try
                    {
                        // An existing receipt record is updated in place, while a missing one is
                        // built whole from the request.
                        if(recAVista.getRecebimento() != null)
                            recAVista.setRecebimento(alteraDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento(), recAVista.getRecebimento()));
                        else
                            recAVista.setRecebimento(montaDadosRecebimento(((DadoRecebimentoAVista)dado).getRecebimento()));
                    }
                    catch(ExcecaoDadosRecebimentoInvalido e)
                    {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
                recebimento = recAVista;
            }
            else if(dado instanceof DadoRecebimentoAPrazo)
            {
                // The cast assumes a DadoRecebimentoAPrazo request is always paired with a
                // RecebimentoAPrazo record; any other pairing throws ClassCastException here
                // instead of ExcecaoDadoInvalido.
                RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)recebimento;
                if(((DadoRecebimentoAPrazo)dado).getEntrada() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEntrada()).getAltera())
                {
                    // An existing down payment is updated field by field through recursion, while
                    // a missing one is built whole from the request.
                    if(recAPrazo.getEntrada() != null)
                        recAPrazo.setEntrada((RecebimentoAVista)alteraRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada(), recAPrazo.getEntrada()));
                    else
                        recAPrazo.setEntrada((RecebimentoAVista)montaRecebimento(((DadoRecebimentoAPrazo)dado).getEntrada()));
                }
                if(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento() != null && ((Dado)((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento()).getAltera())
                    recAPrazo.setEncargoFinanciamento(((DadoRecebimentoAPrazo)dado).getEncargoFinanciamento().getValor());
                // Unlike the other fields, the list is read only when the flag is set and the
                // vector is non-null; an empty vector changes nothing.
                if(((DadoRecebimentoAPrazo)dado).getRecebimentos() != null && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getAltera()
                    && ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor() != null)
                {
                    // Each element is expected to be a DadoOpcaoVetorImpDadosRecebimento; any
                    // other element type throws ClassCastException.
                    Vector vRecebimentos = ((DadoRecebimentoAPrazo)dado).getRecebimentos().getValor();
                    for(int i = 0; i < vRecebimentos.size(); i++)
                    {
                        DadoOpcaoVetorImpDadosRecebimento opRecebimento = (DadoOpcaoVetorImpDadosRecebimento)vRecebimentos.get(i);
                        // Entries run in vector order, so an inclusion and a later exclusion or
                        // change of the same code in one request act in that order; an unknown
                        // operation string is skipped.
                        if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("inclusao"))
                        {
                            try
                            {
                                if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()));
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    recAPrazo.getRecebimentos().inclui(montaDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()));
                            }
                            catch(ExcecaoObjetoJaExistente e)
                            {
                                // Adding a receipt that already exists is reported as invalid
                                // data.
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                        else if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("exclusao"))
                        {
                            try
                            {
                                // If the entry matches none of the five types, the key stays null
                                // and deleta is called with null.
                                ChaveInteira chaveRecebimento = null;
                                if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                                recAPrazo.getRecebimentos().deleta(chaveRecebimento);
                            }
                            catch(ExcecaoObjetoInexistente e)
                            {
                                // Deleting a receipt whose code is not in the list is reported as
                                // invalid data.
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                        else if(((DadoOpcaoVetorGeral)opRecebimento).getTipoOperacao().equals("alteracao"))
                        {
                            // This lookup sits outside the try below, so an exception from
                            // building the key here is not wrapped in ExcecaoDadoInvalido.
                            ChaveInteira chaveRecebimento = null;
                            if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                            else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                chaveRecebimento = new ChaveInteira(((DadoDadosRecebimento)((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor()).getCodigo().getValor());
                            try
                            {
                                // The entry found under this key is changed in place, and nothing
                                // is stored back, so the change relies on busca returning the
                                // object held in the list.
                                DadosRecebimento dRecebimento = recAPrazo.getRecebimentos().busca(chaveRecebimento);
                                if(opRecebimento instanceof DadoOpcaoVetorRecebimentoCheque)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoCheque)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoDinheiro)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoDinheiro)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoGenerico)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoGenerico)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFCreditoMagnetico)opRecebimento).getValor(), dRecebimento);
                                else if(opRecebimento instanceof DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)
                                    alteraDadosRecebimento(((DadoOpcaoVetorRecebimentoTEFDebitoMagnetico)opRecebimento).getValor(), dRecebimento);
                            }
                            catch(ExcecaoObjetoInexistente e)
                            {
                                // Changing a receipt whose code is not in the list is reported as
                                // invalid data.
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                    }
                }
            }
        }
        // The same instance that was passed in is always returned, whether or not any field
        // changed.
        return recebimento;
    }
}

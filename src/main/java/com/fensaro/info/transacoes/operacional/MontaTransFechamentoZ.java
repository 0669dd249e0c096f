/*
 * Converts a DadosTransFechamentoZ request into a TransFechamentoZ record and stores it through a
 * TLog. Each field of the request carries a value plus an altera flag. monta builds a new record
 * from scratch and feeds inclui. altera looks up the stored record by the key from getChave,
 * applies only the flagged fields, and merges nested collections element by element with
 * "inclusao", "exclusao" and "alteracao" operations; atualiza then saves the result. inclui and
 * atualiza both clear processadoSP before writing, exclui marks the stored record "excluida"
 * instead of removing it, and getBancosUtilizados uses getLoja to describe which database an
 * operation code touches.
 */
package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.moeda.ExcecaoMoedaInvalida;
import com.fensaro.info.recebimentos.ExcecaoFormasRecebimentoInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorValorString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.ParametroBancoDadosPorLoja;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.DadosTransacaoComAutorizacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoComAutorizacao;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoInformeExcecao;
import com.fensaro.services.exceptions.manager.DadoOpcaoVetorInformeExcecao;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements the IntManutencaoDados maintenance contract, and its only state is the TLog given at
 * construction, so calls do not depend on each other's order. Each public method other than
 * getBancosUtilizados first rejects a null argument, or one that is not a DadosTransFechamentoZ,
 * with ExcecaoDadoInvalido code TG40. After that check, casting to the request type and its
 * DadosTransacao and DadosTransacaoComAutorizacao views is valid.
 */
public class MontaTransFechamentoZ implements IntManutencaoDados {

    /**
     * Persistence gateway used by every operation: altera reads through buscaClonada, exclui
     * through busca, consulta asks whether a key exists, and inclui and atualiza write.
     */
    private TLog tLog;

    /**
     * Stores the log as given with no check, so a null log fails only when a method first calls
     * into it.
     */
    public MontaTransFechamentoZ(TLog newTLog) {
        tLog = newTLog;
    }

    /**
     * Applies the flagged fields of dado to the stored closing record and returns it without
     * saving; atualiza is the caller that persists the result. A field whose holder is null, or
     * whose altera flag is false, keeps its stored value. Fails with ExcecaoDadoInvalido for a
     * wrong request type, a missing start-of-validity date, a missing stored record, or a version
     * mismatch when checaVersao is true.
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        CSIDebug.println("MontaTransFechamentoZ :: altera -> INICIO");                
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }                
        CSIDebug.println("MontaTransFechamentoZ :: altera -> dado eh valido");
        
        // After the type check this cast cannot fail, and the same object is later viewed through
        // its DadosGerais, DadosTransacao and DadosTransacaoComAutorizacao supertypes.
        DadosTransFechamentoZ dadosTransFechamentoZ = (DadosTransFechamentoZ) dado;        
        TransFechamentoZ transFechamentoZ = null;
                
        // The start-of-validity date must be present and flagged, otherwise the request fails with
        // TR235. In altera the date acts only as a gate and is not written onto the record, unlike
        // monta, which copies it.
        if ((((DadosGerais) dadosTransFechamentoZ))
                .getDataInicioValidade() != null && ((Dado) (((DadosGerais) dadosTransFechamentoZ))
                .getDataInicioValidade()).getAltera()) {
            (((DadosGerais) dadosTransFechamentoZ))
                    .getDataInicioValidade().getValor();
            // The lookup uses getChave, which reads the date, PDV, transaction number and store
            // code values whether or not they are flagged. The request must therefore carry the
            // record's current key values even when it changes nothing else.
            transFechamentoZ = (TransFechamentoZ) tLog.buscaClonada((ChaveTransacao) getChave(dado));
        } else {
            throw new ExcecaoDadoInvalido("TR235", null, "Data de início de validade não informada.");
        }
        
        CSIDebug.println("MontaTransFechamentoZ :: altera -> dataInicioDeValidade");
        
        // Evaluates as (checaVersao && versions equal) || !checaVersao. Without a version check
        // the changes always apply; with one they apply only when the stored version equals the
        // incoming one. Example: stored version 4 with incoming 4 proceeds, while incoming 3 falls
        // to the else branch and throws.
        if (checaVersao && transFechamentoZ.getNumeroVersao() == ((DadosGerais) dadosTransFechamentoZ).getNumeroVersao() ||
            !checaVersao) {            	            
            CSIDebug.println("MontaTransFechamentoZ :: altera -> La vamos nos para dados fiscais");
            // Fiscal data is replaced as one whole object, not merged field by field.
            if (dadosTransFechamentoZ.getDadosFiscais() != null && (((Dado) dadosTransFechamentoZ
                    .getDadosFiscais()).getAltera())) {
                transFechamentoZ.setDadosFiscais(dadosTransFechamentoZ
                        .getDadosFiscais().getValor());
            }

            CSIDebug.println("MontaTransFechamentoZ :: altera -> vamos para total dia"); 
            // Day totals are merged into the stored TotalDia, or into a new empty one when the
            // record has none. Each of the five sub-collections is touched only if its own holder
            // is present and flagged, and the result is reattached to the record at the end of
            // this block.
            if (dadosTransFechamentoZ.getTotalDia() != null && (((Dado) dadosTransFechamentoZ
                    .getTotalDia()).getAltera())) {
                DadoTotalDia dadosTotalDia = dadosTransFechamentoZ
                        .getTotalDia();
                TotalDia totalDia = transFechamentoZ.getTotalDia();
                if (totalDia == null) {
                    totalDia = new TotalDia();
                }
            
	            CSIDebug.println("MontaTransFechamentoZ :: altera -> setar totais vendedor");            
	            // Seller totals use three operations. "exclusao" deletes by the element key,
	            // "inclusao" builds a new TotalVendedor through montaTotalVendedor and adds it,
	            // and "alteracao" edits matching entries in place through alteraTotalVendedor.
	            // Elements with any other operation string are skipped without error.
	            if (dadosTotalDia.getTotaisVendedorDia() != null && dadosTotalDia
                        .getTotaisVendedorDia().getAltera()) {
                    // TotaisVendedorDia Eh Varrido
                    ConjuntoTotalVendedor conjuntoTotalVendedor = totalDia.getTotaisVendedorDia();
                    Enumeration enumTotalVendedor = dadosTotalDia
		                    .getTotaisVendedorDia().getValor().elements();
		            // Elements are handled in vector order, each one against the set as already
		            // changed by the earlier elements.
		            while (enumTotalVendedor.hasMoreElements()) {
		                DadoOpcaoVetorTotalVendedor elementoTotalVendedor = (DadoOpcaoVetorTotalVendedor) (enumTotalVendedor
		                        .nextElement());	
		                if (elementoTotalVendedor.getTipoOperacao().equals("exclusao")) {
		                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: ponto 1  => EXCLUSAO");
		                    try {
                                // Without a key the delete is skipped. ExcecaoObjetoInexistente is
                                // swallowed, so deleting an entry that is not stored leaves the
                                // set unchanged.
                                if (elementoTotalVendedor.getChave() != null) {
                                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: ponto 2 => EXCLUINDO");                            	
                                	conjuntoTotalVendedor.deleta(elementoTotalVendedor.getChave());                            	
	                            }
		                    }
		                    catch (ExcecaoObjetoInexistente e) {
		                    }					                   
		                }	                
		                else if (elementoTotalVendedor.getTipoOperacao()
		                        .equals("inclusao")) {
		                    DadoOpcaoVetorTotalVendedor dadosTotalVendedor = elementoTotalVendedor;
		                    TotalVendedor totalVendedor = null;
		                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: altera :: INCLUSAO");                            
		                    // The new seller total is built only from this element's user code and
		                    // section entries; see montaTotalVendedor for which sections it keeps.
		                    totalVendedor = montaTotalVendedor(dadosTotalVendedor);
		                    if (conjuntoTotalVendedor == null) {
		                        conjuntoTotalVendedor = new ConjuntoTotalVendedor();
		                    }                            
		                    // A duplicate is silently ignored, so an inclusion for a seller
		                    // already stored leaves the stored entry untouched; only "alteracao"
		                    // changes an existing entry.
		                    try {
		                        conjuntoTotalVendedor.inclui(totalVendedor);
		                    } catch (ExcecaoObjetoJaExistente e) {                       
		                    }
		                } else if (elementoTotalVendedor.getTipoOperacao()
		                        .equals("alteracao")) {                            
		                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: altera :: ALTERACAO");
		                    // Matching casts both keys to ChaveString and compares them with
		                    // equals. Every stored entry with an equal key is updated, and when
		                    // none matches nothing happens.
		                    if (elementoTotalVendedor.getChave() != null) {	                            
		                        ChaveString chaveDadoTotalVendedor = (ChaveString) elementoTotalVendedor
		                                .getChave();
		                        Enumeration enumConjTotalVendedor = conjuntoTotalVendedor.elementos();		                        
		                        if (enumConjTotalVendedor != null) {		                            
		                            while (enumConjTotalVendedor.hasMoreElements()) {
		                                // The enumeration is used only to find entries;
		                                // alteraTotalVendedor edits the entry objects themselves,
		                                // so the set keeps the same members.
		                                TotalVendedor totalVendedor = (TotalVendedor) (enumConjTotalVendedor.nextElement());
		                                ChaveString chaveTotalVendedor = (ChaveString) totalVendedor.getChave();		                                
		                                if (chaveTotalVendedor.equals(chaveDadoTotalVendedor)) {		                                    
		                                    alteraTotalVendedor(totalVendedor,
		                                            elementoTotalVendedor);
		                                }                                    
		                            }                        
		                        }
		                    }
		                }
		            }	            	            
                    // Writes back the set, which may be one created by an inclusion above.
                    totalDia.setTotaisVendedorDia(conjuntoTotalVendedor);                    
	            }	            
                CSIDebug.println("MontaTransFechamentoZ :: altera -> setar totais vendedor OK");	
                
	            // Tax totals implement "alteracao" as a delete followed by an insert, keyed by
	            // getValor().getChave(), so an alteration replaces the whole stored entry.
	            // Example: an "alteracao" for key K matches the first test and removes the stored
	            // K, then matches the second and inserts the incoming entry. If the insert ran
	            // first it would hit the duplicate, be ignored, and the old values would remain.
	            if (dadosTotalDia.getTotaisImposto() != null && dadosTotalDia
                        .getTotaisImposto().getAltera()) {
                    ConjuntoTotalImposto conjuntoTotalImposto = totalDia.getTotaisImposto();
	                Enumeration enumTotalImposto = dadosTotalDia
	                        .getTotaisImposto().getValor().elements();
	
	                while (enumTotalImposto.hasMoreElements()) {
	                    DadoOpcaoVetorTotalImposto elementoTotalImposto = (DadoOpcaoVetorTotalImposto) (enumTotalImposto
	                            .nextElement());
	                    if (elementoTotalImposto.getTipoOperacao().equals(
	                            "exclusao")
	                            || elementoTotalImposto.getTipoOperacao().equals(
	                                    "alteracao")) {
	                        // Deleting an absent tax entry is ignored, which lets an "alteracao"
	                        // act as a plain insert when its key was not stored.
	                        try {
	                            conjuntoTotalImposto.deleta(elementoTotalImposto
	                                    .getValor().getChave());
	                        } catch (ExcecaoObjetoInexistente e) {
	                        }
	
	                    }
	                    if (elementoTotalImposto.getTipoOperacao().equals(
	                            "inclusao")
	                            || elementoTotalImposto.getTipoOperacao().equals(
	                                    "alteracao")) {
	                        TotalImposto totalImposto = elementoTotalImposto
	                                .getValor();
	                        // The set is created only when something is about to be inserted into
	                        // it.
	                        if (conjuntoTotalImposto == null) {
	                            conjuntoTotalImposto = new ConjuntoTotalImposto();
	                        }
	                        // A duplicate "inclusao" is ignored and the stored entry is kept; only
	                        // "alteracao" overwrites, because its delete runs first.
	                        try {
	                            conjuntoTotalImposto.inclui(totalImposto);
	                        } catch (ExcecaoObjetoJaExistente e) {
	                        }
	                    }
	                }
                    totalDia.setTotaisImposto(conjuntoTotalImposto);
                }
	            CSIDebug.println("MontaTransFechamentoZ :: altera -> setar totais imposto OK");
                
	            // Withdrawal totals follow the same delete-then-insert scheme as the tax totals.
	            // "exclusao" removes, "inclusao" adds, and "alteracao" does both, so the incoming
	            // TotalRecebimento replaces the stored one that has the same key.
	            if (dadosTotalDia.getTotaisSangria() != null && dadosTotalDia
                        .getTotaisSangria().getAltera()) {
                    ConjuntoTotalRecebimento conjuntoTotalRecebimento = totalDia.getTotaisSangria();
	                Enumeration enumTotalRecebimento = dadosTotalDia
	                        .getTotaisSangria().getValor().elements();
	
	                while (enumTotalRecebimento.hasMoreElements()) {
	                    DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) (enumTotalRecebimento
	                            .nextElement());
	                    if (elementoTotalRecebimento.getTipoOperacao().equals(
	                            "exclusao")
	                            || elementoTotalRecebimento.getTipoOperacao()
	                                    .equals("alteracao")) {
	                        try {
	                            conjuntoTotalRecebimento
	                                    .deleta(elementoTotalRecebimento
	                                            .getValor().getChave());
	                        } catch (ExcecaoObjetoInexistente e) {
	                        }
	                    }
	
	                    if (elementoTotalRecebimento.getTipoOperacao().equals(
	                            "inclusao")
	                            || elementoTotalRecebimento.getTipoOperacao()
	                                    .equals("alteracao")) {
	                        TotalRecebimento totalRecebimento = elementoTotalRecebimento
	                                .getValor();
	                        // Created lazily, only when an element actually needs to be inserted.
	                        if (conjuntoTotalRecebimento == null) {
	                            conjuntoTotalRecebimento = new ConjuntoTotalRecebimento();
	                        }
	                        try {
	                            // Adds the element's own TotalRecebimento object; a duplicate key
	                            // is ignored and the stored one remains.
	                            conjuntoTotalRecebimento.inclui(totalRecebimento);
	                        } catch (ExcecaoObjetoJaExistente e) {
	                        }
	                    }
	                }
                    totalDia.setTotaisSangria(conjuntoTotalRecebimento);
                }                
                CSIDebug.println("MontaTransFechamentoZ :: altera -> setar totais sangria OK");
                
                // Operation totals follow the seller scheme rather than the replace scheme.
                // "exclusao" deletes by the element key, "inclusao" builds a new TotalOperacao
                // through montaTotalOperacao, and "alteracao" edits matching entries in place
                // through alteraTotalOperacao, which also merges their payment totals.
                if (dadosTotalDia.getTotaisOperacoes() != null && dadosTotalDia
                        .getTotaisOperacoes().getAltera()) {
                    ConjuntoTotalOperacao conjuntoTotalOperacao = totalDia.getTotaisOperacoes();
                    Enumeration enumTotalOperacao = dadosTotalDia
                            .getTotaisOperacoes().getValor().elements();
                    while (enumTotalOperacao.hasMoreElements()) {
                        DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao) (enumTotalOperacao
                                .nextElement());
                        if (elementoTotalOperacao.getTipoOperacao().equals("exclusao")) {
                            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: ponto 1  => EXCLUSAO");
                            try {
                                // Without a key the delete is skipped, and an absent entry is
                                // ignored.
                                if (elementoTotalOperacao.getChave() != null) {
                                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: ponto 2 => EXCLUINDO");                            	
                                    conjuntoTotalOperacao.deleta(elementoTotalOperacao
                                    		.getChave());                            	
                                }
                            }
                            catch (ExcecaoObjetoInexistente e) {
                            }					                   
                        }
                        else if (elementoTotalOperacao.getTipoOperacao()
                                .equals("inclusao")) {
                            DadoOpcaoVetorTotalOperacao dadosTotalOperacao = elementoTotalOperacao;
                            TotalOperacao totalOperacao = null;
                            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: altera :: INCLUSAO");                            
                            // Inclusion applies the counters and amounts whenever their holders
                            // exist, without consulting the flags; see montaTotalOperacao.
                            totalOperacao = montaTotalOperacao(dadosTotalOperacao);
                            if (conjuntoTotalOperacao == null) {
                                conjuntoTotalOperacao = new ConjuntoTotalOperacao();
                            }                            
                            try {
                                // A duplicate inclusion leaves the stored operation entry
                                // unchanged.
                                conjuntoTotalOperacao.inclui(totalOperacao);
                            } catch (ExcecaoObjetoJaExistente e) {                       
                            }                        
                        } else if (elementoTotalOperacao.getTipoOperacao()
                                .equals("alteracao")) {                            
                            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: altera :: ALTERACAO");
                            // Uses the same ChaveString match as for sellers: every stored
                            // operation whose key equals the element key is edited.
                            if (elementoTotalOperacao.getChave() != null) {	                            
                                ChaveString chaveDadoTotalOperacao = (ChaveString) elementoTotalOperacao
                                        .getChave();
                                Enumeration enumConjTotalOperacao = conjuntoTotalOperacao.elementos();
                                if (enumConjTotalOperacao != null) {
                                    while (enumConjTotalOperacao.hasMoreElements()) {
                                        TotalOperacao totalOperacao = (TotalOperacao) (enumConjTotalOperacao.nextElement());
                                        ChaveString chaveTotalOperacao = (ChaveString) totalOperacao.getChave();		                                
                                        if (chaveTotalOperacao.equals(chaveDadoTotalOperacao)) {		                                    
                                            alteraTotalOperacao(totalOperacao,
		                                            elementoTotalOperacao);
		                                }                                    
		                            }                        
		                        }
		                    }		                    
		                }
		            }
	                // Reattaches the possibly newly created operation set to the day totals.
	                totalDia.setTotaisOperacoes(conjuntoTotalOperacao);
	            }
                CSIDebug.println("MontaTransFechamentoZ :: altera -> setar totais operacao OK");
                
                // Loyalty totals use the same delete-then-insert scheme as the tax and withdrawal
                // totals, so "alteracao" replaces the stored entry with the element's
                // TotalFidelizacao. Operation strings other than the three known ones are ignored.
                if (dadosTotalDia.getTotaisFidelizacao() != null && dadosTotalDia
                        .getTotaisFidelizacao().getAltera()) {
                	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 1");
                    ConjuntoTotalFidelizacao conjuntoTotalFidelizacao = totalDia.getTotaisFidelizacao();
                    CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 2");
                    Enumeration enumTotalFidelizacao = dadosTotalDia
                            .getTotaisFidelizacao().getValor().elements();
                    CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 3");
                    while (enumTotalFidelizacao.hasMoreElements()) {
                    	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 4");
                        DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao) (enumTotalFidelizacao
                                .nextElement());
                    	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 5");
                        if (elementoTotalFidelizacao.getTipoOperacao().equals(
                                "exclusao")
                                || elementoTotalFidelizacao.getTipoOperacao().equals(
                                        "alteracao")) {
                        	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 6");
                            try {
                            	conjuntoTotalFidelizacao.deleta(elementoTotalFidelizacao
                                        .getValor().getChave());
                            } catch (ExcecaoObjetoInexistente e) {
                            }
                        	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 7");
                        }

                        if (elementoTotalFidelizacao.getTipoOperacao().equals(
                                "inclusao")
                                || elementoTotalFidelizacao.getTipoOperacao().equals(
                                        "alteracao")) {
                        	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 8");
                            TotalFidelizacao totalFidelizacao = elementoTotalFidelizacao
                                    .getValor();
                        	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 9");
                            // The set is created only when an insertion needs it; deletions run
                            // only against a set the record already has.
                            if (conjuntoTotalFidelizacao == null) {
                            	conjuntoTotalFidelizacao = new ConjuntoTotalFidelizacao();
                            }
                            try {
                            	conjuntoTotalFidelizacao.inclui(totalFidelizacao);
                            } catch (ExcecaoObjetoJaExistente e) {
                            }
                        	CSIDebug.println("MontaTransFechamentoZ :: altera -> total fidelizacao -> 10");
                        }
                    }
                    totalDia.setTotaisFidelizacao(conjuntoTotalFidelizacao);
                }
                CSIDebug.println("MontaTransFechamentoZ :: altera -> setar totais fidelizacao OK");
                // Reattaches the merged totals. This is needed when a new TotalDia was created
                // above, because that object was not yet linked to the record.
                transFechamentoZ.setTotalDia(totalDia);
            }
            
            // Each remaining scalar field is overwritten only when its holder exists and is
            // flagged; an unflagged holder leaves the stored value as it is.
            if (dadosTransFechamentoZ.getFundoTroco() != null
                    && (((Dado) dadosTransFechamentoZ.getFundoTroco()).getAltera())) {                
                transFechamentoZ.setFundoTroco(dadosTransFechamentoZ
                        .getFundoTroco().getValor());
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> fundo troco OK");
            // The client count replaces the stored one outright; no increment is applied.
            if (dadosTransFechamentoZ.getTotalClientes() != null
                    && (((Dado) dadosTransFechamentoZ.getTotalClientes()).getAltera())) {
                transFechamentoZ
                        .setTotalClientes(dadosTransFechamentoZ
                                .getTotalClientes().getValor());
            }                        
            CSIDebug.println("MontaTransFechamentoZ :: altera -> total cliente OK");
            // The authorization user and event are read from the DadosTransacaoComAutorizacao view
            // of the request and written to the TransacaoComAutorizacao view of the record.
            if (((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                    .getUsuarioAutorizacao() != null
                    && ((Dado) ((DadosTransacaoComAutorizacao)dadosTransFechamentoZ)
                            .getUsuarioAutorizacao()).getAltera()) {
                ((TransacaoComAutorizacao) transFechamentoZ)
                        .setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                                .getUsuarioAutorizacao().getValor());
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> usuario autorizacao OK");
            if (((DadosTransacaoComAutorizacao)dadosTransFechamentoZ).getEventoAutorizacao() != null
                    && ((Dado) ((DadosTransacaoComAutorizacao)dadosTransFechamentoZ)
                            .getEventoAutorizacao()).getAltera()) {
            	((TransacaoComAutorizacao) transFechamentoZ)
                        .setEventoAutorizacao(((DadosTransacaoComAutorizacao)dadosTransFechamentoZ)
                                .getEventoAutorizacao().getValor());
            }      
            CSIDebug.println("MontaTransFechamentoZ :: altera -> evento autorizacao OK");
            // getChave already used this same value to find the record, so applying it rewrites
            // the number with the one the record was found under.
            if (((DadosTransacao) dadosTransFechamentoZ).getNumeroTransacao() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getNumeroTransacao()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setNumero(((DadosTransacao) dadosTransFechamentoZ)
                                .getNumeroTransacao().getValor());
            }            
            CSIDebug.println("MontaTransFechamentoZ :: altera -> numero transacao OK");
            // A status string rejected by setStatus is rethrown as ExcecaoDadoInvalido. This
            // aborts the update after earlier fields were already set on the fetched object, and
            // atualiza then saves nothing.
            if (((DadosTransacao) dadosTransFechamentoZ).getStatus() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getStatus()).getAltera()) {
                try {
                    ((Transacao) transFechamentoZ)
                            .setStatus(((DadosTransacao) dadosTransFechamentoZ)
                                    .getStatus().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> status OK");
            // The PDV number is also part of the lookup key, so a flagged value here equals the
            // one used to find the record.
            if (((DadosTransacao) dadosTransFechamentoZ).getNumeroPDV() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ).getNumeroPDV()).getAltera()) {
                ((Transacao) transFechamentoZ).setNumeroPDV(
                                    ((DadosTransacao) dadosTransFechamentoZ).getNumeroPDV().getValor());                        
            }            
            CSIDebug.println("MontaTransFechamentoZ :: altera -> numero PDV OK");
            // As with the status, an invalid store code aborts the update as ExcecaoDadoInvalido.
            if (((DadosTransacao) dadosTransFechamentoZ).getCodigoLoja() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getCodigoLoja()).getAltera()) {
                try {
                    ((Transacao) transFechamentoZ)
                            .setCodigoLoja(((DadosTransacao) dadosTransFechamentoZ)
                                    .getCodigoLoja().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> codigo loja OK");
            // The date is part of the key too and is applied the same way as the PDV number.
            if (((DadosTransacao) dadosTransFechamentoZ).getData() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ).getData()).getAltera()) {
                ((Transacao) transFechamentoZ).setData(((DadosTransacao) dadosTransFechamentoZ)
                                .getData().getValor());                
            }            
            CSIDebug.println("MontaTransFechamentoZ :: altera -> data OK");
            if (((DadosTransacao) dadosTransFechamentoZ).getDataAbertura() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getDataAbertura()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setDataAbertura(((DadosTransacao) dadosTransFechamentoZ)
                                .getDataAbertura().getValor());
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> data abertura OK");
            // Exception reports are merged element by element. "inclusao" builds a new
            // InformeExcecao and adds it, "exclusao" deletes using a report rebuilt from the
            // element, and "alteracao" edits stored reports whose key matches.
            if (((DadosTransacao) dadosTransFechamentoZ).getInformeExcecao() != null
                    && ((DadosTransacao) dadosTransFechamentoZ).getInformeExcecao().getAltera()) {

		        ConjuntoInformeExcecao informeExcecao = ((Transacao)transFechamentoZ).getInformeExcecao();
		        Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransFechamentoZ).getInformeExcecao().getValor().elements();

		        while (enumInformeExcecao.hasMoreElements()) {

		        	DadoOpcaoVetorInformeExcecao elementoInformeExcecao =
		            	(DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

		            if (elementoInformeExcecao.getTipoOperacao().equals("inclusao")) {

		            	DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
				        CSIDebug.println("MontatransFechamentoZ::altera - vai chamar o montaInformeExcecao...");
		            	// montaInformeExcecao throws unless the element has a name, a message code
		            	// and an hour, so one incomplete inclusion aborts the whole update.
		            	InformeExcecao informeExcecao2 = MontaTransFechamentoZ.this.montaInformeExcecao(dadoInformeExcecao);
				        CSIDebug.println("MontatransFechamentoZ::altera - saiu do montaInformeExcecao... OK");
		            	// The report set is created only when an inclusion needs it.
		            	if (informeExcecao == null) {
				            informeExcecao = new ConjuntoInformeExcecao();
		            	}
                        informeExcecao.inclui(informeExcecao2);
                    } 
                    else if (elementoInformeExcecao.getTipoOperacao().equals("exclusao")) {
                    	// Deletion passes a fully rebuilt InformeExcecao, so the element must meet
                    	// the same name, code and hour requirements as an inclusion.
                    	informeExcecao.deleta(montaInformeExcecao(
                    			elementoInformeExcecao.getValor()));
                    }                                            
                    else if (elementoInformeExcecao.getTipoOperacao().equals("alteracao")) {
                        Enumeration enumeration = informeExcecao.elementos();
                        if (enumeration != null) {
                            CSIDebug.println("MontatransFechamentoZ::altera - Vai alterar os detalhes da InformeExcecao...");                            
                            while (enumeration.hasMoreElements()) {
                                InformeExcecao infoExcecao = null;
                                infoExcecao = (InformeExcecao) enumeration.nextElement();
                                ChaveString chaveInfo = (ChaveString) infoExcecao.getChave();
                                // The lookup key is the exception name followed directly by the
                                // hour's horaToString text. For example, name N and hour text H
                                // give NH, and each stored report's key is compared with that
                                // concatenation.
                                ChaveString chaveDadoInfo = new ChaveString (elementoInformeExcecao.getValor().getNomeExcecao().getValor() + 
                                                                             elementoInformeExcecao.getValor().getHora().getValor().horaToString() );
                                CSIDebug.println("MontatransFechamentoZ::altera - Vai comparar as chaves...");
                                CSIDebug.println("MontatransFechamentoZ::altera - chaveInfo.getValor() = " + chaveInfo.getValor());
                                CSIDebug.println("MontatransFechamentoZ::altera - chaveDadoInfo.getValor() = " + chaveDadoInfo.getValor());
                                // On a match only the complement and the appended detail strings
                                // change; see alteraInformeExcecao.
                                if (chaveInfo.equals(chaveDadoInfo) ) {
                                    CSIDebug.println("MontatransFechamentoZ::altera - Chaves iguais!!!");
                                    CSIDebug.println("MontatransFechamentoZ::altera - vai chamar o alteraInformeExcecao...");
                                    alteraInformeExcecao(infoExcecao, elementoInformeExcecao.getValor());
                                    CSIDebug.println("MontatransFechamentoZ::altera - saiu do alteraInformeExcecao... OK");
                                }
                                CSIDebug.println("MontatransFechamentoZ::altera - Alterou os detalhes da InformeExcecao...");
                            }
                        }

                    }

                }

                ((Transacao) transFechamentoZ)
                        .setInformeExcecao(informeExcecao);
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> informe excecao OK");
            // Whatever value is set here, atualiza overwrites processadoSP with false before
            // saving.
            if (((DadosTransacao) dadosTransFechamentoZ).getProcessadoSP() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getProcessadoSP()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setProcessadoSP(((DadosTransacao) dadosTransFechamentoZ)
                                .getProcessadoSP().getValor());
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> processado Sp OK");
            // The transaction origin is copied as given, with no validation in this class.
            if (((DadosTransacao) dadosTransFechamentoZ).getOrigemTransacao() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getOrigemTransacao()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setOrigemTransacao(((DadosTransacao) dadosTransFechamentoZ)
                                .getOrigemTransacao().getValor());
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> origem transacao OK");
            // A last-change date rejected with ExcecaoDataInvalida is rethrown as
            // ExcecaoDadoInvalido.
            if (((DadosGerais) dadosTransFechamentoZ)
                    .getDataUltimaAlteracao() != null
                    && ((Dado) ((DadosGerais) dadosTransFechamentoZ)
                            .getDataUltimaAlteracao()).getAltera()) {
                try {
                    ((ObjetoCadastro) transFechamentoZ)
                            .setDataUltimaAlteracao(((DadosGerais) dadosTransFechamentoZ)
                                    .getDataUltimaAlteracao().getValor());
                } catch (ExcecaoDataInvalida e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
            CSIDebug.println("MontaTransFechamentoZ :: altera -> data ultima alteracao OK");
            CSIDebug.println("MontaTransFechamentoZ :: altera -> FIM");
        } else {
            // Reached only when checaVersao is true and the versions differ, so this test always
            // holds and the stale request ends in ExcecaoVersaoIncorreta wrapped in
            // ExcecaoDadoInvalido.
            if (checaVersao) 
                throw new ExcecaoDadoInvalido (new ExcecaoVersaoIncorreta());
            
        }

        // Returns the fetched record with the changes applied; nothing has been written to the log
        // at this point.
        return transFechamentoZ;
    }

    /**
     * Edits a stored exception report in place. The complement is replaced when present, non-null
     * and flagged, and each "inclusao" detail string is appended to the detail array. Other detail
     * operations are ignored, so this method can only add details.
     */
    private void alteraInformeExcecao(InformeExcecao infoExcecao, DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

        // /////////////////////////////////////////////////////////////////////////////////////
        // Complemento :

        if (dadoInformeExcecao.getComplemento() != null && dadoInformeExcecao.getComplemento().getValor() != null) {

	        if ((((Dado) (dadoInformeExcecao.getComplemento())).getAltera())) {

	        	infoExcecao.setComplemento(dadoInformeExcecao.getComplemento().getValor());
	        }
        }

        // /////////////////////////////////////////////////////////////////////////////////////
        // Informacoes detalhes :

        if (dadoInformeExcecao.getInformacoesDetalhe() != null && dadoInformeExcecao.getInformacoesDetalhe().getValor() != null) {
        
	        if (((Dado) dadoInformeExcecao.getInformacoesDetalhe()).getAltera()) {

	        	CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Vamos alterar os detalhes...");

		        Vector detalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
		        
		        // newDetalhes starts as the original array and is replaced by a larger copy on
		        // each append, except in the single-null-slot case below.
		        String[] detalhesOriginal = infoExcecao.getInformacoesDetalhe();
		        String[] newDetalhes = detalhesOriginal;

		        for (int i = 0; i < detalhes.size(); i++) {

		        	DadoOpcaoVetorValorString detalhe = (DadoOpcaoVetorValorString) detalhes.get(i);

			        CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Detalhe " + i);

		            // Entries that are null, have a null value, or carry any operation other than
		            // "inclusao" are passed over.
		            if (detalhe != null && detalhe.getValor() != null && detalhe.getTipoOperacao().equals("inclusao")) {

		            	CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Inclusao de detalhe");
		            	
		            	// An array whose only slot is null counts as empty and is reused: the copy
		            	// loop runs zero times and slot 0 receives the new value. Example: [null]
		            	// plus "c" gives ["c"].
		            	if ( (newDetalhes.length == 1) && (newDetalhes[0] == null) ) {
		    	            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Nao precisa redimensionar o array");
		            	} else {
		            		
		    	            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Redimensionando array");
		            		// Otherwise the array grows by one. Example: ["a","b"] plus "c"
		            		// creates a length-3 array, copies "a" and "b", and stores "c" at
		            		// index 2.
		            		newDetalhes = new String[newDetalhes.length + 1];
		            	}
		                    
		    			for (int j = 0; j < newDetalhes.length-1; j++) {
		    	            CSIDebug.println("MontaTransConsultaProduto::alteraInformeExcecao - Recebendo elemento " + j + " do array original");
		    				newDetalhes[j] = detalhesOriginal[j];
		    			}
		                    
		    			newDetalhes[newDetalhes.length-1] = detalhe.getValor();
		    			// The grown array becomes the source for the next append. Example: two
		    			// inclusions "c" and "d" on ["a"] give ["a","c"] and then ["a","c","d"].
		    			detalhesOriginal = newDetalhes;
		            }
		        }

		        // Installs the final array even when no inclusion happened; in that case it is the
		        // original array.
		        infoExcecao.setInformacoesDetalhe(newDetalhes);
	        }
        }
    }

    /**
     * Edits an existing operation total in place. It sets the operation type when flagged, merges
     * the payment totals when flagged, and then sets each flagged counter and amount. Returns the
     * same instance it received.
     */
    private TotalOperacao alteraTotalOperacao(TotalOperacao totalOperacao,
            DadoOpcaoVetorTotalOperacao dadosTotalOperacao) throws ExcecaoDadoInvalido {
        CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalOperacao");
        // A type rejected by setTipoDeOperacao becomes ExcecaoDadoInvalido and ends the whole
        // update.
        if (dadosTotalOperacao.getTipoDeOperacao() != null && dadosTotalOperacao
                .getTipoDeOperacao().getAltera()) {
            try {
                totalOperacao.setTipoDeOperacao(dadosTotalOperacao
                        .getTipoDeOperacao().getValor());
            } catch (ExcecaoTipoInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
        }
        // Payment totals are merged element by element into the stored set, which is created empty
        // when missing.
        if (dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao
                .getTotaisRecebimentos().getAltera()) {
        	ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();
        	if (conjuntoTotaisRecebimentos == null) {
        		conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
        		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalOperacao => conjuntoTotaisRecebimentos eh vazio");
        	}        	        	

            Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos()
                    .getValor().elements();
            while (enumTotalRecebimento.hasMoreElements()) {
                DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento =
                        (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento.nextElement();
                // Deletes by the key of the element's TotalRecebimento; a null key or an absent
                // entry leaves the set unchanged.
                if (elementoTotalRecebimento.getTipoOperacao().equals("exclusao")) {
                    try {
                        if (elementoTotalRecebimento.getValor().getChave() != null) {
                            conjuntoTotaisRecebimentos.deleta(elementoTotalRecebimento.getValor().getChave());
                        }
                    } catch (ExcecaoObjetoInexistente e) {
                    }
                } else if (elementoTotalRecebimento.getTipoOperacao().equals("alteracao")) {
                    // Alteration finds the stored entry by key and copies six fields onto it, so
                    // the stored object keeps its identity inside the set. A key that is not
                    // stored raises ExcecaoObjetoInexistente, which is ignored. An invalid payment
                    // form or currency rejected by the setters ends the whole update.
                    try {
                        if (elementoTotalRecebimento.getValor().getChave() != null) {
                            TotalRecebimento totalRecebimento = conjuntoTotaisRecebimentos.busca(
                                    elementoTotalRecebimento.getValor().getChave());
                            try {
                                totalRecebimento.setIDForma(elementoTotalRecebimento.getValor().getIDForma());
                                totalRecebimento.setFormaAssociada(elementoTotalRecebimento.getValor()
                                        .getFormaAssociada());
                                totalRecebimento.setMoedaUtilizada(elementoTotalRecebimento.getValor()
                                        .getMoedaUtilizada());
                                totalRecebimento.setQuantidade(elementoTotalRecebimento.getValor()
                                        .getQuantidade());
                                totalRecebimento.setValor(elementoTotalRecebimento.getValor().getValor());
                                totalRecebimento.setValorMoedaUtilizada(elementoTotalRecebimento.getValor()
                                        .getValorMoedaUtilizada());
                            } catch (ExcecaoFormasRecebimentoInvalida e) {
                                throw new ExcecaoDadoInvalido(e);
                            } catch (ExcecaoMoedaInvalida e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                    } catch (ExcecaoObjetoInexistente e) {
                    }
                } else if (elementoTotalRecebimento.getTipoOperacao().equals("inclusao")) {
                    // Inclusion adds the element's own TotalRecebimento object, and a duplicate
                    // key is silently ignored.
                    TotalRecebimento totalRecebimento = null;
                    totalRecebimento = elementoTotalRecebimento.getValor();
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento : "+ totalRecebimento);
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : "+ totalRecebimento.getFormaAssociada());
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getIDForma() : "+ totalRecebimento.getIDForma());
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : "+ totalRecebimento.getMoedaUtilizada());
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  => totalRecebimento.getQuantidade() : "+ totalRecebimento.getQuantidade());                    
                    try {                        
                        conjuntoTotaisRecebimentos.inclui(totalRecebimento);
                        CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
                    } catch (ExcecaoObjetoJaExistente e) {
                    }
                }
            }
            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransSaidaOperador :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");
            // Reattaches the set, which matters when it was created empty above.
            totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);
        }
        // Counters and amounts follow the usual rule: applied when present and flagged, left
        // untouched otherwise.
        if (dadosTotalOperacao.getNumeroCupons() != null && ((Dado) dadosTotalOperacao
                .getNumeroCupons()).getAltera()) {
            totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons()
                    .getValor());
        }
        if (dadosTotalOperacao.getNumeroCuponsCancelados() != null
                && ((Dado) dadosTotalOperacao.getNumeroCuponsCancelados())
                        .getAltera()) {
            totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao
                    .getNumeroCuponsCancelados().getValor());
        }
        if (dadosTotalOperacao.getNumeroItens() != null && ((Dado) dadosTotalOperacao
                .getNumeroItens()).getAltera()) {
            totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens()
                    .getValor());
        }
        if (dadosTotalOperacao.getNumeroItensCancelados() != null
                && ((Dado) dadosTotalOperacao.getNumeroItensCancelados()).getAltera()) {
            totalOperacao.setNumeroItensCancelados(dadosTotalOperacao
                    .getNumeroItensCancelados().getValor());
        }
        if (dadosTotalOperacao.getValorItensCancelados() != null
                && ((Dado) dadosTotalOperacao.getValorItensCancelados()).getAltera()) {
            totalOperacao.setValorItensCancelados(dadosTotalOperacao
                    .getValorItensCancelados().getValor());
        }
        if (dadosTotalOperacao.getValorDescontos() != null
                && ((Dado) dadosTotalOperacao.getValorDescontos()).getAltera()) {
            totalOperacao.setValorDescontos(dadosTotalOperacao
                    .getValorDescontos().getValor());
        }
        if (dadosTotalOperacao.getValorEncargos() != null
                && ((Dado) dadosTotalOperacao.getValorEncargos()).getAltera()) {
            totalOperacao.setValorEncargos(dadosTotalOperacao
                    .getValorEncargos().getValor());
        }
        return totalOperacao;
    }
    
    /**
     * Edits a stored seller total in place. It sets the user code when flagged, then merges the
     * section totals with per-element "exclusao", "alteracao" and "inclusao". Both return paths
     * give back the same instance.
     */
    private TotalVendedor alteraTotalVendedor(TotalVendedor totalVendedor,
            DadoOpcaoVetorTotalVendedor dadosTotalVendedor) throws ExcecaoDadoInvalido {
        CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor");                
        if (dadosTotalVendedor.getCodUsuario() != null && ((Dado) dadosTotalVendedor
                .getCodUsuario()).getAltera()) {        	
        	totalVendedor.setCodigoUsuario(dadosTotalVendedor.getCodUsuario()
                    .getValor());
        }
        
        if (dadosTotalVendedor.getTotaisSecaoDia() != null && dadosTotalVendedor
                .getTotaisSecaoDia().getAltera()) {
        	// Starts from the stored section set, or from a new empty one when there is none.
        	ConjuntoTotalSecao conjuntoTotaisSecao = totalVendedor.getConjTotais();        	
        	if (conjuntoTotaisSecao == null) {
        		conjuntoTotaisSecao = new ConjuntoTotalSecao();
        		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => conjuntoTotaisSecao eh vazio");
        	}
            Enumeration enumTotalSecao = dadosTotalVendedor
                    .getTotaisSecaoDia().getValor().elements();
            while (enumTotalSecao.hasMoreElements()) {
                DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao) enumTotalSecao
                        .nextElement();
                // Deletion is keyed on the element's TotalSecao; a null key or an absent entry is
                // ignored.
                if (elementoTotalSecao.getTipoOperacao().equals("exclusao")) {
                    try {
                        if (elementoTotalSecao.getValor().getChave() != null) {
                            conjuntoTotaisSecao.deleta(elementoTotalSecao
                                    .getValor().getChave());
                        }
                    } catch (ExcecaoObjetoInexistente e) {
                    }
                } else if (elementoTotalSecao.getTipoOperacao().equals(
                        "alteracao")) {
                    // Alteration looks up the section by key and copies the total and the section
                    // onto it. An unknown key is ignored because ExcecaoObjetoInexistente is
                    // swallowed.
                    try {
                        if (elementoTotalSecao.getValor().getChave() != null) {
                            TotalSecao totalSecao = conjuntoTotaisSecao
                                    .busca(elementoTotalSecao.getValor()
                                            .getChave());
                            totalSecao.setTotal(elementoTotalSecao.getValor()
                                    .getTotal());
                            totalSecao.setSecao(elementoTotalSecao.getValor().getSecao());
                        }
                    } catch (ExcecaoObjetoInexistente e) {
                    }
                } else if (elementoTotalSecao.getTipoOperacao().equals(
                        "inclusao")) {
                    // Inclusion adds the element's own TotalSecao; a duplicate is ignored and the
                    // stored entry stays.
                    TotalSecao totalSecao = null;
                    totalSecao = elementoTotalSecao.getValor();
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => totalSecao : "+ totalSecao);
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => totalSecao.getTotal().toString(): "+ totalSecao.getTotal().toString());
                    CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor => totalSecao.getSecao() : "+ totalSecao.getSecao());                   
                    try {                        
                    	conjuntoTotaisSecao.inclui(totalSecao);
                        CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
                    } catch (ExcecaoObjetoJaExistente e) {
                    }
                }
            }
            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: AlteraTotalVendedor  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");
            // Reattaching covers the case where the section set was created empty above.
            totalVendedor.setConjTotais(conjuntoTotaisSecao);
            return totalVendedor;
        }
        return totalVendedor;
    }

    /**
     * Saves an edit. altera produces the changed record, processadoSP is forced to false whatever
     * the request says, and tLog.atualiza writes the record. Any error from altera, including a
     * version mismatch under checaVersao, stops the method before anything is written.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoDadoInvalido {        
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }        
        ChaveTransacao chave = (ChaveTransacao) getChave(dado);
        CSIDebug.println("MontaTransFechamentoZ::atualiza->vai REPROCESSAR a transacao.");
        CSIDebug.println("MontaTransFechamentoZ::atualiza->REPROCESSOU a transacao.");
        // altera builds the key and fetches the record itself; the flag reset that follows
        // overrides any processadoSP value the request carried.
        TransFechamentoZ transAlterada = (TransFechamentoZ) altera(dado, checaVersao);        
       ((Transacao) transAlterada).setProcessadoSP(false);
        CSIDebug.println("MontaTransFechamentoZ::atualiza->vai atualizar no BD.");
        // Writing happens only after every change has been applied successfully, so a failed
        // request leaves the stored record as it was.
        tLog.atualiza(transAlterada);

        CSIDebug.println("MontaTransFechamentoZ::atualiza->vai chamar o PROC_TRANSACOES.");
        CSIDebug.println("MontaTransFechamentoZ::atualiza->saiu do PROC_TRANSACOES.");
    }

    /**
     * Reports whether the log holds a record under the key built from dado's date, PDV number,
     * transaction number and store code.
     */
    public boolean consulta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }
        ChaveTransacao chave = (ChaveTransacao) getChave(dado);

        return tLog.consulta(chave);
    }

    /**
     * Performs a logical delete. The stored record is fetched with tLog.busca, its status is set
     * to "excluida" and processadoSP is cleared, and it is written back with tLog.atualiza; the
     * record is not removed from the log.
     */
    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente,
            ExcecaoDadoInvalido {
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }

        ChaveTransacao chave = (ChaveTransacao) getChave(dado);

        TransFechamentoZ transBuscada = (TransFechamentoZ) tLog.busca(chave);

        // Any exception from setStatus is swallowed, so the record is still saved with
        // processadoSP false even if the status change is refused.
        try
        {
	        CSIDebug.println("MontaTransFechamentoZ::exclui->setando o estado para EXCLUIDO.");
	        ((Transacao) transBuscada).setStatus("excluida");
        }
        catch( Exception e )
        {

        }
        ((Transacao) transBuscada).setProcessadoSP(false);
		
        CSIDebug.println("MontaTransFechamentoZ::exclui->vai atualizar no BD.");
        // The change is saved as an update of the existing record under the same key.
        tLog.atualiza(transBuscada);
        CSIDebug.println("MontaTransFechamentoZ::exclui->vai reprocessar a TRANSACAO. " + "chave->" + chave);

        return;
    }

    /**
     * Builds the ChaveTransacao that identifies a closing record from four values of dado: date,
     * PDV number, transaction number and store code. The altera flags are not consulted. All four
     * holders must be non-null because their values are read when the key is built, and the
     * logging above only reports which holders are missing.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }
        
        CSIDebug.println("MontaTransFechamentoZ :: getChave -> Vou Pegar data");
        DadoData dadoData = ((DadosTransFechamentoZ) dado).getData();
        if (dadoData != null) {
        	Data data = dadoData.getValor();
            CSIDebug.println("MontaTransFechamentoZ :: getChave -> data = "+ data.getDia()+"/"+data.getMes()+"/"+ data.getAno());
        }
        else {
            CSIDebug.println("MontaTransFechamentoZ :: getChave -> DadoData eh null");
        }
        
        CSIDebug.println("MontaTransFechamentoZ :: getChave -> Vou Pegar numero PDV");
        DadoString dadoPdv = ((DadosTransFechamentoZ) dado).getNumeroPDV();
        if (dadoPdv != null) {
            String pdv = dadoPdv.getValor();
            CSIDebug.println("MontaTransFechamentoZ :: getChave -> pdv = "+ pdv);
        }
        else {
            CSIDebug.println("MontaTransFechamentoZ :: getChave -> DadoPdv eh null");
        }
        dadoPdv.getValor();
        
        CSIDebug.println("MontaTransFechamentoZ :: getChave -> Vou Pegar numero da transacao");
        DadoInt dadoNumTrans = ((DadosTransFechamentoZ) dado).getNumeroTransacao();
        if (dadoNumTrans != null) {        	
            dadoNumTrans.getValor();
        }
        else {
            CSIDebug.println("MontaTransFechamentoZ :: getChave -> DadoNumTrans eh null");
        }       
        
        CSIDebug.println("MontaTransFechamentoZ :: getChave -> Vou criar chave");
        // Arguments are passed in the order date, PDV number, transaction number, store code, and
        // that order must match the ChaveTransacao constructor.
        ChaveTransacao chave = new ChaveTransacao (
                ((DadosTransFechamentoZ) dado).getData().getValor(),
                ((DadosTransFechamentoZ) dado).getNumeroPDV().getValor(),
                ((DadosTransFechamentoZ) dado).getNumeroTransacao().getValor(),
                ((DadosTransFechamentoZ) dado).getCodigoLoja().getValor());

        return chave;
    }

    /**
     * Creates a record. monta builds it from dado, processadoSP is forced to false, and
     * tLog.inclui stores it. monta does not declare ExcecaoObjetoJaExistente, so that exception in
     * this method's signature can come only from the log call.
     */
    public void inclui(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente {
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }
        // Any validation failure in monta stops the method before the log is touched.
        TransFechamentoZ transOriginal = (TransFechamentoZ) monta(dado);        
       ((Transacao) transOriginal).setProcessadoSP(false);

        CSIDebug.println("MontaTransFechamentoZ::inclui->vai incluir no BD.");
        tLog.inclui(transOriginal);

        CSIDebug.println("MontaTransFechamentoZ::inclui->vai chamar o PROC_TRANSACOES.");
        CSIDebug.println("MontaTransFechamentoZ::inclui->depois da chamada ao PROC_TRANSACOES.");
        return;
    }

    /**
     * Builds a new closing record. The request must carry, present and flagged, the
     * start-of-validity date (TR234), transaction number (TR147), PDV number (TR146), date (TR148)
     * and store code (TR145); client count, day totals, fiscal data and float are optional. Unlike
     * altera, every collection element is treated as an addition whatever its operation string,
     * and duplicates in the day totals raise ExcecaoDadoInvalido instead of being ignored.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido {
        if (dado == null || !(dado instanceof DadosTransFechamentoZ)) {
            throw new ExcecaoDadoInvalido("TG40", "TransFechamentoZ", null);
        }
                        
        DadosTransFechamentoZ dadosTransFechamentoZ = (DadosTransFechamentoZ) dado;
        
        TransFechamentoZ transFechamentoZ = null;
        // Defaults used when an optional field is absent: zero clients, and null for the day
        // totals, fiscal data and float.
        int numeroTransacao = 0;
        String numeroPDV = null;
        Data data = null;
        int totalClientes = 0;
        TotalDia totalDia = null;
        DadosFiscais dadosFiscais = null;
        CSIBigDecimal fundoTroco = null;
        String codigoLoja = null;
        Data dataInicioValidade = null;

        // The checks run in this order, so a request missing several fields reports the first one:
        // validity date, transaction number, PDV number, date. The store code is checked only
        // after all day totals are built.
        if ((((DadosGerais) dadosTransFechamentoZ)	
                .getDataInicioValidade() != null) && (((Dado) (((DadosGerais) dadosTransFechamentoZ))
                .getDataInicioValidade()).getAltera())) {
            dataInicioValidade = (((DadosGerais) dadosTransFechamentoZ))
                    .getDataInicioValidade().getValor();
        }
        else 
            throw new ExcecaoDadoInvalido("TR234", null, "Data de início de validade não informada.");        
        
        if (((DadosTransacao) dadosTransFechamentoZ).getNumeroTransacao() != null
                && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                        .getNumeroTransacao()).getAltera()) {
            numeroTransacao = ((DadosTransacao) dadosTransFechamentoZ)
                    .getNumeroTransacao().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR147");
        }
        if (((DadosTransacao) dadosTransFechamentoZ).getNumeroPDV() != null
                && ((Dado) ((DadosTransacao) dadosTransFechamentoZ).getNumeroPDV()).getAltera()) {
            numeroPDV = ((DadosTransacao) dadosTransFechamentoZ)
                    .getNumeroPDV().getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR146");
        }
        if (((DadosTransacao) dadosTransFechamentoZ).getData() != null
                && ((Dado) ((DadosTransacao) dadosTransFechamentoZ).getData())
                        .getAltera()) {
            data = ((DadosTransacao) dadosTransFechamentoZ).getData()
                    .getValor();
        } else {
            throw new ExcecaoDadoInvalido("TR148");
        }

        if (dadosTransFechamentoZ.getTotalClientes() != null && ((Dado) dadosTransFechamentoZ
                .getTotalClientes()).getAltera()) {
            totalClientes = dadosTransFechamentoZ.getTotalClientes()
                    .getValor();
        }
        
        // Day totals are optional, but when they are flagged all five collection holders must
        // exist (RES017 to RES021). The flags of those holders are not checked here.
        if (dadosTransFechamentoZ.getTotalDia() != null && ((Dado) dadosTransFechamentoZ
                .getTotalDia()).getAltera()) {
            DadoTotalDia dadosTotalDia = dadosTransFechamentoZ
                    .getTotalDia();

            ConjuntoTotalVendedor totaisVendedorDia = null;
            ConjuntoTotalImposto totaisImposto = null;
            ConjuntoTotalRecebimento totaisSangria = null;
            ConjuntoTotalOperacao totaisOperacoes = null;
            ConjuntoTotalFidelizacao totaisFidelizacao = null;
            
            // For sellers, each element must have a flagged user code (RES026) and flagged section
            // totals (RES025).
            if (dadosTotalDia.getTotaisVendedorDia() == null) {
                throw new ExcecaoDadoInvalido("RES017");
            }
            totaisVendedorDia = new ConjuntoTotalVendedor();
            Enumeration enumTotalVendedor = dadosTotalDia.getTotaisVendedorDia().getValor().elements();
            while (enumTotalVendedor.hasMoreElements()) {
                DadoOpcaoVetorTotalVendedor elementoTotalVendedor = (DadoOpcaoVetorTotalVendedor) enumTotalVendedor.nextElement();
                TotalVendedor totalVendedor = null;
                DadoOpcaoVetorTotalVendedor dadosTotalVendedor = elementoTotalVendedor;
           	                    
		        String codUsuario = null;
		            
		        ConjuntoTotalSecao totaisSecaoDia = null;
		            
		        if (dadosTotalVendedor.getCodUsuario() == null || !((Dado) dadosTotalVendedor.getCodUsuario()).getAltera()) {
		        	throw new ExcecaoDadoInvalido("RES026");
		        }
		        codUsuario = dadosTotalVendedor.getCodUsuario().getValor();
		        
		        if (dadosTotalVendedor.getTotaisSecaoDia() == null || !((Dado) dadosTotalVendedor.getTotaisSecaoDia()).getAltera()) {
		        	throw new ExcecaoDadoInvalido("RES025");
		        }		            
		            
		        // Section totals are inserted as given, and a repeated section raises
		        // ExcecaoDadoInvalido.
		        totaisSecaoDia = new ConjuntoTotalSecao();
                Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements();
                    
                while (enumTotalSecao.hasMoreElements()) {
                    DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao) enumTotalSecao
                            .nextElement();
                    TotalSecao totalSecao = null;
                    totalSecao = elementoTotalSecao.getValor();
                    try {
                    	totaisSecaoDia.inclui(totalSecao);
                    }
                    catch (ExcecaoObjetoJaExistente e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
		              	            	            		            		            
					try	{
						// The constructor may reject the user code or the section set; both cases
						// are rethrown as ExcecaoDadoInvalido.
						totalVendedor = new TotalVendedor(codUsuario, totaisSecaoDia);
					} 
					catch (ExcecaoUsuarioInvalido e)
					{
						throw new ExcecaoDadoInvalido(e); 
					}
					catch (ExcecaoTotalSecaoInvalido e)
					{
						throw new ExcecaoDadoInvalido(e); 
					}
		            
		        	if ((dadosTotalVendedor.getTotaisSecaoDia() == null) || !(((Dado) dadosTotalVendedor.getTotaisSecaoDia()).getAltera()))
				    {
				    	throw new ExcecaoDadoInvalido("RES025");
				    }		            				
		            
				    ConjuntoTotalSecao totaisSecaoDiaConj = new ConjuntoTotalSecao();
				    
				    Enumeration enumTotalSecao1 = dadosTotalVendedor.getTotaisSecaoDia().getValor().elements();
				    while (enumTotalSecao1.hasMoreElements())
				    {
				        DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao) (enumTotalSecao1.nextElement());
				        TotalSecao totalSecao = null;
                        totalSecao = elementoTotalSecao.getValor();
                        try 
                        {
				            totaisSecaoDiaConj.inclui(totalSecao);
                        }
                        catch (ExcecaoObjetoJaExistente e) 
                        {
		                    throw new ExcecaoDadoInvalido(e);
		                }		                    		            		
		            }
                    
                    totalVendedor.setConjTotais(totaisSecaoDiaConj);
                    
                    if (dadosTotalVendedor.getCodUsuario() == null || !((Dado) dadosTotalVendedor.getCodUsuario()).getAltera()) {
                    	throw new ExcecaoDadoInvalido("RES026");
                    }
                    totalVendedor.setCodigoUsuario(dadosTotalVendedor.getCodUsuario().getValor());
                    
                    try {
                        // Two sellers with the same key make the request invalid.
                        totaisVendedorDia.inclui(totalVendedor);
                    }
                    catch (ExcecaoObjetoJaExistente e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
            }
	            
	            
	            // Tax totals are copied as given; the holder is required (RES018) and a duplicate
	            // fails the request.
	            if (dadosTotalDia.getTotaisImposto() == null) {
	                throw new ExcecaoDadoInvalido("RES018");
	            }

	            totaisImposto = new ConjuntoTotalImposto();

	            Enumeration enumTotalImposto = dadosTotalDia.getTotaisImposto().getValor().elements();
	            while (enumTotalImposto.hasMoreElements()) {
	                DadoOpcaoVetorTotalImposto elementoTotalImposto = (DadoOpcaoVetorTotalImposto) enumTotalImposto.nextElement();
	                TotalImposto totalImposto = null;
	                totalImposto = elementoTotalImposto.getValor();
	                try {
	                    totaisImposto.inclui(totalImposto);
	                } catch (ExcecaoObjetoJaExistente e) {
	                    throw new ExcecaoDadoInvalido(e);
	                }
	            }
	            
	            
	            // Withdrawal totals require their holder (RES019); each TotalRecebimento is
	            // inserted as given and duplicates are rejected.
	            if (dadosTotalDia.getTotaisSangria() == null) {
	                throw new ExcecaoDadoInvalido("RES019");
	            }

	            totaisSangria = new ConjuntoTotalRecebimento();

	            Enumeration enumTotalRecebimento = dadosTotalDia.getTotaisSangria().getValor().elements();
	            while (enumTotalRecebimento.hasMoreElements()) {
	                DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento.nextElement();
	                TotalRecebimento totalRecebimento = null;
	                totalRecebimento = elementoTotalRecebimento.getValor();
	                try {
	                    totaisSangria.inclui(totalRecebimento);
	                } catch (ExcecaoObjetoJaExistente e) {
	                    throw new ExcecaoDadoInvalido(e);
	                }
	            }
	            
	            
	            // Operation totals require their holder (RES020), and each element becomes a new
	            // TotalOperacao.
	            if (dadosTotalDia.getTotaisOperacoes() == null) {
	                throw new ExcecaoDadoInvalido("RES020");
	            }

	            totaisOperacoes = new ConjuntoTotalOperacao();
	            
	            Enumeration enumTotalOperacao = dadosTotalDia.getTotaisOperacoes().getValor().elements();
                while (enumTotalOperacao.hasMoreElements()) {
                    DadoOpcaoVetorTotalOperacao elementoTotalOperacao = (DadoOpcaoVetorTotalOperacao) enumTotalOperacao.nextElement();
                    TotalOperacao totalOperacao = null;
                    DadoOpcaoVetorTotalOperacao dadosTotalOperacao = elementoTotalOperacao;

                    String tipoDeOperacao = null;
                    // The type is optional here. When it is absent or unflagged, null reaches the
                    // TotalOperacao constructor, which decides whether to reject it.
                    if ((dadosTotalOperacao.getTipoDeOperacao() != null) && ((Dado) dadosTotalOperacao.getTipoDeOperacao()).getAltera()) {
                        tipoDeOperacao = dadosTotalOperacao.getTipoDeOperacao().getValor();
                    }
                    try {
                        totalOperacao = new TotalOperacao(tipoDeOperacao);
                    }                        
                    catch (ExcecaoStringInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                    catch (ExcecaoTipoInvalido e) {
                        throw new ExcecaoDadoInvalido(e);
                    }

                    if (dadosTotalOperacao.getTipoDeOperacao() != null && ((Dado) dadosTotalOperacao.getTipoDeOperacao()).getAltera()) {
                    	try {
                            totalOperacao.setTipoDeOperacao(dadosTotalOperacao.getTipoDeOperacao().getValor());
                        } catch (ExcecaoTipoInvalido e) {
                            throw new ExcecaoDadoInvalido(e);
                        }                        
                    }                    
                    // Payments for each operation go into a new set. Unlike montaTotalOperacao, no
                    // form or currency filter applies here, and duplicates fail the request.
                    if (dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao.getTotaisRecebimentos().getAltera()) {
                    	ConjuntoTotalRecebimento totaisRecebimentos = new ConjuntoTotalRecebimento();
                        Enumeration enumTotalRecebimento1 = dadosTotalOperacao.getTotaisRecebimentos().getValor().elements();
                        while (enumTotalRecebimento1.hasMoreElements()) {
                            DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento1.nextElement();
                            TotalRecebimento totalRecebimento = null;
                            totalRecebimento = elementoTotalRecebimento.getValor();                       
                            try {                            	
                            	totaisRecebimentos.inclui(totalRecebimento);
                            } catch (ExcecaoObjetoJaExistente e) {
                                throw new ExcecaoDadoInvalido(e);
                            }
                        }
                        totalOperacao.setTotaisRecebimento(totaisRecebimentos);
                    }

                    // Counters and amounts are copied only when present and flagged.
                    if (dadosTotalOperacao.getNumeroCupons() != null && ((Dado) dadosTotalOperacao.getNumeroCupons()).getAltera()) {
                        totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
                    }
                    if (dadosTotalOperacao.getNumeroCuponsCancelados() != null && ((Dado) dadosTotalOperacao.getNumeroCuponsCancelados()).getAltera()) {
                        totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
                    }
                    if (dadosTotalOperacao.getNumeroItens() != null && ((Dado) dadosTotalOperacao.getNumeroItens()).getAltera()) {
                        totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());
                    }
                    if (dadosTotalOperacao.getNumeroItensCancelados() != null && ((Dado) dadosTotalOperacao.getNumeroItensCancelados()).getAltera()) {
                        totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());
                    }
                    if (dadosTotalOperacao.getValorItensCancelados() != null && ((Dado) dadosTotalOperacao.getValorItensCancelados()).getAltera()) {
                        totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());
                    }
                    if (dadosTotalOperacao.getValorDescontos() != null && ((Dado) dadosTotalOperacao.getValorDescontos()).getAltera()) {
                        totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());
                    }
                    if (dadosTotalOperacao.getValorEncargos() != null && ((Dado) dadosTotalOperacao.getValorEncargos()).getAltera()) {
                        totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
                    }

                    // A repeated operation key fails the request.
                    try {
                        totaisOperacoes.inclui(totalOperacao);
                    } catch (ExcecaoObjetoJaExistente e) {
                        throw new ExcecaoDadoInvalido(e);
                    }
                }
	            
	            // Loyalty totals require their holder (RES021); entries are inserted as given and
	            // duplicates are rejected.
	            if (dadosTotalDia.getTotaisFidelizacao() == null) {
	                throw new ExcecaoDadoInvalido("RES021");
	            }

	            totaisFidelizacao = new ConjuntoTotalFidelizacao();

	            Enumeration enumTotalFidelizacao = dadosTotalDia.getTotaisFidelizacao().getValor().elements();
	            while (enumTotalFidelizacao.hasMoreElements()) {
	                DadoOpcaoVetorTotalFidelizacao elementoTotalFidelizacao = (DadoOpcaoVetorTotalFidelizacao) enumTotalFidelizacao.nextElement();
	                TotalFidelizacao totalFidelizacao = null;
	                totalFidelizacao = elementoTotalFidelizacao.getValor();
	                try {
	                    totaisFidelizacao.inclui(totalFidelizacao);
	                } catch (ExcecaoObjetoJaExistente e) {
	                    throw new ExcecaoDadoInvalido(e);
	                }
	            }

	            // All five collections are built before TotalDia is constructed, so a failure
	            // above leaves no partial day totals.
	            totalDia = new TotalDia(totaisVendedorDia, totaisImposto, totaisSangria, totaisOperacoes, totaisFidelizacao);
        }
            

        // Fiscal data and float are taken only when present and flagged; otherwise they stay null.
        if (dadosTransFechamentoZ.getDadosFiscais() != null
                && ((Dado) dadosTransFechamentoZ.getDadosFiscais()).getAltera()) {
            dadosFiscais = dadosTransFechamentoZ
                    .getDadosFiscais().getValor();
        }

        if (dadosTransFechamentoZ.getFundoTroco() != null
                && ((Dado) dadosTransFechamentoZ.getFundoTroco()).getAltera()) {
            fundoTroco = dadosTransFechamentoZ
                    .getFundoTroco().getValor();
        }
            
        // The store code gates construction, because every remaining setter runs inside this
        // branch. Without a flagged store code the request fails with TR145, after the day totals
        // have already been validated.
        if (((DadosTransacao) dadosTransFechamentoZ).getCodigoLoja() != null
                && ((Dado) ((DadosTransacao) dadosTransFechamentoZ).getCodigoLoja())
                        .getAltera()) {
            codigoLoja = ((DadosTransacao) dadosTransFechamentoZ)
                    .getCodigoLoja().getValor();
                
            // Constructor rejections of strings, dates or users are rethrown as
            // ExcecaoDadoInvalido.
            try {
            	transFechamentoZ = new TransFechamentoZ(numeroTransacao, numeroPDV,
            			                                data, totalClientes, totalDia,
            			                                dadosFiscais, fundoTroco, codigoLoja);
            } catch (ExcecaoStringInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            } catch (ExcecaoUsuarioInvalido e) {
                throw new ExcecaoDadoInvalido(e);
            }
                
            // Unlike altera, monta copies the start-of-validity date onto the record.
            try {
                ((ObjetoCadastro) transFechamentoZ)
                        .setDataInicioValidade(dataInicioValidade);
            } catch (ExcecaoDataInvalida e) {
                throw new ExcecaoDadoInvalido(e);
            }
                
            if (((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                    .getUsuarioAutorizacao() != null
                    && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                            .getUsuarioAutorizacao()).getAltera()) {
                ((TransacaoComAutorizacao) transFechamentoZ)
                        .setUsuarioAutorizacao(((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                                .getUsuarioAutorizacao().getValor());
            }
            if (((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                    .getEventoAutorizacao() != null
                    && ((Dado) ((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                            .getEventoAutorizacao()).getAltera()) {
                ((TransacaoComAutorizacao) transFechamentoZ)
                        .setEventoAutorizacao(((DadosTransacaoComAutorizacao) dadosTransFechamentoZ)
                                .getEventoAutorizacao().getValor());
            }

            if (((DadosTransacao) dadosTransFechamentoZ).getStatus() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getStatus()).getAltera()) {
                try {
                    ((Transacao) transFechamentoZ)
                            .setStatus(((DadosTransacao) dadosTransFechamentoZ)
                                    .getStatus().getValor());
                } catch (ExcecaoStringInvalido e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }

            if (((DadosTransacao) dadosTransFechamentoZ).getDataAbertura() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getDataAbertura()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setDataAbertura(((DadosTransacao) dadosTransFechamentoZ)
                                .getDataAbertura().getValor());
            }

            // Reports are built into a new set. Each element passes through montaInformeExcecao,
            // so one incomplete report aborts the whole build.
            if (((DadosTransacao) dadosTransFechamentoZ).getInformeExcecao() != null
            		&& ((DadosTransacao) dadosTransFechamentoZ).getInformeExcecao().getAltera()) {

		        ConjuntoInformeExcecao informeExcecao = new ConjuntoInformeExcecao();
	            
		        Enumeration enumInformeExcecao = ((DadosTransacao) dadosTransFechamentoZ).getInformeExcecao().getValor().elements();
		
		        while (enumInformeExcecao.hasMoreElements()) {
    			
	            	DadoOpcaoVetorInformeExcecao elementoInformeExcecao = (DadoOpcaoVetorInformeExcecao) enumInformeExcecao.nextElement();

	            	InformeExcecao infoExcecao = null;
           			
	            	DadoInformeExcecao dadoInformeExcecao = elementoInformeExcecao.getValor();
           			
           			infoExcecao = montaInformeExcecao(dadoInformeExcecao);
           			
           			informeExcecao.inclui(infoExcecao);
	            }
	            
	            ((Transacao) transFechamentoZ).setInformeExcecao(informeExcecao);
            }
            
            
            // Any processadoSP value set here is overwritten with false by inclui.
            if (((DadosTransacao) dadosTransFechamentoZ).getProcessadoSP() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getProcessadoSP()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setProcessadoSP(((DadosTransacao) dadosTransFechamentoZ)
                                .getProcessadoSP().getValor());
            }

            if (((DadosTransacao) dadosTransFechamentoZ).getOrigemTransacao() != null
                    && ((Dado) ((DadosTransacao) dadosTransFechamentoZ)
                            .getOrigemTransacao()).getAltera()) {
                ((Transacao) transFechamentoZ)
                        .setOrigemTransacao(((DadosTransacao) dadosTransFechamentoZ)
                                .getOrigemTransacao().getValor());
            }

            if (((DadosGerais) dadosTransFechamentoZ)
                    .getDataUltimaAlteracao() != null
                    && ((Dado) ((DadosGerais) dadosTransFechamentoZ)
                            .getDataUltimaAlteracao()).getAltera()) {
                try {
                    ((ObjetoCadastro) transFechamentoZ)
                            .setDataUltimaAlteracao(((DadosGerais) dadosTransFechamentoZ)
                                    .getDataUltimaAlteracao().getValor());
                } catch (ExcecaoDataInvalida e) {
                    throw new ExcecaoDadoInvalido(e);
                }
            }
        } else {
            throw new ExcecaoDadoInvalido("TR145");
        }
        
        // The result is never null here, because every path that does not construct the record
        // throws first.
        return transFechamentoZ;
    }

    /**
     * Builds an InformeExcecao from a request element. The name, message code and hour must each
     * have a non-null holder and value, otherwise the method throws ExcecaoDadoInvalido without a
     * code. The altera flags of these fields are not consulted.
     */
    private InformeExcecao montaInformeExcecao(DadoInformeExcecao dadoInformeExcecao) throws ExcecaoDadoInvalido {

    	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - INICIO");

    	if (dadoInformeExcecao.getNomeExcecao() != null) {
    		CSIDebug.println("dadoInformeExcecao.getNomeExcecao() != null");
    		CSIDebug.println("dadoInformeExcecao.getNomeExcecao().getValor() = " + dadoInformeExcecao.getNomeExcecao().getValor());
    	}
    	if (dadoInformeExcecao.getCodigoMensagem() != null) {
    		CSIDebug.println("dadoInformeExcecao.getCodigoMensagem() != null");
    		CSIDebug.println("dadoInformeExcecao.getCodigoMensagem().getValor() = " + dadoInformeExcecao.getCodigoMensagem().getValor());
    	}
       	if (dadoInformeExcecao.getHora() != null) {
    		CSIDebug.println("dadoInformeExcecao.getHora() != null");
    		CSIDebug.println("dadoInformeExcecao.getHora().getValor() = " + dadoInformeExcecao.getHora().getValor());
    	}

    
        if ((dadoInformeExcecao.getNomeExcecao() != null)    	&& (dadoInformeExcecao.getNomeExcecao().getValor() != null) &&
            (dadoInformeExcecao.getCodigoMensagem() != null) 	&& (dadoInformeExcecao.getCodigoMensagem().getValor() != null) &&
            (dadoInformeExcecao.getHora() != null) 		 		&& (dadoInformeExcecao.getHora().getValor() != null)) {

            CSIDebug.println("MontaTransAberturaCaixa :: MontaInformeExcecao -> Entrei no IF");
            
        	Vector vDetalhes    = null;
			String[] detalhes   = null;

			// Details are optional; without them a null array is passed to the constructor.
			if ((dadoInformeExcecao.getInformacoesDetalhe() != null) &&
				(dadoInformeExcecao.getInformacoesDetalhe().getValor() != null))
			{
				vDetalhes = dadoInformeExcecao.getInformacoesDetalhe().getValor();
				// The array mirrors the vector position by position and ignores each entry's
				// operation string. Example: a vector of two entries gives a two-element array of
				// their values.
				detalhes = new String[vDetalhes.size()];
			}
			
			// The complement defaults to an empty string, not null, when it is absent.
			String complemento = "";
			
			if( detalhes != null ) {
				for (int i = 0; i < detalhes.length; i++) {
					detalhes[i] = ((DadoOpcaoVetorValorString) vDetalhes.get(i)).getValor();
				}
			}
			
			if ((dadoInformeExcecao.getComplemento() != null) && (dadoInformeExcecao.getComplemento().getValor() != null)) {
				complemento = dadoInformeExcecao.getComplemento().getValor();
			}
		
			InformeExcecao excecao = new InformeExcecao(
						dadoInformeExcecao.getNomeExcecao().getValor(),
						dadoInformeExcecao.getCodigoMensagem().getValor(),
						detalhes,
						dadoInformeExcecao.getHora().getValor(),
						complemento);		
		            
            CSIDebug.println("MontaTransAberturaCaixa :: MontaInformeExcecao -> Entrei no IF FIM");
        	
        	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - FIM");

			
        	return excecao;

        } else {

        	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - ExcecaoDadoInvalido!!!");
        	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getNomeExcecao() = " + dadoInformeExcecao.getNomeExcecao() );
        	CSIDebug.println("MontaTransConsultaProduto::montaInformeExcecao - dadoInformeExcecao.getCodigoMensagem() = " + dadoInformeExcecao.getCodigoMensagem() );
        	
        	// This exception carries no code or message, unlike the coded failures elsewhere in
        	// the class.
        	throw new ExcecaoDadoInvalido();
        }
    }

    /**
     * Builds a TotalOperacao for an "inclusao" in altera. The type is taken only when flagged and
     * the payments only when flagged, but the counters and amounts are applied whenever their
     * holders exist, regardless of the flags.
     */
    private TotalOperacao montaTotalOperacao(DadoOpcaoVetorTotalOperacao dadosTotalOperacao) throws ExcecaoDadoInvalido {
        CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao ");
        TotalOperacao totalOperacao = null;
        String tipoDeOperacao = null;                
        
        if (dadosTotalOperacao.getTipoDeOperacao() != null && ((Dado) dadosTotalOperacao
                .getTipoDeOperacao()).getAltera()) {
        	tipoDeOperacao = dadosTotalOperacao
                    .getTipoDeOperacao().getValor();
        }
        try {
            totalOperacao = new TotalOperacao(tipoDeOperacao);
            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao => TotalOperacao instanciado : "+ totalOperacao);                           
        } catch (ExcecaoStringInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        }
        
        catch (ExcecaoTipoInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        }
        
        if (dadosTotalOperacao.getTotaisRecebimentos() != null && dadosTotalOperacao
                .getTotaisRecebimentos().getAltera()) {
        	// A newly built TotalOperacao may report no payment set, so one is created.
        	ConjuntoTotalRecebimento conjuntoTotaisRecebimentos = totalOperacao.getTotaisRecebimentos();        	
            if (conjuntoTotaisRecebimentos == null) {
            	conjuntoTotaisRecebimentos = new ConjuntoTotalRecebimento();
            	CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  :: conjuntoTotaisRecebimentos eh vazio");
            }        	            	
            Enumeration enumTotalRecebimento = dadosTotalOperacao.getTotaisRecebimentos()
                    .getValor().elements();
            while (enumTotalRecebimento.hasMoreElements()) {
                DadoOpcaoVetorTotalRecebimento elementoTotalRecebimento = (DadoOpcaoVetorTotalRecebimento) enumTotalRecebimento.nextElement();
                TotalRecebimento totalRecebimento = null;
                totalRecebimento = elementoTotalRecebimento.getValor();                
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento : "+ totalRecebimento);
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getFormaAssociada() : "+ totalRecebimento.getFormaAssociada());
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getIDForma() : "+ totalRecebimento.getIDForma());
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getMoedaUtilizada() : "+ totalRecebimento.getMoedaUtilizada());
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  => totalRecebimento.getQuantidade() : "+ totalRecebimento.getQuantidade());                    
                try {
                	// Payments missing either a form or a currency are skipped silently rather
                	// than rejected; a duplicate among the kept ones raises ExcecaoDadoInvalido.
                	if (totalRecebimento.getFormaAssociada() != null && totalRecebimento.getMoedaUtilizada() != null) {                     
                		conjuntoTotaisRecebimentos.inclui(totalRecebimento);
                		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  =>  conjuntoTotaisRecebimentos.inclui(totalRecebimento);");
                	}
                	else {
                		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  =>  NAO PASSEI");
                	}
                } catch (ExcecaoObjetoJaExistente e) {
                	throw new ExcecaoDadoInvalido(e);
                }
            }
            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao  =>   totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);");
            totalOperacao.setTotaisRecebimento(conjuntoTotaisRecebimentos);
        }
                
                
        // There is no altera check here, so a present but unflagged holder still sets its value.
        if (dadosTotalOperacao.getNumeroCupons() != null)
            totalOperacao.setNumeroCupons(dadosTotalOperacao.getNumeroCupons().getValor());
        if (dadosTotalOperacao.getNumeroCuponsCancelados() != null) 
            totalOperacao.setNumeroCuponsCancelados(dadosTotalOperacao.getNumeroCuponsCancelados().getValor());
        if (dadosTotalOperacao.getNumeroItens() != null)            
            totalOperacao.setNumeroItens(dadosTotalOperacao.getNumeroItens().getValor());
        if (dadosTotalOperacao.getNumeroItensCancelados() != null)
            totalOperacao.setNumeroItensCancelados(dadosTotalOperacao.getNumeroItensCancelados().getValor());
        if (dadosTotalOperacao.getValorItensCancelados() != null)
            totalOperacao.setValorItensCancelados(dadosTotalOperacao.getValorItensCancelados().getValor());
        if (dadosTotalOperacao.getValorDescontos() != null)
            totalOperacao.setValorDescontos(dadosTotalOperacao.getValorDescontos().getValor());
        if (dadosTotalOperacao.getValorEncargos() != null)
            totalOperacao.setValorEncargos(dadosTotalOperacao.getValorEncargos().getValor());
        
        return totalOperacao;
    } 
    
    /**
     * Builds a TotalVendedor for an "inclusao" in altera. The user code defaults to "" when its
     * holder is missing and is taken regardless of its flag; the constructor may reject it.
     */
    private TotalVendedor montaTotalVendedor(DadoOpcaoVetorTotalVendedor dadosTotalVendedor) throws ExcecaoDadoInvalido {
        CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao ");
        TotalVendedor totalVendedor = null;
        String codUsuario = "";                
        
        if (dadosTotalVendedor.getCodUsuario() != null) 
        {
        	codUsuario = dadosTotalVendedor.getCodUsuario().getValor();
        }
        
        try 
        {
        	totalVendedor = new TotalVendedor(codUsuario);
              CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalOperacao => TotalOperacao instanciado : "+ totalVendedor);                           
        } catch (ExcecaoUsuarioInvalido e) {
            throw new ExcecaoDadoInvalido(e);
        }
        
        
        // Sections are added only when their holder is flagged; otherwise the seller is returned
        // as constructed.
        if (dadosTotalVendedor.getTotaisSecaoDia() != null && dadosTotalVendedor
                .getTotaisSecaoDia().getAltera()) {            
        	ConjuntoTotalSecao conjuntoTotaisSecao = totalVendedor.getConjTotais();
        	if (conjuntoTotaisSecao == null) {
        		conjuntoTotaisSecao = new ConjuntoTotalSecao();
        		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  :: conjuntoTotaisSecao eh vazio");
        	}        	        	
            Enumeration enumTotalSecao = dadosTotalVendedor.getTotaisSecaoDia()
                    .getValor().elements();
            while (enumTotalSecao.hasMoreElements()) {
                DadoOpcaoVetorTotalSecao elementoTotalSecao = (DadoOpcaoVetorTotalSecao) enumTotalSecao.nextElement();
                TotalSecao totalSecao = null;
                totalSecao = elementoTotalSecao.getValor();                
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao : "+ totalSecao);                
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao.getTotal().toString() : "+ totalSecao.getTotal().toString());                
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao.getSecao() : "+ totalSecao.getSecao());
                CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  => totalSecao.getSecao().getCodMercadologico() : "+ totalSecao.getSecao().getCodMercadologico());
                
                try {
                	// Sections whose mercadological code is null or empty are skipped. The rest
                	// are inserted, and a duplicate raises ExcecaoDadoInvalido.
                	if (totalSecao.getSecao().getCodMercadologico() != null && !totalSecao.getSecao().getCodMercadologico().equals("")) {
                		conjuntoTotaisSecao.inclui(totalSecao);
                		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  =>  conjuntoTotaisSecao.inclui(totalSecao);");
                	}
                	else {
                		CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  =>  NAO PASSEI");
                	}
                } catch (ExcecaoObjetoJaExistente e) {
                	throw new ExcecaoDadoInvalido(e);
                }
            }
            CSIDebug.println("@@@@@@@@@@@@@@@@@@   MontaTransFechamentoZ :: montaTotalSecao  =>   totalSecaosetTotaisVendedor(conjuntoTotaisSecao);");                        
            totalVendedor.setConjTotais(conjuntoTotaisSecao);
            
            return totalVendedor;
        }
        
        return totalVendedor;
    }

    /**
     * Maps an operation code to the database transaction types it uses. Codes 1, 2 and 3 give
     * TipoTransacaoBanco(103, 7), code 6 gives TipoTransacaoBanco(103, 6), and any other code
     * throws ExcecaoParametroInvalido before dado is examined. Each result carries a per-store
     * parameter built from getLoja.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao,DadosGerais dado) throws ExcecaoParametroInvalido,ExcecaoDadoInvalido
    {
    	TipoTransacaoBanco[] retorno;
        
    	switch( operacao )
    	{
    		case 1:
    		{
    			retorno = new TipoTransacaoBanco[]{new TipoTransacaoBanco( 103, 7)};
    		
                // getLoja checks the request type here, so a wrong request fails with TG40 only
                // for the accepted operation codes.
                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja( getLoja(dado))); 
    			
    			break;
    		}
    		case 2:
    		{
    			retorno = new TipoTransacaoBanco[]{new TipoTransacaoBanco( 103, 7)};

                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja( getLoja(dado)));
				
				break;
    		}
    		case 3:
    		{
    			retorno = new TipoTransacaoBanco[]{new TipoTransacaoBanco( 103, 7)};

                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja( getLoja(dado)));
    			
    			break;
    		}
    		case 6:
    		{
    			// Code 6 differs from codes 1 to 3 only in the second constructor argument.
    			retorno = new TipoTransacaoBanco[]{new TipoTransacaoBanco( 103, 6)};

                retorno[0].setParametroBase(new ParametroBancoDadosPorLoja( getLoja(dado)));
    			
    			break;
    		}
    		default:
    		{
    			throw new ExcecaoParametroInvalido();
    		}
    	}
    	
    	return retorno;
    }

    /**
     * Returns the store code value without consulting its flag, or null when the holder is absent.
     * A wrong request type is rejected with TG40.
     */
    private String getLoja(DadosGerais dado) throws ExcecaoDadoInvalido {
    	String loja = null;   	
    	
    	if (dado==null || !(dado instanceof DadosTransFechamentoZ))
    		throw new ExcecaoDadoInvalido("TG40","TransFechamentoZ",null);
    	    	
    	DadosTransFechamentoZ dadosTransacao = (DadosTransFechamentoZ) (dado);
    	
    	if (((DadosTransacao) dadosTransacao).getCodigoLoja() != null) {
    		loja = ((DadosTransacao) dadosTransacao).getCodigoLoja().getValor();    		
    	}    	

        return loja;
    }

}

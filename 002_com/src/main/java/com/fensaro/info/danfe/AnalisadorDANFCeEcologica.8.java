/*
 * Writes a debug trace of an NFC-e request and its item array through the static CSIDebug printer.
 * Each dump is wrapped in start and end banner lines, and every value is written as one line of
 * the form AnalisadorDANFCeEcologica::section::label::value. Any Throwable raised while reading
 * values is caught and logged as one error line, so a failed dump cuts the trace short instead of
 * passing the exception to the caller. The two methods share no state and can be called in any
 * order.
 */
package com.fensaro.info.danfe;

import com.fensaro.util.CSIDebug;
import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;

/**
 * The class holds no fields, so each trace method depends only on its argument and on CSIDebug,
 * and repeated calls are independent.
 */
public class AnalisadorDANFCeEcologica {

    /**
     * Dumps the request's header, totals, consumer and recipient address fields in a fixed order,
     * one CSIDebug line per getter. Missing values show up as an empty suffix or as the word null,
     * depending on whether the getter is guarded.
     */
    private void imprimeTraceDadosPDV(EnviaNFCeRequest dadosPDV) {
        CSIDebug
                .println("-------------------------DADOS NFCe INICIO----------------------------------");
        // Everything that reads the request sits inside this try. A null request, or any getter
        // that throws, stops the dump at that field. Only the exception message is logged, and the
        // closing banner after the catch still prints.
        try {
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::NatOp::"
                    + dadosPDV.getNatOperacao());
            // Wrapper values are guarded with a ternary so that a null prints as empty text, not
            // as a thrown exception. For example, a null series gives the line ending in
            // "::Serie::". Unguarded getters such as getNatOperacao are concatenated directly, so
            // a null there prints as "null", since string concatenation renders null that way.
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::Serie::"
                    + (dadosPDV.getSerie() != null ? dadosPDV.getSerie()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::NNF::"
                    + (dadosPDV.getNumNF() != null ? dadosPDV.getNumNF()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::DhEmi::"
                    + dadosPDV.getDhEmissao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::TpImp::"
                    + dadosPDV.getTipoImpressao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::TpEmis::"
                    + dadosPDV.getTipoEmissao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::FinNFe::"
                    + dadosPDV.getFinalidadeNFe());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::CNPJ::"
                    + dadosPDV.getCNPJ());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::VBC::"
                            + (dadosPDV.getValBaseCalculo() != null ? dadosPDV
                                    .getValBaseCalculo().toString()
                                    : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VICMS::"
                    + (dadosPDV.getValICMS() != null ? dadosPDV.getValICMS()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VProd::"
                    + (dadosPDV.getValProdutos() != null ? dadosPDV.getValProdutos()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VDesc::"
                    + (dadosPDV.getValDesconto() != null ? dadosPDV.getValDesconto()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VOutro::"
                    + (dadosPDV.getValOutro() != null ? dadosPDV.getValOutro()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::VNF::"
                    + (dadosPDV.getValNF() != null ? dadosPDV.getValNF()
                            .toString() : ""));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::IDCONS::"
                    + dadosPDV.getIdConsumidor());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::TIPOIDCONS::"
                    + dadosPDV.getTipoIdCons());
            // The consumer name and the recipient address fields are passed through
            // removeCaracteresEspeciais first, so the trace shows that method's output rather than
            // the raw getter value.
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::XNome::"
                    + removeCaracteresEspeciais(dadosPDV.getNome()));
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::Email::"
                    + dadosPDV.getEmail());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndLogradouro::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndLogradouro()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndNomeMunicipio::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndNomeMunicipio()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndBairro::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndBairro()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndCEP::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndCEP()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndComplemento::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndComplemento()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndNumero::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndNumero()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::DestEndUF::"
                            + removeCaracteresEspeciais(dadosPDV
                                    .getDestEndUF()));
            // toString is called on getInfoCpl with no null check. If it returns null, the
            // resulting exception jumps to the catch, and the payment indicator, buyer presence,
            // contingency and DevolveXml lines after it are not printed.
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::InfCpl::"
                            + removeCaracteresEspeciais(dadosPDV.getInfoCpl()
                                    .toString()));
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::IndFormaPagamento::"
                            + dadosPDV.getIndFormaPagamento());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::IndPresencaComprador::"
                            + dadosPDV.getIndPresencaComprador());
            CSIDebug
                    .println("AnalisadorDANFCeEcologica::dadosPDV::GeraEmContingenciaOpcaoEmitente::"
                            + dadosPDV.getTipoEmissao());
            CSIDebug.println("AnalisadorDANFCeEcologica::dadosPDV::DevolveXml::"
                    + dadosPDV.getDevolveXml());

        } catch (Throwable t) {
            CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceDadosPDV::"
                    + t.getMessage());
        }

        // The closing banner sits outside the try, so it is printed after both a complete dump and
        // an aborted one. Every dump is therefore bracketed even when the error line appears in
        // between.
        CSIDebug
                .println("-------------------------DADOS NFCe FIM-------------------------------------");
    }

    /**
     * Dumps each element of the item array, framing every non-null item with its own start and end
     * banners. Both banners carry the item number, and all of this sits inside the outer
     * item-section banners.
     */
    private void imprimeTraceItemNFCe(ItemNFCe[] nFCeItem) {
        CSIDebug
                .println("-----------------------DADOS ITENS NFCe INICIO-------------------------------");
        // A null array throws on length inside this try and is reported by the catch. An empty
        // array produces only the two outer banners with nothing between them.
        try {
            for (int i = 0; i < nFCeItem.length; i++) {
                ItemNFCe itemNFCe = nFCeItem[i];
                // Null entries are skipped without any output. The item number in the banners
                // comes from getNumItem, not from the loop index, so a skipped position cannot be
                // seen in the log.
                if (itemNFCe != null) {
                    CSIDebug.println("-----------------------DADOS NFCe ITEM "
                            + itemNFCe.getNumItem() + " INICIO----------------");
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::NItem::"
                            + itemNFCe.getNumItem());
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CProd::"
                            + itemNFCe.getCodProd());
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CEAN::"
                            + itemNFCe.getEAN());

                    // The product description is logged twice under the same XProd label. The
                    // first line is cleaned by removeCaracteresEspeciais and then passed to
                    // verificaLimiteCaracteres; the second is only cleaned. Reading the two lines
                    // side by side shows what verificaLimiteCaracteres changed.
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::XProd::"
                            + verificaLimiteCaracteres(removeCaracteresEspeciais(itemNFCe.getDescProd())));
                    
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::XProd::"
                            + removeCaracteresEspeciais(itemNFCe.getDescProd()));
                    
                    // Item values use the same null-to-empty guard as the header dump. A missing
                    // value yields a line that ends right after the label, instead of an exception
                    // that would abort the remaining items.
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::NCM::" +
                            (itemNFCe.getNCM() != null ? 
                                    itemNFCe.getNCM().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::UCom::" +
                            (itemNFCe.getUnidadeCom() != null ? 
                                    itemNFCe.getUnidadeCom().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::QCom::" +
                            (itemNFCe.getQtdeCom() != null ? 
                                    itemNFCe.getQtdeCom().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VUnCom::" +
                            (itemNFCe.getValUnitarioCom() != null ? 
                                    itemNFCe.getValUnitarioCom().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VProd::" +
                            (itemNFCe.getValProd() != null ? 
                                    itemNFCe.getValProd().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VDesc::" +
                            (itemNFCe.getValDesconto() != null ? 
                                    itemNFCe.getValDesconto().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VOutro::" +
                            (itemNFCe.getValOutro() != null ? 
                                    itemNFCe.getValOutro().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::Orig::" +
                            (itemNFCe.getOrigem() != null ? 
                                    itemNFCe.getOrigem().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CST::" +
                            (itemNFCe.getCST() != null ? 
                                    itemNFCe.getCST().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CEST::" +
                            (itemNFCe.getCodCEST() != null ? 
                                    itemNFCe.getCodCEST().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::ModBC::" +
                            (itemNFCe.getModBaseCalculo() != null ? 
                                    itemNFCe.getModBaseCalculo().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VBC::" +
                            (itemNFCe.getValBaseCalculo() != null ? 
                                    itemNFCe.getValBaseCalculo().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::PICMS::" +
                            (itemNFCe.getPercRedBaseCalculo() != null ? 
                                    itemNFCe.getPercRedBaseCalculo().toString() : 
                                        ""));
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::VICMS::" +
                            (itemNFCe.getValICMS() != null ? 
                                    itemNFCe.getValICMS().toString() : 
                                        ""));
                    
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::CFOP::" +
                            (itemNFCe.getCFOP() != null ? 
                                    itemNFCe.getCFOP().toString() : 
                                        ""));
                        
                    CSIDebug.println("AnalisadorDANFCeEcologica::ItemNFCe::NCM::" +
                            (itemNFCe.getNCM() != null ? 
                                    itemNFCe.getNCM().toString() : 
                                        ""));
                    
                    // The item's end banner repeats getNumItem, so a reader can match it to the
                    // start banner even when the log interleaves other output.
                    CSIDebug.println("-----------------------DADOS NFCe ITEM "
                            + itemNFCe.getNumItem() + " FIM-------------------");
                }
            }
        } catch (Throwable t) {
            // A single try wraps the whole loop, so an exception on one item also skips every
            // later item. Only the exception message is logged, under a fixed error prefix.
            CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceDadosPDV::"
                    + t.getMessage());
        }
        // As in the header dump, this closing banner is outside the try. It prints whether the
        // loop finished, hit an exception, or never ran because the array was null.
        CSIDebug.println("-----------------------DADOS ITENS NFCe FIM----------------------------------");
    }    
}

/*
 * Converts key configurations between the ConfTecla model and the DadoConfTecla data carrier, in
 * both directions. confTeclaDadoConfTecla copies the codes, finalizer flags and labels, then turns
 * each numeric and alphanumeric ParamConfTecla into a DadoParamConfTecla wrapped in an "inclusao"
 * vector entry. dadoConfTeclaConfTecla rebuilds a ConfTecla from those entries, recreating the
 * state/macro-operation key and the parameter list. Both methods share one positional rule: a
 * parameter list holds plano first and forma second.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.devices.config.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;

import java.util.Enumeration;
import java.util.Vector;

public class ConversorConfTeclaDadoConfTecla {

    /**
     * Always returns a non-null DadoConfTecla and copies both parameter lists whatever the
     * finalizer flags say; a null tecla throws NullPointerException at the first getter, before
     * any try block.
     */
    public static DadoConfTecla confTeclaDadoConfTecla(ConfTecla tecla){
        DadoConfTecla dadoConfTecla = new DadoConfTecla();
        dadoConfTecla.setCodigo(tecla.getCodigo());
        dadoConfTecla.setCodigoAlfanumerico(tecla.getCodigoAlfanumerico());
        dadoConfTecla.setCodigoNumerico(tecla.getCodigoNumerico());
        dadoConfTecla.setFinalizadoraAlfanumerico(tecla.getFinalizadoraAlfanumerico());
        dadoConfTecla.setFinalizadoraNumerico(tecla.getFinalizadoraNumerico());
        dadoConfTecla.setRotuloAlfaNumerico(tecla.getRotuloAlfaNumerico());
        dadoConfTecla.setRotuloNumerico(tecla.getRotuloNumerico());

        DadoVetor dVetorNum = new DadoVetor();
        DadoVetor dVetorAlfa = new DadoVetor();
        Vector vNum = new Vector();
        Vector vAlfa = new Vector();

        // A NullPointerException anywhere in this loop ends the numeric walk silently; entries
        // already added to vNum are kept, and the alphanumeric walk still runs.
        try {
            Enumeration eNum = tecla.getParamsNumerico();
            if (eNum != null) {
                while (eNum.hasMoreElements()) {
                    ParamConfTecla pConf = (ParamConfTecla) eNum.nextElement();

                    // A null element still produces an entry holding an empty DadoParamConfTecla,
                    // so the output vector gets one entry per element enumerated.
                    DadoOpcaoVetorParamConfTecla dVetorParam = new DadoOpcaoVetorParamConfTecla();
                    DadoParamConfTecla dParam = new DadoParamConfTecla();
                    if (pConf != null) {
                        // Macro operation and state are copied only when present; with a key but
                        // no current state, only the macro operation is set.
                        if (pConf.getChaveEstadoMacro() != null) {
                            dParam.setMacroOperacao(pConf.getChaveEstadoMacro().getMacroOperacao());
                            if (pConf.getChaveEstadoMacro().getEstadoAtual() != null) {
                                dParam.setEstado(pConf.getChaveEstadoMacro().getEstadoAtual().getEstado());
                            }
                        }
                        dParam.setTipoMac(pConf.getTipoMac());


                        // Only the first two parameters are read, as plano and forma; further ones
                        // are dropped, and a non-Integer element throws ClassCastException, which
                        // the catch below does not handle.
                        Enumeration eParams = pConf.getParams();
                        if (eParams != null && eParams.hasMoreElements()) {

                            dParam.setPlano((Integer) eParams.nextElement());
                            if (eParams.hasMoreElements()) {
                                dParam.setForma((Integer) eParams.nextElement());
                            }
                        }
                    }
                    // Every entry is tagged "inclusao"; neither list ever carries another
                    // operation type.
                    dVetorParam.setTipoOperacao("inclusao");
                    dVetorParam.setValor(dParam);
                    vNum.add(dVetorParam);
                }
            }
        } catch (NullPointerException e) {
        }

        // Same conversion as the numeric loop, applied to the alphanumeric parameters, with its
        // own NullPointerException guard so one list failing does not empty the other.
        try {
            Enumeration eAlfa = tecla.getParamsAlfaNumerico();
            if (eAlfa != null) {
                while (eAlfa.hasMoreElements()){
                    ParamConfTecla pConf = (ParamConfTecla) eAlfa.nextElement();
                    DadoOpcaoVetorParamConfTecla dVetorParam = new DadoOpcaoVetorParamConfTecla();
                    DadoParamConfTecla dParam = new DadoParamConfTecla();
                    if (pConf != null){
                        if (pConf.getChaveEstadoMacro() != null){
                            dParam.setMacroOperacao(pConf.getChaveEstadoMacro().getMacroOperacao());
                            if (pConf.getChaveEstadoMacro().getEstadoAtual() != null){
                                dParam.setEstado(pConf.getChaveEstadoMacro().getEstadoAtual().getEstado());
                            }
                        }
                        dParam.setTipoMac(pConf.getTipoMac());
                        Enumeration eParams = pConf.getParams();
                        if (eParams != null && eParams.hasMoreElements()) {

                            dParam.setPlano((Integer) eParams.nextElement());
                            if (eParams.hasMoreElements()){
                                dParam.setForma((Integer) eParams.nextElement());
                            }
                        }
                    }
                    dVetorParam.setTipoOperacao("inclusao");
                    dVetorParam.setValor(dParam);
                    vAlfa.add(dVetorParam);
                }
            }
        } catch (NullPointerException e) {
        }

        // The vectors are attached only after both loops, so a list cut short by a caught
        // NullPointerException is still returned with the entries built so far.
        dVetorNum.setValor(vNum);
        dVetorAlfa.setValor(vAlfa);
        dadoConfTecla.setParamsAlfaNumerico(dVetorAlfa);
        dadoConfTecla.setParamsNumerico(dVetorNum);
        return dadoConfTecla;
    }
    
    /**
     * Returns null for a null param; otherwise a ConfTecla keyed by param's codigo with the scalar
     * fields copied.
     */
    public static ConfTecla dadoConfTeclaConfTecla(DadoConfTecla param){
        ConfTecla retorno = null;
        
        if (param != null){
            retorno = new ConfTecla(param.getCodigo());
            retorno.setCodigoAlfanumerico(param.getCodigoAlfanumerico());
            retorno.setCodigoNumerico(param.getCodigoNumerico());
            retorno.setFinalizadoraAlfanumerico(param.getFinalizadoraAlfanumerico());
            retorno.setFinalizadoraNumerico(param.getFinalizadoraNumerico());
            retorno.setRotuloAlfaNumerico(param.getRotuloAlfaNumerico());
            retorno.setRotuloNumerico(param.getRotuloNumerico());
            
            // Alphanumeric parameters are rebuilt only when the alphanumeric finalizer flag is
            // true. Example: flag false with three entries in getParamsAlfaNumerico yields a
            // ConfTecla with no alphanumeric parameters.
            if (param.getFinalizadoraAlfanumerico()){
                
                DadoVetor pAlfa = param.getParamsAlfaNumerico();

                if (pAlfa != null){
                    if (pAlfa.getValor() != null){
                        Vector vAlfa = pAlfa.getValor(); 
                        for (int i = 0; i < vAlfa.size();i++){
                            DadoOpcaoVetorParamConfTecla dVetorParam = (DadoOpcaoVetorParamConfTecla) vAlfa.get(i);
                            // Null entries and entries without a value are skipped, so the result
                            // can hold fewer parameters than the vector has entries.
                            if (dVetorParam != null){
                                if (dVetorParam.getValor() != null) {
                                    ParamConfTecla paramConfTecla = new ParamConfTecla();
                                    DadoParamConfTecla dParam = dVetorParam.getValor();
                                    // Any exception while building Estado or the key is printed
                                    // and swallowed; the parameter is still added, just without a
                                    // state/macro key.
                                    try {
                                        Estado estado = new Estado(dParam.getEstado());
                                        ChaveEstadoMacroOperacao chave = new ChaveEstadoMacroOperacao(estado, dParam.getMacroOperacao());
                                        paramConfTecla.setChaveEstadoMacro(chave);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Order fixes meaning: plano goes in first and forma second,
                                    // matching how confTeclaDadoConfTecla reads them back. With
                                    // plano null and forma set, forma lands in the first slot.
                                    if (dParam.getPlano() != null){
                                        paramConfTecla.incluiParam(dParam.getPlano());
                                    }
                                    if (dParam.getForma() != null){
                                        paramConfTecla.incluiParam(dParam.getForma());
                                    }
                                    paramConfTecla.setTipoMac(dParam.getTipoMac());
                                    retorno.incluiParamAlfaNumerico(paramConfTecla);
                                }
                            }
                        }
                    }
                }
            }

            // Numeric parameters follow the same rules as the alphanumeric block, gated by the
            // numeric finalizer flag and added through incluiParamNumerico.
            if (param.getFinalizadoraNumerico()){
                DadoVetor  pNum = param.getParamsNumerico();

                if (pNum != null){
                    if (pNum.getValor() != null){
                        Vector vNum = pNum.getValor();
                        for (int i = 0; i < vNum.size();i++){
                            DadoOpcaoVetorParamConfTecla dVetorParam = (DadoOpcaoVetorParamConfTecla) vNum.get(i);
                            if (dVetorParam != null){
                                if (dVetorParam.getValor() != null){
                                    ParamConfTecla paramConfTecla = new ParamConfTecla();
                                    DadoParamConfTecla dParam = dVetorParam.getValor();
                                    try {
                                        Estado estado = new Estado(dParam.getEstado());
                                        ChaveEstadoMacroOperacao chave = new ChaveEstadoMacroOperacao(estado, dParam.getMacroOperacao());
                                        paramConfTecla.setChaveEstadoMacro(chave);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (dParam.getPlano() != null){
                                        paramConfTecla.incluiParam(dParam.getPlano());
                                    }
                                    if (dParam.getForma() != null){
                                        paramConfTecla.incluiParam(dParam.getForma());
                                    }
                                    paramConfTecla.setTipoMac(dParam.getTipoMac());
                                    retorno.incluiParamNumerico(paramConfTecla);
                                }
                            }
                        }
                    }
                }
            }
        }
        
        return retorno;
    }
    
    public static void main(String[] args) {
        
    }
}

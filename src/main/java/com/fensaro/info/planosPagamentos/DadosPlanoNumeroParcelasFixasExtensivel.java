/*
 * Extends DadosPlanoNumeroParcelasFixas with its own package-level copies of five due-date fields,
 * which hide the parent's private fields of the same names. The getters and setters for those five
 * read and write only these copies, with no ObjectStore.fetch or dirty calls, while the parent's
 * initializeContents and flushContents go on using the parent's fields. equals narrows matches to
 * this subclass, and resetAtualizaCampos clears change flags on the copies only.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoVetor;

import java.lang.reflect.Field;

public class DadosPlanoNumeroParcelasFixasExtensivel extends
        DadosPlanoNumeroParcelasFixas {

    private static final long serialVersionUID = -2006797722589477276L;

    DadoBoolean vctoVariavel;

    /** Dados de vencimento fixo */
    DadoVetor vctoFixo;

    DadoLong vctoVariavelDiasMin;

    /** Qtde Dias máxima */
    DadoLong vctoVariavelDiasMax;

    /** Qtde Dias Padrão */
    DadoLong vctoVariavelDiasPadrao;

    public boolean equals(Object Obj) {

        boolean acima = super.equals(Obj);
        boolean aux = true;
        // Even when super.equals accepts a plain DadosPlanoNumeroParcelasFixas, aux stays false
        // unless Obj is also this subclass; the five hidden copies are not compared.
        if (Obj instanceof DadosPlanoNumeroParcelasFixasExtensivel) {
            DadosPlanoNumeroParcelasFixasExtensivel dados = (DadosPlanoNumeroParcelasFixasExtensivel) Obj;

            if (super.getFator() != null) {
                aux &= super.getFator().equals(dados.getFator());
            } else if (dados.getFator() != null) {
                aux = false;
            }

            // After a fator mismatch aux is already false, so this falls to the else branch, which
            // can only set aux false again; two null parcelas leave aux unchanged.
            if (aux && super.getParcelas() != null) {
                aux &= super.getParcelas().equals(dados.getParcelas());
            } else if (dados.getParcelas() != null) {
                aux = false;
            }

        } else {
            aux = false;
        }

        return acima && aux;
    }

    public void resetAtualizaCampos() {
        try {
            // getDeclaredFields gives only fields declared by the runtime class, so on an instance
            // of this class the loop reaches the five copies, not inherited fields; null copies
            // fail instanceof and are skipped, and any exception ends the loop silently.
            Field TodosCampos[] = this.getClass().getDeclaredFields();
            for (int i = 0; i < TodosCampos.length; i++) {
                if (TodosCampos[i].get(this) instanceof Dado) {
                    if (TodosCampos[i].get(this) != null) {
                        ((Dado) TodosCampos[i].get(this)).resetAltera();
                    }
                }
            }

        } catch (Exception e) {
            // TODO tABELA AS MENSAGEM DE ERROS
        }
    }

    public DadoLong getVctoVariavelDiasMin() {
        return vctoVariavelDiasMin;
    }

    public void setVctoVariavelDiasMin(DadoLong vctoVariavelDiasMin) {
        this.vctoVariavelDiasMin = vctoVariavelDiasMin;
    }

    public DadoLong getVctoVariavelDiasMax() {
        return vctoVariavelDiasMax;
    }

    public void setVctoVariavelDiasMax(DadoLong vctoVariavelDiasMax) {
        this.vctoVariavelDiasMax = vctoVariavelDiasMax;
    }

    public DadoLong getVctoVariavelDiasPadrao() {
        return vctoVariavelDiasPadrao;
    }

    public void setVctoVariavelDiasPadrao(DadoLong vctoVariavelDiasPadrao) {
        this.vctoVariavelDiasPadrao = vctoVariavelDiasPadrao;
    }

    public DadoVetor getVctoFixo() {
        return vctoFixo;
    }

    public void setVctoFixo(DadoVetor vctoFixo) {
        this.vctoFixo = vctoFixo;
    }

    public DadoBoolean getVctoVariavel() {
        return vctoVariavel;
    }

    public void setVctoVariavel(DadoBoolean vctoVariavel) {
        this.vctoVariavel = vctoVariavel;
    }

}

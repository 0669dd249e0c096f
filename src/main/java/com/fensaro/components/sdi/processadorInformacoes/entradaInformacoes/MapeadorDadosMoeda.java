/*
 * Turns one record, given as an array of CampoArquivo fields plus an SDI registration operation,
 * into a DadosMoeda object returned as DadosGerais. entrada first derives a numeric operation code
 * from the operation's subtype and stores it in tipoOperacao. It then walks the fields, matches
 * each CampoClasse by its mask attribute name, and copies the value into the matching DadosMoeda
 * setter. Read getOperacao after entrada, since entrada is what sets the operation code; before
 * the first call it is -1. The instance keeps this code between calls, so each call overwrites the
 * previous one.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.moeda.DadosMoeda;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosMoeda
{
    /**
     * Registration type code; entrada writes 21 again and nothing else changes it, so it always
     * reads 21.
     */
    private int tipoCadastro    = 21;
    /**
     * Operation code: -1 until entrada or setOperacao runs, then 1 for inclusion, 2 for exclusion
     * or 3 for alteration, as chosen in entrada.
     */
    private int tipoOperacao    = -1;

    //constantes para os campos
    private String CMOEDA_COD_MOEDA             = "CMOEDA_COD_MOEDA";
    private String CMOEDA_DESCRICAO             = "CMOEDA_DESCRICAO";
    private String CMOEDA_NOME                  = "CMOEDA_NOME";
    private String CMOEDA_NOME_PLURAL           = "CMOEDA_NOME_PLURAL";
    private String CMOEDA_SIMBOLO               = "CMOEDA_SIMBOLO";
    private String CMOEDA_NOME_FRACAO           = "CMOEDA_NOME_FRACAO";
    private String CMOEDA_NOME_PLURAL_FRACAO    = "CMOEDA_NOME_PLURAL_FRACAO";
    /**
     * The only mask read as CampoNumerico; every other constant here is read from a CampoString.
     */
    private String CMOEDA_VALOR_CONVERSAO       = "CMOEDA_VALOR_CONVERSAO";

    public MapeadorDadosMoeda()
    {
    }

    public DadosGerais entrada(CampoArquivo[] listaCampos,
                        OperacaoCadastroSDI oper)
    {
        CSIDebug.println("## MapeadorDadosMoeda.entrada() ##INICIO##");
        DadosMoeda dadosMoeda = new DadosMoeda();

        // Defaults used when oper matches none of the three checks below, so any other
        // OperacaoCadastroSDI subtype is handled as inclusion with code 1.
        String tipo = "inclusao";
        int operacao = 1;

        if (oper instanceof OperacaoInclusaoSDI)
        {
            tipo = "inclusao";
            operacao = 1;
        } else if (oper instanceof OperacaoAlteracaoSDI)
        {
            tipo = "alteracao";
            operacao = 3;
        } else if (oper instanceof OperacaoExclusaoSDI)
        {
            tipo = "exclusao";
            operacao = 2;
        }

        setOperacao(operacao);
        CSIDebug.println("## MapeadorDadosMoeda.entrada() ==> a operacao é: " + tipo);

        // Fields that are not CampoClasse, or whose mask name matches no constant, are skipped; if
        // two fields share a mask, the later one overwrites the earlier.
        for (int i = 0; i < listaCampos.length; i++)
        {
            if (listaCampos[i] instanceof CampoClasse)
            {
                CampoClasse cc = (CampoClasse) listaCampos [i];
                String nomeMascara = cc.getMascaraAtributo().getNome();

                if (nomeMascara.equals(CMOEDA_COD_MOEDA))
                {
                    DadoString valor = new DadoString();
                    // The cast requires the field with this mask to be a CampoString, otherwise a
                    // ClassCastException is thrown; trim drops surrounding spaces, so "  ABC " is
                    // stored as "ABC".
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setCodigo(valor);
                }
                else if (nomeMascara.equals(CMOEDA_DESCRICAO))
                {
                    DadoString valor = new DadoString();
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setDescricao(valor);
                }
                else if (nomeMascara.equals(CMOEDA_NOME))
                {
                    DadoString valor = new DadoString();
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setNome(valor);
                }
                else if (nomeMascara.equals(CMOEDA_NOME_FRACAO))
                {
                    DadoString valor = new DadoString();
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setNomeFracao(valor);
                }
                else if (nomeMascara.equals(CMOEDA_NOME_PLURAL))
                {
                    DadoString valor = new DadoString();
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setNomePlural(valor);
                }
                else if (nomeMascara.equals(CMOEDA_NOME_PLURAL_FRACAO))
                {
                    DadoString valor = new DadoString();
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setNomeFracaoPlural(valor);
                }
                else if (nomeMascara.equals(CMOEDA_SIMBOLO))
                {
                    DadoString valor = new DadoString();
                    valor.setValor(((CampoString) (cc)).getValor().trim());
                    dadosMoeda.setSimbolo(valor);
                }
                else if (nomeMascara.equals(CMOEDA_VALOR_CONVERSAO))
                {
                    DadoCSIBigDecimal valor = new DadoCSIBigDecimal();
                    // The numeric value is stored as returned, with no trimming or conversion, and
                    // the field must be a CampoNumerico.
                    valor.setValor(((CampoNumerico) (cc)).getValor());
                    dadosMoeda.setValorConversao(valor);
                }
            }
        }
        setTipoCadastro(21);
        CSIDebug.println("## MapeadorDadosMoeda.entrada() ##FIM##");
        return dadosMoeda;
    }

    public int getOperacao()
    {
        return tipoOperacao;
    }

    public int getTipoCadastro()
    {
        return tipoCadastro;
    }

    /**
     * Public, so a caller can replace the code that entrada derived; entrada overwrites it again
     * on its next call.
     */
    public void setOperacao(int novaOperacao)
    {
        tipoOperacao = novaOperacao;
    }

    private void setTipoCadastro(int novoCadastro)
    {
        tipoCadastro = novoCadastro;
    }
}

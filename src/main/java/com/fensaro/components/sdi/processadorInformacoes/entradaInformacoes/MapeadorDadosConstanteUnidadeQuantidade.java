/*
 * Turns a parsed record's fields into a DadosConstanteUnidadeQuantidadeProduto. entrada first sets
 * the operation code from the SDI operation's type. It then walks the field array, keeping only
 * CampoClasse entries whose mapearCampo() is true, and copies the trimmed values of the unit-code
 * and description masks into the constant's code and description. getOperacao reports the code set
 * by the most recent entrada call, so it is only meaningful after entrada has run; before that it
 * returns -1.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.constantes.DadosConstante;
import com.fensaro.info.constantes.DadosConstanteUnidadeQuantidadeProduto;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;


public class MapeadorDadosConstanteUnidadeQuantidade
{

    /**
     * Starts tipoOperacao at -1 so a caller reading getOperacao before any entrada call sees no
     * operation; tipoCadastro is fixed at 22 here and getTipoCadastro reports it.
     */
    public MapeadorDadosConstanteUnidadeQuantidade()
    {
        tipoOperacao = -1;
        tipoCadastro = 22;
    }

    public DadosGerais entrada(CampoArquivo campo[], OperacaoCadastroSDI operacao)
    {
        CSIDebug.println("#### MapeadorDadosConstanteUnidadeQuantidade.entrada(CampoArquivo[], OperacaoCadastroSDI) ##INICIO##");
        DadosConstanteUnidadeQuantidadeProduto dadoUnidadeQuantidade = new DadosConstanteUnidadeQuantidadeProduto();
        String strOperacao = "inclusao";
        // Inclusion is the default: an operation that is none of the three listed types keeps
        // "inclusao" and code 1. That includes an inclusion-alteration. Codes used here: inclusion
        // 1, exclusion 2, alteration 3.
        int inttipoOp = 1;
        if(operacao instanceof OperacaoInclusaoSDI)
        {
            strOperacao = "inclusao";
            inttipoOp = 1;
        } else
        if(operacao instanceof OperacaoAlteracaoSDI)
        {
            strOperacao = "alteracao";
            inttipoOp = 3;
        } else
        if(operacao instanceof OperacaoExclusaoSDI)
        {
            strOperacao = "exclusao";
            inttipoOp = 2;
        } else
        {
            boolean booleano = operacao instanceof OperacaoInclusaoAlteracaoSDI;
        }
        setOperacao(inttipoOp);
        CSIDebug.println((new StringBuffer()).append("	a operacao \u00E9: ").append(strOperacao).toString());
        for(int i = 0; i < campo.length; i++)
        {
            // Fields that are not CampoClasse carry no mask and are skipped, as are those whose
            // mapearCampo() returns false.
            if(!(campo[i] instanceof CampoClasse))
            {
                continue;
            }
            CampoClasse cc = (CampoClasse)campo[i];
            String nomeMascara = cc.getMascaraAtributo().getNome();
            CSIDebug.println((new StringBuffer()).append("	Nome da mascara = ").append(nomeMascara).toString());
            if(!cc.mapearCampo())
            {
                continue;
            }
            // Mask names must match exactly, and any other name is ignored. If a mask appears
            // twice, the later field overwrites the earlier value. The cast requires these fields
            // to be CampoString, otherwise a ClassCastException escapes entrada.
            if(nomeMascara.equals("CUNIDADEQUANTIDADE_COD_UNIDADE"))
            {
                CSIDebug.println("	CUNIDADEQUANTIDADE_COD_UNIDADE");
                DadoString valor = new DadoString();
                // Trimming stores a padded value such as "  KG  " as "KG".
                valor.setValor(((CampoString)cc).getValor().trim());
                ((DadosConstante)dadoUnidadeQuantidade).setCodigo(valor);
                continue;
            }
            if(nomeMascara.equals("CUNIDADEQUANTIDADE_DESCRICAO"))
            {
                CSIDebug.println("	CUNIDADEQUANTIDADE_DESCRICAO");
                DadoString valor = new DadoString();
                valor.setValor(((CampoString)cc).getValor().trim());
                ((DadosConstante)dadoUnidadeQuantidade).setDescricao(valor);
            }
        }

        CSIDebug.println((new StringBuffer()).append("	dadoUnidadeQuantidade.codigo = ").append(((DadosConstante)dadoUnidadeQuantidade).getCodigo().getValor()).toString());
        CSIDebug.println((new StringBuffer()).append("	dadoUnidadeQuantidade.descricao = ").append(((DadosConstante)dadoUnidadeQuantidade).getDescricao().getValor()).toString());
        CSIDebug.println("#### MapeadorDadosConstanteUnidadeQuantidade.entrada(CampoArquivo[], OperacaoCadastroSDI) ##FIM##");
        return dadoUnidadeQuantidade;
    }

    /**
     * Returns the code from the last entrada call: 1, 2 or 3, or -1 if entrada has not run yet.
     */
    public int getOperacao() {
        return tipoOperacao;
    }
    public int getTipoCadastro() {
        return(tipoCadastro);
    }

    private void setOperacao(int novaOperacao) {
        tipoOperacao = novaOperacao;
    }

    private void setTipoCadastro(int novoCadastro) {
        tipoCadastro = novoCadastro;
    }

    private String CUNIDADEQUANTIDADE_COD_UNIDADE;
    private String CUNIDADEQUANTIDADE_DESCRICAO;
    private int tipoOperacao;
    private int tipoCadastro;
}

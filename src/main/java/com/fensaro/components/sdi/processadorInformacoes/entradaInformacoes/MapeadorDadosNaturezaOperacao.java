/*
 * Builds a DadosNaturezaOperacao from one record's fields, filling only the CFO code and the
 * description, both as trimmed text. entrada derives the operation code from the operation subtype
 * and stores it for getOperacao. It then copies the fields whose CampoClasse mask name matches
 * either constant. getTipoCadastro always returns 39.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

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
import com.fensaro.info.tributos.DadosNaturezaOperacao;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosNaturezaOperacao
{

	//constantes para os campos
	private String CNATUREZAOPERACAO_COD_CFO = "CNATUREZAOPERACAO_COD_CFO";
	private String CNATUREZAOPERACAO_DESCRICAO = "CNATUREZAOPERACAO_DESCRICAO";
	/**
	 * -1 until entrada runs; setOperacao is private, so only entrada changes it.
	 */
	private int tipoOperacao = -1;
    private int tipoCadastro = 39;

	public MapeadorDadosNaturezaOperacao() {
	}

	public DadosGerais entrada(CampoArquivo[] listaCampos,
	                    OperacaoCadastroSDI oper)
	{
		CSIDebug.println("#### MapeadorDadosNaturezaOperacao.entrada(CampoArquivo[], OperacaoCadastroSDI) ##INICIO##");
		DadosNaturezaOperacao dadosNaturezaOperacao = new DadosNaturezaOperacao();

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
        else if (oper instanceof OperacaoInclusaoAlteracaoSDI)
        {
        	
        }
        

		setOperacao(operacao);
		CSIDebug.println("######## a operacao é: " + tipo);

		for (int i = 0; i < listaCampos.length; i++)
		{
			if (listaCampos[i] instanceof CampoClasse)
			{
				CampoClasse cc = (CampoClasse) listaCampos [i];
				String nomeMascara = cc.getMascaraAtributo().getNome();
				// Logs every CampoClasse mask name, including ones that match no constant below.
				CSIDebug.println("######## nomeMascara = " + nomeMascara);

				if (nomeMascara.equals(CNATUREZAOPERACAO_COD_CFO))
				{
					DadoString valor = new DadoString();
					// Requires the field to be a CampoString; surrounding whitespace is removed
					// before storing.
					valor.setValor(((CampoString) (cc)).getValor().trim());
					dadosNaturezaOperacao.setCFO(valor);
				}
				else if (nomeMascara.equals(CNATUREZAOPERACAO_DESCRICAO))
				{
					DadoString valor = new DadoString();
					valor.setValor(((CampoString) (cc)).getValor().trim());
					dadosNaturezaOperacao.setDescricao(valor);
				}
			}
		}
        
        setTipoCadastro(39);
		
		// Returned as DadosGerais; callers cast to DadosNaturezaOperacao to read the fields.
		return dadosNaturezaOperacao;
	}
    
    public int getOperacao()
    {
        return tipoOperacao;
    }

    public int getTipoCadastro()
    {
        return tipoCadastro;
    }
    
    private void setOperacao(int novaOperacao)
    {
        tipoOperacao = novaOperacao;
    }

    private void setTipoCadastro(int novoCadastro)
    {
        tipoCadastro = novoCadastro;
    }
}

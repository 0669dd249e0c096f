/*
 * Builds a DadosPercentualImpostoComCodigo holding a tax percentage's code, type and value from
 * one record's fields. entrada derives the operation code from the operation subtype and logs each
 * field's position. It copies only the CampoClasse fields whose mapearCampo() returns true and
 * whose mask name matches a constant. The numeric field is wrapped in a PercentualImposto before
 * storing. getTipoCadastro always returns 35.
 */
package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.DadoPercentualImposto;
import com.fensaro.info.tributos.DadosPercentualImpostoComCodigo;
import com.fensaro.info.tributos.PercentualImposto;
import com.fensaro.util.CSIDebug;

public class MapeadorDadosPercentualImposto
{

	/**
	 * -1 until entrada runs; setOperacao is private, so only entrada sets it.
	 */
	private int tipoOperacao    = -1;
    private int tipoCadastro    = 35;
    
	//constantes para os campos
	private String CPERCENTUALIMPOSTO_COD_PERCENTUAL_IMPOSTO = "CPERCENTUALIMPOSTO_COD_PERCENTUAL_IMPOSTO";
	private String CPERCENTUALIMPOSTO_TIPO_PERCENTUAL = "CPERCENTUALIMPOSTO_TIPO_PERCENTUAL";
	private String CPERCENTUALIMPOSTO_PERCENTUAL_IMPOSTO = "CPERCENTUALIMPOSTO_PERCENTUAL_IMPOSTO";

	public MapeadorDadosPercentualImposto()
	{
	}

	public DadosGerais entrada(CampoArquivo[] listaCampos,
	                    OperacaoCadastroSDI oper)
	{
		CSIDebug.println("=====> MapeadorDadosPercentualImposto.entrada(CampoArquivo[], OperacaoCadastroSDI) ##### INICIO #####");
		DadosPercentualImpostoComCodigo dadosPercentual = new DadosPercentualImpostoComCodigo();

        // These defaults stand for an OperacaoInclusaoAlteracaoSDI, whose branch below is empty,
        // and for any unmatched subtype, so both count as inclusion, code 1.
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
		CSIDebug.println("\t\t=====> MapeadorDadosPercentualImposto.entrada() =====> a operacao é: " + tipo);

		for (int i = 0; i < listaCampos.length; i++)
		{
        	// Logs a 1-based position for every field, so the first is reported as 1, including
        	// fields that are not CampoClasse.
        	CSIDebug.println("\t\t=====> MapeadorDadosPercentualImposto.entrada() =====> mapeando o campo de numero: " + (i+1));
			if (listaCampos[i] instanceof CampoClasse)
			{
				CampoClasse cc = (CampoClasse) listaCampos [i];
				String nomeMascara = cc.getMascaraAtributo().getNome();
				CSIDebug.println("\t\t=====> MapeadorDadosPercentualImposto.entrada() =====> nomeMascara = " + nomeMascara);

                // Fields for which mapearCampo() returns false are skipped even when their mask
                // name matches.
                if(cc.mapearCampo()){
				if (nomeMascara.equals(CPERCENTUALIMPOSTO_COD_PERCENTUAL_IMPOSTO))
				{
					DadoString valor = new DadoString();
					// Requires a CampoString; the code is trimmed before storing.
					valor.setValor(((CampoString) (cc)).getValor().trim());
					dadosPercentual.setCodigo(valor);
				}
				else if (nomeMascara.equals(CPERCENTUALIMPOSTO_PERCENTUAL_IMPOSTO))
				{
					// The CampoNumerico value is passed unchanged to the PercentualImposto
					// constructor, and the result is then wrapped in a DadoPercentualImposto.
					PercentualImposto percentual = new PercentualImposto(((CampoNumerico) (cc)).getValor());

					DadoPercentualImposto valor = new DadoPercentualImposto();
					valor.setValor(percentual);
					dadosPercentual.setPercentual(valor);
				}
				else if (nomeMascara.equals(CPERCENTUALIMPOSTO_TIPO_PERCENTUAL))
				{
					DadoString valor = new DadoString();
					valor.setValor(((CampoString) (cc)).getValor().trim());
					dadosPercentual.setTipo(valor);
				}
			}
			}
		}
        
        // Same value as the field's initializer, so the type stays 35.
        setTipoCadastro(35);

 		CSIDebug.println("=====> MapeadorDadosPercentualImposto.entrada(CampoArquivo[], OperacaoCadastroSDI) ##### FIM #####");
		return dadosPercentual;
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
        this.tipoOperacao = novaOperacao;
    }

    private void setTipoCadastro(int novoCadastro)
    {
        this.tipoCadastro = novoCadastro;
    }
}

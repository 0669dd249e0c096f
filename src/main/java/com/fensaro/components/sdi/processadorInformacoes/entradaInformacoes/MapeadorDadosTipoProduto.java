package com.fensaro.components.sdi.processadorInformacoes.entradaInformacoes;

import com.fensaro.info.produtos.DadosTipoProduto;
import com.fensaro.info.sdi.layouts.CampoArquivo;
import com.fensaro.info.sdi.layouts.CampoClasse;
import com.fensaro.info.sdi.layouts.CampoNumerico;
import com.fensaro.info.sdi.layouts.CampoString;
import com.fensaro.info.sdi.layouts.OperacaoAlteracaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoCadastroSDI;
import com.fensaro.info.sdi.layouts.OperacaoExclusaoSDI;
import com.fensaro.info.sdi.layouts.OperacaoInclusaoSDI;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.CSIDebug;

/**
 * Builds a DadosTipoProduto from the fields of one input record. It records the batch operation
 * code (1 inclusion, 2 exclusion, 3 change) and registration type 10 on the instance.
 */
public class MapeadorDadosTipoProduto
{

	int tipoCadastro = 10;
	int tipoOperacao = -1;

	private static final String CTIPOPROD_CODIGO_TIPO_PRODUTO =  "CTIPOPROD_CODIGO_TIPO_PRODUTO";
  /**
   *  Nome do campo usado para setar a descricao do tipo de produto.
   */
	private static final String CTIPOPROD_DESCRICAO =            "CTIPOPROD_DESCRICAO";
  /**
   *  Nome do campo usado para setar a modalidade de venda do tipo de produto.
   */
	private static final String CTIPOPROD_MODALIDADE_VENDA =     "CTIPOPROD_MODALIDADE_VENDA";
  /**
   *  Nome do campo usado para setar o Valor Minimo que pode ser usado
   *	para a construcao do Codigo NSCU deste tipo de produto.
   */
	private static final String CTIPOPROD_VALOR_MIN_COD_NSCU =   "CTIPOPROD_VALOR_MIN_COD_NSCU";
  /**
   *  Nome do campo usado para setar o Valor Maximo que pode ser usado
   *	para a construcao do Codigo NSCU deste tipo de produto.
   */
	private static final String CTIPOPROD_VALOR_MAX_COD_NSCU =   "CTIPOPROD_VALOR_MAX_COD_NSCU";
  /**
   *  Nome do campo usado para setar a quantidade maxima de digitos
   *	do Codigo de Automacao deste tipo de produto.
   */
	private static final String CTIPOPROD_QTDE_MAX_DIGITOS_COD_AUTOMACAO = "CTIPOPROD_QTDE_MAX_DIGITOS_COD_AUTOMACAO";

    /**
     * Only CampoClasse fields whose mapearCampo() is true are applied, and fields with an unknown
     * mask are ignored. If two fields share a mask, the later one overwrites the earlier. A null
     * array throws NullPointerException.
     */
    public DadosGerais entrada( CampoArquivo[] listaCampo, OperacaoCadastroSDI oper)
    {
    	DadosTipoProduto dtp = new DadosTipoProduto();
    	
			String operacao = "inclusao";
  
			// If oper matches none of the three operation classes, including when it is null, the
			// operation falls back to inclusion (1).
			int operacaoLote = 1;
			if( oper instanceof OperacaoInclusaoSDI ) {
				operacao = "inclusao";
				operacaoLote = 1;
			}
			else if( oper instanceof OperacaoExclusaoSDI ) {
				operacao = "exclusao";
				operacaoLote = 2;
			}
			else if( oper instanceof OperacaoAlteracaoSDI ) {
				operacao = "alteracao";
				operacaoLote = 3;
			}
			setOperacao( operacaoLote );
        CSIDebug.println( "MapeadorTipoProduto.Entrada() ------> Operacao eh "+operacao );

        for ( int i = 0; i < listaCampo.length; i++)
        {
            if( listaCampo[i] instanceof CampoClasse )
            {
                CampoClasse campoClasse = (CampoClasse)listaCampo[i];
                // The mask name is read before the mapearCampo check, so every CampoClasse must
                // have a mask attribute, even one that is skipped.
                String nomeMascara = campoClasse.getMascaraAtributo().getNome();
                if( campoClasse.mapearCampo() )
                {

                	CSIDebug.println("a mascara a ser usada \u00e9: " + nomeMascara );
					// setando os valores
				if( nomeMascara.equals(CTIPOPROD_CODIGO_TIPO_PRODUTO) )
					{
						DadoString d = new DadoString();
						CSIDebug.println("Mascara = "+CTIPOPROD_CODIGO_TIPO_PRODUTO);
						// The code is stored as received, without trim(), so any padding stays
						// part of the code. Description and modality are trimmed.
						d.setValor( ((CampoString)(campoClasse)).getValor() );
						dtp.setCodigo( d );
					}
				else if( nomeMascara.equals(CTIPOPROD_DESCRICAO) )
					{
						DadoString d = new DadoString();
						CSIDebug.println("Mascara = "+CTIPOPROD_DESCRICAO);
						d.setValor( ((CampoString)(campoClasse)).getValor().trim() );
						dtp.setDescricao( d );
					}
				else if( nomeMascara.equals( CTIPOPROD_MODALIDADE_VENDA) )
					{
						DadoString d  = new DadoString();
						CSIDebug.println("Mascara = "+CTIPOPROD_MODALIDADE_VENDA);
						d.setValor( ((CampoString)(campoClasse)).getValor().trim() );
						dtp.setModalidade( d );
					}
				else if( nomeMascara.equals( CTIPOPROD_VALOR_MIN_COD_NSCU ) )
					{
						DadoInt d = new DadoInt();
						CSIDebug.println("Mascara = "+CTIPOPROD_VALOR_MIN_COD_NSCU);
						// intValue() narrows the value to int. Any fraction is dropped, for
						// example 12.9 becomes 12.
						d.setValor( ((CampoNumerico)(campoClasse)).getValor().intValue() );
						dtp.setValorMinimoNscu( d );
					}
				else if( nomeMascara.equals( CTIPOPROD_VALOR_MAX_COD_NSCU ) )
					{
						DadoInt d = new DadoInt();
						CSIDebug.println("Mascara = "+CTIPOPROD_VALOR_MAX_COD_NSCU);
						d.setValor( ((CampoNumerico)(campoClasse)).getValor().intValue() );
						dtp.setValorMaximoNscu( d );
					}
				else if( nomeMascara.equals( CTIPOPROD_QTDE_MAX_DIGITOS_COD_AUTOMACAO ) )
					{
						DadoInt d = new DadoInt();
						CSIDebug.println("Mascara = "+CTIPOPROD_QTDE_MAX_DIGITOS_COD_AUTOMACAO);
						d.setValor( ((CampoNumerico)(campoClasse)).getValor().intValue() );
						dtp.setQtdeMaxDigitoCodAutomacao( d );
					}
                }
            }

        }
        // This sets the same value as the field's initial 10, so the type stays 10 after every
        // call.
        this.setTipoCadastro ( 10 );
        return dtp;
    }

    public int getOperacao()
	{
		return tipoOperacao;
	}
	public int getTipoCadastro()
	{
		return tipoCadastro;
	}
	public void setOperacao( int novaOperacao )
	{
		this.tipoOperacao = novaOperacao;
	}

	private void setTipoCadastro( int novoTipo )
	{
		tipoCadastro = novoTipo;
	}
}

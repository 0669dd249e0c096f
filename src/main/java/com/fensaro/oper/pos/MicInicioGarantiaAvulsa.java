/*
 * Prepares the CMOS for a standalone complementary-warranty operation. When the CMOS state is
 * DISPONIVEL_PENDENTE, the operation continues only if GARANTIA_COMPLEMENTAR_AVULSA appears in the
 * TIPOS_OPERACAO_PENDENTES parameter list. Otherwise it shows message PDV862 and returns 2 without
 * changing the CMOS. When allowed, it clears the product, the amounts, the totals, the customer
 * data, the warranty lines and the transaction events, then returns 0. A CMOS exception during the
 * reset is reported as ERRO3 and returns 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;

import java.util.StringTokenizer;

/**
 * <p><b>Description:</b> Inicializa variaveis, limpa CMOS e etc...</p>
 */
public class MicInicioGarantiaAvulsa extends MicroOperacao
{
	//---------------------------------------------------------------------------------
    public int processa( Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao dadosMacro )
    throws ExcecaoNaoLocal
    {
    	GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        ControladorPerifericos control =  componente.getPerifericos();
    
        
        try
        {
        	// Se esta pendente, verifica se o tipo de operação é garantia complementar avulsa
        	if ( cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE") )
        	{
        		// This is reached only when the state text equals DISPONIVEL_PENDENTE, compared
        		// ignoring case. A null state skips the whole check.
        		String tiposOperacoes = ParametrosGeraisPDV.getDescricao( "TIPOS_OPERACAO_PENDENTES" );
        		if ( !pertence( "GARANTIA_COMPLEMENTAR_AVULSA", tiposOperacoes ) )
        		{
        			// Tipo de operação não é garantia complementar avulsa e está pendente
        			try
        			{
        				control.limpaDisplay("Ambos");
        	    		// A display failure here is swallowed, and the result is 2 either way, so
        	    		// blocking the operation does not depend on the display working.
        	    		control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
        	    		return 2;
        			}
        			catch (ExcecaoNaoLocal e1)
        			{
        				return 2;
        			}
        		}
        	}            

    	    // Everything from here on runs only when there is no pending block, and these clears
    	    // are not wrapped one by one. A failing setter therefore leaves every later field
    	    // untouched and goes to the ERRO3 branch.
    	    cmos.setOperacaoOff(false);
        	cmos.setProduto(null);
        	cmos.setPrecoPraticado( CSIBigDecimal.getZero() );
        	cmos.setCodigoProduto(null);
    	
        	cmos.setValorTotal(CSIBigDecimal.getZero());
    	
        	cmos.setValorPagamento(CSIBigDecimal.getZero());
        	cmos.setValorTotal(CSIBigDecimal.getZero());
        	cmos.setValorGarantiaComplementar(CSIBigDecimal.getZero());
        	cmos.setValorAssistenciaComputador(CSIBigDecimal.getZero());
        	cmos.setValorInstalaBem(CSIBigDecimal.getZero());
    	
        	cmos.setTotalDivida(CSIBigDecimal.getZero());
        	cmos.setTotalNaoFiscal(CSIBigDecimal.getZero());
    	
        	// Removes the complementary-warranty lines along with the per-product warranty flag
        	// and counter below.
        	cmos.excluiLinhaGarantiasComplementares();
        	cmos.setCpfCgc(null);
        	cmos.setDadosClienteCrediario(null);
        	cmos.setNumeroVoucher(null);
        	cmos.setVendeuGarantiaUltimoProdutoRegist(false);
        	cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
        	// The event list and its counter are reset together, so a new transaction starts
        	// counting from zero.
        	cmos.limpaEventoTransacao();
        	cmos.setContadorEventoTransacao(0);
    	
            return 0;
        }
        catch (ExcecaoNaoLocal e)
        {
            // ExcecaoNaoLocal from any reset setter arrives here and is reported as a CMOS error.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
    		componente.trataExcecaoMic( transacaoErro, "ERRO3" );
    		return 2;
        }
    }
    
	//----------------------------------------------------------------------------------------
	public boolean pertence( String valor, String conjunto )
	{
		// A null or blank list means nothing belongs, so a pending CMOS with an empty parameter
		// always blocks the operation.
		if ( conjunto != null && !conjunto.trim().equals("") )
		{
			// The split uses commas only, and tokens are neither trimmed nor case-folded. For
			// "CONTRATO_AVULSO,GARANTIA_COMPLEMENTAR_AVULSA" the second token matches, but "
			// GARANTIA_COMPLEMENTAR_AVULSA" with a leading space does not.
			StringTokenizer parametros = new StringTokenizer( conjunto, "," );
			while ( parametros.hasMoreTokens() )
			{
				if ( parametros.nextToken().equals(valor) )
				{
					return true;
				}
			}
		}

		return false;
	}	    
}

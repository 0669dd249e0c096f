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
 * Inicializações referente a operação avulsa.
 * 
 * Title: CSI-PDV
 * Description: Microoperação para inicializações referente a operação avulsa.
 */
public class MicInicioOperacaoAvulsa extends MicroOperacao
{
    /**
     *         Zera os totais e, se a operacao atual ainda nao for CONTRATO_AVULSO, seta esse tipo de operacao,
     *         limpa os dados do pagamento, da transacao e os eventos de transacao.
     */
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao dadosMacro)
    {
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        ControladorPerifericos control =  componente.getPerifericos();
        
        try
        {
            // The totals are cleared even when the method returns early below.
            cmos.setTotalDivida(CSIBigDecimal.getZero());
            cmos.setValorTotal(CSIBigDecimal.getZero());
            cmos.setValorPagamento(CSIBigDecimal.getZero());
            
            // Se esta pendente, verifica se o tipo de operação é contrato avulso
        	if ( cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE") )
        	{
        		String tiposOperacoes = ParametrosGeraisPDV.getDescricao( "TIPOS_OPERACAO_PENDENTES" );
        		if ( !pertence( "CONTRATO_AVULSO", tiposOperacoes ) )
        		{
        			// Tipo de operação não é contrato avulso e está pendente
        			try
        			{
        				control.limpaDisplay("Ambos");
        				control.esperaVolta(MensagensPDV.getDescricao("PDV862"), "", "");
        				return 0;
        			}
        			catch (ExcecaoNaoLocal e1)
        			{
        				return 0;
        			}
        		}
        	}
        	
        	// Verifica se a operação atual já é o CONTRATO_AVULSO
            if ( cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO") )
            {
                // When CONTRATO_AVULSO is already the current operation, 1 is returned and the
                // payment and transaction data are kept.
                return 1;
            }
            
            cmos.setInformacoesPagamento(null);
            cmos.setTipoDeOperacao("CONTRATO_AVULSO");
            cmos.setNumDoctoPagamento("");
            cmos.setValor(CSIBigDecimal.getZero());
            cmos.setChaveTransVendaCanc(null);
            cmos.setChaveTransacao(null);
            cmos.setNumeroTransacao(0);

            cmos.limpaEventoTransacao();
            cmos.setContadorEventoTransacao(0);
            cmos.setQuantidadeRecCartaoProprio(0);

            return 0;
        }
        catch ( ExcecaoNaoLocal e ) 
        {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
    		componente.trataExcecaoMic( transacaoErro, "ERRO3" );
    		return 2;
        }
    }

	//----------------------------------------------------------------------------------------
	protected boolean pertence( String valor, String conjunto )
	{
		if ( conjunto != null && !conjunto.trim().equals("") )
		{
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

package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

/**
 * Returns 1 when crediario client data still has to be collected, otherwise 0.
 */
public class MicVerificaIdClienteCrediario extends MicroOperacao {

    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();

        CSIDebug.println("MicVerificaIdClienteCrediario :: processa :: Dados cliente crediario - " + dados);
        
        // With crediario data already loaded the result is 0; without it, 0 comes back only for an
        // offline operation that already holds a non-empty client id.
        if (dados == null) {
			//verificar a variavel isOperacaoOff
        	// 1 = se a venda não for off line pede o dados do cliente para rodar a transacao
        	// 0 = se venda off line ignora este estado, pois ja tem id de cliente e nao necessita
        	// de validacoes
        	if (cmos.getIdentificacaoCliente() != null
        	&& !cmos.getIdentificacaoCliente().equalsIgnoreCase("")
        	&& cmos.getOperacaoOff() )
        	{
        		return 0;
        	} else {
				return 1;				
        	}			
		} else {
			return 0;
		}
    		
   }
}

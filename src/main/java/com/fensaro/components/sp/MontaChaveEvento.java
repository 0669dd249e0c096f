/*
 * Builds an event key string from a component type, an operation code and a register code. The
 * operation and register codes are first checked against the lists from IntConstantesLote. Any
 * invalid code surfaces to the caller as a generic ExcecaoLocal.
 */
package com.fensaro.components.sp;

import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTipoCadastroInvalido;
import com.fensaro.services.exceptions.ExcecaoTipoOperacaoInvalido;

import java.util.Vector;

/**
 * Monta a chave de um evento.
 */
public class MontaChaveEvento{


		/*
		 * tipoComponente 		 --> tipo do componente. Parametrizado.
		 * grupoTipoEventos 	 --> ignorado; sempre "01".
		 * tipoOperacao   	 --> Dinamico.
		 * tipoCadastro   	 --> Dinamico.
		 * 
		 * Evento = componente (4) + grupo (2) + operacao (4) + "000" + cadastro (4).
		 */ 
		public String montaEvento(String tipoComponente, String grupoTipoEventos, int tipoOperacao, int tipoCadastro) throws ExcecaoLocal{

			try{		
				String evento = null;

				Vector op   = IntConstantesLote.getTiposOperacao();
				Vector cad  = IntConstantesLote.getTiposCadastro();	

				// Whatever group the caller passes is replaced, so the group part is always "01".
				grupoTipoEventos = "01";
							
				// Boxing the int lets contains() match Integer elements of the Vector by equals.
				if ( !op.contains(new Integer(tipoOperacao)) ) {
					throw new ExcecaoNaoLocal (new ExcecaoTipoOperacaoInvalido());
				}
		
				if ( !cad.contains(new Integer(tipoCadastro)) ) {
					throw new ExcecaoNaoLocal (new ExcecaoTipoCadastroInvalido());
				}

				int maxComp = 4;
				int maxOp   = 4;
				int maxCad  = 4;
		
				String componente = tipoComponente;
				// Values shorter than four characters go to completaString with width 4 and fill
				// '0'. Longer values are kept whole, so the key length can vary.
				if (componente.length() < maxComp)
					componente = com.fensaro.util.StringUtil.completaString(componente, maxComp, '0', true);

				String operacao = (new Integer(tipoOperacao)).toString();
				if (operacao.length() < maxOp)
					operacao = com.fensaro.util.StringUtil.completaString(operacao, maxOp, '0', true);

				String cadastro = (new Integer(tipoCadastro)).toString();
				if (cadastro.length() < maxCad)
					cadastro = com.fensaro.util.StringUtil.completaString(cadastro, maxCad, '0', true);
		
				// For example, component "1234", operation 5678 and register 4321 give
				// "1234"+"01"+"5678"+"000"+"4321" = "12340156780004321", which is 17 characters.
				evento = componente + grupoTipoEventos + operacao + "000" + cadastro;
				return evento;
			}catch (ExcecaoNaoLocal s) {
				// Both specific invalid-code errors are wrapped in ExcecaoNaoLocal above and end
				// here, so callers cannot tell which code failed.
				throw new ExcecaoLocal("Evento Invalido!!!!!!!");
			}
		}
	
}

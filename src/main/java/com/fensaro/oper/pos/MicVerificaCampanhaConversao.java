package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/*
 * Método para verificar se o cliente pode ganhar campanha de conversão através do limite de crédito.
 * Inicialmente verificamos se o vetor de campanhas recebido do CTF existe como conversão, para isso 
*  há uma busca da lista de campanhas no banco de dados para garantir que as mesmas serão validas.
 */
public class MicVerificaCampanhaConversao extends MicroOperacao {

	// Método executando processo principal da micro operação.
	public int processa( Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		// Recuperando o Gerenciador de perifericos.
		ControladorPerifericos control 	= componente.getPerifericos();
		
		// Recuperando a memoria CMOS.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		// Verficando se a conversão foi colocada no clienteCrediario.
		ArrayList chavesCampanhas = new ArrayList();
		// Campaign keys received for the client are copied so that filtering the PDV list does not
		// touch them.
		for (int n = 0; n < cmos.getDadosClienteCrediario().getQtdeCampanhas(); n++)
			chavesCampanhas.add( cmos.getDadosClienteCrediario().getCampanhas().get(n) );
		
		
		// A null result from the campaign lookup is treated as no campaigns.
		Collection buscaCampanha = AnalisadorCampanhas.buscaConjuntoCampanha(componente,null);
		if( buscaCampanha == null )
			buscaCampanha = new ArrayList();
		
		ArrayList colecaoCampanha = new ArrayList(buscaCampanha);
		
		ChaveCampanha chaveCampanhaBanco;
		Campanha campanha = null;		
		
		// Campanhas que estão relacionadas ao inadimplente.
		
		// Verificando quais campanhas podem ser utilizadas como beneficio (as que estão designadas ao incadimplente).
		for( int quant = 0; quant < colecaoCampanha.size(); ){
			
			campanha = (Campanha)colecaoCampanha.get(quant);
			chaveCampanhaBanco = new ChaveCampanha(campanha.getCodigo(),campanha.getTipo());
			
			if(!chavesCampanhas.contains(chaveCampanhaBanco))
				colecaoCampanha.remove(quant);
			else
				quant++;
		}
		
		// Se não possiu nenhuma conversão então só serão recuperadas as campanhas de beneficios.
		boolean possuiConversao = false;
		for( int n = 0; n < colecaoCampanha.size(); n++ ){
			
			Object campanhaExtensivel = colecaoCampanha.get(n);
			if( campanhaExtensivel instanceof CampanhaExtensivel && ((CampanhaExtensivel)campanhaExtensivel).getConversao().equals("S") ){
				possuiConversao = true;
				break;
			}
		}
		
		// With no conversion campaign among the client's, only benefit campaigns (conversion "N")
		// are kept and 0 is returned.
		if (!possuiConversao) {
			Vector temp = recuperaCampanhaBeneficio(cmos, new ArrayList(buscaCampanha));
			DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
			dados.setCampanhas(temp);
			dados.setQtdeCampanhas(temp.size());
			
			try {
				cmos.setDadosClienteCrediario(dados);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
			return 0;
		}
		
		
		//  Recuperando somente as campanhas de conversão.
		for( int n = 0; n < colecaoCampanha.size(); ){
			
			Object campanhaExtensivel = colecaoCampanha.get(n);
			if( !(campanhaExtensivel instanceof CampanhaExtensivel) || !((CampanhaExtensivel)campanhaExtensivel).getConversao().equals("S") )
				colecaoCampanha.remove(n);
			else
				n++;
		}
		
		// recuperando os valores limites dentre os recebidos do servidor.
		CSIBigDecimal valorLimiteAutonomia = cmos.getDadosClienteCrediario().getValorAutonomiaPrivateOuBandeirado();
		CSIDebug.println("MicVerificaCampanhaConversao :: valorLimiteAutonomia :: "+valorLimiteAutonomia);
		
		CSIBigDecimal valorLimiteParcela   = cmos.getDadosClienteCrediario().getValLimiteDisponivel();		
		CSIDebug.println("MicVerificaCampanhaConversao :: valorLimiteParcela :: "+valorLimiteParcela);
		
		// Filtrando aquelas com valor limite e autonomia abaixo do permitido.
		for( int quant = 0; quant < colecaoCampanha.size(); ){
			
			CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)colecaoCampanha.get(quant);
			// A campaign is kept only if both its autonomy limit and its installment limit are at
			// most the client's values; for example, 500 against an autonomy of 400 is dropped.
			if( !(campanhaExtensivel.getValorLimiteAutonomia().lesserOrEquals(valorLimiteAutonomia) && campanhaExtensivel.getValorLimiteParcela().lesserOrEquals(valorLimiteParcela)) ){
				colecaoCampanha.remove(quant);
				CSIDebug.println("MicVerificaCampanhaConversao :: LIMITE NAO ACEITO :: "+
						campanhaExtensivel.getValorLimiteParcela()+" :: "+
						campanhaExtensivel.getValorLimiteAutonomia());
			}else
				quant++;
		}
		
		ChaveCampanha chaveCampanhaRecebida;
		Vector campanhasRecebidas = cmos.getDadosClienteCrediario().getCampanhas();
		boolean achou = false;
		
		// Comparar se as campanhas recebidas do servidor estão contidas nas campanhas de conversão deste PDV.
		for( int quant = 0; quant < campanhasRecebidas.size(); ){
			
			chaveCampanhaRecebida = (ChaveCampanha)campanhasRecebidas.get(quant);
			achou = false;
			
			for( int quantColecao = 0; quantColecao < colecaoCampanha.size(); quantColecao++ ){
				
				campanha = (Campanha)colecaoCampanha.get(quantColecao);
				chaveCampanhaBanco = new ChaveCampanha(campanha.getCodigo(),campanha.getTipo());
				
				if( chaveCampanhaRecebida.equals(chaveCampanhaBanco) ){
					achou = true;
					break;
				}
			}
			if(achou)
				quant++;
			else
				campanhasRecebidas.remove(quant);
		}
		
		
		// Se o vetor tiver alguma campanha é atualizado na DadosClienteCrediario para futuras verificações.
		if( campanhasRecebidas.isEmpty() ) {
			// When no conversion campaign remains, the client falls back to benefit campaigns, but
			// the method still returns 2.
			Vector temp = recuperaCampanhaBeneficio(cmos, new ArrayList(buscaCampanha)); 
			cmos.getDadosClienteCrediario().setCampanhas(temp);
			cmos.getDadosClienteCrediario().setQtdeCampanhas(temp.size());
		} else {
			cmos.getDadosClienteCrediario().setCampanhas(campanhasRecebidas);
			cmos.getDadosClienteCrediario().setQtdeCampanhas(campanhasRecebidas.size());
		}
		
		// O retorno indica se restou alguma campanha de conversão, esta condição é utilizada para verificar se oferece ou não a campanha ao inadimplente,
		// por isso não é necessário fazer verificações redundantes.
		if( campanhasRecebidas.isEmpty() )
			return 2;
		else 
			return 0;
	}

	/**
	 * Filters the client's vector in place and returns it; keys with no matching conversion "N"
	 * campaign among colecaoCampanha are removed.
	 */
	public static Vector recuperaCampanhaBeneficio(GerenciadorCMOS cmos, ArrayList colecaoCampanha) {
		// Recuperando campanhas de beneficio.
		
		Vector colecaoCampanhasBeneficio = null;
		if (cmos.getDadosClienteCrediario() != null)
			colecaoCampanhasBeneficio = cmos.getDadosClienteCrediario().getCampanhas();
		
		if( colecaoCampanhasBeneficio != null ){
			
			// Verificando quais campanhas podem ser utilizadas como beneficio (as que estão designadas ao incadimplente).
			ChaveCampanha chaveCampanhaRecebida;
			for( int quant = 0; quant < colecaoCampanhasBeneficio.size(); ){
				
				chaveCampanhaRecebida = (ChaveCampanha)colecaoCampanhasBeneficio.get(quant);
				boolean achou = false;
				
				for( int quantColecao = 0; quantColecao < colecaoCampanha.size(); quantColecao++ ){
					
					Campanha campanha = (Campanha)colecaoCampanha.get(quantColecao);
					ChaveCampanha chaveCampanhaBanco = new ChaveCampanha(campanha.getCodigo(),campanha.getTipo());
					
					if( chaveCampanhaRecebida.equals(chaveCampanhaBanco) && campanha instanceof CampanhaExtensivel && ((CampanhaExtensivel)campanha).getConversao().equals("N") ){
						achou = true;
						break;
					}
				}
				if(achou)
					quant++;
				else
					colecaoCampanhasBeneficio.remove(quant);
			}
		} else
			colecaoCampanhasBeneficio = new Vector();
		return colecaoCampanhasBeneficio;
	}

}

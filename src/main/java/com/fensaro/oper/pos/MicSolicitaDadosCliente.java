/*
 * Collects the customer's name, CPF/CGC and address through a registration screen and stores
 * whichever values come back non-null in the CMOS. processa first resolves the state (UF) from the
 * CMOS or, when that is empty, from the store record in the database. Request types
 * solicitaNenhumDado and solicitaCPFCliente skip the screen and return 0. The screen is built with
 * the UF, the request type and the ESC_HABILITADO flag. A return type of 0 saves the data and
 * yields 0; anything else yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaCadastro;
import com.fensaro.components.pointOfSale.screens.TelaCadastroCliente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicSolicitaDadosCliente extends MicroOperacao {

	public final int processa(Componente componente, EventoTransicaoEstado eventoTEstado, ParametroMacroOperacao paramMacroOperacao)	{
		
		CSIDebug.println("####### Solicitando Dados do Cliente #######");

		int retornoFuncao = 0;
		boolean escHabilitado;
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		
		String uf = "";
		// A failed UF lookup is only logged; uf stays empty and the screen still opens with it.
		try{
			uf = buscaUF(componente);
			CSIDebug.println("####### Estado = " + uf);
		} catch (ExcecaoP2k e) {
			CSIDebug.println("Excecao na busca do estado...");
		}
		
		String tipoSolicitacao = cmos.getTipoSolicitacaoDadosCliente();
		
		// The UF lookup above runs before this check, so it also happens for these two request
		// types, which return 0 without showing the screen.
		if(tipoSolicitacao.equals("solicitaNenhumDado") ||
		   tipoSolicitacao.equals("solicitaCPFCliente") )
			return retornoFuncao;
		
		// Boolean.valueOf gives true only for "true" in any letter case; null or any other value
		// gives false.
		escHabilitado = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("ESC_HABILITADO")).booleanValue();
		
		TelaCadastroCliente telaCadastro = new TelaCadastroCliente(uf, tipoSolicitacao, escHabilitado); 
		// play() returns the screen's result, and its return type decides what follows.
		RetornoTelaCadastro retornoTela = telaCadastro.play();
		CSIDebug.println("##################################################");
		CSIDebug.println("#### RETORNO DA TELA DE CADASTRO DE CLIENTES #####");
		CSIDebug.println(retornoTela.toString());
		CSIDebug.println("##################################################");
		
		if(retornoTela.getTipoRetorno() == 0) {

			String nomeCliente        = retornoTela.getNome(); 
			CodigoPessoa cpfCgcCliente = retornoTela.getCpf_cgc();
			Endereco enderecoCliente  = retornoTela.getEndereco();
			
			// Each field is written only when it is non-null, so the screen's null fields leave
			// the CMOS values as they were. A CMOS failure is reported as ERRO3 and returns 2.
			try {
				if (nomeCliente != null)
					cmos.setNomeCliente(nomeCliente);
					
				if (cpfCgcCliente != null)
					cmos.setCpfCgcCliente(cpfCgcCliente);
					
				if (enderecoCliente != null)
					cmos.setEnderecoCliente(enderecoCliente);
			
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
					                ("Erro ocorrido na CMOS", 
					                 e,
							         componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
							         getNumeroTransacao(componente),
							         componente.getConfiguracao().getNumeroComponente(),
							         componente.getConfiguracao().getCodigoLoja()); 
				    
				componente.trataExcecaoMic(transacaoErro, "ERRO3");

				return 2;
			}
		
			CSIDebug.println("Dados colocados na CMOS");
			
			retornoFuncao = 0;
		} else {
			// Any return type other than 0 returns 2 without writing to the CMOS.
			retornoFuncao = 2;
		}

		CSIDebug.println("##################################################");
		
		return retornoFuncao;
	}
	
	/**
	 * Returns the UF held in the CMOS or, when that is null or empty, the UF of the store address
	 * found by the configured store code. Database failures are rethrown as ExcecaoP2k to the
	 * caller.
	 */
	private String buscaUF(Componente componente) throws ExcecaoP2k {

		String uf;

		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
	    GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		uf = cmos.getUF();
		
		if(uf == null || ( uf != null && uf.length() == 0) ) {  // estado não setado, busca no banco...
			Loja loja = null;
					
			CADBancoLojas banco;
			CadastroLoja cadastro;
			
			try
			{
				// A failure to obtain either registry is reported with ERRO20 and rethrown.
				banco    = componente.getConcentradorCadastros().getCadastroBancoLojas();
				cadastro = componente.getConcentradorCadastros().getCadastroLoja();
			} catch (ExcecaoP2k e) {
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
                ("Erro no acesso ao banco de dados", 
                 e,
                 componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
                 getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 componente.getConfiguracao().getCodigoLoja()); 
    
	            componente.trataExcecaoMic(transacaoErro, "ERRO20");
	    		throw e;
   			}
			
   			try{
				// The store is read inside a transaction opened with code 6. On failure, any
				// exception from the rollback is swallowed and the original exception is rethrown.
				banco.beginTransaction(6);
				loja = cadastro.busca(new ChaveString(codigoLoja));
				banco.commitTransaction();
	        } catch (ExcecaoP2k e1) {
		 	    try{     
			        banco.rollbackTransaction();
		        }catch(Exception e){}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
                        ("Erro no acesso ao banco de dados", 
                         e1,
                         componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
                         getNumeroTransacao(componente),
                         componente.getConfiguracao().getNumeroComponente(),
                         componente.getConfiguracao().getCodigoLoja());                 
        		throw e1;
            }
	        // The UF read here is not written back to the CMOS, so each call made while the CMOS
	        // UF is empty queries the store again.
	        uf = loja.getEndereco().getUF();
	        CSIDebug.println("MicVendaProduto :: buscaUF() :: Pegou o uf do banco!!!",
	        		3);
		}
		CSIDebug.println("MicVendaProduto :: buscaUF() :: uf = " + uf,
					3);
	    return uf;
	}
}

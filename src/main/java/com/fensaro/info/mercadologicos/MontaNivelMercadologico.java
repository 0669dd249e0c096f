package com.fensaro.info.mercadologicos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.produtosP2K.IntCadastroProdutoP2K;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIdentificacaoJaExistente;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Enumeration;

/**
*	Representa a monta nivel mercadologico do sistema.<br>
*/
public class MontaNivelMercadologico implements IntManutencaoDados 
{
	IntCadastroProdutoP2K cadProdutos;
	CadastroNivelMercadologico cadNivelMercadologico;
	
	//construtor privado para ninguém 
	//utilizar
	private MontaNivelMercadologico ()
	{}

	
	/**
	 * deve alterar os dados de um nivel mercadológico.
	 * @param nivelMercadologico nível mercadológico com os atributos.
	 * @throws ExcecaoObjetoInexistente se a ordem de nível do nível mercadológico não existir.
	 * @throws ExcecaoErroCAD caso o cadastro lance exceção.
	 * @throws ExcecaoDadoInvalido caso os dados não sejam válidos.
	 */
	public ObjetoCadastro altera(DadosGerais nivelMercadologico, boolean checaVersao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		NivelMercadologico n = null;
		DadosNivelMercadologico dadosNivel = null;
		Data dataInicioValidade = null;
		
		if (nivelMercadologico instanceof DadosNivelMercadologico)
			dadosNivel = (DadosNivelMercadologico)nivelMercadologico;
		else
			throw new ExcecaoDadoInvalido("TG40", "NivelMercadologico", null, null);
		
			//trazendo a data de início de validade
		if (nivelMercadologico.getDataInicioValidade() != null && nivelMercadologico.getDataInicioValidade().getValor() != null)
			dataInicioValidade = nivelMercadologico.getDataInicioValidade().getValor();
		else
			//se não possuir data de início de validade uma exceção será lançada
			throw new ExcecaoDadoInvalido("NM26", null, "Data de início de validade não foi informada.");
				
		
		int codigo = dadosNivel.getOrdemNivel().getValor();
		
		
		try
		{
			
			//busca nivel mercadologico.
			n = (NivelMercadologico)this.cadNivelMercadologico.busca(new ChaveInteira(codigo));
			
				//conferindo a data de início de validade do nível cadastrado com a data informada
			if (n.getDataInicioValidade().antesSemHora(dataInicioValidade))
				throw new ExcecaoDadoInvalido("NM25");
				
		}
		catch (ExcecaoObjetoInexistente exc)
		{
			//se não existir o nivel mercadologico informado gera a exceção.
			throw new ExcecaoObjetoInexistente("NM18");
		}
		
		//validando a versão do objeto (checaVersao).
		if ( (checaVersao && n.getNumeroVersao()== ((DadosGerais)dadosNivel).getNumeroVersao()) || !checaVersao)
		{
			
			//verifica se o nivel superior foi informado
			//e se esta marcado para alteracao
			if (dadosNivel.getCodNivelSuperior()!=null && ((Dado)dadosNivel.getCodNivelSuperior()).getAltera())
			{
				//se não possui nivel superior existe inconsistencia, tão pouco se o parâmetro do nivelSuperior é diferente.
				if (n.getNivelSuperior() == null)
					//não existe um nivel além desse, então lança excecao
					throw new ExcecaoDadoInvalido("NM21");
				else if (n.getNivelSuperior().getOrdemNivel()!=dadosNivel.getCodNivelSuperior().getValor())
					//é diferente do que existe no banco, logo lanço a exceção.
					throw new ExcecaoDadoInvalido("NM21");
	  		}//fim if 
	  		
			// alterando o nome do nivel mercadologico.
			if (dadosNivel.getNome()!= null && ((Dado)dadosNivel.getNome()).getAltera())
				n.setNome(dadosNivel.getNome().getValor());
			
			// alterando o "habilitaVendedor" do nivel mercadologico.
			if (dadosNivel.getHabilitaVendedores() != null && ((Dado)dadosNivel.getHabilitaVendedores()).getAltera()){
				//aki precisa ver se não há vendedores cadastrados em mercadólogicos nesse nivel (não pode tirar vendedor)
			
				Enumeration mercs = n.getMercadologico().elementos();
				// The scan stops at the first mercadologico that has at least one vendedor. Its
				// only use is to block turning the flag off.
				boolean existeVendedores = false;
				while(mercs.hasMoreElements()){
					Mercadologico merc = (Mercadologico) mercs.nextElement();
					if (merc.getVendedores() != null && merc.getVendedores().tamanho() > 0){
						existeVendedores=true;
						break;
					}
				}
				// Only disabling is refused while vendedores exist. Enabling, or keeping the flag
				// true, always passes.
				if (!dadosNivel.getHabilitaVendedores().getValor() && existeVendedores )
					throw new ExcecaoDadoInvalido("NM27");
				
				n.setHabilitaVendedores(dadosNivel.getHabilitaVendedores().getValor());
			}
			
			
	       	// alterando a identificacao do nivel mercadologico.
			if (dadosNivel.getIdentificaMercadologico()!= null && ((Dado)dadosNivel.getIdentificaMercadologico()).getAltera())
			{
			    try 
			    {	//só pode ser alterada se o nivel possuir uma lista de mercadologicos vazia
			    	// A null list is refused the same way as a non-empty one. The identification
			    	// can only change on a level that has an empty list.
			    	if (n.getMercadologico() == null || n.getMercadologico().vazio() == false)
			    		throw new ExcecaoDadoInvalido("NM28");
			    	n.setIdentificaMercadologico(dadosNivel.getIdentificaMercadologico().getValor());
				} 
			    catch (ExcecaoIdentificacaoJaExistente e) 
			    {
			    	 throw new ExcecaoDadoInvalido("NM15");
			    }
			}
			// alterando a quantidade de digitos codigo do nivel mercadologico.
			if (dadosNivel.getQtdeDigitosCodigo()!= null && ((Dado)dadosNivel.getQtdeDigitosCodigo()).getAltera())
			{
	          //só pode ser alterada se o nivel possuir uma lista de mercadologicos vazia
			  if (n.getMercadologico() == null || n.getMercadologico().vazio() == false)
		   		throw new ExcecaoDadoInvalido("NM16");
			  // This is guarded like the identification change above. Changing the digit count
			  // with mercadologicos present would leave their existing codes out of step with the
			  // level.
			  n.setQtdeDigitosCodigo(dadosNivel.getQtdeDigitosCodigo().getValor());
	              
				
			}
				//a data de alteração será setada caso o atributo seja informado.
			if (((DadosGerais)dadosNivel).getDataUltimaAlteracao() != null && ((Dado)((DadosGerais)dadosNivel).getDataUltimaAlteracao()).getAltera()){
				// When the field is flagged but its value is null, the stored date is kept
				// unchanged.
				if (((DadosGerais)dadosNivel).getDataUltimaAlteracao().getValor() != null){
					
					try{
						//a data será setada.
						n.setDataUltimaAlteracao(((DadosGerais)dadosNivel).getDataUltimaAlteracao().getValor());
					}catch(ExcecaoDataInvalida excecao){
						//caso a data seja inválida lança exceção.
						throw new ExcecaoDadoInvalido(excecao);
					}
				}
			}
				
           // Changes are applied only to the object returned by busca, and nothing is written
           // here. Persisting is left to atualiza.
           return n;
		}//fim do if de versao
		else{
	       // A version mismatch is wrapped as ExcecaoDadoInvalido, so callers only see
	       // ExcecaoDadoInvalido and never ExcecaoVersaoIncorreta directly.
	       throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
	    }
    						
	}//altera

	/**
	 * deve alterar os dados do objeto "real" apartir do seu substituto (dado inicial).
	 * 
	 * @param nivelMercadologico - dado inicial (versao substituta do objeto de cadastro).
	 * @param checaVersao - informa se deve checar o numero de versao no metodo de alteracao (true: checa, false: não checa).       
	 * @throws ExcecaoObjetoInexistente - se o objeto não existir.
	 * @throws ExcecaoErroCAD - se ocorrer um problema no caderno de acesso a dados.
	 * @throws ExcecaoDadoInvalido - se o dado recebido não for valido.
	 */	
	public void atualiza(DadosGerais nivelMercadologico, boolean checaVersao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (!(nivelMercadologico instanceof DadosNivelMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "NivelMercadologico", null, null);
		// altera validates and changes the object, and only then is it written back. Any exception
		// in altera stops the write.
		NivelMercadologico nivel = (NivelMercadologico)altera(nivelMercadologico, checaVersao);
		this.cadNivelMercadologico.atualiza(nivel);
			
	}
	
	/**
	 * deve consultar um nivel mercadológico.
	 * @param dado nível mercadológico para conferência.
	 * @return true - nivel existe.
	 * @return false - nivel não existe.
	 * @throws ExcecaoErroCAD caso ocorra erro de cad.
	 * @throws ExcecaoDadoInvalido caso o dado não seja valido.
	 */
	public boolean consulta(DadosGerais dado)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido
	{
		if (!(dado instanceof DadosNivelMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "NivelMercadologico", null, null);
		ChaveInteira chaveNivelMercadologico = (ChaveInteira)this.getChave(dado);
		return this.cadNivelMercadologico.consulta(chaveNivelMercadologico);
	}

	/**
	 * deve excluir um nível a nivel mercadológico do sistema (DadosNivelMercadologico necessita apenas
	 * da ordemNivel).
	 * @param dado nível mercadológico a ser removido.
	 * @throws ExcecaoIntegridadeReferencial caso o nivel ainda possua mercadológicos associados.
	 * @throws ExcecaoErroCAD caso ocorra algum problema de CAD.
	 * @throws ExcecaoObjetoInexistente caso o nivel mercadológico não exista.
	 * @throws ExcecaoDadoInvalido caso o parâmetro seja inválido.
	 */
	public void exclui(DadosGerais dado)
	throws ExcecaoIntegridadeReferencial, ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoDadoInvalido
	{
		if (!(dado instanceof DadosNivelMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "NivelMercadologico", null, null);
		ChaveInteira chave = (ChaveInteira)this.getChave(dado);
		NivelMercadologico s = null;
		// Unlike altera, a missing level is not remapped here. ExcecaoObjetoInexistente comes
		// straight from busca.
		NivelMercadologico n = (NivelMercadologico)this.cadNivelMercadologico.busca(chave);
		
		//conferindo se possui nivel superior, caso possua o recupera.
		if (n.getNivelSuperior() != null)
			s = n.getNivelSuperior();
		
		//verifica se é ultimo nivel
		if (n.eUltimoNivel())
		{
			//se possuir mercadologicos associados impossibilita a remoção do nivel.
			if ( (n.getMercadologico() != null) && (n.getMercadologico().vazio() == false) )
				throw new ExcecaoIntegridadeReferencial("NM14");
			else
			{
				//verifica se possui nivel superior, caso possua existira algumas alterações a serem feitas.
				if (s!=null)
				{
					//setando o nivel inferior (pois ele será excluido) para null.
					s.setNivelInferior(null);
					//deve atualizar o nível
					this.cadNivelMercadologico.atualiza(s);
				}
				//removendo o cadastro.
				this.cadNivelMercadologico.exclui(chave);
			}
		}//final do if.
		else
		{
			//existem niveis dentro do nivel que vai ser removido.
			throw new ExcecaoIntegridadeReferencial("NM13");
		}//final do else de n.eUltimoNivel()
	}

	/**
	 * deve retornar a chave do nivel mercadólogico.
	 * @return a chave do nivel mercadólogico.
	 */
	public Chave getChave(DadosGerais dado)
	throws ExcecaoDadoInvalido
	{
		if (!(dado instanceof DadosNivelMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "NivelMercadologico", null, null);
		ChaveInteira chaveNivelMercadologico = null;
		DadosNivelMercadologico dadosNivel = (DadosNivelMercadologico)dado;
		// The key is the ordemNivel alone. Two data objects with the same ordemNivel address the
		// same level.
		chaveNivelMercadologico = new ChaveInteira(dadosNivel.getOrdemNivel().getValor());
		return chaveNivelMercadologico;
	}

	/**
	 * deve adicionar um nivel mercadológico no sistema.
	 * @param dado parâmetro nível mercadológico a ser inserido.
	 * @throws ExcecaoErroCAD caso ocorra alguma exceção de CAD.
	 * @throws ExcecaoDadoInvalido caso o nivel apresente valores inválidos ou o dado seja diferente de
	 * nivelMercadologico.
	 * @throws ExcecaoObjetoJaExistente caso o nível já exista.
	 */
	public void inclui(DadosGerais dado)
	throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		// Os dados inicializados no dadosNivelMercadologico serão validados nessa rotina
		if (!(dado instanceof DadosNivelMercadologico))
			throw new ExcecaoDadoInvalido("TG40", "NivelMercadologico", null, null);
		//monta o ojeto  
		NivelMercadologico nivel = (NivelMercadologico)this.monta(dado);
		//inclui no caderno de acesso a dado.
		this.cadNivelMercadologico.inclui(nivel);
	}

	public static void main(String[] args) 
	{
		
	}

	/**
	* monta um nivel mercadologico no sistema.
	* @param elemento parâmetro que não deve ser um valor nulo.
	* @return um nivel mercadologico montado.
	* @throws ExcecaoDadoInvalido caso o nivel mercadologico não possua os dados corretos. 
	* @throws ExcecaoErroCAD caso tenha dado algum erro ao consultar o banco de dados.
	*/
	public ObjetoCadastro monta(DadosGerais elemento)
	throws ExcecaoDadoInvalido, ExcecaoErroCAD 
	{		
		// não é possível montar niveis quando já existem produtos cadastrados
		if(this.cadProdutos.getTamanho() > 0)
			throw new ExcecaoDadoInvalido("NM22");
		// The cast assumes the type was already checked, as inclui does before calling this
		// method.
		DadosNivelMercadologico dado = (DadosNivelMercadologico)elemento;
		boolean hv, im;
		int valor;
		String nomeNivel;
		NivelMercadologico nivelSuperior, nm = null;
		Data dataInicioValidade = null;
		
			//trazendo a data de início de validade
		if (elemento.getDataInicioValidade() != null && elemento.getDataInicioValidade().getValor() != null)
			dataInicioValidade = elemento.getDataInicioValidade().getValor();
		else
			//se não possuir data de início de validade uma exceção será lançada
			throw new ExcecaoDadoInvalido("NM23", null, "Data de início de validade não foi informada.");
			
		
		
		// teste para ver se existe o nivel superior.
		if ( (dado.getCodNivelSuperior() != null) && (((Dado)dado.getCodNivelSuperior()).getAltera()) && (dado.getCodNivelSuperior().getValor() != -1) )
		{
			// busca o nivel superior atraves do seu codigo.
			try 
			{	
				// The superior's start date is compared with the new level's start date. A
				// superior whose validity starts before the informed date is refused with NM24. A
				// missing superior is reported as NM19.
				nivelSuperior = (NivelMercadologico)this.cadNivelMercadologico.busca(new ChaveInteira(dado.getCodNivelSuperior().getValor()));
				
					//conferindo a data de início de validade do nível superior com a data informada
				if (nivelSuperior.getDataInicioValidade().antesSemHora(dataInicioValidade))
					throw new ExcecaoDadoInvalido("NM24");
			} 
			catch (ExcecaoObjetoInexistente e) 
			{
				// não foi encontrado parâmetro o erro é nivelMercadologico.
				throw new ExcecaoDadoInvalido("NM19");
			}	 
		}
		else{
			// o mesmo recebe null.
			nivelSuperior = null;
			// A level without a superior is accepted only as the first level. Once any level
			// exists, every new one must name a superior.
			if (cadNivelMercadologico.qtdeNiveis()>0)
				throw new ExcecaoDadoInvalido("NM07");
		}	
		
		if (dado.getNome()!= null)
		{
			nomeNivel = dado.getNome().getValor();	
		}
		else
			throw new ExcecaoDadoInvalido("NM06");

		// A missing field defaults to true, and so does the identification below. Name and digit
		// count have no default and throw NM06 or NM01.
		if (dado.getHabilitaVendedores() != null)
			hv = dado.getHabilitaVendedores().getValor();
		else
			hv = true;

		if (dado.getIdentificaMercadologico() != null)
			im = dado.getIdentificaMercadologico().getValor();
		else
			im = true;

		
		if (dado.getQtdeDigitosCodigo() != null){
			valor = dado.getQtdeDigitosCodigo().getValor();
		}
	  	else
	  		throw new ExcecaoDadoInvalido("NM01");

		
		try {
			// The constructor may refuse the combination of name, digit count and superior. Both
			// of its checked exceptions are rewrapped as ExcecaoDadoInvalido.
			nm = new NivelMercadologico(nomeNivel, valor, nivelSuperior);
		} catch (ExcecaoNivelMercadologicoInvalida e1) {
			throw new ExcecaoDadoInvalido(e1);
		} catch (ExcecaoIdentificacaoJaExistente e) 
		{
			throw new ExcecaoDadoInvalido(e);
		}
		
		
		nm.setHabilitaVendedores(hv);
		try 
		{
			// This setter can refuse an identification value, which is reported as NM15, as in
			// altera.
			nm.setIdentificaMercadologico(im);
		} catch (ExcecaoIdentificacaoJaExistente e) 
		{
			throw new ExcecaoDadoInvalido("NM15");
		}
		
			//a data de alteração será setada caso o atributo seja informado.
		if (((DadosGerais)dado).getDataUltimaAlteracao() != null){
			// Unlike altera, only the field's presence is checked here, not its altera flag or a
			// null value.
			try{
				//a data será setada.
				nm.setDataUltimaAlteracao(((DadosGerais)dado).getDataUltimaAlteracao().getValor());
			}catch(ExcecaoDataInvalida excecao){
				//caso a data seja inválida lança exceção.
				throw new ExcecaoDadoInvalido(excecao);
			}
		}
				
		try{
			// The start date was already required above, so by this point it is never null.
			nm.setDataInicioValidade(dataInicioValidade);
		}catch(ExcecaoDataInvalida excecao){
			//caso a data seja inválida lança exceção.
			throw new ExcecaoDadoInvalido(excecao);
		}
		
		return nm;
	}
	/**
	 * Construtor.
	 * @param cadNivelMercadologico caderno de acesso a nivelMercadologico.
	 * @param cadProd
	 */
	public MontaNivelMercadologico(CadastroNivelMercadologico cadNivelMercadologico, IntCadastroProdutoP2K cadProd)
	{
		// This is the only public way to build the object. Both collaborators must be supplied,
		// because monta, altera and the other operations use them without null checks.
		this.cadNivelMercadologico = cadNivelMercadologico;
		this.cadProdutos = cadProd;
	}
	public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
			com.fensaro.info.tiposGerais.DadosGerais dado)
			throws ExcecaoParametroInvalido 
	{
		TipoTransacaoBanco retorno[];
		// Each supported operation code maps to a one-element array. Codes 1, 2 and 3 give
		// (100,7). Codes 4, 6, 1005, 1006 and 1007 give (100,6).
		switch (operacao) 
		{
			case 1:		retorno = new TipoTransacaoBanco[1];
			retorno[0]=new TipoTransacaoBanco(100,7);	
											break;
			case 2:		retorno = new TipoTransacaoBanco[1];
			retorno[0]=new TipoTransacaoBanco(100,7);	
											break;
			case 3:		retorno = new TipoTransacaoBanco[1];
			retorno[0]=new TipoTransacaoBanco(100,7);	
											break;
			case 4:		retorno = new TipoTransacaoBanco[1];
			retorno[0]=new TipoTransacaoBanco(100,6);	
											break;
			case 6:		retorno = new TipoTransacaoBanco[1];
						retorno[0]=new TipoTransacaoBanco(100,6);	
												break;
			case 1005:		retorno = new TipoTransacaoBanco[1];
							retorno[0]=new TipoTransacaoBanco(100,6);	
													break;
			case 1006:		retorno = new TipoTransacaoBanco[1];
							retorno[0]=new TipoTransacaoBanco(100,6);	
													break;
			case 1007:		retorno = new TipoTransacaoBanco[1];
							retorno[0]=new TipoTransacaoBanco(100,6);	
													break;
	
			// Any code not listed, 5 included, is rejected with ExcecaoParametroInvalido.
			default: 
				throw new ExcecaoParametroInvalido();
		}
		
		return retorno;
	}
}

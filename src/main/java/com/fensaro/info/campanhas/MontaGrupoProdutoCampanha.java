/*
 * Builds and updates campaign product groups from generic form data, resolving product codes
 * through the product registry and group codes through the group registry. monta creates a new
 * group, seeding it with the last listed product and adding the rest, and takes its code from the
 * data or from the group registry. atualiza finds an existing group by code, optionally checks its
 * version, and applies description changes and per-product inclusion or exclusion entries. Both
 * methods turn lookup and code-format exceptions into ExcecaoDadoInvalido.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

import java.util.Enumeration;

public class MontaGrupoProdutoCampanha 
{
	/**
	 * Group registry, used to look up existing groups in atualiza and to generate codes in monta.
	 */
	private CadastroGrupoProdutoCampanha cadGrupo;
	private CadastroProduto cadProd;
	
	/**
	 * Private so that an instance can only be made through the public constructor, which takes
	 * both registries.
	 */
	private MontaGrupoProdutoCampanha() 
	{
		
	}
	
	public MontaGrupoProdutoCampanha(CadastroGrupoProdutoCampanha novoGrupo, CadastroProduto novoProd) 
	{
		this.cadGrupo = novoGrupo;
		this.cadProd = novoProd;
	}
	
	/**
	 * Changes the looked-up group in place and returns it; if the group code is not found,
	 * ExcecaoObjetoInexistente escapes unchanged.
	 */
	public GrupoProdutoCampanha atualiza(DadosGerais elemento, boolean checaVersao) 
	                   throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente
	{
		GrupoProdutoCampanha grupoProd;
		try
		{
			DadosGrupoProdutoCampanha dadosGrupo = (DadosGrupoProdutoCampanha)elemento;
			grupoProd = cadGrupo.busca(new ChaveString(dadosGrupo.getCodigo().getValor()));
				
			// With checaVersao false any version passes; with it true, data version 3 against a
			// stored version 4 throws ExcecaoVersaoIncorreta, which becomes ExcecaoErroCAD below.
			if((elemento.getNumeroVersao() 
					== ((ObjetoCadastro)(grupoProd)).getNumeroVersao() 
					&& (checaVersao))
					|| (!checaVersao))
			{
				if((dadosGrupo.getDescricao() != null) 
						&& (((Dado)dadosGrupo.getDescricao()).getAltera()))
					grupoProd.setDescricao(dadosGrupo.getDescricao().getValor());
				if((dadosGrupo.getM_Produto() != null) && dadosGrupo.getM_Produto().getAltera())
				{
					Enumeration enumeration = dadosGrupo.getM_Produto().getValor().elements();
				while (enumeration.hasMoreElements()) 
				{
					DadoOpcaoVetor aux = (DadoOpcaoVetor) enumeration.nextElement();
					// The product is looked up before its operation is read, so an unknown code
					// fails even for an entry whose operation would be ignored.
					Produto prod = cadProd.busca(new CodGeral(aux.getCodigo()));
					// inclusao adds the product, exclusao removes it by its Nscu, and any other
					// operation string is skipped.
					if(((DadoOpcaoVetorGeral)aux).getTipoOperacao().equals("inclusao"))
						grupoProd.incluiProdutos(prod);
					else if(((DadoOpcaoVetorGeral)aux).getTipoOperacao().equals("exclusao"))
						grupoProd.deletaProdutos(prod.getNscu());
				}
			}else
				return grupoProd;
		}else
			throw new ExcecaoVersaoIncorreta();
		}
		catch(ExcecaoObjetoJaExistente e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch(ExcecaoStringInvalido e)
		{
			throw new ExcecaoDadoInvalido(e);
		}
		catch (ExcecaoProdutoInvalido e) 
		{
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoVersaoIncorreta e) {
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		return grupoProd;
	}
	
	/**
	 * Every listed product must exist in the product registry; an empty product vector makes
	 * lastElement throw NoSuchElementException.
	 */
	public GrupoProdutoCampanha monta (DadosGerais dado)
		throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		GrupoProdutoCampanha grupoProd;
		try 
		{
		// Converte os dados gerais para os dados do grupo
		DadosGrupoProdutoCampanha dadosGrupo = (DadosGrupoProdutoCampanha) dado;
		
		// Cria o grupo com o ultimo produto e o retira do vetor
		DadoOpcaoVetor temp = (DadoOpcaoVetor) dadosGrupo.getM_Produto().getValor().lastElement();
		// The group constructor needs a product, so the last listed one seeds it and is removed so
		// that the loop does not add it a second time.
		Produto p = cadProd.busca(new CodGeral(temp.getCodigo()));
		grupoProd = new GrupoProdutoCampanha(p);
		dadosGrupo.getM_Produto().getValor().removeElement(temp);
		
		// Se houver produto(s) em M_Produto, insere os produtos
		if (dadosGrupo.getM_Produto() != null) 
		{
			Enumeration enumeration = dadosGrupo.getM_Produto()
					.getValor().elements();
			while (enumeration.hasMoreElements()) 
			{
				DadoOpcaoVetor aux = (DadoOpcaoVetor) enumeration.nextElement();
				Produto prod = cadProd.busca(new CodGeral(aux.getCodigo()));
				grupoProd.incluiProdutos(prod);				
			}
		}
		// Devolve ao vetor o produto retirado
		dadosGrupo.getM_Produto().getValor().addElement(temp);
		// Se houver uma Nova Chave grava o codigo desejado
		if (dadosGrupo.getCodigo() != null)
			grupoProd.setCodigo(dadosGrupo.getCodigo().getValor());
		// Caso Contrario, insere automaticamente um codigo
		else 
			grupoProd.setCodigo(cadGrupo.getIdentificador());
		if((dadosGrupo.getDescricao() != null)
				&& (((Dado)dadosGrupo.getDescricao())).getAltera())
			grupoProd.setDescricao(dadosGrupo.getDescricao().getValor());
		} catch (ExcecaoObjetoInexistente e) {
			// Here a missing product counts as invalid input, while in atualiza a missing group is
			// thrown as ExcecaoObjetoInexistente.
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoStringInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoProdutoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoCodigoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		} catch (ExcecaoDigitoInvalido e) {
			throw new ExcecaoDadoInvalido(e);
		}
		return grupoProd;
	}

}

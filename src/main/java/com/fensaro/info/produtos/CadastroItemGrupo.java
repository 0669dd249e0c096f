/*
 * Service layer for group items: each public instance method forwards to the RepositorioItemGrupo
 * given to the constructor and converts the data layer's exceptions into service exceptions. A
 * not-found becomes ExcecaoObjetoInexistente and a duplicate becomes ExcecaoObjetoJaExistente,
 * while fatal, no-transaction and write-permission failures are wrapped in ExcecaoErroCAD. Updates
 * raise the item's version only after the repository accepts them, and deletion is refused while
 * the item still has products. The static main exercises these operations on a CADBancoProdutos
 * database in three transactions, printing results and reporting failures through Testador.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.ConjuntoCategoriaFiscal;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produto.CADItemGrupo;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;

import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

public class CadastroItemGrupo extends CadastroGenerico{
	/**
	 * Set by the public constructor and used by every operation; it stays null for an instance
	 * built with the private constructor.
	 */
	private RepositorioItemGrupo repositorio;

	// Construtor default (não deve ser usado)
	private CadastroItemGrupo() {}

	/**
	 * Stores the repository as given; it must not be null, since every method calls it directly
	 * without a check.
	 */
	public CadastroItemGrupo(RepositorioItemGrupo novoRepositorio) {
		repositorio=novoRepositorio;
	}

	// Mudança nos dados de determinado item dos grupos de produto
	public void atualiza (ItemGrupo elemento) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		// The version is raised only after the repository update returns, so a failed update
		// (missing item, no transaction, no write permission) leaves the element's version
		// unchanged.
		try {
			repositorio.atualiza(elemento);
			((ObjetoCadastro) elemento).incrementaVersao();
		}
		catch(ExcecaoCADObjetoInexistente e) {
			// The data-layer exception is not passed on here; the caller sees only the not-found
			// condition.
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}

	}

	/**
	 * Paged listing without a description filter: passes an empty description, the count qtde and
	 * the start position inicio unchanged to the repository's paged description search and returns
	 * its collection as it comes back.
	 */
	public Collection busca (int qtde, int inicio, ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		
		try{
			result = repositorio.buscaPorDescricaoCompacta("",qtde,inicio, paramsInter);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}	
	
	// Devolve as informações de determinado item de grupo e todos os seus produtos
	public ItemGrupo busca (ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ItemGrupo item = null; 

		try{
			// A not-found from the repository turns into ExcecaoObjetoInexistente; fatal and
			// no-transaction errors are wrapped in ExcecaoErroCAD.
			item = repositorio.busca(chave);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return item;
	}

	// Devolve todos dados possíveis de todos os itens de grupo
	public Collection busca (ParametrosInternacionalizacao paramsInter) throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;

		try{
			// Same as the paged busca, but the repository is called without a count or a start
			// position.
			result = repositorio.buscaPorDescricaoCompacta("", paramsInter);
		}
		catch (ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		return result;
	}

	// Devolve todos, apartir de um inicio, de um máximo 'qtde' itens do grupo
	public Collection buscaPorDescricaoCompacta(String valor, int qtde, int inicio, ParametrosInternacionalizacao paramsInter)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		
		try{
			// valor, qtde and inicio reach the repository unchanged; no range check is made here.
			result = repositorio.buscaPorDescricaoCompacta(valor,qtde,inicio,paramsInter);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	// Devolve todos, de uma descrição, até o máximo existente
	public Collection buscaPorDescricaoCompacta(String valor, ParametrosInternacionalizacao paramsInter)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
		Collection result = null;
		
		try{
			result = repositorio.buscaPorDescricaoCompacta(valor,paramsInter);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return result;
	}

	// Devolve todos os produtos associados a um item de grupo com dados relevantes de cada um
	public Collection buscaProdutos (ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
		ItemGrupo item = null; 
		Vector produtos = null;
		
		try{
			// Loads the item first, so a missing key ends with ExcecaoObjetoInexistente before any
			// product is read.
			item = repositorio.busca(chave);
			// When the item has no product set, the method returns null rather than an empty
			// collection, so callers must check for null, as main does.
			if (item.getProdutos() != null) {
				produtos = new Vector();
				// Copies each element of the item's product set into a new Vector in enumeration
				// order; every element must be a Produto, or the cast throws ClassCastException.
				Enumeration e = item.getProdutos().elementos();
				while (e.hasMoreElements()){
					Produto prod = (Produto) e.nextElement();
					produtos.addElement(prod);
				}
			}
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return produtos;
	}

	// Verifica a existência de um item de grupo verificando o código
	public boolean consulta (ChaveString chave) throws ExcecaoErroCAD {
		boolean bool = false;
		
		try {
			// Absence comes back as false instead of ExcecaoObjetoInexistente; only fatal and
			// no-transaction errors are translated.
			bool = repositorio.consulta(chave);
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		return bool;
	}

	public void exclui (ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoIntegridadeReferencial {
		try {
			// The lookup proves that the item exists (a missing key becomes
			// ExcecaoObjetoInexistente) and also supplies the product count. Any count above zero,
			// for example an item with 3 products, stops the deletion with
			// ExcecaoIntegridadeReferencial("INTREF003") before the repository delete runs.
			if (repositorio.busca(chave).getProdutos().tamanho() > 0)
				throw new ExcecaoIntegridadeReferencial("INTREF003");
			// Reached only for an item with zero products, such as item 5 in main.
			repositorio.exclui(chave);
		}
		catch (ExcecaoCADObjetoInexistente e) {
			throw new ExcecaoObjetoInexistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Even this read can fail with a write-permission error, which is wrapped in ExcecaoErroCAD
	 * like the other data-layer errors.
	 */
	public String getIdentificador() throws ExcecaoErroCAD {
		try {
			return repositorio.getIdentificador();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	protected IntRepositorioBackup getRepositorio() {
		// The cast throws ClassCastException when the repository given to the constructor does not
		// implement IntRepositorioBackup.
		return (IntRepositorioBackup) repositorio;
	}

	public void inclui (ItemGrupo elemento) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		try {
			// A duplicate reported by the data layer becomes ExcecaoObjetoJaExistente; unlike
			// atualiza, no version is raised on insert.
			repositorio.inclui(elemento);
		}
		catch(ExcecaoCADObjetoJaExistente e) {
				throw new ExcecaoObjetoJaExistente();
		}
		catch(ExcecaoCADFatal e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADNaoHaTransacaoEmAndamento e) {
			throw new ExcecaoErroCAD(e);
		}
		catch(ExcecaoCADSemPermissaoDeEscrita e) {
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Each of the three phases runs between its own beginTransaction and commitTransaction calls.
	 * Each phase also catches its own exceptions, so a failure is reported through Testador while
	 * the commit and the later phases still run.
	 */
	public static void main ( String[] args) {
		try {
			Testador t = new Testador("CadastroItemGrupo");
			try {

				CADBancoProdutos bd = new CADBancoProdutos ();
				// CADItemGrupo is built on the same bd whose transaction calls bracket each phase
				// below.
				CADItemGrupo cadItem = new CADItemGrupo (bd);

				ItemGrupo item1 = new ItemGrupo("Item - 222");
				ItemGrupo item2 = new ItemGrupo("Item - 2222");
				ItemGrupo item3 = new ItemGrupo("Item - 333");
				ItemGrupo item4 = new ItemGrupo("Item - 444");
				ItemGrupo item5 = new ItemGrupo("Item - 555");

				// Codes 1 to 5 are the keys later passed as ChaveString to busca, consulta and
				// exclui.
				item1.setCodigo("1");
				item2.setCodigo("2");
				item3.setCodigo("3");
				item4.setCodigo("4");
				item5.setCodigo("5");

				CadastroItemGrupo cadas = new CadastroItemGrupo(cadItem);

				DadoString desc1 = new DadoString();
				DadoString desc2 = new DadoString();
				DadoString desc3 = new DadoString();
				DadoString cod1 = new DadoString();
				DadoString cod2 = new DadoString();
				DadoString cod3 = new DadoString();

				desc1.setValor("item1");
				desc2.setValor("item2");
				desc3.setValor("item3");
				cod1.setValor("1");
				cod2.setValor("2");

				DadosItemGrupo dados1	= new DadosItemGrupo();
				DadosItemGrupo dados2	= new DadosItemGrupo();
				DadosItemGrupo dados3	= new DadosItemGrupo();

				dados1.setDescricaoCompacta(desc1.getValor());
				dados2.setDescricaoCompacta(desc2.getValor());
				dados3.setDescricaoCompacta(desc3.getValor());

				dados1.setCodigo(cod1.getValor());
				dados2.setCodigo(cod2.getValor());
				dados3.setCodigo(cod3.getValor());

				new CadastroItemGrupo();

				// First phase: only items 1 and 2 are inserted and committed, so the second phase
				// can update them.
				bd.beginTransaction(7);

				try {
					cadas.inclui(item1);
					cadas.inclui(item2);

				}	catch (Exception e) {
					// mostra o erro no console
					e.printStackTrace();

					System.out.println("Main -> inclusao varou");
					t.imprime("Erro:","ERRO!","Erro inesperado!");
				}
				bd.commitTransaction();

				bd.beginTransaction(7);
			
				// Second phase: updates the two committed items, inserts 3, 4 and 5, runs the
				// description searches and deletes item 5.
				try {
					// deve funcionar
					cadas.atualiza(item2);

					cadas.inclui(item3);
				
					cadas.atualiza(item1);
					cadas.inclui(item4);

					cadas.inclui(item5);

					// The unpaged search and two one-item pages, starting at positions 1 and 2,
					// use the same description, and their sizes are printed side by side.
					Collection vetor1 = cadas.buscaPorDescricaoCompacta("Item - 222", new ParametrosInternacionalizacao());
					Collection vetor2 = cadas.buscaPorDescricaoCompacta("Item - 222", 1, 1, new ParametrosInternacionalizacao());
					Collection vetor3 = cadas.buscaPorDescricaoCompacta("Item - 222", 1, 2, new ParametrosInternacionalizacao());
				
					System.out.println("Main -> Tam. Vetor 1: " + vetor1.size());
					System.out.println("Main -> Tam. Vetor 2: " + vetor2.size());
					System.out.println("Main -> Tam. Vetor 3: "+ vetor3.size());

					// apaga um item sem produtos, sem violar a integridade referencial
					cadas.exclui(new ChaveString("5"));
				}	catch (Exception e) {
					System.out.println("Main -> nao consegui realizar operacoes");
					e.printStackTrace();
					
					t.imprime("ERRO: ","ERRO!","Erro inesperado!");
				}

				try	{
					System.out.println("Vai atualizar dados2");

					System.out.println("Dados antes de atualizar:");
					dados2.getCodigo().getValor();

					try {
						// Reads item 2 back using the code held in cod2, so the key is "2".
						ItemGrupo item = cadas.busca(new ChaveString(cod2.getValor()));
					
						System.out.println("Codigo:" + item.getCodigo());
						System.out.println("Descricao:" + item.getDescricaoCompacta());
						
						System.out.println("Dados depois de atualizar:");

						System.out.println("Codigo:" + item.getCodigo());
						System.out.println("Descricao:" + item.getDescricaoCompacta());
					}	catch (Exception e) {
						e.printStackTrace();
					}
				}	catch (Exception e) {
					System.out.println("Main -> ops! Erro no atualiza");
					e.printStackTrace();
					t.imprime("ERRO: ","ERRO!","Erro inesperado!");
				}
				
				bd.commitTransaction();

				bd.beginTransaction(7);
				
				try	{				
					// Third phase: searches by "Item", then checks keys 5, 6 and 7 with consulta;
					// 5 was deleted in the second phase, and 6 and 7 were never inserted.
					Collection vetor1 = cadas.buscaPorDescricaoCompacta("Item", new ParametrosInternacionalizacao());
				
					System.out.println("Busca -> No. de itens:" + vetor1.size());
	
					t.imprime("Existe Item: ",1,vetor1.size());
	
					boolean valor = cadas.consulta(new ChaveString("5"));
					System.out.println("Consulta item5: "+ valor);
	
					valor = cadas.consulta(new ChaveString("6"));
					System.out.println("Consulta item6: "+valor);

					valor = cadas.consulta(new ChaveString("7"));
					System.out.println("Consulta codigo 7: "+valor);

					System.out.println("vou chamar busca");
	
					vetor1 = cadas.busca(new ParametrosInternacionalizacao());
					
					new ConjuntoProduto();
					new CodGeral("1234567890","1");
					new CodGeral("1234567891","9");
					ConjuntoCodAutomacao conjCod1 = new ConjuntoCodAutomacao();
					ConjuntoCodAutomacao conjCod2 = new ConjuntoCodAutomacao();
					CodAutomacao cd1 = new CodAutomacao("098765");
					CodAutomacao cd2 = new CodAutomacao("987654");
		
					conjCod1.inclui(cd1);
					conjCod2.inclui(cd2);
					
					Constante cons1 = new Constante("0","Unidade0");
					Constante cons2 = new Constante("1","Unidade1");
					new EmbalagemQuantidade(cons1);
					new EmbalagemQuantidade(cons2);
					
					new Mercadologico("mercadologico - 1");
					new TipoProduto("tipo - 1");
					ConjuntoCategoriaFiscal conjCat = new ConjuntoCategoriaFiscal();
					CategoriaFiscal cat = new CategoriaFiscalICMS("categoria1",new ConjuntoFiguraFiscalICMS());
					conjCat.inclui(cat);
					
					// Fetches item 4 and writes it back unchanged, which raises its version once
					// the repository accepts the update.
					ItemGrupo lala = cadas.busca(new ChaveString("4"));
					
					cadas.atualiza(lala);
				
					if (lala.getProdutos() != null)
						System.out.println("Existem " + lala.getProdutos().tamanho() + " produtos!");
	
					System.out.println("Vai chamar buscaprodutos");
					// buscaProdutos returns null when item 4 has no product set, and the check
					// below then prints ERRO.
					vetor1 = cadas.buscaProdutos(new ChaveString(lala.getCodigo()));
					
					if (vetor1 != null)
						System.out.println("Main -> OK");
					else
						System.out.println("Main -> ERRO");
				}	catch (Exception e) {
					System.out.println("Consulta/Busca varou!");
					e.printStackTrace();

					t.imprime("ERRO: ","ERRO!","Erro inesperado!");
				}
					
				bd.commitTransaction();
				System.out.println("FINAL DOS TESTES!");
		 
				// finaliza runs both here and in the ExcecaoCAD handler, so the tester is closed
				// whether or not a data-layer exception escapes the phases.
				t.finaliza();
			}	catch (ExcecaoCAD e) {
				e.printStackTrace();
				t.finaliza();
			}
		}	catch (IOException e) {
			// An IOException from anything in the run ends it here, without calling t.finaliza().
			System.out.println("Excecao:" + e.getClass() + ",msg=" + e.getMessage()
				+ ",e="+e);
			e.printStackTrace();
		}
	}
}

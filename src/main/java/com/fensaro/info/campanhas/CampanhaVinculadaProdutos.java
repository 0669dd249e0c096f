package com.fensaro.info.campanhas;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposProdutosGrupos;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.mercadologicos.ConjuntoMercadologico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoTiposProdutosGruposInvalido;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

/**
 * Campaign tied to products, product groups and mercadologicos, with an association type taken
 * from TiposProdutosGrupos.
 */
public class CampanhaVinculadaProdutos extends Campanha
{
    private ConjuntoGrupoValor grupos;
    private ConjuntoProdutoValor produtos;
    private ConjuntoMercadologico mercadologicos;
    private Constante tipoAssociacaoProdutosGrupos;
    
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaVinculadaProdutos");
    
/**
 * CampanhaVinculadaProdutos constructor comment.
 */
private CampanhaVinculadaProdutos ()
{
	super ();
}

/**
 * CampanhaVinculadaProdutos constructor comment.
 */
public CampanhaVinculadaProdutos (Constante tipoAssociacao) throws ExcecaoTiposProdutosGruposInvalido
{
	super ();

	// The type is checked first, so an invalid type throws before any set is created.
	setTipoAssociacaoProdutosGrupos(tipoAssociacao);

	mercadologicos              = new ConjuntoMercadologico();
	produtos                    = new ConjuntoProdutoValor();
	grupos                      = new ConjuntoGrupoValor();
}
/**
 * Busca um objeto do conjunto testando por igualdade de chave.
 * @return com.fensaro.info.campanhas.GrupoValor
 * @param codigo int
 */
public GrupoValor buscaGrupos (int codigo) throws ExcecaoObjetoInexistente 
{
	// Groups are looked up here by an integer key, while delete and exists use a string key.
	return (GrupoValor)getGrupos().busca (new ChaveInteira(codigo)); 
}
/**
 * Busca um objeto do conjunto testando por igualdade de chave.
 * @return com.fensaro.info.campanhas.ProdutoValor
 * @param codigo com.fensaro.info.identificacoes.CodGeral
 */
public ProdutoValor buscaProdutos (CodGeral codigo) throws ExcecaoObjetoInexistente 
{
	return (ProdutoValor)getProdutos().busca (codigo); 
}
/**
 * Enumera todos os objetos do conjunto.
 * @return java.util.Enumeration
 */
public Enumeration consultaGrupos() 
{
	return getGrupos().elementos(); 
}
/**
 * Enumera todos os objetos do conjunto.
 * @return java.util.Enumeration
 */
public Enumeration consultaMercadologicos() 
{
	return getMercadologicos().elementos(); 
}
/**
 * Enumera todos os objetos do conjunto.
 * @return java.util.Enumeration
 */
public Enumeration consultaProdutos() 
{
	return getProdutos().elementos(); 
}
/**
 * Deleta um objeto do conjunto testando por igualdade de chave.
 * @param codigo java.lang.String
 */
public void deletaGrupos (String codigo) throws ExcecaoObjetoInexistente
{ 
	// Fetches the group before deleting so the reverse link can be removed too; a missing code
	// throws before anything changes.
	GrupoValor grupoValor = getGrupos().busca(new ChaveString(codigo));
	GrupoProdutoCampanha grupo = grupoValor.getGrupo();
	// Removes this campaign from the group's own campaign set, keeping both sides of the link
	// consistent.
	grupo.getConjuntoCampanha().deleta(this.getChave());
	getGrupos().deleta (new ChaveString(codigo));
}
/**
 * Deleta um objeto do conjunto testando por igualdade de chave.
 * @param codigo java.lang.String
 */
public void deletaMercadologicos (String codigo) throws ExcecaoObjetoInexistente
{ 
	getMercadologicos().deleta (new ChaveString(codigo));
}
/**
 * Deleta um objeto do conjunto testando por igualdade de chave.
 * @param codigo com.fensaro.info.identificacoes.CodGeral
 */
public void deletaProdutos (CodGeral codigo) throws ExcecaoObjetoInexistente
{ 
	// The product is found by the string form of the code, then removed by the CodGeral itself.
	ProdutoValor prodValor = getProdutos().busca(new ChaveString(codigo.getCodigo()));
	// Removes the reverse link from the product before dropping it from this campaign.
	prodValor.getProduto().getConjuntoCampanha().deleta(this.getChave());
	getProdutos().deleta (codigo);
}
/**
 * Compara dois objetos por valor.
 * @param obj java.lang.Object
 * @return boolean
 */
public boolean equals (Object obj) 
{
	//Testa por identidade de Tipo.
	if (!(obj instanceof CampanhaVinculadaProdutos)) return false;

	CampanhaVinculadaProdutos aux = (CampanhaVinculadaProdutos) obj;

	// All three sets and the association type must match, besides the inherited fields.
	return super.equals (obj) &&
		   Procedimentos.compara (this.getGrupos (),                  aux.getGrupos ()) &&
		   Procedimentos.compara (this.getProdutos (),                aux.getProdutos ()) &&
		   Procedimentos.compara (this.getMercadologicos (),          aux.getMercadologicos ()) &&
 		   Procedimentos.compara (this.getTipoAssociacaoProdutosGrupos (), aux.getTipoAssociacaoProdutosGrupos ());
}
/**
 * Consulta um objeto do conjunto testando por igualdade de chave.
 * @return boolean
 * @param codigo java.lang.String
 */
public boolean existeGrupos (String codigo) 
{ 
	return getGrupos().consulta (new ChaveString(codigo));
}
/**
 * Consulta um objeto do conjunto testando por igualdade de chave.
 * @return boolean
 * @param codigo java.lang.String
 */
public boolean existeMercadologicos (String codigo) 
{ 
	return getMercadologicos().consulta (new ChaveString(codigo));
}
/**
 * Consulta um objeto do conjunto testando por igualdade de chave.
 * @return boolean
 * @param codigo com.fensaro.info.identificacoes.CodGeral
 */
public boolean existeProdutos (CodGeral codigo) 
{ 
	return getProdutos().consulta (codigo);
}
/**
 * Retorna o atributo (grupos).
 * @return ConjuntoGrupoValor
 */
private ConjuntoGrupoValor getGrupos() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return grupos; 
}
/**
 * Retorna o atributo (mercadologicos).
 * @return ConjuntoMercadologico
 */
public ConjuntoMercadologico getMercadologicos() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return mercadologicos; 
}
/**
 * Retorna o atributo (produtos).
 * @return ConjuntoProdutoValor
 */
public ConjuntoProdutoValor getProdutos() 
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return produtos; 
}
/**
 * Retorna o tipo de associacao que sera feita dos produtos com os valores ou grupos
 * ao qual ele esta associado.
 * @return Constante
 */
public Constante getTipoAssociacaoProdutosGrupos()
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
    return tipoAssociacaoProdutosGrupos;
}
/**
 * Inclui um objeto no conjunto testando por igualdade de chave.
 * @param grupo com.fensaro.info.campanhas.GrupoValor
 */
public void incluiGrupos (GrupoValor grupo) throws ExcecaoObjetoJaExistente
{ 
	// Adds to this campaign first; a duplicate here throws and leaves the group untouched.
	getGrupos().inclui (grupo);
	
	// Inclui a referencia bidirecional
	try
	{
		// A group already pointing at this campaign is not an error, so re-linking is harmless.
		grupo.getGrupo().getConjuntoCampanha().inclui(this);
	}
	catch(ExcecaoObjetoJaExistente e)
	{
	   // Campanha ja referenciada pelo grupo: ignora esta excecao
	}
}
/**
 * Inclui um objeto no conjunto testando por igualdade de chave.
 * @param produto com.fensaro.info.campanhas.ProdutoValor
 */
public void incluiProdutos (ProdutoValor produto) throws ExcecaoObjetoJaExistente
{ 
	getProdutos().inclui (produto);
	
	// Inclui a referencia bidirecional
	try
	{
		// Same two-way link as for groups; an existing reverse link is ignored.
		produto.getProduto().getConjuntoCampanha().inclui(this);
	}
	catch(ExcecaoObjetoJaExistente e)
	{
		// Campanha ja referenciada pelo produto: ignora esta excecao
	}
}
/**
 * The start argument passed to this initial method is what you
 * get when you type: java CampanhaVinculadaProdutos each string on
 * the command line becomes an array element
 * @param arg java.lang.String[]
 */
public static void main (String arg[]) 
{
}
/**
 * Define o tipo de associacao que sera feita dos produtos com os valores ou grupos
 * ao qual ele esta associado. O valor deve ser uma constante de TiposProdutosGrupos.
 * @param novoValor
 */
public void setTipoAssociacaoProdutosGrupos(Constante novoValor) throws ExcecaoTiposProdutosGruposInvalido
{
	if (this.ODIObjectState < 0) { 
		ObjectStore.fetch(this); 
	} 
	// Null or a code not among the TiposProdutosGrupos constants is rejected, leaving the current
	// value unchanged.
	if ((novoValor == null) || !TiposProdutosGrupos.existeConstante (novoValor.getCodigo())) 
		throw new ExcecaoTiposProdutosGruposInvalido ();	

	
	if ((this.ODIObjectState & 2) != 0) { 
		ObjectStore.dirty(this); 
	} 
	tipoAssociacaoProdutosGrupos = novoValor; 
}
/**
 * Carrega os atributos persistentes a partir do objeto generico.
 */
public void initializeContents (GenericObject o) 
{ 
	ClassInfo cinfo = myOdiClassInfoInstance; 
	// Indexes 1 to 4 follow the field order in CampanhaVinculadaProdutosClassInfo.
	grupos = (ConjuntoGrupoValor)o.getClassField(1,cinfo); 
	produtos = (ConjuntoProdutoValor)o.getClassField(2,cinfo); 
	mercadologicos = (ConjuntoMercadologico)o.getClassField(3,cinfo); 
	tipoAssociacaoProdutosGrupos = (Constante)o.getClassField(4,cinfo); 
	super.initializeContents(o); 
}
/**
 * Grava os atributos persistentes no objeto generico.
 */
public void flushContents (GenericObject o) 
{ 
	ClassInfo cinfo = myOdiClassInfoInstance; 
	// Written in the same index order that initializeContents reads.
	o.setClassField(1, grupos,cinfo); 
	o.setClassField(2, produtos,cinfo); 
	o.setClassField(3, mercadologicos,cinfo); 
	o.setClassField(4, tipoAssociacaoProdutosGrupos,cinfo); 
	super.flushContents(o); 
}
/**
 * Limpa os atributos persistentes.
 */
public void clearContents()
{ 
	grupos = null; 
	produtos = null; 
	mercadologicos = null; 
	tipoAssociacaoProdutosGrupos = null; 
	super.clearContents(); 
}
/**
 * constructor 
 * @param info
 */
public CampanhaVinculadaProdutos(ClassInfo info){ 
	super(info); 
}
}

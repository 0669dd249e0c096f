package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosDescontoProduto;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

public class AnalisadorCampanhas
{

    /**
     * Busca campanhas publicas ou privadas
     * 
     * @param colecaoCampanhas
     * @param componente
     * @param criterio
     * @return
     */
    public static Vector buscaCampanhasPublicasPrivadas(Collection colecaoCampanhas, Componente componente, int criterio)
    {
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Vector vetorCampanhas = new Vector();
	Campanha campanha = null;
	boolean criterioValido = false;
	boolean campanhaValida = false;
	Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanhas);
	if (colecao != null)
	{
	    Iterator iterator = colecao.iterator();
	    while (iterator.hasNext())
	    {
		campanha = (Campanha) iterator.next();
		if (campanha != null)
		{
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: codigo da campanha :: " + campanha.getCodigo());
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio da campanha :: " + campanha.getCriterio());
		    campanhaValida = validaCampanhaSemCriterio(campanha, componente);
		    criterioValido = (campanha.getCriterio() == criterio) ? true : false;
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio valido :: " + criterioValido);
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: campanha valida :: " + campanhaValida);
		    /* Aceita campanha */
		    if ((criterioValido && campanhaValida && !existeCampanhaVetor(vetorCampanhas, (ChaveCampanha) campanha.getChave())) || ehCampanhaJaUtilizada(campanha, cmos))
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " ACEITA");
			vetorCampanhas.add(campanha);
		    }
		    else
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " NAO ACEITA");
		    }
		}
	    }
	}
	return vetorCampanhas;
    }

    public static Vector buscaCampanhasPublicasPrivadasNaoUtilizadas(Collection colecaoCampanhas, Componente componente, int criterio)
    {
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Vector vetorCampanhas = new Vector();
	Campanha campanha = null;
	boolean criterioValido = false;
	boolean campanhaValida = false;
	Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanhas);
	if (colecao != null)
	{
	    Iterator iterator = colecao.iterator();
	    while (iterator.hasNext())
	    {
		campanha = (Campanha) iterator.next();
		if (campanha != null)
		{
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: codigo da campanha :: " + campanha.getCodigo());
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio da campanha :: " + campanha.getCriterio());
		    campanhaValida = validaCampanhaSemCriterio(campanha, componente);
		    criterioValido = (campanha.getCriterio() == criterio) ? true : false;
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: criterio valido :: " + criterioValido);
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: campanha valida :: " + campanhaValida);
		    /* Aceita campanha */
		    if ((criterioValido && campanhaValida && !existeCampanhaVetor(vetorCampanhas, (ChaveCampanha) campanha.getChave()) && !ehCampanhaJaUtilizada(campanha, cmos)))
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " ACEITA");
			vetorCampanhas.add(campanha);
		    }
		    else
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhasPublicasPrivadas :: CAMPANHA " + campanha.getCodigo() + " NAO ACEITA");
		    }
		}
	    }
	}
	return vetorCampanhas;
    }

    /**
     * Verifica se a campanha chave já existe no vetor informado.
     * 
     * @param vetorCampanhas
     * @param chaveCampanha
     * @return boolean
     */
    private static boolean existeCampanhaVetor(Vector vetorCampanhas, ChaveCampanha chaveCampanha)
    {
	boolean retorno = false;
	Iterator iterVetorCampanhas = vetorCampanhas.iterator();
	while (iterVetorCampanhas.hasNext())
	{
	    Campanha campanha = (Campanha) iterVetorCampanhas.next();
	    // Compares keys with equals, so two campaign objects with equal keys count as the same
	    // campaign.
	    if (campanha.getChave().equals(chaveCampanha))
	    {
		retorno = true;
		break;
	    }
	}
	return retorno;
    }

    public static Vector buscaCampanhasBeneficio(Collection colecaoCampanhas, Componente componente, int criterio)
    {
	Campanha campanha = null;
	GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
	Vector vetorCampanhas = new Vector();
	Campanha campanhaRecuperada = null;
	boolean criterioValido = false;
	boolean campanhaValida = false;
	// This iterator over the input is replaced below before use, so only the looked-up collection
	// is walked.
	Iterator iterator = colecaoCampanhas.iterator();
	Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente, colecaoCampanhas);
	if (colecao != null)
	{
	    iterator = colecao.iterator();
	    while (iterator.hasNext())
	    {
		campanhaRecuperada = (Campanha) iterator.next();
		/* Somente campanhas extensiveis com conversao "N" */
		if (campanhaRecuperada instanceof CampanhaExtensivel && ((CampanhaExtensivel) campanhaRecuperada).getConversao().equals("N"))
		    campanha = campanhaRecuperada;
		else
		    campanha = null;
		if (campanha != null)
		{
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: codigo da campanha :: " + campanha.getCodigo());
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio da campanha :: " + campanha.getCriterio());
		    campanhaValida = validaCampanhaSemCriterio(campanha, componente);
		    criterioValido = (campanha.getCriterio() == criterio) ? true : false;
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio valido :: " + criterioValido);
		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: campanha valida :: " + campanhaValida);
		    /* Aceita campanha */
		    if ((criterioValido && campanhaValida) || ehCampanhaJaUtilizada(campanha, cmos))
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA " + campanha.getCodigo() + " ACEITA");
			vetorCampanhas.add(campanha);
		    }
		    else
		    {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA " + campanha.getCodigo() + " NAO ACEITA");
		    }
		}
	    }
	}
	return vetorCampanhas;
    }

    /**
     * 
     * Método responsavél em obter a campanha de benefício.
     * 
     * @param componente
     * @param chaveCampanha
     * @return
     */
    public static Campanha buscaCampanhaBeneficio(Componente componente, ChaveCampanha chaveCampanha)
    {
	Campanha campanha = buscaCampanhaClientePernambucanas(componente, chaveCampanha);
	// The same filter as buscaCampanhasBeneficio: anything that is not a CampanhaExtensivel with
	// conversion "N", including a null lookup, yields null.
	if (!(campanha instanceof CampanhaExtensivel) || !((CampanhaExtensivel) campanha).getConversao().equals("N"))
	    campanha = null;
	return campanha;
    }

    /**
     * Verifica se a campanha já foi utilizada.
     * 
     * @param campanha
     * @param cmos
     * @return
     */
    private static boolean ehCampanhaJaUtilizada(Campanha campanha, GerenciadorCMOS cmos)
    {
	boolean retorno = false;
	ObjetoCampanha objetoCampanha = null;
	Enumeration enumeration = null;
	Vector vetorCampanhasUtilizadas = cmos.getCampanhasUtilizadas();
	if (vetorCampanhasUtilizadas != null)
	{
	    enumeration = vetorCampanhasUtilizadas.elements();
	    while (enumeration.hasMoreElements())
	    {
		objetoCampanha = (ObjetoCampanha) enumeration.nextElement();
		/* Compara código da campanha e tipo. */
		if (objetoCampanha.getCodigoCampanha().equals(campanha.getCodigo()) && objetoCampanha.getTipoCampanha() == campanha.getTipo())
		{
		    retorno = true;
		    break;
		}
	    }
	}
	return retorno;
    }

    /**
     * Carrega mensagens para apresentação
     * 
     * @param campanha
     * @param quebraMensagem
     * @return Vector
     */
    public static Vector formataMensagemTela(Campanha campanha, boolean quebraMensagem)
    {
	Vector retornoMensagemTela = null;
	ArrayList linhasFormatada = new ArrayList();
	if (quebraMensagem)
	    StringUtil.formataTexto(campanha.getMensagemTela(), 40, linhasFormatada);
	else
	    linhasFormatada.add(campanha.getMensagemTela());
	// linhasFormatada is never null here; the result is null only when the formatted text produced
	// no lines.
	if (linhasFormatada != null && !linhasFormatada.isEmpty())
	{
	    retornoMensagemTela = new Vector();
	    for (int i = 0; i < linhasFormatada.size(); i++)
		retornoMensagemTela.add(linhasFormatada.get(i));
	}
	return retornoMensagemTela;
    }

    /**
     * Carrega mensagens para apresentação
     * 
     * @param campanha
     * @return Vector
     */
    public static Vector formataMensagemTela(Campanha campanha)
    {
	return formataMensagemTela(campanha, false);
    }

    /**
     * 
     * Método responsavél em validar se o produto ou mercadológico está vinculado a campanha
     * 
     * @param campanha
     * @param conjEventoTransacao
     * @return
     */

    public static boolean validaProdutoMercadologico(Campanha campanha, ConjuntoEventoTransacao conjEventoTransacao)
    {
	boolean retorno = false;
	EventoTransacao eventoTransacao = null;
	Enumeration enumeration = conjEventoTransacao.elementos();
	ItemRegistrado item = null;
	while (enumeration.hasMoreElements())
	{
	    eventoTransacao = (EventoTransacao) enumeration.nextElement();
	    if (eventoTransacao instanceof ItemRegistrado)
	    {
		item = (ItemRegistrado) eventoTransacao;
		// Cancelled items are ignored; the first remaining item whose product code or merchandise
		// category is linked to the campaign makes the result true.
		if (!item.getStatus().equals("cancelada"))
		{
		    CSIDebug.println("AnalisadorCampanhas :: validaProdutoMercadologico :: Codigo produto a verificar na campanha :: " + item.getItem().getProduto().getCodigoExterno());
		    CSIDebug.println("AnalisadorCampanhas :: validaProdutoMercadologico :: Codigo mercadologico a verificar na campanha :: " + ((ChaveString) item.getItem().getProduto().getMercadologico()).toString());
		    if (campanha.isVinculadaProdutoOuMercadologico(item.getItem().getProduto().getCodigoExterno(), ((ChaveString) item.getItem().getProduto().getMercadologico()).toString()))
		    {
			retorno = true;
			break;
		    }
		}
	    }
	}
	CSIDebug.println("AnalisadorCampanhas :: validaProdutoMercadologico :: produto ou mercadologico associado a campanha :: " + retorno);
	return retorno;
    }

    /**
     * Método responsável em criar um objeto do tipo ObjetoCampanha.
     * 
     * @param campanha
     * @param codCartaoPrivate
     * @param codBandeirado
     * @param codigoRequisicao
     * @return
     */
    public static ObjetoCampanha criarObjetoCampanha(Object campanha, String codCartaoPrivate, String codBandeirado, String codigoRequisicao)
    {
	CSIDebug.println("AnalisadorCampanhas :: criarObjetoCampanha :: Codigo Requisicao :: " + codigoRequisicao);
	CSIDebug.println("AnalisadorCampanhas :: criarObjetoCampanha :: Chave Campanha :: " + ((Campanha) campanha).getChaveString());
	ObjetoCampanha objetoCampanha = new ObjetoCampanha();
	objetoCampanha.setCodigoCampanha(((Campanha) campanha).getCodigo());
	objetoCampanha.setTipoCampanha(((Campanha) campanha).getTipo());
	objetoCampanha.setCodigoCartaoPrivate(codCartaoPrivate);
	objetoCampanha.setCodigoCartaoBandeirado(codBandeirado);
	objetoCampanha.setCodigoRequisicao(codigoRequisicao);
	if (campanha instanceof CampanhaExtensivel)
	{
	    objetoCampanha.setClienteCartaoPernamb(((CampanhaExtensivel) campanha).getClienteCartaoPernamb());
	    objetoCampanha.setPagaCartaoPernamb(((CampanhaExtensivel) campanha).getPagaCartaoPernamb());
	    objetoCampanha.setConversao(((CampanhaExtensivel) campanha).getConversao());
	    objetoCampanha.setValorLimiteAutonomia(((CampanhaExtensivel) campanha).getValorLimiteAutonomia());
	    objetoCampanha.setValorLimiteParcela(((CampanhaExtensivel) campanha).getValorLimiteParcela());
	    // Gift quantity is copied only for types 12 and 13; for those types getQtdeMaximaProdutos
	    // must not be null or intValue throws.
	    if (((CampanhaExtensivel) campanha).getTipo() == 12 || ((CampanhaExtensivel) campanha).getTipo() == 13)
	    {
		objetoCampanha.setQuantidadeBrindes(((CampanhaExtensivel) campanha).getQtdeMaximaProdutos().intValue());
	    }
	}
	return objetoCampanha;
    }

    /**
     * Método responsável em registrar no cmos que a campanha foi utilizada.
     * 
     * @param cmos
     * @param objetoCampanha
     */
    public static void atualizaCampanhaUtilizadaCMOS(GerenciadorCMOS cmos, ObjetoCampanha objetoCampanha)
    {
	CSIDebug.println("AnalisadorCampanhas :: atualizaCampanhaUtilizadaCMOS :: Inicio");
	Vector vetorObjetosCampanhas = null;
	// When no list exists yet a new one is created; otherwise the entry is appended to the vector
	// the CMOS returned and that same vector is written back. Any failure of the write is
	// swallowed, so the caller cannot tell whether the use was stored.
	if (cmos.getCampanhasUtilizadas() == null)
	{
	    vetorObjetosCampanhas = new Vector();
	    vetorObjetosCampanhas.add(objetoCampanha);
	    try
	    {
		cmos.setCampanhasUtilizadas(vetorObjetosCampanhas);
	    }
	    catch (Exception e)
	    {
	    }
	}
	else
	{
	    CSIDebug.println("AnalisadorCampanhas :: atualizaCampanhaUtilizadaCMOS :: Quantidade de campanhas ::" + cmos.getCampanhasUtilizadas().size());
	    vetorObjetosCampanhas = cmos.getCampanhasUtilizadas();
	    vetorObjetosCampanhas.add(objetoCampanha);
	    try
	    {
		cmos.setCampanhasUtilizadas(vetorObjetosCampanhas);
	    }
	    catch (Exception e)
	    {
	    }
	}
    }

    /**
     * Busca as chaves de campanhas associadas a um determinado tipo de campanha.
     * 
     * @param colecaoChaves
     * @param tipoCampanha
     * @return
     */
    public static Collection buscaTiposChaves(Collection colecaoChaves, int tipoCampanha)
    {
	// Returns a new collection holding only keys of the given type, in input order; an empty input
	// gives an empty result.
	Collection colecaoChavesFiltradas = new Vector();
	ChaveCampanha chaveCampanha = null;
	Iterator iterator = colecaoChaves.iterator();
	while (iterator.hasNext())
	{
	    chaveCampanha = (ChaveCampanha) iterator.next();
	    if (chaveCampanha.getTipo() == tipoCampanha)
		colecaoChavesFiltradas.add(chaveCampanha);
	}
	return colecaoChavesFiltradas;
    }

    /**
     * Atualiza o mapeamento de Descontos nos Produtos registrados apos a conclusao da venda.
     * 
     * @param mapProdDescontos
     * @param conjEvTrans
     * @return TreeMap
     */
    public static TreeMap atualizaMapDescontosImpressaoCupom(TreeMap mapProdDescontos, ConjuntoEventoTransacao conjEvTrans)
    {
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Inicio");
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Mapeamento Itens X Desconots = " + mapProdDescontos);
	// A null map is replaced by an empty one, so the method never returns null.
	if (mapProdDescontos == null)
	    mapProdDescontos = new TreeMap();
	EventoTransacao evento = null;
	ItemRegistrado itRegistrado = null;
	String contItensImpressos = null;
	int posicaoBuscaMap = 0;
	try
	{
	    // Events are fetched by string keys "0" to tamanho()-1, so this assumes the set is keyed
	    // by consecutive positions; any exception stops the walk and the map is returned as
	    // updated so far.
	    for (int k = 0; k < conjEvTrans.tamanho(); k++)
	    {
		evento = (conjEvTrans.busca(new ChaveString("" + k)));
		if (evento instanceof ItemRegistrado)
		{
		    DadosDescontoProduto descontoProduto = null;
		    itRegistrado = (ItemRegistrado) evento;
		    // The position counts every registered item, including non-processed ones, so map keys
		    // follow the item's place in the sale, not the count of processed items.
		    ++posicaoBuscaMap;
		    if (itRegistrado.getStatus().equalsIgnoreCase("processada"))
		    {
			// The position is left-padded with zeros to three digits to match the map keys, e.g.
			// the 7th item gives "007"; from 1000 items on the key has four digits.
			contItensImpressos = StringUtil.completaString("" + posicaoBuscaMap, 3, '0', true);
			CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Procurando item (NSU" + itRegistrado.getNsu() + ")");
			descontoProduto = (DadosDescontoProduto) mapProdDescontos.get(contItensImpressos);
			// Items without an entry in the map are left alone; only existing entries get their
			// discount replaced by the item's current discount.
			if (descontoProduto != null)
			{
			    descontoProduto.setDesconto(itRegistrado.getItem().getDesconto());
			    CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Procurando encontrado. Desconto  atualizado = " + itRegistrado.getItem().getDesconto() + ")");
			}
		    }
		}
	    }
	}
	catch (Exception e)
	{
	    CSIDebug.println(e);
	}
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Mapeamento Itens X Desconots = " + mapProdDescontos);
	CSIDebug.println("AnalisadorCampanhas::atualizaMapDescontosImpressaoCupom::Fim");
	return mapProdDescontos;
    }
}

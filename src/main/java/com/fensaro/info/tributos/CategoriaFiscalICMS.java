package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 *
 * Classe que representa a categoria fiscal de ICMS. Possui n Figuras Fiscais
 * ICMS (definidas no construtor ou incluidas depois).
 *
 * <p><b>Associacoes: </b></p>
 * <ul>
 *   <li>ConjuntoFiguraFiscalICMS: conjunto de proprias figuras fiscais.</li>
 * </ul>
 *
 */

public class CategoriaFiscalICMS extends
    CategoriaFiscalFrenteLoja
{
    /**
     * @serial
     * Vetor de figuras fiscais desta categoria.
     */
    private ConjuntoFiguraFiscalICMS figuraFiscal;
    
    private static final long serialVersionUID = 3835099144597591593L;
    
    
    /**
     * Cria um novo objeto, com codigo, mas ainda sem figuras fiscais.
     *
     * @param novoCodigo  codigo da categoria.
     * @exception ExcecaoStringInvalido - lancada se o codigo for invalido.
     */
    public CategoriaFiscalICMS(final String novoCodigo)
        throws ExcecaoStringInvalido
    {
        super(novoCodigo, "ICMS");
    }


    /**
     * Cria um novo objeto, com codigo e figuras iniciais associadas.
     *
     * @param novoCodigo  codigo da categoria.
     * @param figuras  figuras fiscais iniciais.
     * @exception ExcecaoStringInvalido - lancada se o codigo for invalido.
     * @exception ExcecaoFiguraFiscalInvalida - Deve impedir que seja criado
     * um objeto sem figuras fiscais.
     */
    public CategoriaFiscalICMS(final String novoCodigo, final ConjuntoFiguraFiscalICMS figuras)
        throws ExcecaoStringInvalido,
        ExcecaoFiguraFiscalInvalida
    {
        super(novoCodigo, "ICMS");

        // Tem que obrigatoriamente possuir figuras.
        if (figuras.tamanho() == 0)
        {
            // An empty set is rejected before anything is stored, so no category is built with
            // zero figures through this constructor.
            throw new ExcecaoFiguraFiscalInvalida("TB24");
        }

        // Inicializa o conjunto de figuras.
        this.figuraFiscal = new ConjuntoFiguraFiscalICMS();

        // Inclui as figuras dadas, ignorando as repetidas.
        final Enumeration en = figuras.elementos();
        while (en.hasMoreElements())
        {
            try
            {
                final FiguraFiscalICMS aux = (FiguraFiscalICMS) en.nextElement();
                // Also records this category on each figure through incluiFigura.
                incluiFigura(aux);
            }
            catch (ExcecaoObjetoJaExistente e){}
        }
    }


    /**
     * Método que retorna um backup deste objeto,
     * criando também backups de suas figuras fiscais.
     *
     * @return Cópia deste objeto, ou null se o codigo for invalido.
     */
    public CategoriaFiscal backup(){

        // Stays null only if the code is rejected by the constructor; in that case the method
        // returns null, as its javadoc says.
        CategoriaFiscalICMS c = null;

        // Cria a categoria.
        try{
            c = new CategoriaFiscalICMS(this.getCodigo());

            // When the source has no figure set, the copy keeps a null set too and is returned
            // from the final return below.
            if(this.getFigurasFiscais() != null){

                // Marca a nova categoria como alterada antes de trocar o conjunto.
                if ((c.ODIObjectState & 2) != 0) { ObjectStore.dirty(c); }

                c.figuraFiscal = new ConjuntoFiguraFiscalICMS();

                Enumeration enumeration = this.getFigurasFiscais().elementos();
                while(enumeration.hasMoreElements()){

                    // Pega a figura.
                    FiguraFiscalICMS fig = (FiguraFiscalICMS)enumeration.nextElement();

                    // Tira o backup da figura.
                    FiguraFiscalICMS figBkp = (FiguraFiscalICMS)fig.backup();

                    // Inclui no conjunto de figuras.
                    try{
                        // incluiFigura links the backup figure to the copy, not to this category;
                        // a duplicate code is skipped silently.
                        c.incluiFigura(figBkp);
                    }
                    catch(ExcecaoObjetoJaExistente e){}
                } //end while.

                return c;
            }
        }
        catch(ExcecaoStringInvalido e){}

        return c;
    }



    /**
     * Busca uma figura fiscal nesta categoria,
     * com o codigo dado.
     *
     * @param codigo Chave do codigo.
     * @return Objeto FiguraFiscal representado.
     * @exception ExcecaoObjetoInexistente lancada se o codigo nao for valido.
     */
    public FiguraFiscalICMS buscaFigura (final ChaveString codigo)
        throws ExcecaoObjetoInexistente
    {
        // A negative ODIObjectState means the persistent fields are not yet loaded; fetch must run
        // before figuraFiscal is read, or it may still be null.
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        // Throws ExcecaoObjetoInexistente when no figure has this key.
        return this.figuraFiscal.busca(codigo);
    }


    /**
     * Linear search that returns the first figure whose natureza and local both match; if several
     * match, set order decides which one is returned.
     */
    public FiguraFiscalICMS buscaFiguraFiscal(final String natureza, final String local)
        throws
            ExcecaoFiguraFiscalInexistente
    {
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        // Procura a figura com a natureza e o local dados.
        final Enumeration e = this.figuraFiscal.elementos();
        while (e.hasMoreElements())
        {
            final FiguraFiscalICMS fig = (FiguraFiscalICMS) e.nextElement();

            if (fig.getNaturezaOperacao().getChaveString().equals(natureza) &&
                fig.getLocalFiscal().getChaveString().equals(local))
            {
                return fig;
            }
        }

        // Also thrown when the set is empty.
        throw new ExcecaoFiguraFiscalInexistente();
    }


    /**
     * Retorna um enumerador dos elementos VetorFiguras desta categoria.
     *
     * @return Enumeration com de objetos FiguraFiscalICMS.
     */
    public Enumeration buscaFiguras()
    {
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        return this.figuraFiscal.elementos();
    }


    /**
     * Dado um valor, a natureza e o local de uma figura fiscal, retorna o valor tributado.
     * @param valor - Valor a ser tributado.
     * @param natureza - Natureza da operação.
     * @param local - Local fiscal.
     * @param icmsFonte - o Percentual de ICMS de fonte.
     * @param pauta - Valor de pauta.
     * @return CSIBigDecimal com o valor tributado.
     * @exception ExcecaoFiguraFiscalInexistente lancada se nao houver figura para a natureza e o local.
     */
    public CSIBigDecimal calculaTributos
    (
        final CSIBigDecimal valor,
        final String natureza,
        final String local,
        final CSIBigDecimal icmsFonte,
        final CSIBigDecimal pauta)
        throws ExcecaoFiguraFiscalInexistente
    {

        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        Enumeration e = this.figuraFiscal.elementos();
        while(e.hasMoreElements()){
            FiguraFiscalICMS fig = (FiguraFiscalICMS)e.nextElement();
            if(fig.getNaturezaOperacao().getChaveString().equals(natureza) && fig.getLocalFiscal().getChaveString().equals(local)){

                // Only situation "T" is taxed through the figure; any other situation yields zero,
                // not an exception.
                if(fig.getSituacaoTributaria().equals("T")){
                    // The figure receives the arguments as (valor, pauta, icmsFonte), which
                    // differs from this method's order (icmsFonte before pauta).
                    final CSIBigDecimal retorno = fig.calculaTributos(valor, pauta, icmsFonte);
                    return retorno;
                } else{
                    final CSIBigDecimal retorno = CSIBigDecimal.getZero();
                    return retorno;
                }
            }
        }
        // Thrown only when no figure matches both natureza and local; a matching untaxed figure
        // returns zero instead.
        throw new ExcecaoFiguraFiscalInexistente();
    }


    /**
     * Exclui uma figura fiscal desta categoria, com o codigo dado.
     *
     * @param chave Chave do codigo.
     * @exception ExcecaoObjetoInexistente lancada se o codigo nao for valido.
     */
    public void excluiFigura (final ChaveString chave)
        throws ExcecaoObjetoInexistente
    {
        try{

            if(this.ODIObjectState < 0){
                ObjectStore.fetch(this);
            }

            // Pega a figura.
            FiguraFiscalICMS figura = figuraFiscal.busca(chave);

            // Exclui o link para esta CF na figura.
            figura.excluiLinkCategoriaFiscalICMS((ChaveString)this.getChave());

            // Exclui a figura dentro da CF.
            figuraFiscal.deleta(chave);

        }
        catch(ExcecaoObjetoInexistente e){
            // Figura nao encontrada: joga a excecao de erro.
            throw new ErroP2k("Figura inexistente!");
        }
    }


    /**
     * Devolve categoria fiscal com a definição da transação da figura fiscal.
     *
     * @return CategoriaFiscalTransacao.
     */
    public CategoriaFiscalTransacao getCategoriaFiscalTransacao()
    {
        CategoriaFiscalICMSTransacao categoriaFiscal = null;

        try
        {
            // Any ExcecaoLocal from building the transaction form is swallowed, and null is
            // returned.
            categoriaFiscal = new CategoriaFiscalICMSTransacao(this.getCodigo(),
                this.getFigurasFiscaisTransacao());
        }
        catch(ExcecaoLocal e){ }

        return categoriaFiscal;
    }


    /**
     * Dada a natureza e o local de uma figura fiscal, retorna o código do percentual associado,
     * ou a situação tributária se esta não for "T".
     * @param natureza - Natureza da operação.
     * @param local - Local fiscal.
     * @return String com o código do percentual associado.
     * @exception ExcecaoFiguraFiscalInexistente lancada se nao houver figura para a natureza e o local.
     */
    public String getCodigoPercentual(final String natureza, final String local)
        throws ExcecaoFiguraFiscalInexistente
    {
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        Enumeration e = this.figuraFiscal.elementos();
        while(e.hasMoreElements()){
            FiguraFiscalICMS fig = (FiguraFiscalICMS)e.nextElement();
            if(fig.getNaturezaOperacao().getChaveString().equals(natureza) && fig.getLocalFiscal().getChaveString().equals(local)){
                // For "T" the percentual code is returned; otherwise the situation string itself,
                // so callers get a code or a situation from the same method.
                if(fig.getSituacaoTributaria().equals("T")){
                    // The figure is cast to FiguraFiscalISS here; the cast succeeds only if
                    // FiguraFiscalICMS is assignable to it.
                    return ((FiguraFiscalISS)fig).getPercentualImposto().getCodigo();
                }
                else{
                    return ((FiguraFiscal)fig).getSituacaoTributaria();
                }
            }
        }
        throw new ExcecaoFiguraFiscalInexistente();
    }


    /**
     * Recebe um dados gerais com todas as informações a serem mostradas.
     * @return DadosGerais
     */
    public DadosGerais getDados(){
        DadosCategoriaFiscalICMS dados = new DadosCategoriaFiscalICMS();
        // getDadosComuns fills the common fields and returns the same kind of object passed in,
        // hence the cast back.
        dados = (DadosCategoriaFiscalICMS) super.getDadosComuns(dados);

        Enumeration enumeration = this.buscaFiguras();
        DadoVetor dadoVetor = new DadoVetor();
        Vector vetor = new Vector();
        if(enumeration != null){
            while(enumeration.hasMoreElements()){
                FiguraFiscalICMS fig = (FiguraFiscalICMS)enumeration.nextElement();
                DadoOpcaoVetor dado = new DadoOpcaoVetor();
                // Each entry carries the figure code and its local as description, marked as an
                // inclusion.
                dado.setCodigo(fig.getChaveString());
                dado.setDescricao(fig.getLocalFiscal().getLocal());
                ((DadoOpcaoVetorGeral)dado).setTipoOperacao("inclusao");
                vetor.addElement(dado);
            }
        }
        dadoVetor.setValor(vetor);
        dados.setFigurasFiscais(dadoVetor);
        return dados;
    }

    /**
     * Método que retorna o conjunto de figuras fiscais dependentes.
     *
     * @return ConjuntoFiguraFiscalICMS
     */
    public ConjuntoFiguraFiscalICMS getFigurasFiscais()
    {
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        return this.figuraFiscal;
    }


    /**
     * Método que devolve o conjunto de figuras fiscais numa definição para
     * ser usado nas transações.
     *
     * @return ConjuntoFiguraFiscalTransacao.
     */
    public ConjuntoFiguraFiscalICMSTransacao getFigurasFiscaisTransacao()
    {
        ConjuntoFiguraFiscalICMSTransacao conjunto =
            new ConjuntoFiguraFiscalICMSTransacao();
        FiguraFiscalICMS figura = null;

        // Avalia a possibilidade de NPE no conjunto.
        if (this.getFigurasFiscais() != null)
        {
            Enumeration enumeration = this.getFigurasFiscais().elementos();

            // Avalia a possibilidade de NPE no enumeration.
            if (enumeration != null)
            {
                while(enumeration.hasMoreElements())
                {
                    figura = (FiguraFiscalICMS) enumeration.nextElement();

                    // Avalia a possibilidade de NPE na figura.
                    if (figura != null)
                    {
                        try
                        {
                            // A figure whose transaction form fails with ExcecaoLocal is left out,
                            // so the result may hold fewer figures than this category.
                            conjunto.inclui((FiguraFiscalICMSTransacao)
                                figura.getFiguraFiscalTransacao());
                        }
                        catch (ExcecaoLocal e) { }
                    }
                }
            }
        }
        return conjunto;
    }


    /**
     * Dada uma natureza e um local, retorna o percentual correspondente.
     * @param natureza - Natureza operação.
     * @param local - Local Fiscal.
     * @return - O percentual correspondente ao passado.
     */
    public PercentualImpostoComCodigo getPercentual
    (
        final String natureza,
        final String local)
    throws
        ExcecaoFiguraFiscalInexistente
    {
        // Throws ExcecaoFiguraFiscalInexistente from the search when no figure matches; the figure
        // is then cast to FiguraFiscalISS.
        FiguraFiscalISS fig = (FiguraFiscalISS)buscaFiguraFiscal(natureza, local);
        return fig.getPercentualImposto();
    }


    /**
     * Método que inclui uma figura fiscal no vetor de figuras.
     *
     * @param figura a ser incluida.
     */
    public void incluiFigura(final FiguraFiscalICMS figura)
        throws ExcecaoObjetoJaExistente
    {
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }

        // Inclusion comes first: a duplicate throws here and the figure gets no link to this
        // category.
        this.figuraFiscal.inclui(figura);

        // Cria o link para esta CF na figura.
        figura.incluiLinkCategoriaFiscalICMS(this);

    } //end incluiFigura.


    /**
     *  Tester da classe CategoriaFiscalICMS.
     */
    public static void main (final String argv [])
    {
        try
        {
            final Testador test = new Testador("CategoriaFiscalICMS");
            try
            {
                NaturezaOperacao nat0;
                NaturezaOperacao nat;
                NaturezaOperacao nat2;

                LocalFiscal loc0;
                LocalFiscal loc;
                LocalFiscal loc2;

                PerfilFiscal perfis0;
                PerfilFiscal perFis;
                PerfilFiscal perFis2;

                PercentualImpostoComCodigo percent;
                PercentualImpostoComCodigo percent2;

                FiguraFiscalICMS f0;
                FiguraFiscalICMS f1;
                FiguraFiscalICMS f1c;
                FiguraFiscalICMS f2;
                FiguraFiscalICMS f2b;

                // FiguraFiscalICMS.
                ReducaoSubstituicao rs = new ReducaoSubstituicao(new CSIBigDecimal("5.0"), CSIBigDecimal.getDez(), new CSIBigDecimal("15.0"));

                // Naturezas.
                nat0 = new NaturezaOperacao("512");
                nat = new NaturezaOperacao("a");
                nat2 = new NaturezaOperacao("b");

                // Locais Fiscais.
                loc0 = new LocalFiscal();
                System.out.println("O local :" + loc0.getLocal());
                loc = new LocalFiscal("loc1");
                loc2 = new LocalFiscal("loc2");

                ///Perfil Fiscal.
                perfis0 = new PerfilFiscal();
                perfis0.setUsaSubstituicao(true);
                perfis0.setTipoSubstituicao("Fabricante");
                perFis = new PerfilFiscal();
                perFis2 = new PerfilFiscal();

                // PercenutaisImposto.
                percent = new PercentualImpostoComCodigo("codPerICMS1", "ICMS", CSIBigDecimal.getDez());
                percent2 = new PercentualImpostoComCodigo("codPerICMS2", "ICMS", new CSIBigDecimal("7.0"));

                // FigurasFiscais.
                f0 = new FiguraFiscalICMS("00", rs, nat0, loc0, perfis0, percent, "T");

                f1 = new FiguraFiscalICMS("x", rs, nat, loc, perFis, percent, "T");
                f1c = new FiguraFiscalICMS("x", rs, nat2, loc2, perFis2, percent2, "T");

                f2 = new FiguraFiscalICMS("a", rs, nat, loc, perFis, percent, "T");
                f2b = new FiguraFiscalICMS("b", rs, nat, loc, perFis, percent, "T");

                // ReducaoSubstituicao Teste.
                ReducaoSubstituicao rs2 = new ReducaoSubstituicao();
                rs2.setReducao(CSIBigDecimal.getCem());
                rs2.setSubstFabr(new CSIBigDecimal("200"));
                rs2.setSubstFornec(new CSIBigDecimal("300"));


                //ConjuntoFigurasFiscais Teste.
                ConjuntoFiguraFiscalICMS cff = new ConjuntoFiguraFiscalICMS();
                try{
                    cff.inclui(f1);
                }
                catch(Exception e){
                    System.out.println("Erro inesperado!!!");
                }

                ConjuntoFiguraFiscalICMS cff1 = new ConjuntoFiguraFiscalICMS();
                try{
                    cff1.inclui(f0);
                }
                catch(Exception e){
                    System.out.println("Erro inesperado!!!");
                }

                // Criando algumas categorias.
                CategoriaFiscalICMS cf0 = new CategoriaFiscalICMS("cat", cff1);
                System.out.println("Valor tributado: " + cf0.calculaTributos(CSIBigDecimal.getCem(), nat0.getChaveString(), loc0.getChaveString(), new CSIBigDecimal("5.0"), new CSIBigDecimal("20.0")));
                CategoriaFiscalICMS cf = new CategoriaFiscalICMS("x", cff);
                CategoriaFiscalICMS cf1 = new CategoriaFiscalICMS("x1", cff);
                CategoriaFiscalICMS cf2 = new CategoriaFiscalICMS("x2", cff);
                CategoriaFiscalICMS cf3 = new CategoriaFiscalICMS("x3", cff);

                // Teste do construtor.
                try{
                    // An empty code must fail in the superclass constructor before the figure set
                    // is checked.
                    new CategoriaFiscalICMS("", cff);
                    test.imprime("Exceção proposital não foi gerada=","ERRO","OK");
                }
                catch(ExcecaoStringInvalido e){
                    test.imprime("Exceção proposital gerada=","OK","OK");
                }


                // 1. Teste do incluiFigura().
                // 1.1. Tenta incluir novamente uma figura ja incluida.
                try{
                    cf.incluiFigura(f1);
                    test.imprime("Exceção proposital não foi gerada=","ERRO","OK");
                }
                catch(ExcecaoObjetoJaExistente e){
                    test.imprime("Exceção proposital gerada=","OK","OK");
                }
                // 1.2. Tenta incluir outra figura com o mesmo codigo
                //      que uma anterior.
                try{
                    // f1c has a different natureza and local but the same code "x" as f1, so the
                    // set rejects it by code alone.
                    cf.incluiFigura(f1c);
                    test.imprime("Exceção proposital não foi gerada=","ERRO","OK");
                }
                catch(ExcecaoObjetoJaExistente e){
                    test.imprime("Exceção proposital gerada=","OK","OK");
                }
                // 1.3. Tudo ok para inclusão de nova figura.
                cf.incluiFigura(f2);


                // 2. Verifica se as figuras ainda estão guardadas corretamente.
                test.imprime("cf.fig[x]=",f1,cf.buscaFigura(new ChaveString("x")));
                test.imprime("cf.fig[a]=",f2,cf.buscaFigura(new ChaveString("a")));

                // 3. Testa buscaFigura().
                // 3.1. Tenta buscar figura válida.
                // Já foi feito acima!
                // 3.2. Tenta buscar figura não cadastrada, mas com nat e local válidos.
                try{
                    // "b" is the code of f2b, which was never included, so the search must fail.
                    cf.buscaFigura(new ChaveString("b"));
                    test.imprime("Exceção proposital não foi gerada=","ERRO","OK");
                }
                catch(ExcecaoObjetoInexistente e){
                    test.imprime("Exceção proposital gerada=","OK","OK");
                }
                // 3.3. Tenta buscar figura com código válido, mas inexistente
                //      nas figuras disponíveis.
                try{
                    cf.buscaFigura(new ChaveString("z"));
                    test.imprime("Exceção proposital não foi gerada=","ERRO","OK");
                }
                catch(ExcecaoObjetoInexistente e){
                    test.imprime("Exceção proposital gerada=","OK","OK");
                }


                // 4. Teste do getDados().
                DadosCategoriaFiscalICMS da = (DadosCategoriaFiscalICMS)cf.getDados();
                test.imprime("Código da categoria 1: ","x",da.getCodigo().getValor());
                // Element 0 is "x" because cf was built from cff, which holds only f1, and "a" was
                // added after it.
                test.imprime("Código da figura 1: ","x",((DadoOpcaoVetor)da.getFigurasFiscais().getValor().elementAt(0)).getCodigo());

                test.finaliza();
            }
            catch (ExcecaoLocal e)
            {
                test.imprime("Exceção gerada! ", "ERRO","Excecao:"+e.getClass()+",cod="+e.getCodigo()+",msg="+e.getMessage()+",e="+e);
                test.finaliza();
                e.printStackTrace();
            }
        }
        catch (IOException e)
        {
            System.out.println("Excecao:"+e.getClass()+",msg="+e.getMessage()+",e="+e);
            e.printStackTrace();
        }
    }

    /**
 * Deep touch for a "CategoriaFiscalICMS".
 */
public void touch() {
        // Fetch first so touch walks loaded fields, not an empty shell.
        if(this.ODIObjectState < 0){
            ObjectStore.fetch(this);
        }
      super.touch();
      if (this.getFigurasFiscais() != null) {
        figuraFiscal.touch();
        ConjuntoFiguraFiscalICMS figuraFiscal2 = this.getFigurasFiscais();
          figuraFiscal2.touch();
          Enumeration enumeration = figuraFiscal2.elementos();
              while(enumeration.hasMoreElements()){
                  FiguraFiscalICMS fig = (FiguraFiscalICMS)enumeration.nextElement();
                    // Each figure is looked up by its own key before it is touched, so the set's
                    // lookup is exercised for every element as well as the figure itself.
                    figuraFiscal2.consulta((ChaveString)fig.getChave());
                        fig.touch();
                        }

      }
    }
    /**
 * Internal method used to map an ODI-loaded instance into an actual object instance.
 */
    public void initializeContents(GenericObject odiObject)
    {
    // Field index 1 must match the position of figuraFiscal in the ClassInfo field table.
    this.figuraFiscal = (com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS)odiObject.getClassField(1, this.myOdiClassInfoInstance);
    super.initializeContents(odiObject);
    }
    /**
 * Internal method used to map an actual object instance into the equivalent GenericObject instance.
 */
    public void flushContents(GenericObject odiObject)
    {
    // Same index 1 as in initializeContents; changing one without the other writes and reads
    // different slots.
    odiObject.setClassField(1, this.figuraFiscal, this.myOdiClassInfoInstance);
    super.flushContents(odiObject);
    }
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.CategoriaFiscalICMS");
    /**
 * Internal method used to notify the contained objects that the actual object instance has been flushed.
 */
    public void clearContents()
    {
    // Clears the reference after a flush so the set is read again on the next fetch.
    this.figuraFiscal = null;
    super.clearContents();
    }
    /**
 * Constructor used by ODI to create instances of this class.
 */
    public CategoriaFiscalICMS(ClassInfo odiClassInfo)
    {
    super(odiClassInfo);
    }
}

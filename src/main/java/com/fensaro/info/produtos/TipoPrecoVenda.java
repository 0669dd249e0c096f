/*
 * Models a sale price type as a persistent record: a code that serves as its key, a description,
 * three Constante settings checked against TiposHabilitacaoAlteracao, TiposAumento and TiposPreco,
 * a set of Funcao entries for authorization, a price-administration set and a priority. Accessors
 * first load the object's stored state through ObjectStore.fetch when ODIObjectState is negative,
 * and setters call ObjectStore.dirty before writing when the state carries the 2 bit. The fields
 * are read and written that way rather than directly. initializeContents, flushContents and
 * clearContents move the eight fields to and from a com.odi GenericObject by fixed field numbers.
 * getDados turns the record into a DadosTipoPrecoVenda, and main runs a self-test through
 * Testador.
 */
package com.fensaro.info.produtos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.TiposAumento;
import com.fensaro.info.constantes.TiposHabilitacaoAlteracao;
import com.fensaro.info.constantes.TiposPreco;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposAumentoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposHabilitacaoAlteracaoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposOrigensPrecoInvalido;
import com.fensaro.services.exceptions.ExcecaoTiposPrecoInvalido;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 <p>Título: TipoPrecoVenda</p>
 * <p>Descrição: É um tipo de preço de venda.
 * </p>
 * <p>Colaboração: Cada um tem um conjunto de funções associados
 * </p>
 */

public class TipoPrecoVenda extends ObjetoCadastro implements IntDados {



    /**
     * Text description; setDescricao rejects null and the empty string, so once set through it the
     * value is never empty.
     */
    private String descricao;
    /**
     * Code that getChave wraps as the object's key; setCodigo applies the same null-or-empty rule
     * as the description.
     */
    private String codigo;
    /**
     * Set of Funcao entries; constructors start it empty, but setNivelAutorizacao stores any value
     * given, null included, which is why getChavesFuncoes and getDados test it for null.
     */
    private ConjuntoFuncao nivelAutorizacao;
    /**
     * Only accepted by the setter when TiposHabilitacaoAlteracao.existeConstante knows its code.
     */
    private Constante tipoHabilitacaoAlteracao;
    /**
     * Only accepted by the setter when TiposAumento.existeConstante knows its code.
     */
    private Constante podeAumentar;
    /**
     * Only accepted by the setter when TiposPreco.existeConstante knows its code.
     */
    public Constante tipoPreco;
    /**
     * Price administration set; the copy constructor rebuilds it and it is persisted as field 7,
     * but equals and getDados leave it out.
     */
    public ConjuntoAdministracaoPrecos conjuntoAdministracao;
    /**
     * -1 marks an unset priority: every constructor here that sets fields starts it at -1 and
     * getDados exports only values of 0 or more; clearContents resets it to 0 instead.
     */
    private int prioridade;

    /**
     * Construtor vazio e privado para que ninguém pense em usar
     */
    private TipoPrecoVenda() {
        super();
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        // Same defaults the public constructors use, with -1 meaning no priority yet.
        prioridade = -1;
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
    }

    /**
     * Cria um tipo de preço de Venda
     *
     * @param constante Constante
     */

    public TipoPrecoVenda(Constante constante) {
        super();
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        prioridade = -1;
        // Only descricao and codigo come from the constant; the three validated settings stay
        // null, so valida returns false for such an object until they are set. If setDescricao
        // throws, setCodigo is skipped, the exception is discarded and the unset fields stay null.
        try {
            this.setDescricao(constante.getDescricao());
            this.setCodigo(constante.getCodigo());
            conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        } catch (Exception ex2) { }
    }

    /**
     * Cria um tipo de preco de venda
     * @param habilitacao Tipo de Habilitação de Alteração
     * @param aumenta Podendo Aumentar
     * @param tipo Tipo Preço
     * @param desc Descrição
     */
    public TipoPrecoVenda(Constante habilitacao, Constante aumenta, Constante tipo,
                          Constante desc
                          ) throws
        ExcecaoTiposHabilitacaoAlteracaoInvalido, ExcecaoTiposAumentoInvalido,
        ExcecaoTiposPrecoInvalido, ExcecaoTiposOrigensPrecoInvalido,
        ExcecaoStringInvalido {

        super();
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        prioridade = -1;
        // The setters run in this order, so the first invalid Constante decides the exception: a
        // null habilitacao throws ExcecaoTiposHabilitacaoAlteracaoInvalido before aumenta is
        // examined.
        this.setTipoHabilitacaoAlteracao(habilitacao);
        this.setPodeAumentar(aumenta);
        this.setTipoPreco(tipo);
        // Only the description text of desc is used; codigo is left null until setCodigo is
        // called.
        this.setDescricao(desc.getDescricao());
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();

    }

    /**
     * Cria um tipo de preco de venda
     * @param habilitacao Tipo de Habilitação de Alteração
     * @param aumenta Podendo Aumentar
     * @param tipo Tipo Preço
     * @param desc Descrição
     * @param funcoes Função
     */
    public TipoPrecoVenda(Constante habilitacao, Constante aumenta, Constante tipo,
                          Constante desc,
                          ConjuntoFuncao funcoes) throws
        ExcecaoTiposHabilitacaoAlteracaoInvalido, ExcecaoTiposAumentoInvalido,
        ExcecaoTiposPrecoInvalido, ExcecaoTiposOrigensPrecoInvalido,
        ExcecaoStringInvalido {

        super();
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        prioridade = -1;
        // Same validation order as the four-argument constructor: habilitacao, then aumenta, then
        // tipo, then the description text.
        this.setTipoHabilitacaoAlteracao(habilitacao);
        this.setPodeAumentar(aumenta);
        this.setTipoPreco(tipo);
        this.setDescricao(desc.getDescricao());
        // The set is stored by reference, not copied, so later changes made through funcoes are
        // seen here; null is accepted.
        this.setNivelAutorizacao(funcoes);
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
    }

    /**
     * cópia
     * @param t TipoPrecoVenda
     */
    public TipoPrecoVenda(TipoPrecoVenda t) {
        super();
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        prioridade = -1;
        // Strings are shared, while the function set, the constants and the administration set are
        // rebuilt through their own copy constructors instead of being shared; a null set becomes
        // a new empty one and a null constant stays null.
        this.descricao = t.getDescricao();
        this.codigo = t.getCodigo();
        if (t.getNivelAutorizacao() != null) {
            this.nivelAutorizacao = new ConjuntoFuncao(t.getNivelAutorizacao());
        } else {
            this.nivelAutorizacao = new ConjuntoFuncao();
        }
        if (t.getTipoHabilitacaoAlteracao() != null) {
            this.tipoHabilitacaoAlteracao = new Constante(t.
                getTipoHabilitacaoAlteracao());
        }
        if (t.getPodeAumentar() != null) {
            this.podeAumentar = new Constante(t.getPodeAumentar());
        }
        if (t.getTipoPreco() != null) {
            this.tipoPreco = new Constante(t.getTipoPreco());
        }
        if (t.getConjuntoAdministracao() != null) {
            this.conjuntoAdministracao = new ConjuntoAdministracaoPrecos(t.
                getConjuntoAdministracao());
        } else {
            this.conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        }
        // The priority is copied as is, so an unset -1 stays -1.
        this.prioridade = t.getPrioridade();
    }

    /**
     * Construtor reduzido
     * @param codigo String
     * @param descricao String
     */
    public TipoPrecoVenda(String codigo, String descricao) throws
        ExcecaoStringInvalido {
        super();
        nivelAutorizacao = new ConjuntoFuncao();
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
        prioridade = -1;
        // The code is checked first, so a null or empty code throws before the description is set.
        this.setCodigo(codigo);
        this.setDescricao(descricao);
        conjuntoAdministracao = new ConjuntoAdministracaoPrecos();
    }

    /**
     * Consulta o nivel de autorização
     * @return Enumeration - elementos
     */
    public Enumeration consultaNivelAutorizacao() {

        // Loads stored state before reading the set; the returned Enumeration comes straight from
        // the set's elementos.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.nivelAutorizacao.elementos();

    }

    /**
     * Deleta a chave do nivel de autorização
     * @param cod String
     */

    public void deletaNivelAutorizacao(String cod)
        throws ExcecaoObjetoInexistente {
        // Removes by the ChaveString built from cod; a key the set does not hold makes it throw
        // ExcecaoObjetoInexistente.
        this.getNivelAutorizacao().deleta(new ChaveString(cod));
    }

    /**
     * Equal when the three settings, the description and the authorization set all match under
     * Procedimentos.compara; codigo, prioridade and conjuntoAdministracao are not compared, so
     * types with different codes can be equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof TipoPrecoVenda)) {
            return false;
        }
        TipoPrecoVenda t = (TipoPrecoVenda) obj;
        if (Procedimentos.compara(this.getTipoHabilitacaoAlteracao(),
                                  t.getTipoHabilitacaoAlteracao())
            && Procedimentos.compara(this.getPodeAumentar(), t.getPodeAumentar())
            && Procedimentos.compara(this.getTipoPreco(), t.getTipoPreco())
            && Procedimentos.compara(this.getDescricao(), t.getDescricao())
            && Procedimentos.compara(this.getNivelAutorizacao(),
                                     t.getNivelAutorizacao())) {
            return true;
        }
        return false;

    }

    /**
     * Consulta o nivel de autorização
     * @param cod String
     * @return existe o nivel de autorização
     */
    public boolean existeNivelAutorizacao(String cod) {

        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Builds the same ChaveString form of key that deletaNivelAutorizacao uses and returns the
        // set's own answer.
        return this.nivelAutorizacao.consulta(new ChaveString(cod));
    }

    /**
     * Cria a chave do objeto
     * @return Chave
     */
    public Chave getChave() {
        // The key is the code wrapped in ChaveString, and getChaveString renders it through
        // toString.
        return new ChaveString(getCodigo());
    }

    /**
     * Concatena todas as chaves do conjunto de funcoes nessa string
     * @return String
     */
    public String getChavesFuncoes() {
        // Each function key is prefixed with "-": keys "b" and "x" give "-b-x", while an empty or
        // null set gives the empty string.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        String chaves = "";

        if (this.nivelAutorizacao != null) {
            Enumeration enumeration = this.nivelAutorizacao.elementos();

            while (enumeration.hasMoreElements()) {
                chaves += "-" +
                    ( (Funcao) enumeration.nextElement()).getChaveString();

            }
            return chaves;
        } else {
            return chaves;
        }

    }

    public String getChaveString() {
        return getChave().toString();
    }

    /**
     * Retorna o código
     * @return String
     */
    public String getCodigo() {
        // A negative ODIObjectState makes the getters call ObjectStore.fetch first, so the field
        // holds its stored value before it is returned.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codigo;
    }

    /**
     * Returna o conjunto de administração de preços
     * @return ConjuntoAdministracaoPrecos
     */
    public ConjuntoAdministracaoPrecos getConjuntoAdministracao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return conjuntoAdministracao;
    }

    /**
     * Builds a transfer object, copying only non-null values so absent fields keep the defaults of
     * DadosTipoPrecoVenda; each Constante travels as its codigo only.
     */
    public DadosGerais getDados() {

        DadosTipoPrecoVenda dados = new DadosTipoPrecoVenda();

        if (this.getCodigo() != null) {
            dados.setCodigo(this.getCodigo());
        }
        if (this.getDescricao() != null) {
            dados.setDescricao(this.getDescricao());
        }

        if (this.getNivelAutorizacao() != null) {
            if (!this.getNivelAutorizacao().vazio()) {
                // Each function becomes a DadoOpcaoVetor holding its key and the operation
                // "inclusao", so the whole set is sent as additions; an empty set leaves
                // nivelAutorizacao unset instead of sending an empty Vector.
                Vector v = new Vector();
                DadoOpcaoVetor dadoOp;
                Funcao f;
                Enumeration e = this.getNivelAutorizacao().elementos();
                while (e.hasMoreElements()) {
                    dadoOp = new DadoOpcaoVetor();
                    f = (Funcao) e.nextElement();
                    dadoOp.setCodigo(f.getChaveString());
                    ( (DadoOpcaoVetorGeral) dadoOp).setTipoOperacao("inclusao");
                    v.addElement(dadoOp);
                }
                dados.setNivelAutorizacao(v);
            }
        }

        if (this.getPodeAumentar() != null) {
            dados.setPodeAumentar(this.getPodeAumentar().getCodigo());
        }
        // A priority of 0 or more is exported, and the unset -1 is left out.
        if (this.getPrioridade() >= 0) {
            dados.setPrioridade(this.getPrioridade());
        }
        if (this.getTipoHabilitacaoAlteracao() != null) {
            dados.setTipoHabilitacaoAlteracao(this.
                                              getTipoHabilitacaoAlteracao().
                                              getCodigo());
        }
        if (this.getTipoPreco() != null) {
            dados.setTipoPreco(this.getTipoPreco().getCodigo());
        }
        return dados;
    }

    /**
     * Retorna a descrição
     * @return String
     */
    public String getDescricao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return descricao;
    }

    /**
     * Returna o conjunto de nível autorização
     * @return ConjuntoFuncao
     */
    public ConjuntoFuncao getNivelAutorizacao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return nivelAutorizacao;
    }

    /**
     * Retorna se pode aumentar
     * @return Constante
     */
    public Constante getPodeAumentar() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return podeAumentar;
    }

    /**
     * retorna a prioridade
     * @return int
     */
    public int getPrioridade() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return prioridade;
    }

    /**
     * Retorna se pode alterar
     * @return Constante
     */
    public Constante getTipoHabilitacaoAlteracao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoHabilitacaoAlteracao;
    }

    /**
     * Retorna o tipo de preço
     * @return Constante
     */
    public Constante getTipoPreco() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return tipoPreco;
    }

    /**
     * Inclui um novo nivel de autorizacao
     * @param funcao Funcao
     */
    public void incluiNivelAutorizacao(Funcao funcao) throws
        ExcecaoObjetoJaExistente {

        // Delegates to the set, which throws ExcecaoObjetoJaExistente when the function is already
        // there.
        this.getNivelAutorizacao().inclui(funcao);

    }

    /**
     * Método Main que faz todos os testes
     *
     * @param args não utilizados
     */

    public static void main(String[] args) {

        // Each Testador.imprime call pairs a label with an expected and an actual value; the run
        // builds types that differ in their arguments, checks that null settings are rejected,
        // exercises setters, equals and the authorization set, and ends with valida.
        Testador t = null;
        try {
            t = new Testador("TipoPrecoVenda");

            // The test expects codes "0" and "1" to pass the validating setters, and desc3's code
            // to be rejected by them.
            Constante habilitacao1 = new Constante("0", "Só alterado na loja.");
            Constante habilitacao2 = new Constante("1", "Só alterado na matriz.");
            Constante aumenta1 = new Constante("0", "Só pode ter o preço aumentado.");
            Constante aumenta2 = new Constante("1", "Só pode ter o preço baixado.");
            Constante tipo1 = new Constante("0", "Preço padrão.");
            Constante tipo2 = new Constante("1", "Preço Temporário.");
            Constante desc1 = new Constante("0", "Origem0.");
            Constante desc2 = new Constante("1", "Origem1.");
            Constante desc3 = new Constante("lhebes", "Origem1.");

            ConjuntoFuncao conj1 = new ConjuntoFuncao();
            ConjuntoFuncao conj2 = new ConjuntoFuncao();

            TipoPrecoVenda tipo = new TipoPrecoVenda(habilitacao1, aumenta1, tipo1,
                desc1);

            TipoPrecoVenda tipo1_1 = new TipoPrecoVenda(habilitacao1, aumenta1,
                tipo1, desc1,
                conj1);
            TipoPrecoVenda tipo1_2 = new TipoPrecoVenda(habilitacao1, aumenta1,
                tipo1, desc1,
                conj1);

            TipoPrecoVenda tipo2_1 = new TipoPrecoVenda(habilitacao2, aumenta1,
                tipo1,
                desc1, conj1); //Diferente no habilitação
            TipoPrecoVenda tipo2_2 = new TipoPrecoVenda(habilitacao1, aumenta2,
                tipo1,
                desc1, conj1); //Diferente no pode ser alterado
            TipoPrecoVenda tipo2_3 = new TipoPrecoVenda(habilitacao1, aumenta1,
                tipo2,
                desc1, conj1); //Diferente no tipo de preço
            TipoPrecoVenda tipo2_4 = new TipoPrecoVenda(habilitacao1, aumenta1,
                tipo1,
                desc2, conj1); //Diferente no descricao
            TipoPrecoVenda tipo2_5 = new TipoPrecoVenda(habilitacao1, aumenta1,
                tipo1,
                desc2, conj2); //Diferente no nivel de autorização

            // Each block passes null for one argument and expects the matching exception; reaching
            // the imprime after the constructor means nothing was thrown.
            try {
                new TipoPrecoVenda(null, aumenta1, tipo1,
                    desc2, conj2);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposHabilitacaoAlteracaoInvalido ex) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            try {
                new TipoPrecoVenda(habilitacao1, null, tipo1,
                    desc2, conj2);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposAumentoInvalido ex) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            try {
                new TipoPrecoVenda(habilitacao1, aumenta1, null,
                    desc2, conj2);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposPrecoInvalido ex) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            try {
                new TipoPrecoVenda(habilitacao1, aumenta1, tipo2,
                    null, conj2);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposOrigensPrecoInvalido ex) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }

            // A null function set is expected to pass because setNivelAutorizacao does no check.
            new TipoPrecoVenda(habilitacao1, aumenta1, tipo2,
                desc2, null);
            t.imprime("Correto: ", "CORRETO!", "CORRETO!");
/**************************** consultas**************************************************/
            t.imprime("Habilitação Alteração: ", habilitacao1,
                      tipo.getTipoHabilitacaoAlteracao());
            t.imprime("Pode Aumentar: ", aumenta1, tipo.getPodeAumentar());
            t.imprime("Tipo Preço: ", tipo1, tipo.getTipoPreco());
            t.imprime("Descrição: ", desc1, tipo.getDescricao());

/**************************** Alterações**************************************************/
            tipo.setTipoHabilitacaoAlteracao(habilitacao2);
            t.imprime("Habilitação Alteração: ", habilitacao2,
                      tipo.getTipoHabilitacaoAlteracao());
            try {
                tipo.setTipoHabilitacaoAlteracao(desc3);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposHabilitacaoAlteracaoInvalido ex2) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            tipo.setPodeAumentar(aumenta2);
            t.imprime("Pode Aumentar: ", aumenta2, tipo.getPodeAumentar());
            try {
                tipo.setPodeAumentar(desc3);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposAumentoInvalido ex2) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            tipo.setTipoPreco(tipo2);
            t.imprime("Tipo Preço: ", tipo2, tipo.getTipoPreco());
            try {
                tipo.setTipoPreco(desc3);
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoTiposPrecoInvalido ex2) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            tipo.setDescricao(desc2.getDescricao());
            t.imprime("Descrição: ", desc2, tipo.getDescricao());
            try {
                tipo.setDescricao(desc3.getDescricao());
                t.imprime("Erro: ", "ERRO!", "Esperava-se um erro!");
            }
            catch (ExcecaoStringInvalido ex2) {
                t.imprime("Erro: ", "ERRO!", "ERRO!");
            }
            tipo.setNivelAutorizacao(conj2);
            t.imprime("Nível Autorização: ", conj2, tipo.getNivelAutorizacao());
/***********************************Igualdades**************************************************/

            t.imprime("Igual: ", true, tipo1_1.equals(tipo1_2));
            // Each tipo2_n was built with at least one compared argument different from tipo1_1,
            // so every comparison here expects false.
            t.imprime("Igual: ", false, tipo1_1.equals(tipo2_1));
            t.imprime("Igual: ", false, tipo1_1.equals(tipo2_2));
            t.imprime("Igual: ", false, tipo1_1.equals(tipo2_3));
            t.imprime("Igual: ", false, tipo1_1.equals(tipo2_4));
            t.imprime("Igual: ", false, tipo1_1.equals(tipo2_5));

            // After adding both functions and deleting by "d", the checks below expect lookup by
            // "b" to succeed, lookup by "d" to fail, and funcao1 to be the first element left.
            Funcao funcao1 = new Funcao("a", "b");
            Funcao funcao2 = new Funcao("c", "d");

            tipo.incluiNivelAutorizacao(funcao1);
            tipo.incluiNivelAutorizacao(funcao2);
            tipo.deletaNivelAutorizacao("d");

            t.imprime("Consulta de nível de autorização: ", true,
                      tipo.existeNivelAutorizacao("b"));
            t.imprime("Consulta de nível de autorização: ", false,
                      tipo.existeNivelAutorizacao("d"));

            t.imprime("Elementos de nível de autorização: ",
                      funcao1,
                      (Funcao) tipo.consultaNivelAutorizacao().nextElement()
                );

            // valida is protected but reachable because main is in this class; tipo has all four
            // required fields set by now, so true is expected.
            t.imprime("Consitente: ", true, tipo.valida());

            t.finaliza();
        }
        catch (IOException ex) {
            //Caso de erro diferente do banco.
            System.out.println("Erro: " + ex);
            // Errors other than ExcecaoP2k are printed and the run exits with status 1.
            System.exit(1);
        }
        catch (ExcecaoP2k ex) {
            // Reports the exception's code through the Testador; exit status 1 follows even if
            // reporting or finishing fails.
            try {
                t.imprime("ERRO de código:!", "Não sei", ex.getCodigo());
                t.finaliza();
            }
            catch (Exception t2) {
            }
            System.exit(1);
        }
    }

    /**
     * Informando o valor do código
     * @param valorCodigo String
     */

    public void setCodigo(String valorCodigo) throws ExcecaoStringInvalido {
        // The order is fetch, validate, then mark dirty, so a rejected value neither dirties the
        // object nor changes the field.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        if (valorCodigo == null || valorCodigo.equals("")) {
            throw new ExcecaoStringInvalido();
        }
        // ObjectStore.dirty runs only when ODIObjectState has the 2 bit set, and always before the
        // assignment.
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.codigo = valorCodigo;
    }

    /**
     * Informa a descrição do tipo de preço
     *@param descr String
     *
     */
    public void setDescricao(String descr) throws ExcecaoStringInvalido {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Same rule as setCodigo: null and "" throw ExcecaoStringInvalido and leave the old
        // description in place.
        if (descr == null || descr.equals("")) {
            throw new ExcecaoStringInvalido();
        }
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.descricao = descr;
    }

    /**
     * Informa o nivel de autorização
     * @param funcoes ConjuntoFuncao
     */

    public void setNivelAutorizacao(ConjuntoFuncao funcoes) {
        // Unlike most setters, no fetch runs first and nothing is validated; the reference is
        // stored as given, null included.
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.nivelAutorizacao = funcoes;
    }

    /**
     * Declara se pode aumentar o preço
     * @param tipo Constante
     */
    public void setPodeAumentar(Constante tipo) throws
        ExcecaoTiposAumentoInvalido {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // A null Constante, or one whose codigo TiposAumento does not know, is rejected; only the
        // code is checked, so the stored object keeps whatever description it came with.
        if (tipo == null ||
            !TiposAumento.existeConstante(tipo.getCodigo())) {
            throw new ExcecaoTiposAumentoInvalido();
        }
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.podeAumentar = tipo;
    }

    /**
     * Declara qual a prioridade
     * @param novaPrioridade int
     */
    public void setPrioridade(int novaPrioridade) {
        // Any int is accepted with no fetch first; a negative value makes getDados omit the
        // priority.
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.prioridade = novaPrioridade;
    }

    /**
     * Declara se pode alterar o preço
     * @param tipo Constante
     */
    public void setTipoHabilitacaoAlteracao(Constante tipo) throws
        ExcecaoTiposHabilitacaoAlteracaoInvalido {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Rejects null or a code that TiposHabilitacaoAlteracao does not know, before anything is
        // marked dirty.
        if (tipo == null ||
            !TiposHabilitacaoAlteracao.existeConstante(tipo.getCodigo())) {
            throw new ExcecaoTiposHabilitacaoAlteracaoInvalido();
        }
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.tipoHabilitacaoAlteracao = tipo;
    }

    /**
     * Declara qual o tipo de preço
     * @param tipo Constante
     */
    public void setTipoPreco(Constante tipo) throws ExcecaoTiposPrecoInvalido {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Rejects null or a code that TiposPreco does not know, before anything is marked dirty.
        if (tipo == null ||
            !TiposPreco.existeConstante(tipo.getCodigo())) {
            throw new ExcecaoTiposPrecoInvalido();
        }
        if ( (ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        this.tipoPreco = tipo;
    }

    /**
     * Returns false if any of the three settings or the description is null; codigo, prioridade
     * and both sets are not checked, so an object from the Constante or two-String constructor
     * fails until its settings are set.
     */
    protected boolean valida() throws ExcecaoP2k {

        if ( (this.getTipoHabilitacaoAlteracao() == null) ||
            (this.getPodeAumentar() == null) ||
            (this.getTipoPreco() == null) ||
            (this.getDescricao() == null)) {
            return false;
        }
        return true;
    }

    /**
     * The ClassInfo is looked up by this fully qualified name, so the string has to follow any
     * rename or move of the class.
     */
    static com.odi.ClassInfo
        myOdiClassInfoInstance = com.odi.ClassInfo.get(
        "com.fensaro.info.produtos.TipoPrecoVenda");

    /**
     * Field numbers 1 to 8 must match flushContents exactly, one number per field in declaration
     * order; the superclass loads its own fields after these.
     */
    public void initializeContents(com.odi.GenericObject gos) {
        com.odi.ClassInfo ci = TipoPrecoVenda.myOdiClassInfoInstance;
        descricao = (java.lang.String) gos.getStringField(1, ci);
        codigo = (java.lang.String) gos.getStringField(2, ci);
        nivelAutorizacao = (com.fensaro.info.usuarios.ConjuntoFuncao) gos.
            getClassField(3, ci);
        tipoHabilitacaoAlteracao = (com.fensaro.info.constantes.Constante) gos.
            getClassField(4, ci);
        podeAumentar = (com.fensaro.info.constantes.Constante) gos.getClassField(5, ci);
        tipoPreco = (com.fensaro.info.constantes.Constante) gos.getClassField(6, ci);
        conjuntoAdministracao = (com.fensaro.info.produtos.ConjuntoAdministracaoPrecos)
            gos.getClassField(7, ci);
        prioridade = gos.getIntField(8, ci);
        super.initializeContents(gos);
    }

    /**
     * Writes each field under the same number initializeContents reads; changing one side without
     * the other would load values into the wrong fields.
     */
    public void flushContents(com.odi.GenericObject gos) {
        com.odi.ClassInfo ci = TipoPrecoVenda.myOdiClassInfoInstance;
        gos.setStringField(1, descricao, ci);
        gos.setStringField(2, codigo, ci);
        gos.setClassField(3, nivelAutorizacao, ci);
        gos.setClassField(4, tipoHabilitacaoAlteracao, ci);
        gos.setClassField(5, podeAumentar, ci);
        gos.setClassField(6, tipoPreco, ci);
        gos.setClassField(7, conjuntoAdministracao, ci);
        gos.setIntField(8, prioridade, ci);
        super.flushContents(gos);
    }

    /**
     * Resets this class's fields to Java defaults, so prioridade becomes 0 rather than the -1 the
     * constructors use; the superclass then clears its own fields.
     */
    public void clearContents() {
        descricao = null;
        codigo = null;
        nivelAutorizacao = null;
        tipoHabilitacaoAlteracao = null;
        podeAumentar = null;
        tipoPreco = null;
        conjuntoAdministracao = null;
        prioridade = 0;
        super.clearContents();
    }

    /**
     * Passes the ClassInfo to the superclass and sets no field itself, so every field stays null
     * or 0 until initializeContents fills it.
     */
    public TipoPrecoVenda(com.odi.ClassInfo ci) {
        super(ci);
    }

}

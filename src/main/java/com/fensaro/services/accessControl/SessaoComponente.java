/*
 * Represents a logged-in session held in an ODI object store. It pairs a session id and login date
 * with either a user or a set of internationalization defaults, plus a component type that must be
 * in the list returned by IntTipoComponente.getTipo(). Getters fault the object in from the store
 * when its state is negative, and setters mark it dirty before writing, so callers need no
 * explicit load step. The store moves persisted fields in and out through initializeContents and
 * flushContents, using the field order declared in SessaoComponenteClassInfo. The last-access time
 * lives only in memory.
 */
package com.fensaro.services.accessControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.Testador;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

public class SessaoComponente implements Persistente, IPersistent {

    /**
     * Taken from a shared counter at construction and stored as persisted field 1, so the hash
     * stays the same across loads instead of depending on field values.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();
    private String idSessao;
    private Data dataLogin;
    private Usuario usuario;
    private String tipoComponente;
    private ParametrosInternacionalizacao parametrosDefault;
    /**
     * Transient and absent from flushContents, so it is never stored; objects built through the
     * ClassInfo constructor start with 0 here.
     */
    private transient long lastAccessedTime;
    private String codLoja;
    private transient ObjectReference ODIref;
    public transient byte ODIObjectState;
    /**
     * Looked up once by class name and shared by initializeContents and flushContents for every
     * field access.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.services.accessControl.SessaoComponente");

    private SessaoComponente() {
      parametrosDefault = new ParametrosInternacionalizacao();
      lastAccessedTime = System.currentTimeMillis();
    }

    /**
     * Builds a user-bound session. A null login date is reported before a null user, and the
     * component type is checked last, after id, user and date are already assigned; the session id
     * itself is not checked. For example, type "00" passes only if getTipo() contains it.
     */
    public SessaoComponente(String sessao, Usuario usuario,
                            Data dtLogin,String tipoComponente) throws
        ExcecaoDataInvalida,
        ExcecaoUsuarioInvalido, ExcecaoTipoComponenteInvalido {

        // Defaults are created even for a user session, so getParametrosInternacionalizacao has a
        // fallback when the user has no parameters of its own.
        parametrosDefault = new ParametrosInternacionalizacao();
        lastAccessedTime = System.currentTimeMillis();
        if (dtLogin == null)
            throw new ExcecaoDataInvalida();
        if (usuario == null)
            throw new ExcecaoUsuarioInvalido();
        this.idSessao = sessao;
        this.usuario = usuario;
        this.dataLogin = dtLogin;
        VetorString tipos = com.fensaro.info.parametrizacoes.IntTipoComponente.getTipo();
        if (!tipos.existeElemento(tipoComponente))throw new ExcecaoTipoComponenteInvalido();
        this.tipoComponente=tipoComponente;
    }

    /**
     * Builds a session with no user: the given parameters replace the fresh defaults and usuario
     * stays null, so internationalization lookups resolve to pDefault.
     */
    public SessaoComponente(String sessao, ParametrosInternacionalizacao
                            pDefault, Data dtLogin,String tipoComponente) throws
        ExcecaoDataInvalida, ExcecaoParametroInvalido, ExcecaoTipoComponenteInvalido {

        parametrosDefault = new ParametrosInternacionalizacao();
        lastAccessedTime = System.currentTimeMillis();

        if (dtLogin == null)
            throw new ExcecaoDataInvalida();
        if (pDefault == null)
            throw new ExcecaoParametroInvalido();

        this.idSessao = sessao;
        this.parametrosDefault = pDefault;
        this.dataLogin = dtLogin;
        VetorString tipos = com.fensaro.info.parametrizacoes.IntTipoComponente.getTipo();
        if (!tipos.existeElemento(tipoComponente)) throw new ExcecaoTipoComponenteInvalido();
        this.tipoComponente=tipoComponente;
    }

    public Chave getChave() {
        // A negative state means the fields are not loaded yet, so the store fetches them before
        // idSessao is read; the other getters repeat this guard.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // A new key is built on each call, wrapping the session id.
        return new ChaveString(idSessao);
    }

    public String getChaveString() {
        return this.getChave().toString();
    }

    public Chave getChaveUsuario() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // Needs a user; usuario is null for sessions made with the parameters constructor.
        return this.usuario.getChave();
    }

    public String getIdSessao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return idSessao;
    }

    public ParametrosInternacionalizacao getParametrosDefault() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return parametrosDefault;
    }

    public ParametrosInternacionalizacao getParametrosInternacionalizacao() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        // The user's own parameters win when there is a user and they are non-null; otherwise the
        // session defaults are returned.
        if (this.usuario == null)
            return this.getParametrosDefault();
        else if (this.usuario.getParametrosInternacionalizacao() == null)
            return this.getParametrosDefault();
        else
            return this.usuario.getParametrosInternacionalizacao();
    }

    public Usuario getUsuario() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return usuario;
    }

    /**
     * Self-test through Testador: one valid session, then a null user and then a null login date,
     * each expected to be rejected by the matching exception.
     */
    public static void main(String[] args) {
        Data dtLogin = new Data();
        SessaoComponente sessao0 = null;
        ParametrosInternacionalizacao intern = null;

        try {
            Testador test = new Testador("SessaoComponente");
            intern = new ParametrosInternacionalizacao();
            Usuario usuario = new Usuario("Fulano", "1234567890", "senha", intern);
            try {
                sessao0 = new SessaoComponente("id1", usuario, dtLogin,"00" );
                test.imprime("Criacao da sessao) Ok :", "sessao com id1 Ok!",
                             "sessao com id1 Ok!");
            }
            catch (ExcecaoDataInvalida invalida) {
                test.imprime("Erro :", "Erro ExcecaoDataInvalida para id1!",
                             "ExcecaoDataInvalida para id1!");
            }
            catch (ExcecaoUsuarioInvalido invalido) {
                test.imprime("Erro :", "Erro ExcecaoUsuarioInvalido para id1!",
                             "ExcecaoUsuarioInvalido para id1!");
            }

            test.imprime("chaveString=id1 ", "id1", sessao0.getChaveString());
            test.imprime("idSesso=id1 ", "id1", sessao0.getIdSessao());
            test.imprime("usuário=usuarioDaSessao ", true,
                         sessao0.getChaveUsuario().equals(usuario.getChave()));
            usuario = null;
            try {
                sessao0 = new SessaoComponente("id1", usuario, dtLogin, "00");
                test.imprime("Erro :", "sessao não deveria ter sido criada",
                             "sessao não deveria ter sido criada");
            }
            catch (ExcecaoDataInvalida invalida) {
                test.imprime("Erro :", "Erro ExcecaoDataInvalida para id1!",
                             "ExcecaoDataInvalida para id1!");
            }
            catch (ExcecaoUsuarioInvalido invalido) {
                test.imprime("Ok :", "Sessão realmente não deveria ter sido criada",
                             "Sessão realmente não deveria ter sido criada");
            }catch(Exception ex){}

            usuario = new Usuario("Fulano", "1234567890", "senha", intern);
            dtLogin = null;
            try {
                sessao0 = new SessaoComponente("id1", usuario, dtLogin, "00");
                test.imprime("Erro :", "sessao não deveria ter sido criada",
                             "sessao não deveria ter sido criada");
            }
            catch (ExcecaoDataInvalida invalida) {
                test.imprime("Ok :", "ExcecaoDataInvalida!",
                             "ExcecaoDataInvalida");
            }
            catch (ExcecaoUsuarioInvalido invalido) {
                test.imprime("Erro :", "Usuário inválido", "Usuário inválido");
            }

            test.finaliza();

        }
        catch (Exception ex) {
            System.out.println("Excecao:" + ex.getClass() + ",msg=" +
                               ex.getMessage() + ",e=" + ex);
            ex.printStackTrace();
        }
    }

    public void setChaveUsuario(Chave usu) {
    }

    public void setUsuario(Usuario usu) {
        // When the state has its 2 bit set, ObjectStore.dirty marks the object changed before the
        // field is written, so the new user is flushed later.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        usuario = usu;
    }

    /**
    * Faz o touch dos outros objetos encapsulados dentro deste objeto.
    */
    public void touch(){
       // Goes through the getters, so the object is fetched first. When the user has no
       // parameters, both parameter calls return the defaults and they are touched twice.
       if (this.getUsuario() != null) this.getUsuario().touch();
       if (this.getParametrosInternacionalizacao() != null)
            this.getParametrosInternacionalizacao().touch();
       if (this.getParametrosDefault() != null)
        this.getParametrosDefault().touch();
    }

    /**
     * Milliseconds since construction or the last reset; a reset at 1000 and a call at 4500 give
     * 3500.
     */
    public long getTempoInatividade() {
        return System.currentTimeMillis() - lastAccessedTime;
    }

    /**
     * Retorna o último momento em que se acessou esta sessão,
     *
     * @return last accessed time
     */
    public long getUltimoAcesso() {
        return lastAccessedTime;
    }

    /**
     * indica este objeto foi acessado agora
     */
    public void resetTempoInatividade() {
        // Fetching first makes idSessao available for the log line. Only the in-memory timestamp
        // changes, so the store is not marked dirty.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        System.out.println("Resetando o tempo de inatividade da sessao->" + idSessao);
        this.lastAccessedTime=System.currentTimeMillis();
    }

    public String getCodLoja() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codLoja;
    }

    public void setCodLoja(String newCodLoja) {
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codLoja = newCodLoja;
    }

    // Suporte de persistencia ODI: referencia, estado e transferencia dos campos.

    public ObjectReference ODIgetRef() {
        return ODIref;
    }

    public void ODIsetRef(ObjectReference reference) {
        ODIref = reference;
    }

    public byte ODIgetState() {
        return ODIObjectState;
    }

    public void ODIsetState(byte b) {
        ODIObjectState = b;
    }

    /**
     * The copy gets a new hash code, no store reference and state 0, so it is a separate unstored
     * object that shares the original's field references.
     */
    protected synchronized Object clone() throws CloneNotSupportedException {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        SessaoComponente componente = (SessaoComponente) super.clone();
        componente.ODITheHashCode = componente.ODIComputeHashCode();
        componente.ODIref = null;
        componente.ODIObjectState = 0;
        return componente;
    }

    /**
     * Returns the stored counter value rather than one computed from fields, so two sessions with
     * equal fields still hash differently.
     */
    public int hashCode() {
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return ODITheHashCode;
    }

    private int ODIComputeHashCode() {
        return HashPersistent.getNextHashCode();
    }

    /**
     * Indices 1 to 7 follow the order of the fields array in SessaoComponenteClassInfo; reordering
     * either side mismatches the data. lastAccessedTime is not restored here.
     */
    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = SessaoComponente.myOdiClassInfoInstance;
        ODITheHashCode = object.getIntField(1, myOdiClassInfoInstance);
        idSessao = object.getStringField(2, myOdiClassInfoInstance);
        dataLogin = (Data) object.getClassField(3, myOdiClassInfoInstance);
        usuario = (Usuario) object.getClassField(4, myOdiClassInfoInstance);
        tipoComponente = object.getStringField(5, myOdiClassInfoInstance);
        parametrosDefault = (ParametrosInternacionalizacao) object.getClassField(6, myOdiClassInfoInstance);
        codLoja = object.getStringField(7, myOdiClassInfoInstance);
    }

    /**
     * Writes the same seven fields at the same indices that initializeContents reads.
     */
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = SessaoComponente.myOdiClassInfoInstance;
        object.setIntField(1, ODITheHashCode, myOdiClassInfoInstance);
        object.setStringField(2, idSessao, myOdiClassInfoInstance);
        object.setClassField(3, dataLogin, myOdiClassInfoInstance);
        object.setClassField(4, usuario, myOdiClassInfoInstance);
        object.setStringField(5, tipoComponente, myOdiClassInfoInstance);
        object.setClassField(6, parametrosDefault, myOdiClassInfoInstance);
        object.setStringField(7, codLoja, myOdiClassInfoInstance);
    }

    /**
     * Clears only the persisted fields; the timestamp, store reference and state are kept.
     */
    public void clearContents() {
        ODITheHashCode = 0;
        idSessao = null;
        dataLogin = null;
        usuario = null;
        tipoComponente = null;
        parametrosDefault = null;
        codLoja = null;
    }

    /**
     * Called by SessaoComponenteClassInfo.create. It sets nothing, so parametrosDefault stays null
     * until initializeContents fills the fields.
     */
    public SessaoComponente(ClassInfo info) {
    }

}

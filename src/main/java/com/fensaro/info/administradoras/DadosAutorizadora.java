package com.fensaro.info.administradoras;

import com.fensaro.info.paramsCTF.ParametrosAutorizadora;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

/** Classe que representa os dados de uma autorizadora.
 *  @see com.fensaro.info.tiposGerais.DadosGerais */
public class DadosAutorizadora extends DadosGerais{

   /** Codigo da Autorizadora. */
   private DadoString codigoAutorizadora;
   
   /** Nome do Autorizadora. */
   private DadoString nome;

   /** Codigo da Van desta autorizadora. */
   private DadoString codigoVan;
    
   /** Parametros. */
   private ParametrosAutorizadora params;
   
   /** Construtor que inicializa os objetos. */
   public DadosAutorizadora(){
      super();
      inicializa();
   }//construtor

   /** Recupera o codigo da Autorizadora.
    *  @return O codigo da Autorizadora. */
   public DadoString getCodigoAutorizadora(){
      // A negative state means the persistent fields have not been loaded yet, so they are fetched
      // before reading. Every getter and the DadoString setters follow this rule.
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      return codigoAutorizadora;
   }//getCodigoAutorizadora

   /** Recupera o nome da Autorizadora.
    *  @return O nome da Autorizadora. */
   public DadoString getNome(){
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      return nome;
   }//getNome

   /** Recupera os parametros da autorizadora.
    *  @return Os parametros da autorizadora. */
   public ParametrosAutorizadora getParametrosAutorizadora(){
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      return params;
   }//getParametrosAutorizadora
   
   /** Recupera o codigo da Van desta autorizadora.
    *  @return O Codigo da Van desta autorizadora*/
   public DadoString getVan(){
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      return codigoVan;
   }//getVan   
   
   /** Inicializa os componentes do objeto. */
   private void inicializa(){
      // When state bit 2 is set, the store is told the object changed before the field references
      // are replaced.
      if( ( super.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this );
      codigoAutorizadora = new DadoString();
      nome = new DadoString();
      codigoVan = new DadoString();
   }//inicializa

   @Override
   public void resetAtualizaCampos() {
      try{
         // Only fields declared in this class are visited. Inherited fields are not reset here.
         Field[] campos = getClass().getDeclaredFields();
         ObjectStore.fetch( campos );
         for( int i = 0; i < campos.length; i++ ){
            // Only non-null fields that hold a Dado have their change flag cleared. Any reflection
            // failure is ignored, and the remaining fields are skipped.
            if( campos[ i ].get( this ) instanceof Dado
                && campos[ i ].get( this ) != null )
               ((Dado)campos[ i ].get( this )).resetAltera();
         }//for
      }catch( Exception e ){}
   }//resetAtualizaCampos

   /** Seta o codigo da Autorizadora.
    *  @param codigoAutorizadora O codigo da Autorizadora. */
   public void setCodigoAutorizadora( String codigoAutorizadora ){
      // The setter changes the value inside the existing DadoString without replacing the
      // reference. So this object is only fetched, not marked dirty.
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      this.codigoAutorizadora.setValor( codigoAutorizadora );
   }//setCodigoAutorizadora

   /** Seta o nome do Autorizadora.
    *  @param nomeAutorizadora O nome do Autorizadora. */
   public void setNomeAutorizadora( String nomeAutorizadora ){
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      this.nome.setValor( nomeAutorizadora );
   }//setNomeAutorizadora


   /** Seta os parametros da Autorizadora.
    *  @param parametros Os parametros da autorizadora. */
   public void setParametrosAutorizadora( ParametrosAutorizadora parametros ){
      // Unlike the other setters, this one replaces the field reference itself, so the object is
      // marked dirty first.
      if( ( super.ODIObjectState & 2 ) != 0 ) ObjectStore.dirty( this );
      this.params = parametros;
   }//setParametrosAutorizadora
   
   /** Seta o codigo da Van desta autorizadora.
    *  @param codigoVan O codigo da Van desta autorizadora. */
   public void setVan( String codigoVan ){
      if( super.ODIObjectState < 0 ) ObjectStore.fetch( this );
      this.codigoVan.setValor( codigoVan );
   }//setVan
   
   
   private static final long serialVersionUID = -3465030012972941416L;

   static com.odi.ClassInfo myOdiClassInfoInstance;
 
   static {
     myOdiClassInfoInstance = com.odi.ClassInfo.get( "com.fensaro.info.administradoras.DadosAutorizadora" );
   }
 
   /**
    * The field numbers 1 to 4 follow the order of the fields array in DadosAutorizadoraClassInfo.
    * Reordering either side mixes up the stored values.
    */
   public void initializeContents( com.odi.GenericObject object) {
     com.odi.ClassInfo classInfoHandle = myOdiClassInfoInstance;
     this.codigoAutorizadora = ( com.fensaro.info.tiposGerais.DadoString ) object.getClassField( 1, classInfoHandle );
     this.nome = ( com.fensaro.info.tiposGerais.DadoString ) object.getClassField( 2, classInfoHandle );
     this.codigoVan = ( com.fensaro.info.tiposGerais.DadoString ) object.getClassField( 3, classInfoHandle );
     this.params = ( com.fensaro.info.paramsCTF.ParametrosAutorizadora ) object.getClassField( 4, classInfoHandle );
     // The superclass fields are loaded after this class's own fields.
     super.initializeContents( object );
   }

   public void flushContents( com.odi.GenericObject object) {
     com.odi.ClassInfo classInfoHandle = myOdiClassInfoInstance;
     // Uses the same numbering as initializeContents. This must be kept in step with
     // DadosAutorizadoraClassInfo.
     object.setClassField( 1, this.codigoAutorizadora, classInfoHandle );
     object.setClassField( 2, this.nome, classInfoHandle );
     object.setClassField( 3, this.codigoVan, classInfoHandle );
     object.setClassField( 4, this.params, classInfoHandle );
     super.flushContents( object );
   }
   
   /**
    * Drops the references to the loaded fields, then lets the superclass clear its own.
    */
   public void clearContents() {
     codigoAutorizadora = null;
     nome = null;
     codigoVan = null;
     params = null;
     super.clearContents();
   }
 
   /**
    * Used by DadosAutorizadoraClassInfo.create. It skips inicializa, so the fields stay null until
    * initializeContents fills them.
    */
   public DadosAutorizadora( com.odi.ClassInfo classInfo ){
     super( classInfo );
   }

}//class DadosAutorizadora

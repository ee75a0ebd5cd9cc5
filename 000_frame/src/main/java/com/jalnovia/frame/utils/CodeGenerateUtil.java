/*
 * Fills two text templates with class and package names to produce Java source for a service
 * interface and its Spring implementation. The implementation delegates to a MyBatis mapper named
 * after the bean and extends BaseService. Placeholders of the form ${name} are swapped with plain
 * String.replace, so each generator call only returns the text and neither compiles nor writes it.
 * The author given to the constructor goes into the Javadoc of both outputs.
 */
package com.jalnovia.frame.utils;

/**
 * Generates the source of a CRUD service interface and its MyBatis implementation for a model bean.
 */
public class CodeGenerateUtil {
    /**
     * Interface template. Besides the bean it imports ${beanFullClass}Example, so a class named
     * after the bean with an Example suffix must exist in the same package.
     */
    private static final String INTERFACE = """
            package ${interfacePackage};

            import ${beanFullClass};
            import ${beanFullClass}Example;
            import com.jalnovia.frame.model.Page;
            import com.jalnovia.frame.model.PagedList;

            import java.util.List;

            /**
             * ${beanClass} service.
             * @author ${author}
             */
            public interface ${interfaceClass} {
            	public int add(${beanClass} entity) throws Exception;

            	public int delete(String id) throws Exception;

            	public int delete(String[] ids) throws Exception;

            	public int update(${beanClass} entity) throws Exception;

            	public ${beanClass} find(String id) throws Exception;

            	public List<${beanClass}> selectAll() throws Exception;

            	public int count(${beanClass}Example example) throws Exception;

            	public List<${beanClass}> select(${beanClass}Example example) throws Exception;

            	public List<${beanClass}> select(${beanClass}Example example, Page page) throws Exception;

            	PagedList<${beanClass}> find(Page page, ${beanClass}Example searchCond);
            }
            """;

    /**
     * Implementation template. The mapper is imported as ${daoPackage}.${beanClass}Mapper and must
     * offer insert, deleteByPrimaryKey, updateByPrimaryKey, selectByPrimaryKey, selectByExample,
     * countByExample and selectByExampleWithRowbounds. Both paged methods count first and set
     * rowCount on the Page; the select variant returns null on a zero count, while the find
     * variant always runs the query.
     */
    private static final String IMPL = """
            package ${interfaceImplPackage};

            import ${daoPackage}.${beanClass}Mapper;
            import ${beanFullClass};
            import ${beanFullClass}Example;
            import ${interfacePackage}.${interfaceClass};
            import com.jalnovia.aigov.system.service.BaseService;
            import com.jalnovia.frame.model.Page;
            import com.jalnovia.frame.model.PagedList;

            import java.util.List;

            import org.springframework.beans.factory.annotation.Autowired;
            import org.springframework.stereotype.Service;

            /**
             * ${beanClass} service backed by ${beanClass}Mapper.
             * @author ${author}
             */
            @Service
            public class ${interfaceImplClass} extends BaseService implements ${interfaceClass} {
                @Autowired
                private ${beanClass}Mapper mapper;

                /** The caller sets the primary key before the insert. */
                public int add(${beanClass} bean) throws Exception {
                    return mapper.insert(bean);
                }
                public int delete(String id) throws Exception {
                    return mapper.deleteByPrimaryKey(id);
                }
                public int delete(String[] ids) throws Exception {
                    int count = 0;
                    for (String id : ids) {
                        count += mapper.deleteByPrimaryKey(id);
                    }
                    return count;
                }
                public int update(${beanClass} bean) throws Exception {
                    return mapper.updateByPrimaryKey(bean);
                }
                public ${beanClass} find(String id) throws Exception {
                    return mapper.selectByPrimaryKey(id);
                }
                public List<${beanClass}> selectAll() throws Exception {
                    return mapper.selectByExample(new ${beanClass}Example());
                }
                public int count(${beanClass}Example example) throws Exception {
                    return mapper.countByExample(example);
                }
                public List<${beanClass}> select(${beanClass}Example example) {
                    return mapper.selectByExample(example);
                }
                /** Null when nothing matches. */
                public List<${beanClass}> select(${beanClass}Example example, Page page) throws Exception {
                    int count = count(example);
                    if (count > 0) {
                        page.setRowCount(count);
                        return mapper.selectByExampleWithRowbounds(example, page);
                    }
                    return null;
                }
                public PagedList<${beanClass}> find(Page pager, ${beanClass}Example example) {
                    pager.setRowCount(mapper.countByExample(example));
                    PagedList<${beanClass}> pagedList = new PagedList<${beanClass}>();
                    pagedList.setPage(pager);
                    pagedList.setResults(mapper.selectByExampleWithRowbounds(example, pager));
                    return pagedList;
                }
            }
            """;

    private final String author;

    public CodeGenerateUtil(String author) {
        this.author = author;
    }

    /**
     * Every occurrence of each token is replaced. With beanClass User and beanFullClass
     * com.x.User, ${beanFullClass}Example becomes com.x.UserExample and ${beanClass}Example
     * becomes UserExample.
     */
    public String generateInterface(String interfaceClass, String beanClass, String beanFullClass, String interfacePackage) {
        return INTERFACE.replace("${interfacePackage}", interfacePackage).replace("${interfaceClass}", interfaceClass)
                .replace("${beanFullClass}", beanFullClass).replace("${beanClass}", beanClass)
                .replace("${author}", String.valueOf(author));
    }

    /**
     * Same substitution for the implementation template, except that the mapper package arrives as
     * a path and is turned into a package name first.
     */
    public String generateImpl(String interfaceImplClass, String interfaceClass, String interfacePackage, String beanClass,
            String beanFullClass, String daoPackagePath, String interfaceImplPackage) {
        return IMPL.replace("${interfaceImplPackage}", interfaceImplPackage).replace("${interfaceImplClass}", interfaceImplClass)
                .replace("${interfacePackage}", interfacePackage).replace("${interfaceClass}", interfaceClass)
                .replace("${daoPackage}", daoPackagePath.replaceAll("[/\\\\]+", "."))
                .replace("${beanFullClass}", beanFullClass).replace("${beanClass}", beanClass)
                .replace("${author}", String.valueOf(author));
    }
}
